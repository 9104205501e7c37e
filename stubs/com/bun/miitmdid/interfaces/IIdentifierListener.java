package com.bun.miitmdid.interfaces;

/**
 * Stand-in for the identifier SDK's listener (a device service, not rebuilt here).
 */
public interface IIdentifierListener {
    void onSupport(IdSupplier idSupplier);
}
