/*
 * Holds the ecpm key and secret as package-private static strings, each decoded once when the
 * class initializes.
 */
package com.quavafen.web.handle.ecpm;

import com.obraren.step_obraren.ResourceStrings;

public class EcpmConfig {
    
    static String ecpmKey = ResourceStrings.decode("");
    static String ecpmSecret = ResourceStrings.decode("");
    
}
