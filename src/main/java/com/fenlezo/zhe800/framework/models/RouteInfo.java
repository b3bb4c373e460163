/*
 * Plain serializable step holding a description and a time string, filled by Route.
 */
package com.fenlezo.zhe800.framework.models;

import java.io.Serializable;

public class RouteInfo implements Serializable {
    public String desc;

    public String time;

    public RouteInfo() {
    }


}
