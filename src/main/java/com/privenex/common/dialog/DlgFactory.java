/*
 * Builds the app's dialogs and returns them without showing them. It covers themed AlertDialogs,
 * PODialog-based custom dialogs, text-input dialogs with input filters and live validation, list
 * and menu dialogs, DialogFragments that carry their data in argument bundles, and a grid bottom
 * sheet. Button and row taps go to DialogListener.onClickDialogItem as three flags (positive,
 * negative, neutral) plus an index that is NOT_DEFINED for buttons, or to
 * InputDialogListener.onInputResult with the entered text. getDefaultAlertDialogStyle picks a
 * theme from the concrete activity class of the context, and most AlertDialog builders here use
 * it. No static mutable state exists: each call builds a fresh dialog whose listeners capture only
 * that call's arguments and views.
 */
package com.privenex.common.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cocosw.bottomsheet.BottomSheet;
import com.privenex.office.link.appcompat.AppCompatAlertDialog;
import com.privenex.office.link.appcompat.AppCompatDialogInterface;
import com.privenex.common.PODialog;
import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.filemanager.inputfilter.FileInputFilter;
import com.privenex.filemanager.polink.POCloudConfig;
import com.privenex.filemanager.polink.announce.UIAnnounceData;
import com.privenex.filemanager.webstorage.WebStorageAPI;
import com.privenex.globaldefine.http.HttpDefine;
import com.privenex.httpmodule.http.monitor.PoLinkHttpServiceStatusMonitor;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface;
import com.privenex.office.link.R;
import com.privenex.office.sheet.UxSheetEditorActivity;
import com.privenex.office.slide.UxSlideEditorActivity;
import com.privenex.office.slide.UxSlideShowActivity;
import com.privenex.office.uxcontrol.uicontrol.sheet.UiSheetNameFilter;
import com.privenex.office.viewer.UxPdfViewerActivity;
import com.privenex.service.data.ActionItem;
import com.privenex.service.dialog.DlgReqAuthority;
import com.privenex.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static factory methods, one constant and a private nested WebView subclass. Callers
 * need nothing but a Context, or an Activity for the bottom sheet, and must call show() on the
 * result themselves.
 */
public class DlgFactory {
	
	/**
	 * Passed as the index argument of onClickDialogItem whenever a button, not a list row, was
	 * tapped. A listener can therefore tell a button callback (-1) from a row callback, whose
	 * index is 0 or more.
	 */
	public static final int NOT_DEFINED = -1;
	
