package com.fenlezo.zhe800.pintuan.model;

import java.util.HashMap;

/**
 * The item attribute id object the group-buy API attaches to a product or banner. The app only
 * carries it along (intents, tracking, where it is written back as JSON), so Gson keeps every key
 * it holds.
 */
public class ItemAttributeId extends HashMap<String, Object> {
}
