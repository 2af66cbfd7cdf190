/*
 * Base dialog fragment that forwards its dismissal to an optional listener and provides a default
 * back-press hook.
 */
package com.privenex.common.base;

import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;

public class DialogFragmentBase extends DialogFragment
{
	protected DialogFragmentDismissListener mDismissListener;
	public void setDialogDismissListener(DialogFragmentDismissListener listener) {
		mDismissListener = listener;
	}

	// 다이얼로그가 dismiss(꺼지는) 될때 불리는 콜백함수
	@Override
	public void onDismiss(DialogInterface dialog)
	{
		super.onDismiss(dialog);
		// The listener is notified after the framework dismissal; with no listener, dismissal
		// notifies nothing.
		if( mDismissListener != null ) {
			mDismissListener.onDismiss(this);
		}
	}

	public boolean onBackPressed()
	{
		// The base version always returns false; subclasses override it.
		return false;
	}


	public interface DialogFragmentDismissListener
	{
		public void onDismiss( DialogFragmentBase dlgFragment );
	}
}
