/*
 * Shows a people list menu, titled from the KEY_TITLE argument when present. It passes the tapped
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

public class DlgPeopleMenu extends DialogFragment {

    public static final String TAG = "DlgPeopleMenu";

    public static final String KEY_TITLE = "KEY_TITLE";

    /**
     * Matches row 0 of people_list_items, because the raw index is what gets reported.
     */
    public static final int ITEM_HIDE = 0;

    public DlgPeopleMenu() {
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
        // Without a title argument the dialog is left untitled.
        if (title != null) {
            builder.setTitle(title);
        }
        builder.setItems(R.array.people_list_items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                getTargetFragment().onActivityResult(getTargetRequestCode(), which, null);
            }
        });
        return builder.create();
    }

    public interface DlgPeopleMenuListener {
        void onClickPeopleMenu(int whichClicked);
    }
}
