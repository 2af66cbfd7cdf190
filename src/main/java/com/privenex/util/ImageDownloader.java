package com.privenex.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.privenex.httpmodule.client.PoHttpStream;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface;

import java.io.File;

/**
 * Shows a picture (a user's or a file's thumbnail) in a list row: at once the copy kept in its
 * file or the default picture, then the server's current one. The row's view may have been reused
 * for another key meanwhile; the downloaded picture is then only kept, not shown.
 */
public class ImageDownloader {

    public void download(final String key, String url, final String path, final ImageView view, Bitmap defaultBitmap) {
        view.setTag(key);
        Bitmap cached = path != null && new File(path).exists() ? BitmapFactory.decodeFile(path) : null;
        view.setImageBitmap(cached != null ? cached : defaultBitmap);

        PoLinkHttpInterface.getInstance().IHttpImageDownload(url, null, new PoLinkHttpInterface.OnHttpImageDownloadListener() {
            @Override
            public void OnHttpImageDownload(Bitmap bitmap, String lastModified) {
                if (bitmap == null)
                    return;
                if (path != null)
                    PoHttpStream.bitmapToFile(bitmap, path);
                if (key != null && key.equals(view.getTag()))
                    view.setImageBitmap(bitmap);
            }

            @Override
            public void OnHttpFail(VolleyError error) {
            }
        });
    }
}
