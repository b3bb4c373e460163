// Stand-in for the JD Kepler SDK (com.kepler.jd), which no registry serves: extra parameters of a web page.
package com.kepler.jd.sdk.bean;

public class KeplerAttachParameter {
    private String customerInfo;

    public void setCustomerInfo(String customerInfo) {
        this.customerInfo = customerInfo;
    }
}
