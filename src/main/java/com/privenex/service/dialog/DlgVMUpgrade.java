/*
 * Wraps a dialog built from the upgrade guide layout that the back key cannot close. The
 * constructor builds it before any setter can run, so listeners are attached afterwards: the
 * upgrade button reads mListener at click time, and setDismissListener attaches straight to the
 * built dialog. The upgrade button dismisses and then reports onClickDialogItem(true, false,
 * false, 0); the close button only dismisses.
 */
package com.privenex.service.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.privenex.common.dialog.DialogListener;
import com.privenex.common.dialog.DlgFactory;
import com.privenex.office.link.R;

public class DlgVMUpgrade {
	private Context mContext;
	private Dialog mCustomDialog;
    private DialogListener mListener;
    private DialogInterface.OnDismissListener mDismissListener;
	/**
	 * The level given at construction; only the value 8 makes the second guide text visible.
	 */
	private int userLevel;
	public DlgVMUpgrade(Context context, int vmUserLevel) {
		mContext = context;
        userLevel = vmUserLevel;
        build();
    }
	
	public void setDialogListener(DialogListener listener) {
		mListener = listener;
	}

	public void setDismissListener(DialogInterface.OnDismissListener onDismiss) {
        mDismissListener = onDismiss;
        // The dialog is already built in the constructor, so attach the listener here
        if (mCustomDialog != null)
            mCustomDialog.setOnDismissListener(onDismiss);
    }

    private Dialog build() {
        View v = View.inflate(mContext, R.layout.dlg_vm_upgrade_guide, null);
        // build() runs from the constructor, so mListener is still null here and the factory gets
        // no listener. Clicks reach mListener only through the upgrade button handler in initUI.
        mCustomDialog = DlgFactory.createDefaultDialogWithView(mContext, null, 0, null, null, null, null, v, false, mListener);
        // The back key does not close the dialog, so the close and upgrade buttons are the only
        // ways out.
        mCustomDialog.setCancelable(false);
        if(mDismissListener != null)
        	mCustomDialog.setOnDismissListener(mDismissListener);

        if(v != null) {
            initUI(v);
        }
        return mCustomDialog;
    }

    private void initUI(View v) {
    	ImageButton imageButtonClose = (ImageButton)v.findViewById(R.id.ib_close);
    	TextView textContent = (TextView)v.findViewById(R.id.tv_guide_content);
    	TextView textContent2 = (TextView)v.findViewById(R.id.tv_guide_content2);
    	Button buttonUpgrade = (Button)v.findViewById(R.id.btn_upgrade);
        // Evaluated once, while the view is being built, so userLevel is fixed for the dialog's
        // lifetime.
        textContent2.setVisibility(userLevel == 8 ? View.VISIBLE : View.GONE);
    	buttonUpgrade.setOnClickListener(new View.OnClickListener() {
    		@Override
    		public void onClick(View v) {
    			// The dialog is dismissed before notifying, so setDialogListener must have been
    			// called before the upgrade button can be pressed.
    			mCustomDialog.dismiss();
    			mListener.onClickDialogItem(true, false, false, 0);
    		}
    	});
    	imageButtonClose.setOnClickListener(new View.OnClickListener() {
    		@Override
    		public void onClick(View v) {
    			mCustomDialog.dismiss();
    		}
    	});
	}
	
	public void show() {
		if (mCustomDialog != null) {
			mCustomDialog.show();
		}
	}
}
