/*
 * Holds a locality and a formatted address, both starting as empty strings.
 */
package com.fenlezo.zhe800.framework.location;

public class MAddress {

    /** 区域 */
    public String locality;

    /** 详细地址 */
    public String formattedAddress;

    public MAddress() {
        locality = "";
        formattedAddress = "";
    }
}
