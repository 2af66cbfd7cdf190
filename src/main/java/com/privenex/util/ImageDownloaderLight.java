package com.privenex.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.android.volley.VolleyError;
import com.privenex.httpmodule.client.PoHttpStream;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface;

import java.io.File;

/**
 * Gets an image once: from its file when it was downloaded before, otherwise from the server,
 * keeping it in that file. The listener gets the image, or null when it could not be had.
 */
public class ImageDownloaderLight {

    public interface IImageDownloadListener {
        void onFinished(Bitmap bitmap);
    }

    public void download(String url, final String path, final IImageDownloadListener listener) {
        if (path != null && new File(path).exists()) {
            Bitmap cached = BitmapFactory.decodeFile(path);
            if (cached != null) {
                listener.onFinished(cached);
                return;
            }
        }
        PoLinkHttpInterface.getInstance().IHttpImageDownload(url, null, new PoLinkHttpInterface.OnHttpImageDownloadListener() {
            @Override
            public void OnHttpImageDownload(Bitmap bitmap, String lastModified) {
                if (bitmap != null && path != null)
                    PoHttpStream.bitmapToFile(bitmap, path);
                listener.onFinished(bitmap);
            }

            @Override
            public void OnHttpFail(VolleyError error) {
                listener.onFinished(null);
            }
        });
    }
}
