package com.bun.miitmdid.supplier;

/**
 * Stand-in for the MSA device-identifier SDK's id supplier (com.bun.miitmdid.supplier.IdSupplier):
 * the device's advertising (OAID), vendor (VAID), app (AAID) and device (UDID) ids.
 */
public interface IdSupplier {
    boolean isSupported();

    String getOAID();

    String getVAID();

    String getAAID();

    String getUDID();
}
