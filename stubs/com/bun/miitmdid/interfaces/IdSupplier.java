package com.bun.miitmdid.interfaces;

/**
 * Stand-in for the identifier SDK's supplier (a device service, not rebuilt here).
 */
public interface IdSupplier {
    String getOAID();
}
