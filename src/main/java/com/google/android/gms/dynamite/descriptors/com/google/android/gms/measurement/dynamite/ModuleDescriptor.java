/*
 * Declares, as public constants, the identifier and version number of the dynamically loaded
 * measurement module.
 */
package com.google.android.gms.dynamite.descriptors.com.google.android.gms.measurement.dynamite;

import com.google.android.gms.common.util.DynamiteApi;
import com.google.android.gms.common.util.RetainForClient;

@DynamiteApi
@RetainForClient
public class ModuleDescriptor {
    /**
     * Equals the part of this class's package name after descriptors, as in the sibling
     * descriptors.
     */
    @RetainForClient
    public static final String MODULE_ID = "com.google.android.gms.measurement.dynamite";
    @RetainForClient
    public static final int MODULE_VERSION = 7;
}
