// Stand-in for the MSA OAID SDK (com.bun.supplier), which no registry serves: the device-id supplier the app implements.
package com.bun.supplier;

public interface InnerIdSupplier {
    void init(SupplierListener supplierListener);

    boolean isInitialized();

    void shutDown();

    String getUDID();

    String getOAID();

    String getVAID();

    String getAAID();

    boolean isSupported();
}
