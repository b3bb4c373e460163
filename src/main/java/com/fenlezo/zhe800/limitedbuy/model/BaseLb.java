package com.fenlezo.zhe800.limitedbuy.model;

import java.io.Serializable;

/**
 * Base of the flash-sale nine-yuan responses (LBTagResp); the payload fields are the subclass's.
 */
public class BaseLb implements Serializable {
}
