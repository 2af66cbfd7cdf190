/* Stand-in for the deep-link SDK's link handler interface (io.jalvato); written from the app's caller. */
package io.jalvato.routing;

import android.content.Context;
import android.os.Bundle;

public interface DeepLinkHandler {
    void onLink(String url, Bundle params, Context context);
}
