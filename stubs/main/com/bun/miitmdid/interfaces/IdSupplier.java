/*
 * Stand-in for the MSA (miit mdid) OAID SDK (not served): id supplier.
 */
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();
}
