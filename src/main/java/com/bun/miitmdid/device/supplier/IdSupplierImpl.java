/*
 * Holds a context, an initialized flag, a listener and three identifier strings, and implements
 * InnerIdSupplier entirely through native methods, including init, shutdown, the support check and
 * the identifier getters. The static natives take the instance as a parameter, so native code can
 * read or write these public fields directly.
 */
package com.bun.miitmdid.device.supplier;

import android.content.Context;

import com.bun.supplier.InnerIdSupplier;
import com.bun.supplier.SupplierListener;

import androidx.annotation.Keep;

@Keep
public class IdSupplierImpl implements InnerIdSupplier {

    @Keep
    public Context context;

    @Keep
    public boolean initialized = false;

    @Keep
    public SupplierListener listener;

    /**
     * The three identifier fields start as empty strings, not null.
     */
    @Keep
    public String udid = "";

    @Keep
    public String oaid = "";

    @Keep
    public String aaid = "";

    @Keep
    public IdSupplierImpl(Context context) {
        this.context = context;
    }

    @Keep
    public static native Context getContext(IdSupplierImpl supplier);

    @Keep
    public static native String storeId(IdSupplierImpl supplier, String id);

    @Keep
    private native void loadIds();

    @Keep
    public static native void initIds(IdSupplierImpl supplier);

    @Override
    @Keep
    public native void init(SupplierListener supplierListener);

    @Override
    @Keep
    public native boolean isInitialized();

    @Override
    @Keep
    public native void shutDown();

    @Override
    @Keep
    public native String getUDID();

    @Override
    @Keep
    public native String getOAID();

    @Override
    @Keep
    public native String getVAID();

    @Override
    @Keep
    public native String getAAID();

    @Override
    @Keep
    public native boolean isSupported();
}
