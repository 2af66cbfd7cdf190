/*
 * An image request that takes its headers from the shared PoHttpHeaderManager and returns each
 * response's headers to it before Volley decodes the bitmap. Through this, header state recorded
 * from one answer is available to later requests. With caching off, every load goes to the
 * network.
 */
package com.privenex.httpmodule.volley;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.ImageRequest;
import com.privenex.httpmodule.client.PoHttpHeaderManager;

import java.util.Map;

/** An image download that sends the session headers and keeps the answer's Last-Modified value. */
public class PoImageVolleyRequest extends ImageRequest {

	private final PoHttpHeaderManager mHeaderManager;

	public PoImageVolleyRequest(String url, Response.Listener<Bitmap> listener, int maxWidth, int maxHeight,
			Bitmap.Config decodeConfig, Response.ErrorListener errorListener, PoHttpHeaderManager headerManager) {
		// CENTER_INSIDE makes Volley scale the decoded image to fit within maxWidth and maxHeight
		// while keeping its aspect ratio.
		super(url, listener, maxWidth, maxHeight, ImageView.ScaleType.CENTER_INSIDE, decodeConfig, errorListener);
		mHeaderManager = headerManager;
		setShouldCache(false);
	}

	@Override
	public Map<String, String> getHeaders() {
		return mHeaderManager.getHeaders();
	}

	@Override
	protected Response<Bitmap> parseNetworkResponse(NetworkResponse response) {
		// Headers are recorded before decoding, so they are kept even when the bitmap fails to
		// decode.
		mHeaderManager.parseResponseHeaders(response.allHeaders);
		return super.parseNetworkResponse(response);
	}
}
