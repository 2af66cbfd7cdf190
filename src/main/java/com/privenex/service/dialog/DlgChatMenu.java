/*
 * Shows a titled list menu for a chat message and reports the chosen action to the target
 * fragment. onCreate stores the message type from the arguments, and onCreateDialog picks the item
 * array for that type. A tap maps the row index to a stable ITEM_ id, which is passed as the
 * resultCode of the target fragment's onActivityResult. A target fragment must be set before
 * showing, because the click handler calls it directly.
 */
package com.privenex.service.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.privenex.common.dialog.DlgFactory;
import com.privenex.office.link.R;

public class DlgChatMenu extends DialogFragment {

    public static final String TAG = "DlgChatMenu";

    public static final String KEY_CHAT_ITEM_TYPE = "KEY_CHAT_ITEM_TYPE";

    public static final int CHAT_MENU_TYPE_UNKNOWN = -1;
    public static final int CHAT_MENU_TYPE_DEFAULT_MESSAGE = 0;
    public static final int CHAT_MENU_TYPE_OWN_MESSAGE = 1;

    public static final int ITEM_UNKNOWN = -1;
    public static final int ITEM_COPY_CLIPBOARD = 0;

    /**
     * Set in onCreate, which runs before onCreateDialog, so the item array and the id mapping both
     * see the same type.
     */
    private int mChatItemType;

    public DlgChatMenu() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();

        // Stays -1 only when there are no arguments; if arguments exist but lack the key,
        // Bundle.getInt yields 0, which is the default-message type.
        mChatItemType = CHAT_MENU_TYPE_UNKNOWN;
        if (args != null)
            mChatItemType = args.getInt(KEY_CHAT_ITEM_TYPE);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Bundle args = getArguments();

        int type = CHAT_MENU_TYPE_UNKNOWN;
        if (args != null)
            type = args.getInt(KEY_CHAT_ITEM_TYPE);

        AlertDialog.Builder builder = DlgFactory.createDialogBuilder(getActivity());
        builder.setTitle(R.string.chat_menu_title);
        // Both the menu text and the id conversion key off mChatItemType; the local type read
        // above plays no part.
        builder.setItems(getMenuItemRes(mChatItemType), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                getTargetFragment().onActivityResult(getTargetRequestCode(), convertSelectItemId(mChatItemType, which), null);
            }
        });
        return builder.create();
    }

    /**
     * 리소스 array順서와 외부로 전달되는 ID는 다르므로 다시 ID를 뽑아냄.
     */
    private int convertSelectItemId(int type, int which) {
        // Row 0 maps to ITEM_COPY_CLIPBOARD for both message types; any other row, or an unknown
        // type, gives ITEM_UNKNOWN. For example, type -1 with row 0 returns -1 while the default
        // menu is shown.
        switch (type) {
            case CHAT_MENU_TYPE_DEFAULT_MESSAGE: {
                switch (which) {
                    case 0:
                        return ITEM_COPY_CLIPBOARD;
                }
            }

            case CHAT_MENU_TYPE_OWN_MESSAGE: {
                switch (which) {
                    case 0:
                        return ITEM_COPY_CLIPBOARD;
                }
            }
        }

        return ITEM_UNKNOWN;
    }

    /**
     * 타입별 메뉴 아이템 값 가져오는 메소드.
     */
    private int getMenuItemRes(int type) {
        int resId = R.array.chat_list_items_default_message;

        // Only the own-message type has its own array; every other value, including the unknown
        // type, gets the default-message items.
        switch (type) {
            case CHAT_MENU_TYPE_OWN_MESSAGE:
                resId = R.array.chat_list_items_own_message;
                break;
        }

        return resId;
    }
}
