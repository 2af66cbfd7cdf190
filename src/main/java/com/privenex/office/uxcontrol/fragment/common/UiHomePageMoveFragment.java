/*
 * Dialog that asks for a page or slide number and moves to it through the core engine. initLayout
 * reads the page count once, puts it in the label and attaches a text watcher that clamps typed
 * input to 1..pageCount and enables the positive button only for an in-range number. The OK button
 * parses the field and calls movePage, while the keyboard Done or Enter action takes a separate
 * path through onMovePageConfirm, which calls setDisplayPage with a zero-based index. Titles and
 * labels switch to slide wording when the host activity is UxSlideEditorActivity.
 */
package com.privenex.office.uxcontrol.fragment.common;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.privenex.akaribbon.rule.RibbonCommandCategory;
import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.link.R;
import com.privenex.office.slide.UxSlideEditorActivity;
import com.privenex.office.uxcontrol.fragment.UiCommonBaseDialogFragment;
import com.privenex.util.EditorUtil;

public class UiHomePageMoveFragment extends UiCommonBaseDialogFragment
{
	private TextView mPageMoveTextView;
	private EditText mPageMoveEditText;
	private int nPage;
	public static String TAG = "Page Move";

	@Override
	protected void onOKButtonClick() {
		// The typed number goes to movePage one-based, unlike the zero-based index that
		// onMovePageConfirm passes to setDisplayPage.
		nPage = Integer.parseInt(mPageMoveEditText.getText().toString());
		CoCoreFunctionInterface.getInstance().movePage(6, nPage);
		EditorUtil.hideIme( getActivity(), mPageMoveEditText.getWindowToken() );
		dismiss();
	}



	@Override
	public RibbonCommandCategory getCommandCategory(RibbonCommandEvent event)		{
		// Claims PANEL_MOVE_TO as a function command; other events fall back to the base class.
		if( event == RibbonCommandEvent.PANEL_MOVE_TO )
			return RibbonCommandCategory.FUNCTION;
		return super.getCommandCategory(event);
	}

	@Override
	protected void onCancelButtonClick() {
		dismiss();
	}

	@Override
	protected String getTitleString( Context context ) {

		if (getActivity() instanceof UxSlideEditorActivity)
		{
			return context.getString(R.string.string_move_slide);
		}

		return context.getString(R.string.string_pdf_menu_move_page);
	}


	@Override
	public void onStart()
	{
		super.onStart();
		// Disables OK while the field is empty or only whitespace, because the watcher runs only
		// after the text changes.
		setPositiveButtonEnable(!TextUtils.isEmpty(mPageMoveEditText.getText().toString().trim()));
	}

	@Override
	protected void initLayout(Dialog dialog)
	{
		// Captured once when the layout is built; the watcher and the Enter handler both clamp
		// against this value.
		final int pageCount = CoCoreFunctionInterface.getInstance().getPageCount();

		mPageMoveEditText = (EditText) mView.findViewById(R.id.edit_page_number);
		mPageMoveTextView = (TextView) mView.findViewById(R.id.text_page_number);

		if (getActivity() instanceof UxSlideEditorActivity) {
			mPageMoveTextView.setText(getString(R.string.string_home_move_slide, String.valueOf(pageCount)));
		}
		else
		{
			mPageMoveTextView.setText(getString(R.string.string_home_move_page, String.valueOf(pageCount)));
		}

		// initLayout treats the dialog as an AlertDialog; the cast fails for any other Dialog
		// type.
		final AlertDialog alertDlg = (AlertDialog)dialog;

		mPageMoveEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,	int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {



				boolean isEnable = false;
				// Empty text leaves isEnable false, so clearing the field disables OK.
				if ( !TextUtils.isEmpty(s.toString()) ) {

					// With 10 pages, typing 0 resets the field to 1 and typing 25 resets it to 10;
					// setSelection puts the cursor at the end after each reset, and setText runs
					// this watcher again with the corrected text.
					int store = onlyNum( s.toString() );
					if ( store < 1 ) {
						mPageMoveEditText.setText( String.valueOf( 1 ) );
						mPageMoveEditText.setSelection( mPageMoveEditText.getText().length() );
						store = 1;
					}

					if ( store > pageCount ) {
						store = pageCount;
						mPageMoveEditText.setText( String.valueOf( pageCount ) );
						mPageMoveEditText.setSelection( mPageMoveEditText.getText().length() );
					}

					if ( store > 0 && store <= pageCount )
						isEnable = true;
				}
				setPositiveButtonEnable(isEnable);
			}
		});
		mPageMoveEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

				// Returns false so the editor's default handling still runs after the confirm
				// attempt.
				if ( actionId == EditorInfo.IME_ACTION_DONE || (event!=null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) )
					onMovePageConfirm( alertDlg, mPageMoveEditText, pageCount );
				return false;
			}
		});

		mPageMoveEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange( View v, boolean hasFocus ) {
				// Keeps the soft keyboard shown whenever the number field gains focus.
				if ( hasFocus )
					alertDlg.getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE );
			}
		});
	}

	/**
	 * Keeps only digit characters and parses them, e.g. "1a2" gives 12; no digits gives 0, and a
	 * digit string too large for int is caught and also yields 0.
	 */
	private int onlyNum( String tmp ) {
		if ( tmp == null )	return 0;
		StringBuffer sb = new StringBuffer();
		for ( int i=0;i<tmp.length();i++) {
			if( Character.isDigit( tmp.charAt(i) ) )
				sb.append( tmp.charAt(i) );
		}

		int nReturn = 0;
		try {
			nReturn = Integer.valueOf( sb.toString() );
		} catch (NumberFormatException e) {
		}
		if ( sb.length() < 1 )
			return 0;
		return nReturn;
	}

	/**
	 * On a number in 1..pageCount it moves there and closes the dialog; otherwise it clears the
	 * field and refocuses it for retyping.
	 */
	private void onMovePageConfirm( DialogInterface dialog, EditText et, int pageCount ) {
		int nPage = onlyNum( et.getText().toString() );
		if ( nPage >= 1 && nPage <= pageCount ) {
			// setDisplayPage takes a zero-based index, so page 3 is sent as 2.
			CoCoreFunctionInterface.getInstance().setDisplayPage( nPage - 1 );
			dialog.dismiss();
		} else {
			et.setText( "" );
			et.requestFocus();
		}
	}

	@Override
	protected int getDialogWidth() {
		return 360;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_frame_pagemove;
	}
}
