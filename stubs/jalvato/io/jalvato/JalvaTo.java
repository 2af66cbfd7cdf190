/*
 * Stand-in for the deep-link attribution SDK (io.jalvato.JalvaTo). It keeps the app id, token and
 * the registered link handlers; it has no attribution service, so no deferred link ever arrives.
 */
package io.jalvato;

import android.content.Context;

import io.jalvato.routing.DeepLinkHandler;

import java.util.ArrayList;
import java.util.List;

public final class JalvaTo {
    private static final List<DeepLinkHandler> sHandlers = new ArrayList<>();
    private static boolean sDebugMode;
    private static Context sContext;
    private static String sAppId;
    private static String sAppToken;

    private JalvaTo() {
    }

    public static synchronized void setDebugMode(boolean debugMode) {
        sDebugMode = debugMode;
    }

    public static synchronized void init(Context context, String appId, String appToken) {
        sContext = context;
        sAppId = appId;
        sAppToken = appToken;
    }

    public static synchronized void addSimpleLinkHandler(DeepLinkHandler handler) {
        sHandlers.add(handler);
    }
}
