/*
 * Dialog for choosing a table size and inserting the table. It offers a tappable grid preview and
 * two wheel pickers, one for columns and one for rows, which are kept in step with each other.
 * Grid changes reach the pickers through the table view's change listener. Picker changes arrive
 * as Handler messages tagged SPIN_TYPE_COLS or SPIN_TYPE_ROWS and resize the grid. Both paths
 * store the choice in default_column and default_row, which seed the views in initLayout and go
 * back to 2 when the view is destroyed.
 */
package com.privenex.office.uxcontrol.fragment.common;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import com.privenex.office.common.UxDocEditorBase;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.link.R;
import com.privenex.office.uxcontrol.customwidget.WheelButton;
import com.privenex.office.uxcontrol.customwidget.WheelButtonVertical;
import com.privenex.office.uxcontrol.fragment.UiCommonBaseDialogFragment;
import com.privenex.office.uxcontrol.fragment.UiNavigationController;
import com.privenex.office.uxcontrol.uicontrol.UiTableView;
import com.privenex.office.word.UxWordEditBaseActivity;
import com.privenex.util.DeviceUtil;

public class UiInsertTableFragment extends UiCommonBaseDialogFragment 
{
	public static final String TAG = "InsertTable";
	private UiTableView mTableView;

	/**
	 * Current selection, used to seed the grid and the pickers whenever the layout is built; it
	 * starts at 2 by 2.
	 */
	private int default_column = 2;
	private int default_row = 2;
	/**
	 * Message codes for mHandler that tell which picker moved.
	 */
	private static final int SPIN_TYPE_COLS = 1;
	private static final int SPIN_TYPE_ROWS = 2;

	private WheelButton mColumnNumberPicker2 = null;
	private WheelButtonVertical mRowNumberPicker2 = null;

	@Override
	protected int getLayoutId()
	{
		// Handsets in landscape get the landscape layout. The view is rebuilt on rotation, so this
		// choice is made again each time.
		if ( DeviceUtil.isHandSet( getActivity() ) && getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ) {
			return R.layout.frame_insert_table_land;
		}
		else {
			return R.layout.frame_insert_table;
		}
	}

	@Override
	protected void onOKButtonClick()
	{
		// When the activity reports a table replace, insertTableEx is used with true as its last
		// argument. Otherwise a plain insert is used, followed on word editors by
		// insertObjectShowImeIgnoreRibbon.
		if ( ((UxDocEditorBase)UiNavigationController.getInstance().getActivity()).isReplaceTable() ) {
			// In both core calls the row count comes before the column count.
			CoCoreFunctionInterface.getInstance().insertTableEx( mRowNumberPicker2.getIntData(), mColumnNumberPicker2.getIntData(), 0, true );
		}
		else {
			CoCoreFunctionInterface.getInstance().insertTable( mRowNumberPicker2.getIntData(), mColumnNumberPicker2.getIntData(), 0 );
			if ( UiNavigationController.getInstance().getActivity() instanceof UxWordEditBaseActivity ) {
				((UxDocEditorBase)UiNavigationController.getInstance().getActivity()).insertObjectShowImeIgnoreRibbon();
			}
		}

		dismiss();
	}

	@Override
	protected void onCancelButtonClick()
	{
		dismiss();
	}

	@Override
	protected String getTitleString(Context context) 
	{
		return context.getString( R.string.string_panel_insert_table_creat_table );
	}

	@Override
	public boolean doNotAddScrollView()
	{
		return true;
	}

	@Override
	protected int getDialogWidth() {
		return 380;
	}

	@Override
	protected boolean isShowAsActivityOnPhoneUI() {
		return true;
	}

	@Override
	protected boolean needReCreateViewOnOrientationChanged()
	{
		return true;
	}

	@Override
	public void onDestroyView()
	{
		// Resets the size so that the next view built starts again at 2 by 2.
		default_column = 2;
		default_row = 2;
		super.onDestroyView();
	}

