/*
 * Shows a yes/no/cancel dialog that recommends opening the document read-only, and reports the
 * user's answer to one registered listener. The constructor builds the dialog through DlgFactory
 * and installs a DialogListener that maps the positive button to onReadOnly, the negative button
 * to onNotReadOnly and any other choice to onCanceled, then closes the dialog. A separate cancel
 * listener reports onCanceled when the dialog is canceled rather than clicked. onLocale reloads
 * the message and button labels from resources.
 */
package com.privenex.office.uxcontrol.uicontrol;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.privenex.common.dialog.DialogListener;
import com.privenex.common.dialog.DlgFactory;
import com.privenex.office.link.R;

public class UiReadOnlyRecommendDialog
{
	public interface OnReadOnlyRecommendDialogListener
	{
		void onReadOnly();
		void onNotReadOnly();
		void onCanceled();
	}

	private AlertDialog mDialog;
	private OnReadOnlyRecommendDialogListener mOnReadOnlyRecommendDialogListener;

	public UiReadOnlyRecommendDialog( Context context )
	{
		DialogListener oDlgListener = new DialogListener()
		{
			@Override
			public void onClickDialogItem( boolean isPositive, boolean isNegative, boolean isUseHoroSkipOption, int currentItemIndex )
			{
				// With no listener registered, a click only closes the dialog and reports nothing.
				if ( mOnReadOnlyRecommendDialogListener == null )
				{
					dismiss();
					return ;
				}
				
				if ( isPositive == true )
				{
					mOnReadOnlyRecommendDialogListener.onReadOnly();
				}
				else if ( isNegative == true )
				{
					mOnReadOnlyRecommendDialogListener.onNotReadOnly();
				}
				else
				{
					mOnReadOnlyRecommendDialogListener.onCanceled();
				}
				dismiss();
			}
		};

		// The yes, no and cancel labels fill the positive, negative and neutral buttons, the same
		// order onLocale uses when it relabels them.
		mDialog = (AlertDialog) DlgFactory.createDefaultDialog( context, null,
																0,
																context.getString( R.string.dlg_msg_read_only_recommend ),
																context.getResources().getString( R.string.cm_btn_yes ),
																context.getResources().getString( R.string.cm_btn_no ),
																context.getResources().getString( android.R.string.cancel ),
																false, oDlgListener );

		mDialog.setOnShowListener( new DialogInterface.OnShowListener()
		{
			@Override
			public void onShow( DialogInterface dialog )
			{
				
			}
		} );

		// Cancellation, for example through cancel(), does not pass through the click listener, so
		// onCanceled is reported here as well.
		mDialog.setOnCancelListener( new DialogInterface.OnCancelListener()
		{
			@Override
			public void onCancel( DialogInterface dialog )
			{
				if ( mOnReadOnlyRecommendDialogListener != null )
					mOnReadOnlyRecommendDialogListener.onCanceled();
			}

		} );
	}

	public void dismiss()
	{
		mDialog.dismiss();
	}

	public void cancel()
	{
		mDialog.cancel();
	}

	public boolean isShowing()
	{
		return mDialog.isShowing();
	}

	public void show()
	{
		mDialog.show();
	}

	public void setReadOnlyRecommendListener( OnReadOnlyRecommendDialogListener listener )
	{
		mOnReadOnlyRecommendDialogListener = listener;
	}

	/**
	 * getButton returns null until the dialog has been created (for example by show()), so this
	 * needs the dialog to have been shown first.
	 */
	public void onLocale()
	{
		String szMessage = mDialog.getContext().getString( R.string.dlg_msg_read_only_recommend );
		mDialog.setMessage( szMessage );
		mDialog.getButton( AlertDialog.BUTTON_POSITIVE ).setText( R.string.cm_btn_yes );
		mDialog.getButton( AlertDialog.BUTTON_NEGATIVE ).setText( R.string.cm_btn_no );
		mDialog.getButton( AlertDialog.BUTTON_NEUTRAL ).setText( android.R.string.cancel );
		
	}
}
