// Stand-in for the MSA OAID SDK's device supplier type (com.bun.miitmdid.device), missing from the tree: the type the app's native DeviceSupport.getSupplier() returns.
package com.bun.miitmdid.device;

public interface DeviceSupplier {
}