	/**
	 * title, message, neutral 버튼이 지원되는 다이얼로그 생성
	 * 
	 * @param context
	 * @param title
	 * @param iconResId
	 * @param message
	 * @param positiveTxt
	 * @param negativeTxt
	 * @param neutralTxt
	 * @param contentView
	 * @param cancelOnTouchOutside
	 * @param listener
	 * @return
	 */
	public static Dialog createDefaultDialogWithView(final Context context,
			String title,
			int iconResId,
			String message,
			String positiveTxt,
			String negativeTxt,
			String neutralTxt,
			View contentView,
			boolean cancelOnTouchOutside,
			final DialogListener listener) {
		
		// Goes through createDialogBuilder so the theme follows the calling activity: a sheet
		// editor context gets the green style, an unknown context the blue one.
		AlertDialog.Builder builder = createDialogBuilder(context);
		
		// Each optional part is added only when its text is non-empty. Both null and "" skip it,
		// so passing null for a button label leaves that button out and its listener branch is
		// never built.
		if( !TextUtils.isEmpty( title )) {
			builder.setTitle( title );
		}
		
		// A resource id of 0 or below means no icon. Callers such as
		// createAddressCollectInfoDialog pass 0 for that reason.
		if( iconResId > 0 ) {
			builder.setIcon( iconResId );
		}
		
		if( !TextUtils.isEmpty( message )) {
			builder.setMessage( message );
		}
		
		if( !TextUtils.isEmpty( positiveTxt )) {
			
			// The positive tap reports (true, false, false, NOT_DEFINED). This overload adds no
			// dismiss call of its own and relies on the standard AlertDialog button handling to
			// close the dialog.
			builder.setPositiveButton(positiveTxt, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dlg, int which ) {
					if( listener != null ) {
						listener.onClickDialogItem( true, false, false, NOT_DEFINED );
					}
				}
			});
		}
		
		if( !TextUtils.isEmpty( negativeTxt )) {
			
			builder.setNegativeButton( negativeTxt, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dlg, int which) {
					if( listener != null ) {
						listener.onClickDialogItem( false, true, false, NOT_DEFINED );
					}
				}
			});
		}
		
		if( !TextUtils.isEmpty( neutralTxt ) ) {
			
			builder.setNeutralButton( neutralTxt, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dlg, int which) {
					if( listener != null ) {
						listener.onClickDialogItem( false, false, true, NOT_DEFINED );
					}
				}
			});
		}
		
		// setView is called even when contentView is null, unlike createCustomDialogWithView,
		// which checks for null before attaching its view.
		builder.setView( contentView );
		Dialog dialog = builder.create();
		// Applied after create(), because the flag belongs to the Dialog and not to the builder.
		// With false, only the buttons or Back can close it.
		dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
		
		return dialog;
	}

	/**
	 * 광고창 닫기 다이얼로그(광고창 포함)
	 *
	 * @param context
	 * @param title
	 * @param iconResId
	 * @param message
	 * @param positiveTxt
	 * @param negativeTxt
	 * @param neutralTxt
	 * @param contentView
	 * @param cancelOnTouchOutside
	 * @param listener
	 * @return
	 */
	public static Dialog createAdCloseDlg(final Context context,
								String title,
								int iconResId,
								String message,
								String positiveTxt,
								String negativeTxt,
								String neutralTxt,
								View contentView,
								boolean cancelOnTouchOutside,
								final DialogListener listener) {

		// Unlike the other AlertDialog methods, this one uses a fixed style resource instead of
		// getDefaultAlertDialogStyle. Its look therefore does not change with the activity the
		// context belongs to. Apart from that it builds the same title, icon, message,
		// three-button and view layout as the first createDefaultDialogWithView.
		AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Theme_AlertDialog_TransParent);

		if( !TextUtils.isEmpty( title )) {
			builder.setTitle( title );
		}

		if( iconResId > 0 ) {
			builder.setIcon( iconResId );
		}

		if( !TextUtils.isEmpty( message )) {
			builder.setMessage( message );
		}

		if( !TextUtils.isEmpty( positiveTxt )) {

			// Same callback contract as the default dialogs: the positive tap reports (true,
			// false, false, NOT_DEFINED), negative (false, true, false), neutral (false, false,
			// true).
			builder.setPositiveButton(positiveTxt, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dlg, int which ) {
					if( listener != null ) {
						listener.onClickDialogItem( true, false, false, NOT_DEFINED );
					}
				}
			});
		}

		if( !TextUtils.isEmpty( negativeTxt )) {

			builder.setNegativeButton( negativeTxt, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dlg, int which) {
					if( listener != null ) {
						listener.onClickDialogItem( false, true, false, NOT_DEFINED );
					}
				}
			});
		}

		if( !TextUtils.isEmpty( neutralTxt ) ) {

			builder.setNeutralButton( neutralTxt, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dlg, int which) {
					if( listener != null ) {
						listener.onClickDialogItem( false, false, true, NOT_DEFINED );
					}
				}
			});
		}

		builder.setView( contentView );
		Dialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);

		return dialog;
	}

	/**
	 * title, message, neutral 버튼이 지원되는 다이얼로그 생성
	 * 
	 * @param context
	 * @param title
	 * @param iconResId
	 * @param message
	 * @param positiveTxt
	 * @param negativeTxt
	 * @param neutralTxt
	 * @param contentView
	 * @param cancelOnTouchOutside
	 * @param autoDismiss
	 * @param listener
	 * @return
	 */
	public static Dialog createDefaultDialogWithView(final Context context,
			String title,
			int iconResId,
			String message,
			String positiveTxt,
			String negativeTxt,
			String neutralTxt,
			View contentView,
			boolean cancelOnTouchOutside,
			final boolean autoDismiss,
			final DialogListener listener) {
		
		// Uses AppCompatAlertDialog.Builder rather than the support AlertDialog, because its click
		// listeners return a boolean. The autoDismiss flag is fed into that return value, which
		// the other overloads cannot express.
		AppCompatAlertDialog.Builder builder = new AppCompatAlertDialog.Builder(context, getDefaultAlertDialogStyle(context));
		
		if( !TextUtils.isEmpty( title )) {
			builder.setTitle( title );
		}
		
		if( iconResId > 0 ) {
			builder.setIcon( iconResId );
		}
		
		if( !TextUtils.isEmpty( message )) {
			builder.setMessage( message );
		}
		
		if( !TextUtils.isEmpty( positiveTxt )) {
			
			builder.setPositiveButton(positiveTxt, new AppCompatDialogInterface.AppCompatOnClickListener() {
				
				@Override
				public boolean onClick(AppCompatDialogInterface dlg, int which )
				{
					if( listener != null ) {
						listener.onClickDialogItem( true, false, false, NOT_DEFINED );
					}
					// The listener is notified first, and only then is the result computed. The
					// value is the inverse of autoDismiss, so autoDismiss=true returns false and
					// autoDismiss=false returns true. The same rule holds for all three buttons.
					return !autoDismiss;
				}
			});
		}
		
		if( !TextUtils.isEmpty( negativeTxt )) {
			
			builder.setNegativeButton( negativeTxt, new AppCompatDialogInterface.AppCompatOnClickListener() {
				
				@Override
				public boolean onClick(AppCompatDialogInterface dlg, int which) {
					if( listener != null ) {
						listener.onClickDialogItem( false, true, false, NOT_DEFINED );
					}
					return !autoDismiss;
				}
			});
		}
		
		if( !TextUtils.isEmpty( neutralTxt ) ) {
			
			builder.setNeutralButton( neutralTxt, new AppCompatDialogInterface.AppCompatOnClickListener() {
				
				@Override
				public boolean onClick(AppCompatDialogInterface dlg, int which) {
					if( listener != null ) {
						listener.onClickDialogItem( false, false, true, NOT_DEFINED );
					}
					return !autoDismiss;
				}
			});
		}
		
		builder.setView( contentView );
		Dialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
		
		return dialog;
	}
	
	/**
	 * title, message, neutral 버튼이 지원되는 다이얼로그
	 * 
	 * @param context
	 * @param title
	 * @param iconResId
	 * @param message
	 * @param positiveTxt
	 * @param negativeTxt
	 * @param neutralTxt
	 * @param cancelOnTouchOutside
	 * @param listener
	 * @return
	 */
	public static Dialog createDefaultDialog(final Context context,
			String title,
			int iconResId,
			String message,
			String positiveTxt,
			String negativeTxt,
			String neutralTxt,
			boolean cancelOnTouchOutside,
			final DialogListener listener) {
		
		// Same as the first createDefaultDialogWithView, but with no content view, so the dialog
		// shows only title, icon, message and up to three buttons.
		AlertDialog.Builder builder = createDialogBuilder(context);
		
		if( !TextUtils.isEmpty( title )) {
			builder.setTitle( title );
		}
		
		if( iconResId > 0 ) {
			builder.setIcon( iconResId );
		}
		
		if( !TextUtils.isEmpty( message )) {
			builder.setMessage( message );
		}
		
		if( !TextUtils.isEmpty( positiveTxt )) {
			
			builder.setPositiveButton(positiveTxt, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dlg, int which) {
					if( listener != null ) {
						listener.onClickDialogItem( true, false, false, NOT_DEFINED );
					}
				}
				
			});
		}
		
		if( !TextUtils.isEmpty( negativeTxt )) {
			
			builder.setNegativeButton( negativeTxt, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dlg, int which) {
					if( listener != null ) {
						listener.onClickDialogItem( false, true, false, NOT_DEFINED );
					}
				}
				
			});
		}
		
		if( !TextUtils.isEmpty( neutralTxt ) ) {
			
			builder.setNeutralButton( neutralTxt, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dlg, int which) {
					if( listener != null ) {
						listener.onClickDialogItem( false, false, true, NOT_DEFINED );
					}
				}
				
			});
		}
		
		Dialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
		
		return dialog;
	}
	
	/**
	 * PODialog 기반 다이얼로그
	 * 
	 * @param context
	 * @param title
	 * @param iconResId
	 * @param message
	 * @param positiveTxt
	 * @param negativeTxt
	 * @param neutralTxt
	 * @param cancelOnTouchOutside
	 * @param listener
	 * @return
	 */
	public static Dialog createCustomDialog(final Context context,
			String title,
			int iconResId,
			String message,
			String positiveTxt,
			String negativeTxt,
			String neutralTxt,
			boolean cancelOnTouchOutside,
			final DialogListener listener) {
		
		// PODialog.Builder replaces AlertDialog here. The theme therefore comes from PODialog and
		// not from getDefaultAlertDialogStyle, while the button callback contract stays the same
		// as in the AlertDialog variants.
		PODialog.Builder builder = new PODialog.Builder(context);
		
		if( !TextUtils.isEmpty( title )) {
			builder.setTitle( title );
		}
		
		if( iconResId > 0 ) {
			builder.setIcon( iconResId );
		}
		
		if( !TextUtils.isEmpty( message )) {
			builder.setMessage( message );
		}
		
		if( !TextUtils.isEmpty( positiveTxt )) {
			builder.setPositiveButton(positiveTxt, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dlg, int which ) {
					if( listener != null ) {
						listener.onClickDialogItem( true, false, false, NOT_DEFINED );
					}
				}
			});
		}
		
		if( !TextUtils.isEmpty( negativeTxt )) {
			builder.setNegativeButton( negativeTxt, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dlg, int which) {
					if( listener != null ) {
						listener.onClickDialogItem( false, true, false, NOT_DEFINED );
					}
				}
			});
		}
		
		if( !TextUtils.isEmpty( neutralTxt ) ) {
			builder.setNeutralButton( neutralTxt, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dlg, int which) {
					if( listener != null ) {
						listener.onClickDialogItem( false, false, true, NOT_DEFINED );
					}
				}
			});
		}
		
		
		Dialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
		
		return dialog;
	}
	
	/**
	 * Overload with one more String, bottomText, placed before the button labels. Callers that
	 * pass the plain nine-argument form reach the overload above instead, because the argument
	 * counts differ.
	 */
	public static Dialog createCustomDialog(final Context context,
			String title,
			int iconResId,
			String message,
			String bottomText,
			String positiveTxt,
			String negativeTxt,
			String neutralTxt,
			boolean cancelOnTouchOutside,
			final DialogListener listener) {
		
		PODialog.Builder builder = new PODialog.Builder(context);
		
		if( !TextUtils.isEmpty( title )) {
			builder.setTitle( title );
		}
		
		if( iconResId > 0 ) {
			builder.setIcon( iconResId );
		}
		
		if( !TextUtils.isEmpty( message )) {
			builder.setMessage( message );
		}
		
		if( !TextUtils.isEmpty( bottomText )) {
			// The extra text is handed to setPromotionText only when non-empty, so null or ""
			// leaves that area unset.
			builder.setPromotionText(bottomText);
		}
		
		if( !TextUtils.isEmpty( positiveTxt )) {
			builder.setPositiveButton(positiveTxt, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dlg, int which ) {
					if( listener != null ) {
						listener.onClickDialogItem( true, false, false, NOT_DEFINED );
					}
				}
			});
		}
		
		if( !TextUtils.isEmpty( negativeTxt )) {
			builder.setNegativeButton( negativeTxt, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dlg, int which) {
					if( listener != null ) {
						listener.onClickDialogItem( false, true, false, NOT_DEFINED );
					}
				}
			});
		}
		
		if( !TextUtils.isEmpty( neutralTxt ) ) {
			builder.setNeutralButton( neutralTxt, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dlg, int which) {
					if( listener != null ) {
						listener.onClickDialogItem( false, false, true, NOT_DEFINED );
					}
				}
			});
		}
		
		
		Dialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
		
		return dialog;
	}
	/**
	 * Taking a SpannableString makes this overload more specific than the CharSequence one. A call
	 * with a SpannableString message, as in createVerifyMailDialog, binds here at compile time and
	 * the styled text reaches PODialog.setMessage unchanged.
	 */
	public static Dialog createCustomDialog(final Context context,
			String title,
			int iconResId,
			SpannableString message,
			String positiveTxt,
			String negativeTxt,
			String neutralTxt,
			boolean cancelOnTouchOutside,
			final DialogListener listener) {

		PODialog.Builder builder = new PODialog.Builder(context);

		if( !TextUtils.isEmpty( title )) {
			builder.setTitle( title );
		}

		if( iconResId > 0 ) {
			builder.setIcon( iconResId );
		}

		// TextUtils.isEmpty accepts any CharSequence, so an empty spannable message is skipped
		// just like an empty String.
		if( !TextUtils.isEmpty( message )) {
			builder.setMessage( message );
		}
		
		if( !TextUtils.isEmpty( positiveTxt ))
		{
			builder.setPositiveButton(positiveTxt, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dlg, int which )
				{
					if( listener != null )
					{
						listener.onClickDialogItem( true, false, false, NOT_DEFINED );
					}
				}
			});
		}

		if( !TextUtils.isEmpty( negativeTxt ))
		{
			builder.setNegativeButton( negativeTxt, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dlg, int which)
				{
					if( listener != null )
					{
						listener.onClickDialogItem( false, true, false, NOT_DEFINED );
					}
				}
			});
		}

		if( !TextUtils.isEmpty( neutralTxt ) )
		{
			builder.setNeutralButton( neutralTxt, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dlg, int which)
				{
					if( listener != null )
					{
						listener.onClickDialogItem( false, false, true, NOT_DEFINED );
					}
				}
			});
		}


		Dialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);

		return dialog;
	}
	/**
	 * CharSequence overload for messages that are neither a plain String nor a SpannableString,
	 * for example other Spanned text. A String argument still binds to the String overload,
	 * because String is the more specific type.
	 */
	public static Dialog createCustomDialog(final Context context,
			String title,
			int iconResId,
			CharSequence message,
			String positiveTxt,
			String negativeTxt,
			String neutralTxt,
			boolean cancelOnTouchOutside,
			final DialogListener listener) {
		
		PODialog.Builder builder = new PODialog.Builder(context);
		
		if( !TextUtils.isEmpty( title )) {
			builder.setTitle( title );
		}
		
		if( iconResId > 0 ) {
			builder.setIcon( iconResId );
		}
		
		if( !TextUtils.isEmpty( message )) {
			builder.setMessage( message );
		}
		
		if( !TextUtils.isEmpty( positiveTxt )) {
			builder.setPositiveButton(positiveTxt, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dlg, int which ) {
					if( listener != null ) {
						listener.onClickDialogItem( true, false, false, NOT_DEFINED );
					}
				}
			});
		}
		
		if( !TextUtils.isEmpty( negativeTxt )) {
			builder.setNegativeButton( negativeTxt, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dlg, int which) {
					if( listener != null ) {
						listener.onClickDialogItem( false, true, false, NOT_DEFINED );
					}
				}
			});
		}
		
		if( !TextUtils.isEmpty( neutralTxt ) ) {
			builder.setNeutralButton( neutralTxt, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dlg, int which) {
					if( listener != null ) {
						listener.onClickDialogItem( false, false, true, NOT_DEFINED );
					}
				}
			});
		}
		
		
		Dialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
		
		return dialog;
	}

	/**
	 * 
	 * 인풋 뷰 커스터마이징 가능한 다이얼로그
	 * 
	 * @param context
	 * @param title
	 * @param iconResId
	 * @param message
	 * @param positiveTxt
	 * @param negativeTxt
	 * @param neutralTxt
	 * @param contentView
	 * @param cancelOnTouchOutside
	 * @param listener
	 * @return
	 */
	@SuppressLint("NewApi")
    public static Dialog createCustomDialogWithView(final Context context,
			String title,
			int iconResId,
			String message,
			String positiveTxt,
			String negativeTxt,
			String neutralTxt,
			View contentView,
			boolean cancelOnTouchOutside,
			final DialogListener listener) {
		
		// Same PODialog flow as createCustomDialog, plus an optional view placed through
		// setBottomView.
		PODialog.Builder builder = new PODialog.Builder(context);
		
		if( !TextUtils.isEmpty( title )) {
			builder.setTitle( title );
		}
		
		if( iconResId > 0 ) {
			builder.setIcon( iconResId );
		}
		
		if( !TextUtils.isEmpty( message )) {
			builder.setMessage( message );
		}
		
		if( !TextUtils.isEmpty( positiveTxt )) {
			builder.setPositiveButton(positiveTxt, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dlg, int which ) {
					
					if( listener != null ) {
						listener.onClickDialogItem( true, false, false, NOT_DEFINED );
					}
				}
			});
		}
		
		if( !TextUtils.isEmpty( negativeTxt )) {
			builder.setNegativeButton( negativeTxt, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dlg, int which) {
					
					if( listener != null ) {
						listener.onClickDialogItem( false, true, false, NOT_DEFINED );
					}
				}
			});
		}
		
		if( !TextUtils.isEmpty( neutralTxt ) ) {
			builder.setNeutralButton( neutralTxt, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dlg, int which) {
					
					if( listener != null ) {
						listener.onClickDialogItem( false, false, true, NOT_DEFINED );
					}
				}
			});
		}
		
		// The view is attached only when present, so a null contentView gives the plain custom
		// dialog without an empty bottom area.
		if ( contentView != null) {
			builder.setBottomView( contentView );
		}

		Dialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
		
		return dialog;
	}
	
	/**
	 * 인풋 기능만 지원되는 다이얼로그
	 * 
	 * @param context
	 * @param text
	 * @param iconResId
	 * @param title
	 * @param positiveTxt
	 * @param negativeTxt
	 * @param defaultInput
	 * @param checkDefaultInput
	 * @param listener
	 * @return
	 */	
	public static Dialog createRenameSheetInputDialog(final Context context,
			String text,
			int iconResId,
			String title,
			String positiveTxt,
			String negativeTxt,
			String defaultInput,
			boolean checkDefaultInput,
			final InputDialogListener listener) {
		
		// Built with the one-argument AlertDialog.Builder, so the theme is the context's default
		// rather than the activity-based style used by the other input dialogs.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		
		if( !TextUtils.isEmpty( title )) {
			builder.setTitle( title );
		}
		// The input field is created in code. It is single-line so Enter cannot add a line break
		// to a sheet name.
		final EditText input = new EditText(context);
        input.setSingleLine(true);
        input.setLayoutParams(new LinearLayout.LayoutParams(
        		LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
        		);
        builder.setView(input);
        // Filters are installed before setText, so the default name also passes through
        // UiSheetNameFilter when it is filled in.
        input.setFilters( new UiSheetNameFilter( context ).getFilters() );
        
		if( !TextUtils.isEmpty( defaultInput )) {
			  input.setText(defaultInput);
			  // selectAll highlights the whole default name, so the first keystroke replaces it
			  // instead of appending to it.
			  input.selectAll();
		}

		if( !TextUtils.isEmpty( positiveTxt )) {
			
			builder.setPositiveButton(positiveTxt, new DialogInterface.OnClickListener() 
			{
				@Override
				public void onClick(DialogInterface dlg, int which ) 
				{
					if( listener != null ) 
					{
						listener.onInputResult( true, false, input.getText().toString() );	
					}
				}
			});
		}
		
		if( !TextUtils.isEmpty( negativeTxt )) {
			
			builder.setNegativeButton( negativeTxt, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dlg, int which) {
					if( listener != null ) {
						listener.onInputResult( false, true, input.getText().toString() );
					}
				}
			});
		}
		
		// A copy of defaultInput that the show, key and text listeners compare against. The
		// comparison uses the untrimmed default: with default "A " and typed "A", trim gives "A",
		// which differs, so saving stays allowed.
		final String defaultStr = defaultInput;
		final AlertDialog dlg = builder.create();
		// Outside touches do not close this dialog. The only exits are the two buttons and the
		// Back key handled below.
		dlg.setCanceledOnTouchOutside(false);
		
		// AlertDialog.getButton returns a button only once the dialog has been shown, so the first
		// enable/disable check must run after show. It is posted 100 ms later together with the
		// keyboard request. Example: default "Sheet1" with checkDefaultInput true keeps the
		// positive button disabled for "Sheet1" or "Sheet1 ", and enables it for "Sheet2".
		dlg.setOnShowListener (new DialogInterface.OnShowListener() {
	        @Override
	        public void onShow(DialogInterface dialog) {
	        	
	        	new Handler().postDelayed(new Runnable() {

					@Override
					public void run() 
					{
						String newName = input.getText().toString().trim();
				        boolean canSave = !TextUtils.isEmpty( newName );
				        if ( checkDefaultInput && ( newName.equals(defaultStr)) ) 
				        {
					        canSave = false;
				        }
				        dlg.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(canSave);
				        
				        // The soft keyboard is requested for the EditText only after the short
				        // delay, once the dialog window exists.
				        InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
				        imm.showSoftInput(input, 0);
						
					}
	        		
	        	}, 100);        	
	        }
	    });
		
		// Back produces both a key-down and a key-up event. Only ACTION_UP is acted on, so the
		// listener gets a single negative result with null text. Returning false lets the dialog's
		// own Back handling still run.
		dlg.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				
				if ( event.getAction() == KeyEvent.ACTION_UP ) {
					if ( keyCode == KeyEvent.KEYCODE_BACK ) {
						if ( listener != null ) {
							listener.onInputResult(false, true, null );
						}
					}
				}
				
				return false;
			}
		});
		
		// Re-applies the show-time rule on every edit: trimmed text must be non-empty and, when
		// checkDefaultInput is set, must differ from the default. The watcher is added after
		// setText, so filling in the default text does not call getButton before the dialog is
		// shown.
		input.addTextChangedListener(new TextWatcher() 
		{
		    public void afterTextChanged(Editable s) {
		    }
		    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		    }
		    public void onTextChanged(CharSequence s, int start, int before, int count) {
		    		
		    	String newName = input.getText().toString().trim();
		    	boolean canSave = !TextUtils.isEmpty( newName );
		    	
		        if ( checkDefaultInput && ( newName.equals(defaultStr)) ) {
			        canSave = false;
		        }
		        dlg.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(canSave);
		    }
		});

		return dlg;
	}
	
	/**
	 * 
	 * 비밀번호 입력 다이얼로그
	 * 
	 * @param context
	 * @param title
	 * @param positiveTxt
	 * @param negativeTxt
	 * @param listener
	 * @return
	 */
	public static Dialog createPasswordInputDialog(final Context context,
			String title,
			String positiveTxt,
			String negativeTxt,
			final InputDialogListener listener) {
		
		// Password entry uses the themed builder, and its positive button is never disabled. Empty
		// text is still passed to the listener.
		AlertDialog.Builder builder = createDialogBuilder(context);
		
		if( !TextUtils.isEmpty( title )) {
			builder.setTitle( title );
		}
		
		
		final EditText input = new EditText(context);
        // Adding TYPE_TEXT_VARIATION_PASSWORD to the text class masks the typed characters.
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);  
        input.setLayoutParams(new LinearLayout.LayoutParams(
        		LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
        		);
        
        builder.setView(input);
		
		
		if( !TextUtils.isEmpty( positiveTxt )) {
			
			builder.setPositiveButton(positiveTxt, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dlg, int which) {
					if( listener != null ) {
						// The raw text is passed as typed, with no trimming, since spaces can
						// belong to a password.
						listener.onInputResult( true, false, input.getText().toString() );
					}
				}
				
			});
		}
		
		if( !TextUtils.isEmpty( negativeTxt )) {
			
			builder.setNegativeButton( negativeTxt, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dlg, int which) {
					if( listener != null ) {
						listener.onInputResult( false, true, input.getText().toString() );
					}
				}
				
			});
		}
		
		Dialog dialog = builder.create();
		// This dialog can be dismissed by an outside touch. No cancel or key listener is set, so
		// an outside touch or Back closes it without calling the listener.
		dialog.setCanceledOnTouchOutside(true);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
            	
            	// Only the keyboard is requested here. There is no validation step, because both
            	// buttons are always enabled.
            	new Handler().postDelayed(new Runnable() {
					@Override
					public void run() 
					{
				        InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
				        imm.showSoftInput(input, 0);
					}
            		
            	}, 100);
            }
        });
        
		return dialog;
		
	}
	
	/**
	 * 인풋 기능만 지원되는 다이얼로그
	 * 
	 * @param context
	 * @param title
	 * @param positiveTxt
	 * @param negativeTxt
	 * @param defaultInput
	 * @param checkDefaultInput
	 * @param listener
	 * @param isHwp
	 * @return
	 */
	public static Dialog createFileNameDialog(final Context context,
			String title,
			String positiveTxt,
			String negativeTxt,
			String defaultInput,
			boolean checkDefaultInput,
			final InputDialogListener listener,
			boolean isHwp) {
		
		AlertDialog.Builder builder = createDialogBuilder(context);
		
		if( !TextUtils.isEmpty( title )) {
			builder.setTitle( title );
		}
		
		final EditText input = new EditText(context);
        input.setSingleLine(true);
        input.setLayoutParams(new LinearLayout.LayoutParams(
        		LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
        		);
        builder.setView(input);
        // Filters come from FileInputFilter, which receives the isHwp flag, with a maximum length
        // of 80 set before getFilters() is read. Since setText follows, a longer default name is
        // also subject to that limit.
        final FileInputFilter fileInputFilter = new FileInputFilter(context, isHwp);
        fileInputFilter.setMaxLength(80);
        input.setFilters( fileInputFilter.getFilters() );
        
        
		if( !TextUtils.isEmpty( defaultInput )) {
			  input.setText(defaultInput);
			  // The cursor is placed after the default name instead of selecting it, so the user
			  // can append to it or edit the end.
			  input.setSelection(input.length());
		}

		if( !TextUtils.isEmpty( positiveTxt )) {
			
			builder.setPositiveButton(positiveTxt, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dlg, int which ) {
					if( listener != null ) {
						listener.onInputResult( true, false, input.getText().toString() );
					}
				}
				
			});
		}
		
		if( !TextUtils.isEmpty( negativeTxt )) {
			builder.setNegativeButton( negativeTxt, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dlg, int which) {
					if( listener != null ) {
						listener.onInputResult( false, true, input.getText().toString() );
					}
				}	
			});
		}
		
		final String defaultStr = defaultInput;
		final AlertDialog dlg = builder.create();
		// Outside touches cancel this dialog, and no key or cancel listener is set. Cancelling
		// this way gives the listener no result.
		dlg.setCanceledOnTouchOutside(true);
		// Same delayed enable check as in createRenameSheetInputDialog. It runs after show so
		// getButton is non-null, and rejects empty trimmed text and, with checkDefaultInput, text
		// equal to the default.
		dlg.setOnShowListener ( new DialogInterface.OnShowListener() {
	        @Override
	        public void onShow(DialogInterface dialog) {
            	new Handler().postDelayed(new Runnable() {
					@Override
					public void run() 
					{
						String newName = input.getText().toString().trim();
				        boolean canSave = !TextUtils.isEmpty( newName );
				        if ( checkDefaultInput && ( newName.equals(defaultStr)) ) 
				        {
					        canSave = false;
				        }
				        dlg.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(canSave);
				        
				        InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
				        imm.showSoftInput(input, 0);
					}
            	}, 100);  
	        }
	    });

		// Keeps the positive button's state in step with each edit under the same two rules. The
		// watcher is added after the default text is set.
		input.addTextChangedListener(new TextWatcher() {
		    public void afterTextChanged(Editable s) {
		    }
		    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		    }
		    public void onTextChanged(CharSequence s, int start, int before, int count) {
		    	String newName = input.getText().toString().trim();
		    	boolean canSave = !TextUtils.isEmpty( newName );
		        if ( checkDefaultInput && ( newName.equals(defaultStr)) ) {
			        canSave = false;
		        }
		        dlg.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(canSave);  
		    }
		});

		return dlg;
	}

	/**
	 * 서버 변경을 위한 Dialog
	 * 
	 * @param context
	 * @param listener
	 * @return
	 */
	public static Dialog createServerChangeDialog(final Context context,
			final DialogListener listener) {
		
		AlertDialog.Builder builder = createDialogBuilder(context);
		// Rows are the enum constants in declaration order, so the tapped row index equals the
		// constant's ordinal. A listener can map which back through
		// PoHttpServerType.values()[which].
		HttpDefine.PoHttpServerType[] serverTypeArr = HttpDefine.PoHttpServerType.values();
 						
		String[] items = new String[ serverTypeArr.length ];
		
		for (int i = 0; i < items.length; i++) {
			
			items[i] = serverTypeArr[i].toString();
		}
		
		// The title is a literal, not a string resource, and embeds the server type currently
		// stored by POCloudConfig for this context.
		builder.setTitle("서버 변경 ( 현재 : "+POCloudConfig.getServerType(context)+" )");		
		builder.setItems(items, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if( listener != null ) {
					// Unlike the other list dialogs, a row tap here sets the positive flag to
					// true, alongside the row index.
					listener.onClickDialogItem( true, false, false, which );
				}
			}
			
		});
		
		// A null listener means Cancel only closes the dialog, and the DialogListener is not told.
		builder.setNegativeButton(R.string.cancel, null);

		Dialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(true);

		return dialog;
	}
	
	/**
	 * 결제 복원하기 Dialog
	 * 
	 * @param context
	 * @param listItem
	 * @param listener
	 * @return
	 */
	public static Dialog createPaymentRestoreDialog(final Context context, List<Pair<String, String>> listItem, final DialogListener listener) {
		
		AlertDialog.Builder builder = createDialogBuilder(context);
		
		final LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The layout is inflated with no parent and attached through setView, so findViewById on
		// this view finds the message and the list.
		final View view = inflater.inflate(R.layout.dlg_payment_restore, null);
		builder.setView( view );
		
		builder.setNegativeButton( R.string.cm_btn_cancel, new DialogInterface.OnClickListener() 
					{
				@Override
				public void onClick(DialogInterface dialog, int which) 
				{
					if(listener != null)
						listener.onClickDialogItem(false, true, false, NOT_DEFINED);
				}
			});

		Dialog dialog = builder.create();
		// Outside touches do not close this dialog. Only Cancel or a row tap ends it.
		dialog.setCanceledOnTouchOutside(false);
		TextView textView = (TextView)view.findViewById( R.id.tvMessage );
		// The message is two string resources joined by a blank line.
		textView.setText( context.getString(R.string.paymentErrorDetected)+"\n\n"+context.getString(R.string.paymentErrorDetectedChoose) );
		
		
		ListView listviewDialog = (ListView)view.findViewById(R.id.itemlist);
		// Rows come from listItem in list order, so the reported which is the index of the chosen
		// pair in that list.
		PaymentRestoreListAdapter adapter = new PaymentRestoreListAdapter(context, R.layout.list_item_payment_restore, listItem);
		listviewDialog.setAdapter(adapter);
		listviewDialog.setItemsCanFocus(false);
		listviewDialog.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		listviewDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick( AdapterView<?> adapterView, View v, int which, long arg3 ) 
				{
					if(listener != null)
						listener.onClickDialogItem(false, false, false, which);
				
					// The rows live in a ListView inside a custom view, not in builder-managed
					// items. AlertDialog therefore does not close on a row tap, so the dialog is
					// dismissed here after the listener runs.
					dialog.dismiss();
		}
		});

		return dialog;
	}
	
	/**
	 * 클라우드 추가 기능
	 *
	 * @param context
	 * @param listener
	 * @return
	 */
	public static Dialog createAddCloudDialog( final Context context, final DialogListener listener )
	{

		ArrayList<String> cloudList = new ArrayList<String>();

		// Cloud names are copied into a new list in the same order as WSNameList, so which in the
		// callback indexes that list.
		for ( String name : WebStorageAPI.getInstance().WSNameList )
			cloudList.add(name);

		CloudListAdapter adapter = new CloudListAdapter( context, R.layout.dlg_list_item, cloudList );

		AlertDialog.Builder builder = createDialogBuilder(context);
		builder.setTitle(context.getString(R.string.addcloudDlg_Title));

		// Rows come from setAdapter, and each tap reports (false, false, false, which) before the
		// dialog is dismissed.
		builder.setAdapter(adapter, ( dlg, which ) -> {
		    if( listener != null ) {
			listener.onClickDialogItem(false, false, false, which);
		    }
		    dlg.dismiss();
		});

		Dialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(true);

		return dialog;
	}
	
	
	/**
	 * 로딩 다이얼로그
	 * 
	 * @param context
	 * @param isCancel
	 * @return
	 */
	public static Dialog createLoadingDialog(final Context context, boolean isCancel) {
		
		// Returns a DlgLoading whose cancellable state is set from isCancel. No title, message or
		// listener is involved.
		final DlgLoading dlg = new DlgLoading(context);
		dlg.setCancelEnable(isCancel);
		return dlg;
	}

	/**
	 * 공지사항 다이얼로그
	 * 
	 * @param context
	 * @param data 공지사항 데이터
	 * @param listener
	 * @return
	 */
	public static DialogFragment createAnnounceDialog(final Context context, UIAnnounceData data, final DlgPOAnnounce.DlgPoAnnounceListener listener) {
		
		// The listener is stored on the fragment instance, while the announce data travels in the
		// arguments bundle under KEY_ANNOUNCE_DATA.
		DlgPOAnnounce dlg = new DlgPOAnnounce();		
		dlg.setDlgPoAnnounceListener( listener );
		
		// When data is null, no arguments bundle is set at all, so the fragment receives no
		// arguments.
		if( data != null ) {
			Bundle args = new Bundle();
			args.putParcelable("KEY_ANNOUNCE_DATA", data);
			dlg.setArguments(args);
		}
		
		return dlg;
	}
	
	/**
	 * 공유 폴더 권한 요청 다이얼로그 (cowork)
	 * 
	 * @param context
	 * @param item 해당 폴더
	 * @param listener
	 * @return
	 */
	public static DialogFragment createRequestShareAuthorityDialog(final Context context,
			FmFileItem item, 
			final DlgReqAuthority.ReqAtuhorListener listener) {
		
		DlgReqAuthority dlg = new DlgReqAuthority();
		
		// Both the arguments and the listener are set only when item is non-null. A null item
		// returns a fragment with neither.
		if( item != null ) {
			
			final Bundle args = new Bundle();
			args.putParcelable("KEY_FILE_ITEM", item);
			dlg.setArguments(args);
			dlg.setReqAtuhorListener( listener );
		}
		
		return dlg;
	}
	
	/**
	 * 공유 폴더 권한 요청 다이얼로그 (Notice)
	 * 
	 * @param context
	 * @param item 해당 폴더
	 * @param noticeId 알림 고유 아이디
	 * @param listener
	 * @return
	 */
	public static DialogFragment createRequestShareAuthorityDialogFromNotice(final Context context,
			FmFileItem item,
			String noticeId,
			final DlgReqAuthority.ReqAtuhorListener listener) 
	{
		
		DlgReqAuthority dlg = new DlgReqAuthority();
		
		if( item != null ) {
			
			final Bundle args = new Bundle();
			args.putParcelable("KEY_FILE_ITEM", item);
			// The notice variant adds two entries to the same bundle: a flag set to true and the
			// notice id. Both are set only when item is non-null.
			args.putBoolean("KEY_SHOW_DELETE_NOTICE", true);
			args.putString("KEY_ID_NOTICE", noticeId);
			dlg.setArguments(args);
			dlg.setReqAtuhorListener( listener );
		}
		
		return dlg;
	}
	
	/**
	 * 서버 점검 시간 관련 정보 제공 Dialog 생성.
	 * PoLinkHttpServiceStatusMonitor 에서 획득한 서버 점검 상태 코드별로 다른 메시지를 표시한다.
	 * @param context
	 * @param castMode
	 * @return
	 */
	public static Dialog createServiceOnManagementDialog(final Context context, boolean castMode) {
		
		AlertDialog.Builder builder = createDialogBuilder(context);
		
		// The title uses an app_name string taken from a different package's R class. The message
		// comes from the last service status stored by PoLinkHttpInterface, converted by
		// getDescriptionByStatusInfo.
		builder.setTitle(com.igaworks.ssp.R.string.app_name);
		builder.setMessage(getDescriptionByStatusInfo(context, PoLinkHttpInterface.getInstance().IHttpGetLastServiceStatus()));
		// The single confirm button has a null listener, so it just closes the dialog.
		builder.setPositiveButton(R.string.confirm, null);

		Dialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(true);

		return dialog;
	}


	/**
	 * Builds the message text from the status code. Any code not listed gives an empty string.
	 * Times are in seconds and are multiplied by 1000L into milliseconds for
	 * StringUtil.convertSystemFormat. The long literal keeps the product from overflowing an int:
	 * 2,000,000,000 seconds gives 2,000,000,000,000 ms.
	 */
	private static String getDescriptionByStatusInfo(final Context context, PoLinkHttpServiceStatusMonitor.PoLinkServiceStatusInfo statusInfo) {
		StringBuilder buffer = new StringBuilder();
		switch ( statusInfo.statusCode ) {
			case 20001:
			case 20002:
				buffer.append(context.getString(R.string.string_error_onbbibbo_main_desc1)).append(" ").append(context.getString(R.string.string_error_onbbibbo_sub_desc));
				// For the first two codes, only an end time is appended, and only when it is
				// positive. A zero end time leaves just the two description strings.
				if ( statusInfo.endTime > 0 ) {
					buffer.append("\n\n").append(context.getString( R.string.string_error_onbbibbo_end_time, StringUtil.convertSystemFormat(statusInfo.endTime * 1000L))); 
				}
				break;
			case 20003:
				buffer.append(context.getString(R.string.string_error_onbbibbo_main_desc2)).append(" ").append(context.getString(R.string.string_error_onbbibbo_sub_desc));
				// This code needs both start and end times to be positive before the time range
				// line is added. If either is zero, only the descriptions remain.
				if ( statusInfo.endTime > 0 && statusInfo.startTime > 0 ) {
					String defaultStartTime = StringUtil.convertSystemFormat(statusInfo.startTime * 1000L);
					String defaultEndTime   = StringUtil.convertSystemFormat(statusInfo.endTime * 1000L);

					buffer.append("\n\n").append(context.getString( R.string.string_error_onbbibbo_start_end_time, defaultStartTime, defaultEndTime)); 
				}
				break;
			// The last two codes share a message that has no time information.
			case 20004:
			case 20005:
				buffer.append(context.getString(R.string.string_error_onbbibbo_notime));
				break;
		}
		
		return buffer.toString();
	}
	
	/**
	 * Convenience overload that passes castMode as false.
	 */
	public static Dialog createServiceOnManagementDialog(final Context context) {
		return createServiceOnManagementDialog(context, false);
	}

	/////////////////////////////////////////////////////////////////////////////////////////////////
	public static AlertDialog.Builder createDialogBuilder( Context context ){
		// Central themed builder: the style comes from getDefaultAlertDialogStyle, so dialogs
		// match the activity family of the context.
		return new AlertDialog.Builder(context, getDefaultAlertDialogStyle(context));
	}
	
	/////////////////////////////////////////////////////////////////////////////////////////////////
	// Service Action item
	public static Dialog createLinkShareBottomSheet(Activity activity, ArrayList<ActionItem> actionList, DialogInterface.OnClickListener listener) {
  		// Needs an Activity rather than a Context, because BottomSheet.Builder is given the
  		// activity directly.
  		final BottomSheet.Builder builder = new BottomSheet.Builder(activity);
  		builder.title(activity.getString(R.string.weblinkshare));
  		
  		
  		// Each action's list position is used as its sheet id, so the id delivered to the
  		// OnClickListener maps back to actionList.get(id).
  		for (int i=0;i<actionList.size();i++) {
  		    ActionItem item = actionList.get(i);
  			builder.sheet(i, item.iconDrawable, item.label);
  		}
  		// grid() lays the actions out as tiles, and limit caps the initially visible rows using an
  		// integer resource from the UI library.
  		builder.grid();
  		builder.limit(com.privenex.uilibrary.R.integer.bs_initial_grid_row);
  		builder.listener(listener);

  		return builder.build(); 		
  	}
	
	
	public static Dialog createAddressCollectInfoDialog(final Context context, final DialogListener listener) {
		// The explanatory content comes from an inflated layout attached through the first
		// createDefaultDialogWithView. There is no message, no neutral button and no cancel on
		// outside touch. Confirm and Cancel reach the listener as positive and negative.
		final LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View view = inflater.inflate(R.layout.dlg_address_collect_info, null);
		
		Dialog dialog = createDefaultDialogWithView(  context,
													  context.getString(R.string.string_common_address_collect_info),
													  0,
													  null,
													  context.getString(R.string.addresscollectconfirm), 
													  context.getString(android.R.string.cancel), 
													  null, 
													  view, 
													  false, 
													  listener);
		
		return dialog;
	}

	/**
     * email 목록에서 email을 선택하는 dialog
     *
     * @param context
     * @param title		dialog title
     * @param mailList	email list
     * @param selectMail	기본 선택되어 있는 email
     * @return
     */
	public static Dialog createEmailListDialog(final Context context,
			String title,
            ArrayList<String> mailList,
            String selectMail,
            final InputDialogListener listener ) {

		AlertDialog.Builder builder = createDialogBuilder(context);

		if( !TextUtils.isEmpty( title )) {
			builder.setTitle( title );
		}

		// Cancel has no listener, so it closes the dialog without an onInputResult call.
		builder.setNegativeButton( R.string.cancel, null);

		int index;

        // With an empty list no rows are added and the dialog shows only title and Cancel. indexOf
        // returns -1 when selectMail is null or absent, and a checked index of -1 leaves every row
        // unchecked.
        if (mailList.size() > 0) {
            index = mailList.indexOf(selectMail);

			// Copies the emails into an array in list order, so the clicked index maps straight to
			// the chosen address.
			String[] items = new String[ mailList.size() ];

			for (int i = 0; i < items.length; i++) {
				items[i] = mailList.get( i );
			}

        	builder.setSingleChoiceItems(items, index, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int item)
                    {

                        // setSingleChoiceItems does not close the dialog on a tap, so it is
                        // dismissed here. The tap reports (false, false, email), and both the
                        // report and the dismissal happen only when a listener exists. With a null
                        // listener, tapping just moves the check mark.
                        if( listener != null ) {

                            listener.onInputResult(false, false, items[item]);
                            dialog.dismiss();
                        }
                    }
                });
        }

		Dialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(true);
		return dialog;
	}

	/**
	 * 인증받지 않은 사용자의 다이얼로그
	 * 
	 * @param context
	 * @param dlgListener
	 * @return
	 */
	public static Dialog createNotVerifyDialog(final Context context, final DialogListener dlgListener){
		
		// Delegates to the String createCustomDialog overload with a notice icon, a verify button
		// as positive and a next button as negative. An outside touch can cancel it.
		return createCustomDialog(context, context.getString(R.string.NotVerfiedDesc01), R.drawable.popup_ico_notice,
				context.getString(R.string.NotVerfiedDesc02), context.getString(R.string.userstate_unverified_btn), 
				context.getString(R.string.NextButton), null, true, dlgListener) ;
	}

    public static Dialog createVerifyMailDialog(final Context context){

        final String email = PoLinkUserInfo.getInstance().getUserEmail();
        final String message = context.getResources().getString(R.string.userstate_unverified_description, email);
        final int start = message.indexOf(email);
        SpannableString sstr = new SpannableString(message);

        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the spans from spreading to text inserted at either edge
        // of the email range.
        sstr.setSpan(new ForegroundColorSpan(Color.parseColor("#3c7df0")), start, start + email.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sstr.setSpan(new UnderlineSpan(), start, start + email.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Passing the SpannableString selects that overload so the styling reaches PODialog. Only
        // an OK button is shown, with no listener, and an outside touch closes it.
        return createCustomDialog(context, context.getResources().getString(R.string.userstate_unverified_title), R.drawable.popup_ico_notice,
                sstr, context.getResources().getString(R.string.cm_btn_ok), null, null, true, null) ;
    }
		
	/**
	 * A WebView that claims focus when touched and reports itself as a text editor. Together these
	 * let editable web content receive focus and soft keyboard input when it sits inside a dialog.
	 */
	private static class FocusableWebView extends WebView {
        public FocusableWebView(Context context) {
            super(context);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Focus is requested on both press and release, and only when missing. The event is
            // then passed on to the normal WebView handling, so scrolling and clicks still work.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_UP:
                    if (!hasFocus()) {
                        requestFocus();
                    }
                    break;
            }
            return super.onTouchEvent(event);
        }

        @Override
        public boolean onCheckIsTextEditor() {
            // Returning true tells the input method framework that this view can accept text
            // input.
            return true;
        }
    }

	/**
	 * The checks run in order, and instanceof also matches subclasses of these activities.
	 * Example: a UxSlideShowActivity context gets the orange style. An application context or any
	 * other activity falls through to the blue style.
	 */
	public static int getDefaultAlertDialogStyle( Context context){
		if(context instanceof UxSheetEditorActivity)
			return R.style.Theme_AlertDialog_Green;
		if(context instanceof UxSlideEditorActivity)
			return R.style.Theme_AlertDialog_Orange;
		if(context instanceof UxSlideShowActivity)
			return R.style.Theme_AlertDialog_Orange;
		if(context instanceof UxPdfViewerActivity)
			return R.style.Theme_AlertDialog_Red;

		return R.style.Theme_AlertDialog_Blue;
	}

	public static Dialog createGroupRenameDialog(final Context context,
			 String title,
				String positiveTxt,
				String negativeTxt,
				String oldGroupName,
				final InputDialogListener listener) {


		// Uses the activity-based style directly, which gives the same result as
		// createDialogBuilder.
		AlertDialog.Builder builder = new AlertDialog.Builder(context, getDefaultAlertDialogStyle( context ));

		if( !TextUtils.isEmpty( title )) {
			builder.setTitle( title );
		}

		final EditText input = new EditText(context);
		// Android applies input filters in array order, each receiving the output of the previous
		// one. The length cap therefore runs first, and the character filter then sees the already
		// shortened text.
		input.setFilters(new InputFilter[] { 
				new InputFilter() {

					// Caps the name at 50 chars and sets the exceed error once the existing text
					// already holds 50 or more. keep is the room left after removing the replaced
					// range. Example: 48 existing chars, insert 5 with nothing selected: keep = 50
					// - 48 = 2, so only the first 2 chars go in. With keep 0 an empty subsequence
					// is returned and nothing is inserted.
					private int MAX_MESSAGE_LENGTH = 50;
					@Override
					public CharSequence filter(CharSequence source, int start,
							int end, Spanned dest, int dstart, int dend) {
						if(dest.toString().length() >= MAX_MESSAGE_LENGTH) {
							input.setError(context.getString(R.string.group_name_exceed));
						} else {
							input.setError(null);
						}
						int keep = MAX_MESSAGE_LENGTH - (dest.length() - (dend - dstart));

						if(keep < 0) {
							return null;
						} else if (end - start > keep) {
							return source.subSequence(start, start + keep); // 되는만큼만 남긴다. 
						} else {
							return null;
						}
					}
				},

				// 이모지, 파일명에 쓸 수 없는 문자, 줄바꿈 입력을 걸러낸다.
				new InputFilter() {	

					// Walks the string one char index at a time and returns true on the first code
					// point in any listed range, logging which group matched. Example: U+1F600
					// misses the first range, which starts at U+1F601, but is caught by the later
					// U+1F600 to U+1F636 check.
					private boolean hasEmoji(String chk){
						for(int i = 0 ; i < chk.length() ; i++){
							int nChar = chk.codePointAt(i);

							// Emoticon - U+1F600 ~ U+1F64F,
							if( nChar  >= 0x1F601 && nChar <= 0x1F64F ){
								Log.d("scv", "[x1210x] emoji 1 code=" + nChar);
								return true;
							}

							// Ornamental Dingbats - U+2702 ~ U+27B0, 
							if(nChar >= 0x2702 && nChar <= 0x27B0){
								Log.d("scv", "[x1210x] emoji 2 code=" + nChar);
								return true;
							}

							// Transport and map symbols - U+1F680 ~ U+1F6C0
							if(nChar >=0x1F680 && nChar <= 0x1F6C0){
								Log.d("scv", "[x1210x] emoji 3 code=" + nChar);
								return true;
							}

							// Enclosed characters - U+24C2 ~ U+1F251,
							if(nChar == 0x24C2 || (nChar >= 0x1F170 && nChar <= 0x1F251)){
								Log.d("scv", "[x1210x] emoji 4 code=" + nChar);                    
								return true;
							}

							// Additional emoticons - U+1F600 ~ U+1F636, 
							if(nChar >= 0x1F600 && nChar <= 0x1F636){
								Log.d("scv", "[x1210x] emoji 6a code=" + nChar);                    
								return true;
							}

							// Additional transport and map symbols - U+1F681 ~ U+1F6C5,
							if(nChar >= 0x1F681 && nChar <= 0x1F6C5){
								Log.d("scv", "[x1210x] emoji 6b code=" + nChar);                    
								return true;
							}
							
							// Other additional symbols - U+1F30D ~ U+1F567,
							if(nChar >= 0x1F30D && nChar <= 0x1F567){
								Log.d("scv", "[x1210x] emoji 6c code=" + nChar);                    
								return true;
							}
							
							// Copyright symbol - U+00A9, 
							// Registered trade mark sumbol - U+00AE
							if(nChar == 0x00A9 || nChar == 0x00AE 
									|| nChar == 0x203C	//	Double exclamation mark 
									|| nChar == 0x2049	//	Exclamation and question mark
									|| nChar == 0x2122	//  Trade mark sumbol
									|| nChar == 0x2139	//	Information sumbol
									|| (nChar >= 0x2194 && nChar <= 0x2199) //Arrows
									|| nChar == 0x21A9	//	Left arrow curving right
									|| nChar == 0x21AA	//	Right arrow curving left
									|| nChar == 0x231A	//	WATCH
									|| nChar == 0x231B	//	Hourglass
									|| nChar == 0x23E9	//	Right-pointing double
									|| nChar == 0x23EA	//	Left-pointing double
									|| nChar == 0x23EB	//	Up-pointing double triangular arrowhead
									|| nChar == 0x23EC	//	Down-pointing double triangular arrowhead
									|| nChar == 0x23F0	//	Alarm clock
									|| nChar == 0x23F3	//	Hourglass with flowing sand
									|| nChar == 0x25AA	//	Black small square
									|| nChar == 0x25AB	//	White small square
									|| nChar == 0x25B6	//	Right-pointing triangle (play)
									|| nChar == 0x25C0	//	Left-pointing triangle (reverse)
									|| (nChar >= 0x25FB && nChar <= 0x25FE)	//	Black medium small square
									|| nChar == 0x2600	//	Black sun with rays
									|| nChar == 0x2601	//	Cloud
									|| nChar == 0x260E	//	Black telephone
									|| nChar == 0x2611	//	Ballot box with check
									|| nChar == 0x2614	//	Umbrella with rain drops
									|| nChar == 0x2615	//	Hot beverage
									|| nChar == 0x261D	//	White up pointing index
									|| nChar == 0x263A	//	White smiling face
									|| (nChar >= 0x2648 && nChar <= 0x2653) //12 zodiac signs
									|| nChar == 0x2660	//	Black spade suit
									|| nChar == 0x2663	//	Black club suit
									|| nChar == 0x2665	//	Black heart suit
									|| nChar == 0x2668	//	Hot spring
									|| nChar == 0x267B	//	Black universal recycling symbol
									|| nChar == 0x267F	//	Wheel Char
									|| nChar == 0x2693	//	Anchor
									|| nChar == 0x26A0	//	Warning sign
									|| nChar == 0x26A1	//	High voltage sign
									|| (nChar >= 0x26AA && nChar <= 0x26AB) // circle
									|| nChar == 0x26BD	//	Soccer ball
									|| nChar == 0x26BE	//	Baseball
									|| nChar == 0x26C4	//	Snowman without snow
									|| nChar == 0x26C5	//	Sun behind cloud
									|| nChar == 0x26CE	//	Ophiuchus
									|| nChar == 0x26D4	//	No entry
									|| nChar == 0x26EA	//	church
									|| (nChar >= 0x26F2 && nChar <= 0x26FD)	//	fountain ~ fuel pump
									|| nChar == 0x2934	//	Arrow pointing rightwards then curving upwards
									|| nChar == 0x2935	//	Arrow pointing rightwards then curving downwards
									|| (nChar >= 0x2B05 && nChar <= 0x2B07)	//Left arrow
									|| nChar == 0x2B1B	//	Black large square
									|| nChar == 0x2B1C	//	White large square
									|| nChar == 0x2B50	//	white medium star
									|| nChar == 0x2B55	//	Heavy large circle
									|| nChar == 0x3030	//	Wave dash
									|| nChar == 0x303D	// 	Part alternation mark
									|| nChar == 0x3297	//	Circled ideograph congratulation
									|| nChar == 0x3299	//	Circled ideograph secret
									|| nChar == 0x1F004	//	Mahjong tile red dragon
									|| nChar == 0x1F0CF	//	Playing card black joker
									|| nChar >= 0x1F300 && nChar <= 0x1F5FF) {

								Log.d("scv", "[x1210x] emoji 5 code=" + nChar);
								return true;
							}
						}	

						return false;
					}

					// Rejects the nine characters that are not allowed in file names. Space is
					// accepted before FmFileUtil.isGraphic is reached, so it passes no matter what
					// that check would say. Every other char must pass isGraphic.
					private boolean isValidChar(final char ch) {
						if (ch == '\\'
								|| ch == '/'
								|| ch == ':'
								|| ch == '*'
								|| ch == '?'
								|| ch == '<'
								|| ch == '>'
								|| ch == '|'
								|| ch == '"'
								) {
							return false;
						}

						if (ch == ' ') {
							return true;
						}

						if (FmFileUtil.isGraphic(ch) == false) {return false;}

						return true;
					}

					// One toast per filter instance is created and reused. Repeated warnings
					// update its text and show it again instead of queuing a new toast each time.
					private Toast m_ToastMsg = null;
					private void onToastMessage(final String msg) {
						if (m_ToastMsg == null) {
							m_ToastMsg = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
						} else {
							m_ToastMsg.setText(msg);
						}
						m_ToastMsg.show();
					}

					// Treats both LF and CR as line breaks, so pasted text with either ending is
					// cut at that point.
					private boolean isCarriageReturn(final char ch) {
						return ch == '\n' || ch == '\r';
					}

					// Checks the character rules on what the length filter let through. It
					// collects allowed chars into appStr and returns it whenever something was
					// dropped. Null means the insert is kept unchanged. Example: typing "a:b"
					// drops ':', and since "ab" differs from "a:b", the emoji warning is shown and
					// "ab" is inserted.
					@Override
					public CharSequence filter(CharSequence source, int start,
							int end, Spanned dest, int dstart, int dend) {
						int MAX = 50;
						// Same remaining-room formula as the first filter, using a local limit of
						// 50.
						int keep = MAX - (dest.length() - (dend - dstart));

						if(keep < 0) {
							return null;
						}

						String appStr = new String();
						int count = end - start;

						if(count > 0) {
							for(int i = start ; i < end ; i++) {
								// hasEmoji looks at the whole source string, not just the current
								// char. One emoji anywhere in pasted text blocks every char, and
								// the check below returns on the first loop pass, so nothing from
								// that paste is inserted.
								if(hasEmoji(source.toString()) == false && isValidChar(source.charAt(i)) == true) {
									// When the collected text has used up the remaining room, the
									// exceed warning is shown and only what was collected so far
									// is returned.
									if(appStr.length() >= keep) {
										onToastMessage((String) context.getText(R.string.group_name_exceed));
										return appStr;
									}
									appStr = appStr + source.charAt(i);
								}

								// At the first CR or LF the loop stops and returns what it has
								// collected. Anything after the line break is discarded.
								if(isCarriageReturn(source.charAt(i)) == true) {
									return appStr;
								}

								if(hasEmoji(source.toString()) == true) {
									onToastMessage((String) context.getText(R.string.group_name_emoji));
									return appStr;
								}
							}

							// Reached only when the loop ran to the end. Any difference from the
							// original range means a char was rejected by isValidChar, and the
							// emoji warning text is shown for that case too.
							if(!appStr.equals(source.subSequence(start, end).toString())) {
								onToastMessage((String) context.getText(R.string.group_name_emoji));
								return appStr;
							}
						}

						return null;
					}
				}
		});
		
		
        input.setLayoutParams(new LinearLayout.LayoutParams(
        		LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
        		);
        
        builder.setView(input);
        
		// The old name is filled in through setText, so both filters also apply to it. A name of
		// 50 or more chars is first cut to its first 50, for example 60 chars to 50, and the
		// exceed error is shown right away. A shorter name clears the error.
		if( !TextUtils.isEmpty( oldGroupName )) {
			
			if(oldGroupName.length()>=50){
				oldGroupName = oldGroupName.substring(0,50);
				input.setText(oldGroupName);
				input.setSelection(input.length());
				
				if(input.length() >= 50) {
					input.setError(context.getString(R.string.group_name_exceed));
				}
			} else {
				input.setText(oldGroupName);
				input.setError(null);
				input.setSelection(input.length());
			}
		}
		
		
		if( !TextUtils.isEmpty( positiveTxt )) {
			
			builder.setPositiveButton(positiveTxt, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dlg, int which ) {
					if( listener != null ) {
						// The text is returned untrimmed. The watcher only checks that its trimmed
						// form is non-empty.
						listener.onInputResult( true, false, input.getText().toString() );
					}
				}
				
			});
		}
		
		if( !TextUtils.isEmpty( negativeTxt )) {
			
			builder.setNegativeButton( negativeTxt, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dlg, int which) {
					if( listener != null ) {
						listener.onInputResult( false, true, input.getText().toString() );
					}
				}
				
			});
		}
		
		
		final AlertDialog dlg = builder.create();
		dlg.setCanceledOnTouchOutside(true);
		
		// No show-time check runs in this method, so the positive button's state changes only on
		// the first edit. At 50 or more chars an error is shown but saving stays allowed.
		// Whitespace-only text disables the button and clears the error.
		input.addTextChangedListener(new TextWatcher() {
		    public void afterTextChanged(Editable s) {
		    }
		    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		    }
		    
		    public void onTextChanged(CharSequence s, int start, int before, int count) {
		    	String errorStr = null;
		    	String newName = input.getText().toString(); // 현재 입력된 값.
		    	
		    	boolean canSave = true;
		    	
		    	if(newName.length()>= 50){
		    		errorStr = context.getString(R.string.group_name_exceed);
		    	} else if(TextUtils.isEmpty(newName.trim())){
		    		canSave = false;
		    	}
		    	input.setError(errorStr);
		        
		        dlg.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(canSave);                
		    }
		});
		
		
		// Focus is requested 500 ms after the dialog is built, not when it is shown. The timer
		// starts when this method returns, so a dialog shown later is not covered by it.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {			
				if(input != null)
					input.requestFocus();
			}
		}, 500);

		return dlg;
	}

	public static Dialog createPOTGroupMenu(final Context context, String title,
										 final DialogListener listener )
	{
		AlertDialog.Builder builder = new AlertDialog.Builder( context , getDefaultAlertDialogStyle( context ) );

		// A null title skips setTitle, but an empty string is still set, unlike the
		// TextUtils.isEmpty checks used elsewhere.
		if ( title != null ) builder.setTitle( title );
		// Rows come from a string-array resource, and each tap reports (false, false, false,
		// which) with which as the row position.
		builder.setItems(R.array.pot_group_list_items, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						if (listener != null) {
							listener.onClickDialogItem(false, false, false, which);
						}
					}
				});

		return builder.create();
	}

	public static Dialog createCoWorkGroupMenu(final Context context, String title,
										 final DialogListener listener )
	{
		AlertDialog.Builder builder = new AlertDialog.Builder( context , getDefaultAlertDialogStyle( context ) );

		if ( title != null ) builder.setTitle( title );
		// Same single-list menu pattern as the group menu above, reading its rows from the co-work
		// string array.
		builder.setItems(R.array.cowork_group_list_items, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						if (listener != null) {
							listener.onClickDialogItem(false, false, false, which);
						}
					}
				});

		return builder.create();
	}

	public static Dialog createShareDocMenu(final Context context, String title,
										 final DialogListener listener )
	{
		AlertDialog.Builder builder = new AlertDialog.Builder( context , getDefaultAlertDialogStyle( context ) );

		if ( title != null ) builder.setTitle( title );
		// Share menu rows come from their own string array. The index the listener receives is the
		// row position in that array.
		builder.setItems(R.array.share_list_items, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						if (listener != null) {
							listener.onClickDialogItem(false, false, false, which);
						}
					}
				});

		return builder.create();
	}

	public static Dialog createPeopleMenu(final Context context, String title,
											final DialogListener listener )
	{
		AlertDialog.Builder builder = new AlertDialog.Builder( context , getDefaultAlertDialogStyle( context ) );

		if ( title != null ) builder.setTitle(title);
		// People menu rows follow the same tap contract, with no buttons, so a row tap or an
		// outside touch ends the dialog.
		builder.setItems(R.array.people_list_items, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if (listener != null) {
					listener.onClickDialogItem(false, false, false, which);
				}
			}
		});

		return builder.create();
	}

	public static Dialog createChatMenu(final Context context, final int chatItemType,
										 final DialogListener listener )
	{
		AlertDialog.Builder builder = new AlertDialog.Builder( context , getDefaultAlertDialogStyle( context ) );

		builder.setTitle(R.string.chat_menu_title);
		// Type 1 selects the item array for the user's own messages. Every other value, including
		// 0, keeps the default message array.
		int item_list = R.array.chat_list_items_default_message;
		switch (chatItemType) {
			case 1: {
				item_list = R.array.chat_list_items_own_message;
			} break;
			default: {
			} break;
		}
		builder.setItems(item_list, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if (listener != null) {
					// For every chatItemType the listener receives the tapped row position as it
					// is. The index refers to whichever array was chosen above.
					switch (chatItemType) {
						case 0:
							if (which == 0) {
								which = 0;
							}
							break;
						case 1:
							if (which == 0) {
								which = 0;
							}
							break;
						default: {
						} break;
					}
					listener.onClickDialogItem(false, false, false, which);
				}
			}
		});

		return builder.create();
	}

	/**
	 * 게스트 디바이스 변경 경고 다이얼로그
	 *
	 * @param context
	 * @param listener
	 * @return
     */
	public static Dialog createGuestChangeDeviceDlg(final Context context, final DialogListener listener) {

		// No title is given, so PODialog shows only the warning icon, the message and two buttons.
		// The negative slot is labelled with the confirm string. An outside touch does not close
		// it, so the user must pick a button.
		return createCustomDialog(context, null, R.drawable.popup_ico_warning, context.getString(R.string.guest_change_device_dlg_message),
				context.getString(R.string.guest_chagne_device_dlg_postive), context.getString(R.string.confirm), null, false, listener);


	}

}
