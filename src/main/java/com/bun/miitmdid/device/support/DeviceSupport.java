/*
 * Exposes three static native queries: one returns a DeviceSupplier, and two return booleans for
 * support and enablement.
 */
package com.bun.miitmdid.device.support;

import com.bun.miitmdid.device.DeviceSupplier;

import androidx.annotation.Keep;

@Keep
public class DeviceSupport {

    @Keep
    public static native DeviceSupplier getSupplier();

    @Keep
    public static native boolean isSupported();

    @Keep
    public static native boolean isEnabled();
}
