/*
 * Fills an ImageView with a template thumbnail. A decodable file at path is shown and ends the
 * call. Otherwise the default picture shows while the image is fetched, written to path, and shown
 * only if the view still carries this url as its tag.
 */
package com.privenex.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.privenex.httpmodule.client.PoHttpStream;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface;

import java.io.File;

/**
 * Shows a document template's thumbnail: the file kept from an earlier download, else the given
 * picture until the server's thumbnail arrives (and is kept in that file).
 */
public class TemplateThumbDownloader {

    public void download(final String url, final String path, final ImageView view, Bitmap defaultBitmap) {
        // The tag is set before the file check, so a file hit also disowns any download still
        // pending for this view.
        view.setTag(url);
        if (path != null && new File(path).exists()) {
            Bitmap cached = BitmapFactory.decodeFile(path);
            if (cached != null) {
                view.setImageBitmap(cached);
                return;
            }
        }
        view.setImageBitmap(defaultBitmap);
        PoLinkHttpInterface.getInstance().IHttpImageDownload(url, null, new PoLinkHttpInterface.OnHttpImageDownloadListener() {
            @Override
            public void OnHttpImageDownload(Bitmap bitmap, String lastModified) {
                if (bitmap == null)
                    return;
                if (path != null)
                    PoHttpStream.bitmapToFile(bitmap, path);
                // A late reply for a row reused for another url is saved but not shown.
                if (url.equals(view.getTag()))
                    view.setImageBitmap(bitmap);
            }

            @Override
            public void OnHttpFail(VolleyError error) {
            }
        });
    }
}
