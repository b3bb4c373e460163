// Stand-in for the MSA OAID SDK (com.bun.supplier), which no registry serves: the listener handed to a supplier's init.
package com.bun.supplier;

public interface SupplierListener {
}
