/*
 * Shows a group list menu, titled from the KEY_TITLE argument when present. It passes the tapped
 * row index unchanged as the resultCode of the target fragment's onActivityResult, so a target
 * fragment must be set before showing.
 */
package com.privenex.service.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.privenex.common.dialog.DlgFactory;
import com.privenex.office.link.R;

public class DlgGroupMenu extends DialogFragment {

    public static final String TAG = "DlgGroupMenu";

    public static final String KEY_TITLE = "KEY_TITLE";

    /**
     * Several constants share a value (2 is ITEM_POT_EXIT, ITEM_COWORK_SHARE_EXIT and
     * ITEM_RENAME), so the receiver must know which menu context it opened to read the index
     * correctly.
     */
    public static final int ITEM_GROUP_INFO = 0;
    public static final int ITEM_POT_EXIT = 2;
    public static final int ITEM_COWORK_SHARE_RENAME = 1;
    public static final int ITEM_COWORK_SHARE_EXIT = 2;
    public static final int ITEM_GROUP_SHARE_INFO = 1;
    public static final int ITEM_RENAME = 2;
    public static final int ITEM_EXIT = 3;

    public DlgGroupMenu() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Bundle args = getArguments();

        String title = null;
        if (args != null) {
            title = args.getString(KEY_TITLE);
        }

        AlertDialog.Builder builder = DlgFactory.createDialogBuilder(getActivity());
        // Without a title argument the dialog has no title at all, rather than an empty one.
        if (title != null) {
            builder.setTitle(title);
        }
        builder.setItems(R.array.group_list_items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                getTargetFragment().onActivityResult(getTargetRequestCode(), which, null);
            }
        });
        return builder.create();
    }

    public interface DlgGroupMenuListener {
        void onClickGroupMenu(int whichClicked);
    }
}
