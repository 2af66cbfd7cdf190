/* Stand-in for the igaworks SSP ad SDK's initialiser (com.igaworks.ssp.IgawSSP): init and destroy only mark the SDK as started or stopped. */
package com.igaworks.ssp;

import android.content.Context;

public final class IgawSSP {
    private static Context sContext;

    private IgawSSP() {
    }

    public static synchronized void init(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized void destroy() {
        sContext = null;
    }
}
