package com.fenmevan.biii.aiii.dynamite.descriptors.com.aiii.biii.aiii.flags;

import com.fenmevan.biii.aiii.common.util.DynamiteApi;
import com.fenmevan.biii.aiii.common.util.RetainForClient;

/**
 * The package path after "descriptors" repeats MODULE_ID exactly, and the two are kept identical.
 */
@DynamiteApi
@RetainForClient
public class ModuleDescriptor {
    @RetainForClient
    public static final String MODULE_ID = "com.fenmevan.biii.aiii.flags";
    @RetainForClient
    public static final int MODULE_VERSION = 3;
}
