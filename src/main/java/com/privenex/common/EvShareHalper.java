/*
 * Builds a send intent for the given content URIs with the mail MIME type, grants read access to
 * them, and opens a chooser. A null or empty list does nothing.
 */
package com.privenex.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;

/**
 * Hands documents to a mail app as attachments.
 */
public class EvShareHalper {

    public static void shareEmail(Activity activity, ArrayList<Uri> uris) {
        if (uris == null || uris.isEmpty())
            return;
        Intent intent;
        // One URI goes in a single stream extra with ACTION_SEND, while several go as a list with
        // ACTION_SEND_MULTIPLE.
        if (uris.size() == 1) {
            intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM, uris.get(0));
        } else {
            intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        }
        intent.setType("message/rfc822");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, null));
    }
}
