/*
 * Stand-in for the MSA (miit mdid) OAID SDK (not served): id callback.
 */
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
