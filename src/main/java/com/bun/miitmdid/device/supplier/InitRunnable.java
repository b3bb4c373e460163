/*
 * Wraps one IdSupplierImpl in a Runnable whose native run method receives that supplier through a
 * final field.
 */
package com.bun.miitmdid.device.supplier;

import androidx.annotation.Keep;

@Keep
public class InitRunnable implements Runnable {

    @Keep
    public final IdSupplierImpl supplier;

    @Keep
    public InitRunnable(IdSupplierImpl idSupplierImpl) {
        this.supplier = idSupplierImpl;
    }

    @Override
    @Keep
    public native void run();
}