	@Override
	protected void initLayout( Dialog dlg )
	{

		mTableView = (UiTableView)mView.findViewById( R.id.tableview );
		// Sized before the change listener is set, because that listener writes to pickers that
		// are looked up only later in this method.
		mTableView.setTableSize( default_column, default_row, false );

		mTableView.setOnTableChangeListener( new UiTableView.OnTableChangeListener() {
			@Override
			public void onRowChanged( int row) {
				// Mirrors a grid change into the matching picker and into the stored size.
				mRowNumberPicker2.setSelection( row );
				default_row = row;
			}

			@Override
			public void onColumnChanged( int column) {
				mColumnNumberPicker2.setSelection( column );
				default_column = column;
			}

		} );

		mTableView.setOnTouchListener( new View.OnTouchListener() {
			@Override
			public boolean onTouch( View v, MotionEvent event) {
				// Taking focus moves it off a picker, whose focus listener then hides the soft
				// keyboard. Returning false lets the grid still handle the touch itself.
				v.requestFocus();
				return false;
			}
		} );
		mTableView.setFocusable( true );
		mTableView.setFocusableInTouchMode( true );

		// Column Number Picker2
		mColumnNumberPicker2 = (WheelButton) mView.findViewById( R.id.column_numberpicker2);
		mColumnNumberPicker2.initLayout( getActivity(), 2, LinearLayout.HORIZONTAL );
		mColumnNumberPicker2.addIntData( 1, 20, 21, 1, 2, -1 );
		mColumnNumberPicker2.setSelection( default_column );

		// WheelButton SoftInput Keyboard -> Prohibit.
		mColumnNumberPicker2.setOnTouchListener( new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false leaves the touch to the picker's own handling.
				return false;
			}
		} );

		mColumnNumberPicker2.setOnFocusChangeListener( new View.OnFocusChangeListener() {			

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Runs on both gain and loss of focus, since hasFocus is not checked; either way
				// the soft keyboard is hidden.
				InputMethodManager mgr = (InputMethodManager)mView.getContext().getSystemService( Context.INPUT_METHOD_SERVICE );
				mgr.hideSoftInputFromWindow(v.getWindowToken(), 0);

			}
		} );
		// Tags this picker with the code that handleMessage checks to know the column picker
		// moved.
		mColumnNumberPicker2.addHandler(mHandler, SPIN_TYPE_COLS);

		// Row Number Picker2
		mRowNumberPicker2 = (WheelButtonVertical) mView.findViewById( R.id.row_numberpicker2 );
		mRowNumberPicker2.initLayout( getActivity(), 2, LinearLayout.VERTICAL );
		mRowNumberPicker2.addIntData( 1, 30, 31, 1, 2, -1);
		mRowNumberPicker2.setSelection( default_row );
		mRowNumberPicker2.setOnTouchListener( new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		} );		
		mRowNumberPicker2.setOnFocusChangeListener( new View.OnFocusChangeListener() {			

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				InputMethodManager mgr = (InputMethodManager)mView.getContext().getSystemService( Context.INPUT_METHOD_SERVICE );
				mgr.hideSoftInputFromWindow(v.getWindowToken(), 0);

			}
		} );
		// Tags this picker with the row code, the other branch in handleMessage.
		mRowNumberPicker2.addHandler(mHandler, SPIN_TYPE_ROWS);
	}

	/**
	 * The message code picks which picker to read, and the grid is resized only when its value
	 * differs, keeping the other dimension. The stored size is updated either way. For example,
	 * with 3 columns and the picker moved to 5, the grid becomes 5 by its current rows and
	 * default_column becomes 5.
	 */
	Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage( Message msg )
		{
			if ( msg.what == SPIN_TYPE_COLS ) {
				int value = mColumnNumberPicker2.getIntData();
				if ( mTableView.getSelectedColumn() != value ) {
					mTableView.setTableSize( value, mTableView.getSelectedRow(), false );
					mTableView.onTableChanged();
				}
				default_column = value;
			}
			else if ( msg.what == SPIN_TYPE_ROWS ) {
				int value = mRowNumberPicker2.getIntData();
				if ( mTableView.getSelectedRow() != value ) {
					mTableView.setTableSize( mTableView.getSelectedColumn(), value, false );
					mTableView.onTableChanged();
				}
				default_row = value;
			}
		}
	};
}
