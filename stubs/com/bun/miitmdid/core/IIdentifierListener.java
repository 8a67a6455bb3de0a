package com.bun.miitmdid.core;

import com.bun.miitmdid.supplier.IdSupplier;

/**
 * Stand-in for the MSA device-identifier SDK's callback (com.bun.miitmdid.core.IIdentifierListener):
 * whether the device supports the ids, and the supplier that reads them.
 */
public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
