/*
 * Pins a home-screen shortcut for a document file through ShortcutManagerCompat. The shortcut's
 * intent opens the file with ACTION_VIEW in FmLauncherActivity. Its label is the file name, and
 * its icon comes from the document type given to the constructor.
 */
package com.privenex.shortcut;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.pm.ShortcutInfoCompat;
import android.support.v4.content.pm.ShortcutManagerCompat;
import android.support.v4.graphics.drawable.IconCompat;
import android.widget.Toast;

import com.privenex.filemanager.FmLauncherActivity;
import com.privenex.office.link.R;

import java.io.File;

/**
 * Puts a shortcut to the open document on the home screen (the editor's "add to home screen"
 * menu). The shortcut opens the file through FmLauncherActivity; its icon shows the document kind
 * (UxOfficeBaseActivity.getDocType: 1 word, 2 sheet, 3 slide, 8 text).
 */
public class ShortcutHelper {
    private final Context mContext;
    private final int mDocType;

    public ShortcutHelper(Context context, int docType) {
        mContext = context;
        mDocType = docType;
    }

    public void addToShortcut(String filePath) {
        // A null path, or a launcher that cannot pin shortcuts, only shows a short toast.
        if (filePath == null || !ShortcutManagerCompat.isRequestPinShortcutSupported(mContext)) {
            Toast.makeText(mContext, R.string.shortcut_not_supported, Toast.LENGTH_SHORT).show();
            return;
        }
        File file = new File(filePath);
        Intent open = new Intent(mContext, FmLauncherActivity.class);
        open.setAction(Intent.ACTION_VIEW);
        open.setData(Uri.fromFile(file));

        // The id is built from the absolute path, e.g. "doc:/sdcard/a.docx", so pinning the same
        // file again reuses the same id.
        ShortcutInfoCompat shortcut = new ShortcutInfoCompat.Builder(mContext, "doc:" + file.getAbsolutePath())
                .setShortLabel(file.getName())
                .setIcon(IconCompat.createWithResource(mContext, iconOf(mDocType)))
                .setIntent(open)
                .build();
        // No callback is passed, so the app gets no notice of whether the user accepted the pin.
        ShortcutManagerCompat.requestPinShortcut(mContext, shortcut, null);
    }

    private static int iconOf(int docType) {
        // Example: type 8 gives the text icon; any type other than 1, 2, 3 or 8 gives the generic
        // file icon.
        switch (docType) {
            case 1: return R.drawable.cmd_list_ico_file_word;
            case 2: return R.drawable.cmd_list_ico_file_sheet;
            case 3: return R.drawable.cmd_list_ico_file_slide;
            case 8: return R.drawable.cmd_list_ico_file_txt;
            default: return R.drawable.cmd_list_ico_file_etc;
        }
    }
}
