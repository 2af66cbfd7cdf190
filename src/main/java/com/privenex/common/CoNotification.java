/*
 * Keeps at most one notice at a time in static fields. show() dismisses any notice still on
 * screen, builds a new one, and records its owner, title id, message id and format arguments, so
 * that onLocale() can later rebuild the texts from resources. A literal title or message is not
 * recorded as an id, so onLocale() leaves it as it is. The dismiss listener forgets the dialog and
 * its owner only while that dialog is still the current one.
 */
package com.privenex.common;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.Button;

import com.privenex.office.link.R;
import com.privenex.office.uxcontrol.uiunit.UiEnum;
import com.privenex.office.uxcontrol.uiunit.UiUnitView;

/**
 * Simple notices over an activity: an error message with one button, and a confirmation that
 * hands its command to a listener when the user agrees. The notice on screen is relabelled when
 * the language changes (onLocale).
 */
public class CoNotification {
    private static AlertDialog sDialog;
    private static Activity sOwner;
    private static int sTitleId;
    private static int sMessageId;
    private static Object[] sMessageArgs;

    public static void Error(Activity activity, int titleId, int messageId) {
        show(activity, titleId, messageId, null, null, null, null);
    }

    public static void Error(Activity activity, int titleId, int messageId, String arg) {
        show(activity, titleId, messageId, new Object[]{arg}, null, null, null);
    }

    public static void Error(Activity activity, int titleId, String message) {
        show(activity, titleId, 0, null, message, null, null);
    }

    /**
     * Builds the notice with title id 0 and then puts the literal title on the created dialog;
     * because sTitleId stays 0, onLocale() never overwrites this title.
     */
    public static void Error(Activity activity, String title, int messageId) {
        show(activity, 0, messageId, null, null, null, null);
        if (sDialog != null && title != null)
            sDialog.setTitle(title);
    }

    /** Asks the user; OK hands command to the listener, cancel does nothing. */
    public static void Confirm(Activity activity, final UiUnitView.OnCommandListener listener, int titleId, int messageId, final UiEnum.EUnitCommand command) {
        show(activity, titleId, messageId, null, null, listener, command);
    }

    /** Relabels the notice on screen in the activity's current language. */
    public static void onLocale(Activity activity) {
        // Only the activity that owns the notice relabels it; a closed notice or another activity
        // returns with nothing changed.
        if (sDialog == null || !sDialog.isShowing() || sOwner != activity)
            return;
        if (sTitleId != 0)
            sDialog.setTitle(activity.getString(sTitleId));
        if (sMessageId != 0)
            sDialog.setMessage(sMessageArgs != null ? activity.getString(sMessageId, sMessageArgs) : activity.getString(sMessageId));
        // The builder set the button labels from resource ids once, so they are set again here;
        // getButton gives null for a button the notice lacks, which is the negative one on an
        // Error notice.
        Button positive = sDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        if (positive != null)
            positive.setText(R.string.confirm);
        Button negative = sDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        if (negative != null)
            negative.setText(R.string.cancel);
    }

    private static void show(Activity activity, int titleId, int messageId, Object[] args, String message,
                             final UiUnitView.OnCommandListener listener, final UiEnum.EUnitCommand command) {
        // A missing or finishing activity cannot host a dialog, so the call returns and the
        // previous notice and its recorded state stay untouched.
        if (activity == null || activity.isFinishing())
            return;
        if (sDialog != null && sDialog.isShowing())
            sDialog.dismiss();

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        if (titleId != 0)
            builder.setTitle(titleId);
        // A literal message takes precedence over messageId; with neither, the notice has no
        // message.
        if (message != null)
            builder.setMessage(message);
        else if (messageId != 0)
            builder.setMessage(args != null ? activity.getString(messageId, args) : activity.getString(messageId));

        // A confirmation gets OK and cancel, and OK passes the command with a null view; an error
        // notice gets one button that only closes it.
        if (listener != null) {
            builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    listener.onCommand(null, command);
                }
            });
            builder.setNegativeButton(R.string.cancel, null);
        } else {
            builder.setPositiveButton(R.string.confirm, null);
        }

        sOwner = activity;
        sTitleId = titleId;
        // Recorded as 0 for a literal message so that onLocale() does not replace it with a
        // resource string.
        sMessageId = message != null ? 0 : messageId;
        sMessageArgs = args;
        sDialog = builder.create();
        sDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The dismiss callback of a replaced dialog can arrive after sDialog already holds
                // the new one; without this check it would clear the new notice's state.
                if (sDialog == dialog) {
                    sDialog = null;
                    sOwner = null;
                }
            }
        });
        sDialog.show();
    }
}
