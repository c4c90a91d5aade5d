/*
 * Declares an empty interface, so implementers take on no methods.
 */
package com.quavafen.charge.module.networkDataUsage;

public interface NetworkUsageListener {

}
