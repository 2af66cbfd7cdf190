package com.privenex.httpmodule.volley;

import com.android.volley.toolbox.HurlStack;

/** The HttpURLConnection stack of the queue (no redirects across hosts, no caches). */
public class PoHurlStack extends HurlStack {
}
