/*
 * Volley's BasicNetwork built over a given HTTP stack, with no behaviour added.
 */
package com.privenex.httpmodule.volley;

import com.android.volley.toolbox.BaseHttpStack;
import com.android.volley.toolbox.BasicNetwork;

/** The queue's network over PoHurlStack. */
public class PoBasicNetwork extends BasicNetwork {
	public PoBasicNetwork(BaseHttpStack stack) {
		super(stack);
	}
}
