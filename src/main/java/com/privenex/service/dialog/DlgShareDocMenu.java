/*
 * Shows a list dialog of R.array.share_list_items with an optional title from KEY_TITLE. It
 * returns the tapped item's index to the target fragment through onActivityResult, as the result
 * code with null data.
 */
package com.privenex.service.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.privenex.common.dialog.DlgFactory;
import com.privenex.office.link.R;

public class DlgShareDocMenu extends DialogFragment {

    public static final String TAG = "DlgShareDocMenu";
    public static final String KEY_TITLE = "KEY_TITLE";

    /**
     * Position of the delete entry in the item array, delivered to the target fragment as the
     * result code.
     */
    public static final int ITEM_SHARE_DOC_DELETE = 0;

    public interface DlgGroupMenuListener {
        void onClickShareMenu(int position);
    }

    public DlgShareDocMenu() {
        super();
    }

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Bundle bundle = getArguments();
        String title = null;
        if(bundle != null) {
            title = bundle.getString(KEY_TITLE);
        }

        AlertDialog.Builder builder = DlgFactory.createDialogBuilder(getActivity());
        if(title != null) {
            builder.setTitle(title);
        }

        builder.setItems(R.array.share_list_items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // A target fragment must have been set with setTargetFragment before showing; the
                // target request code is passed back unchanged.
                getTargetFragment().onActivityResult(getTargetRequestCode(), i, null);
            }
        });

        return builder.create();
    }
}
