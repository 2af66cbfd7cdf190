/*
 * Builds an undimmed popup that lists slide layouts in up to five grids, one grid and header per
 * slide master. newInstance stores the command in the arguments and sets the static
 * SlideLayoutFlag.IS_NEW_SLIDE flag. onCreateDialog gives each grid an adapter for its master
 * index and a click handler that sends the picked layout number and master index to the registered
 * listener, then dismisses the dialog. setAddSlide fills the shared master/layout list and shows
 * only the grids for masters that exist. The position comes from the rectangle passed to
 * setParentRect; dismissing or destroying the dialog tells the host activity and the listener.
 */
package com.privenex.office.uxcontrol.uicontrol.slide;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.E;
import com.privenex.office.link.R;
import com.privenex.office.slide.UxSlideEditorActivity;
import com.privenex.office.uxcontrol.customwidget.StyleableDialog;
import com.privenex.office.uxcontrol.fragment.UiCommonBaseDialogFragment;
import com.privenex.office.uxcontrol.uiunit.UiEnum.EUnitCommand;
import com.privenex.office.uxcontrol.uiunit.UiUnitView;
import com.privenex.util.DeviceUtil;

import java.util.ArrayList;

public class UiSlideInsertDialogFragment extends UiCommonBaseDialogFragment implements E.EV_SLIDE_TEMPLATE_TYPE, UiUnitView.OnCommandListener {
	public static final String TAG = UiSlideInsertDialogFragment.class.getSimpleName();

	public final static SparseIntArray SLIDE_LAYOUT_TYPE_MAP = new SparseIntArray();

	private static final int DEFAULT_MASTERIMAGE_WIDTH  = 84;
	private static final int DEFAULT_MASTERIMAGE_HEIGHT = 63;

	/**
	 * Read back from the arguments in onCreate and passed unchanged as the command of every layout
	 * click.
	 */
	protected EUnitCommand mCommand;

	/**
	 * Grid clicks call this without a null check, so registerCommandListener must be called before
	 * the user can pick a layout.
	 */
	private UiUnitView.OnCommandListener m_oCommandListener;

	/**
	 * Set by setMasterImage and cleared on dismiss; updateBGBitmap refreshes the grids only while
	 * it is non-null.
	 */
	private Bitmap m_oBitmapSlideMasterThumbnail = null;
	protected SlideLayoutAdapter m_oAdapter;

	/**
	 * True only when the engine document type equals 11. It changes the layout number sent on a
	 * click and is passed to every adapter.
	 */
	private boolean mDocTypePpt = false;
	/* 부모 뷰와의 위치 지정을 위한 정보의 저장소 */
	private Rect mParentRect;

	/**
	 * Built in onCreateDialog; until then isShowing falls back to isVisible and
	 * onCalculatePosition does nothing.
	 */
	private StyleableDialog m_oDialog;

	/* Slide Specific Element */
	private GridView slideLayoutGridView;
	private GridView slideLayoutGridView2;
	private GridView slideLayoutGridView3;
	private GridView slideLayoutGridView4;
	private GridView slideLayoutGridView5;
	private TextView slideLayoutTextView;
	private TextView slideLayoutTextView2;
	private TextView slideLayoutTextView3;
	private TextView slideLayoutTextView4;
	private TextView slideLayoutTextView5;

	/* core interface Instance */
	protected CoCoreFunctionInterface m_oCoreInterface = null;

	private final int LAYOUT_INDEX = 2;
	/**
	 * Master indices for grids one to five. Each is given to that grid's adapter, sent as the last
	 * click value, and compared with the master count in setAddSlide.
	 */
	private final int MASTER_LAYOUT_INDEX_0 = 0;
	private final int MASTER_LAYOUT_INDEX_1 = 1;
	private final int MASTER_LAYOUT_INDEX_2 = 2;
	private final int MASTER_LAYOUT_INDEX_3 = 3;
	private final int MASTER_LAYOUT_INDEX_4 = 4;

	public UiSlideInsertDialogFragment() {
		this.m_oCoreInterface = CoCoreFunctionInterface.getInstance();
	}

	/**
	 * Only eUC_File_PptTypeIndex and eUC_SlideAdd change the static new-slide flag; any other
	 * command leaves its previous value in place.
	 */
	public static UiSlideInsertDialogFragment newInstance(EUnitCommand command) {
		if (command == EUnitCommand.eUC_File_PptTypeIndex) {
			SlideLayoutFlag.IS_NEW_SLIDE = false;
		}
		else if (command == EUnitCommand.eUC_SlideAdd) {
			SlideLayoutFlag.IS_NEW_SLIDE = true;
		}

		UiSlideInsertDialogFragment frag = new UiSlideInsertDialogFragment();
		Bundle arg = new Bundle();
		arg.putSerializable("command", command);

		frag.setArguments(arg);

		return frag;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle args = getArguments();
		if (args != null) {
			this.mCommand = (EUnitCommand) args.getSerializable("command");
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The dialog already exists at this point, so the position can be applied. It has effect
		// only if setParentRect was called before.
		onCalculatePosition();
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		FrameLayout buttonLayout = new FrameLayout(getActivity());
		View oLayout = inflater.inflate(R.layout.frame_dialog_slide_slideinsert, buttonLayout, false);


		// The five grid blocks below differ only in their view ids, the suffix added to the header
		// text and the master index. m_oAdapter is reassigned in each block, so afterwards it
		// refers to the fifth grid's adapter.
		if (this.m_oCoreInterface.getEngineDocType() == 11) {
			mDocTypePpt = true;
		}

		/* Get Layout 1 */
		slideLayoutTextView = (TextView)oLayout.findViewById(R.id.textview);
		slideLayoutTextView.setText(slideLayoutTextView.getText().toString() + "1");
		slideLayoutGridView = (GridView) oLayout.findViewById(R.id.grid);
		m_oAdapter = new SlideLayoutAdapter(getActivity(), MASTER_LAYOUT_INDEX_0, mDocTypePpt);
		slideLayoutGridView.setAdapter(m_oAdapter);

		slideLayoutGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Converts the zero-based cell position into the number sent to the listener.
				// Example: tapping the first cell (position 0) sends 1 when mDocTypePpt is set and
				// 2 otherwise, together with master index 0.
				if (mDocTypePpt) {
					m_oCommandListener.onCommand(null, mCommand, position + 1, MASTER_LAYOUT_INDEX_0);
				} else {
					m_oCommandListener.onCommand(null, mCommand, position + 2, MASTER_LAYOUT_INDEX_0);
				}

				// Dismisses the dialog after each pick, which also clears the master bitmap and
				// leaves thumbnail layout mode.
				show(false);
			}
		});

		/* Get Layout 2 */
		slideLayoutTextView2 = (TextView)oLayout.findViewById(R.id.textview2);
		slideLayoutTextView2.setText(slideLayoutTextView2.getText().toString() + "2");
		slideLayoutGridView2 = (GridView) oLayout.findViewById(R.id.grid2);
		m_oAdapter = new SlideLayoutAdapter(getActivity(), MASTER_LAYOUT_INDEX_1, mDocTypePpt);
		slideLayoutGridView2.setAdapter(m_oAdapter);

		slideLayoutGridView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (mDocTypePpt) {
					m_oCommandListener.onCommand(null, mCommand, position + 1, MASTER_LAYOUT_INDEX_1);
				} else {
					m_oCommandListener.onCommand(null, mCommand, position + 2, MASTER_LAYOUT_INDEX_1);
				}

				show(false);
			}
		});

		/* Get Layout 3 */
		slideLayoutTextView3 = (TextView)oLayout.findViewById(R.id.textview3);
		slideLayoutTextView3.setText(slideLayoutTextView3.getText().toString() + "3");
		slideLayoutGridView3 = (GridView) oLayout.findViewById(R.id.grid3);
		m_oAdapter = new SlideLayoutAdapter(getActivity(), MASTER_LAYOUT_INDEX_2, mDocTypePpt);
		slideLayoutGridView3.setAdapter(m_oAdapter);

		slideLayoutGridView3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (mDocTypePpt) {
					m_oCommandListener.onCommand(null, mCommand, position + 1, MASTER_LAYOUT_INDEX_2);
				} else {
					m_oCommandListener.onCommand(null, mCommand, position + 2, MASTER_LAYOUT_INDEX_2);
				}

				show(false);
			}
		});

		/* Get Layout 4 */
		slideLayoutTextView4 = (TextView)oLayout.findViewById(R.id.textview4);
		slideLayoutTextView4.setText(slideLayoutTextView4.getText().toString() + "4");
		slideLayoutGridView4 = (GridView) oLayout.findViewById(R.id.grid4);
		m_oAdapter = new SlideLayoutAdapter(getActivity(), MASTER_LAYOUT_INDEX_3, mDocTypePpt);
		slideLayoutGridView4.setAdapter(m_oAdapter);

		slideLayoutGridView4.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (mDocTypePpt) {
					m_oCommandListener.onCommand(null, mCommand, position + 1, MASTER_LAYOUT_INDEX_3);
				} else {
					m_oCommandListener.onCommand(null, mCommand, position + 2, MASTER_LAYOUT_INDEX_3);
				}

				show(false);
			}
		});

		/* Get Layout 5 */
		slideLayoutTextView5 = (TextView)oLayout.findViewById(R.id.textview5);
		slideLayoutTextView5.setText(slideLayoutTextView5.getText().toString() + "5");
		slideLayoutGridView5 = (GridView) oLayout.findViewById(R.id.grid5);
		m_oAdapter = new SlideLayoutAdapter(getActivity(), MASTER_LAYOUT_INDEX_4, mDocTypePpt);
		slideLayoutGridView5.setAdapter(m_oAdapter);

		slideLayoutGridView5.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (mDocTypePpt) {
					m_oCommandListener.onCommand(null, mCommand, position + 1, MASTER_LAYOUT_INDEX_4);
				} else {
					m_oCommandListener.onCommand(null, mCommand, position + 2, MASTER_LAYOUT_INDEX_4);
				}

				show(false);
			}
		});

		m_oDialog = new StyleableDialog.Builder(getActivity()).setView(oLayout).create();
		m_oDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Needs the grids and text views assigned above, because it toggles their visibility and
		// asks their adapters to update.
		setAddSlide();

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			m_oDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		} else {
			m_oDialog.getWindow().setBackgroundDrawableResource(R.drawable.material_shadow_z1);
		}

		int layoutHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
		// The height is limited when the five grids hold more than 12 items in total or there are
		// at least three masters. It becomes four thumbnail heights plus two line spacings;
		// otherwise the window wraps its content.
		if (slideLayoutGridView.getAdapter().getCount() + slideLayoutGridView2.getAdapter().getCount() + slideLayoutGridView3.getAdapter().getCount() + slideLayoutGridView4.getAdapter().getCount() + slideLayoutGridView5.getAdapter().getCount() > 12 || CoCoreFunctionInterface.getInstance().getSlideMasterCount() >= 3) {
			/* Set dialog height(Grid height size 4개 + grid line spacing 2개 from dimens.xml) */
			layoutHeight = (int) oLayout.getContext().getResources().getDimension(R.dimen.slide_thumbnail_insert_button_masterimage_height) * 4 + (int) oLayout.getContext().getResources().getDimension(R.dimen.grid_item_line_spacing) * 2;
		}

		m_oDialog.getWindow().setLayout(getResources().getDimensionPixelSize(R.dimen.slide_thumbnail_layout_width), layoutHeight);

		/* 뒤쪽 뷰들이 dimmed 되지 않도록 Flag 해제 */
		m_oDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

		return m_oDialog;
	}

	/**
	 * Before onCreateDialog has run there is no dialog to ask, so the fragment's own visibility is
	 * used.
	 */
	public boolean isShowing() {
		if (m_oDialog != null) {
			return m_oDialog.isShowing();
		} else {
			return super.isVisible();
		}
	}

	/**
	 * Grid one is always visible. Grid n+1 is shown only when the master count exceeds n. Example:
	 * with 3 masters, grids one to three show with their master names and grids four and five are
	 * gone. With a single master even the first header is hidden.
	 */
	public void setAddSlide() {

		getSlideMasterData();
		// With more than one master, the numbered headers set in onCreateDialog are replaced by
		// the engine's name for layout 0 of each master.
		if(m_oCoreInterface.getSlideMasterCount() > MASTER_LAYOUT_INDEX_1) {
			slideLayoutTextView.setVisibility(View.VISIBLE);
			slideLayoutTextView.setText(m_oCoreInterface.getPPTMasterLayoutName(0,0));
			slideLayoutGridView2.setVisibility(View.VISIBLE);
			slideLayoutTextView2.setVisibility(View.VISIBLE);
			slideLayoutTextView2.setText(m_oCoreInterface.getPPTMasterLayoutName(1,0));
			((SlideLayoutAdapter) slideLayoutGridView2.getAdapter()).updateIndex();
		}  else {
			slideLayoutTextView.setVisibility(View.GONE);
			slideLayoutGridView2.setVisibility(View.GONE);
			slideLayoutTextView2.setVisibility(View.GONE);
		}

		if(m_oCoreInterface.getSlideMasterCount() > MASTER_LAYOUT_INDEX_2) {
			slideLayoutGridView3.setVisibility(View.VISIBLE);
			slideLayoutTextView3.setVisibility(View.VISIBLE);
			slideLayoutTextView3.setText(m_oCoreInterface.getPPTMasterLayoutName(2,0));
			((SlideLayoutAdapter) slideLayoutGridView3.getAdapter()).updateIndex();
		} else {
			slideLayoutGridView3.setVisibility(View.GONE);
			slideLayoutTextView3.setVisibility(View.GONE);
		}

		if(m_oCoreInterface.getSlideMasterCount() > MASTER_LAYOUT_INDEX_3) {
			slideLayoutGridView4.setVisibility(View.VISIBLE);
			slideLayoutTextView4.setVisibility(View.VISIBLE);
			slideLayoutTextView4.setText(m_oCoreInterface.getPPTMasterLayoutName(3,0));
			((SlideLayoutAdapter) slideLayoutGridView4.getAdapter()).updateIndex();
		} else {
			slideLayoutGridView4.setVisibility(View.GONE);
			slideLayoutTextView4.setVisibility(View.GONE);
		}

		if(m_oCoreInterface.getSlideMasterCount() > MASTER_LAYOUT_INDEX_4) {
			slideLayoutGridView5.setVisibility(View.VISIBLE);
			slideLayoutTextView5.setVisibility(View.VISIBLE);
			slideLayoutTextView5.setText(m_oCoreInterface.getPPTMasterLayoutName(4,0));
			((SlideLayoutAdapter) slideLayoutGridView5.getAdapter()).updateIndex();
		} else {
			slideLayoutGridView5.setVisibility(View.GONE);
			slideLayoutTextView5.setVisibility(View.GONE);
		}
	}

	/**
	 * Casts the host to UxSlideEditorActivity, so the fragment only works inside that activity.
	 * Switching its thumbnail layout mode on here is undone in show(false).
	 */
	private void getSlideMasterData () {
		UxSlideEditorActivity slideEditor = (UxSlideEditorActivity) getActivity();
		slideEditor.setThumnailLayoutMode(true, (BaseAdapter)slideLayoutGridView.getAdapter());

		ArrayList<UiSlideThumbnailPanelBase.MasterPageItem> arrMasterPageItems =  UiSlideThumbnailPanel.getSlideMasterPageItems();

		// The master/layout list comes from a static accessor and is filled only while empty, so
		// repeated calls do not add entries twice.
		if (!arrMasterPageItems.isEmpty()) {
			return;
		}

		int nMasterIndex;

		for (nMasterIndex = 0; nMasterIndex < m_oCoreInterface.getSlideMasterCount(); ++nMasterIndex) {
			// Each master adds one entry flagged false with layout index 1. The loop below then
			// adds entries flagged true, and each entry's first argument is its position in the
			// list.
			UiSlideThumbnailPanelBase.MasterPageItem oMasterPageItem = new UiSlideThumbnailPanelBase.MasterPageItem( arrMasterPageItems.size(), nMasterIndex, false );

			oMasterPageItem.m_nSlideLayoutIndex = 1;

			// master page 저장
			arrMasterPageItems.add( oMasterPageItem );

			// master page에 layout 정보 저장
			int nSlideLayoutIndex = 1;
			while(nSlideLayoutIndex < m_oCoreInterface.getSlideLayoutCount( nMasterIndex ) ) {
				UiSlideThumbnailPanelBase.MasterPageItem oLayoutItem  = new UiSlideThumbnailPanelBase.MasterPageItem( arrMasterPageItems.size(), nMasterIndex, true );
				// The pre-increment numbers layout entries from 2. Example: with
				// getSlideLayoutCount 4, the loop adds indices 2, 3 and 4 and stops once the
				// counter reaches 4.
				oLayoutItem.m_nSlideLayoutIndex = ++nSlideLayoutIndex;

				arrMasterPageItems.add( oLayoutItem );
			}
		}
	}

	public void updateBGBitmap() {
		// Without a master bitmap there is nothing new to draw, so the grids are not refreshed.
		if ( m_oBitmapSlideMasterThumbnail == null ) return;

		// updateList refreshes the adapters of all five grids.
		updateList();
	}

	/**
	 * A null rectangle is ignored and keeps the last one that was set.
	 */
	public void setParentRect(Rect rect) {
		if (rect != null) {
			mParentRect = rect;
		}
	}

	/**
	 * Negative rectangle coordinates are clamped to 0. A rectangle whose relevant corner is at the
	 * origin is treated as having no offset and gets an alternative gravity.
	 */
	public void onCalculatePosition() {
		if(m_oDialog != null) {
			// With no parent rectangle the window keeps its current placement.
			if (mParentRect == null) return;

			int currentScreenOrientation = m_oDialog.getContext().getResources().getConfiguration().orientation;

			if (currentScreenOrientation == Configuration.ORIENTATION_PORTRAIT) {
				int x = (mParentRect.left < 0) ? 0 : mParentRect.left;
				int y = (mParentRect.top < 0)  ? 0 : mParentRect.top;

				int height = 0;

				if (DeviceUtil.isHandSet(getActivity())) {
					height = (int) getActivity().getResources().getDimension(R.dimen.slide_thumbnail_portrait_garo_panel_phone_height) + (int) getActivity().getResources().getDimension(R.dimen.panel_navigation_bar_height);
				} else {
					height = (int) getActivity().getResources().getDimension(R.dimen.slide_thumbnail_portrait_garo_panel_height);
				}


				// Portrait: the dialog sits above the bottom panel, raised by the panel height
				// (plus the navigation bar height on handsets). It is aligned at the parent's left
				// edge, or at the right edge when left and top are both 0.
				if (x != 0 || y != 0) {
					m_oDialog.getWindow().setGravity(Gravity.BOTTOM | Gravity.LEFT);
					m_oDialog.getWindow().getAttributes().x = x;
					m_oDialog.getWindow().getAttributes().y = height;
				} else {
					m_oDialog.getWindow().setGravity(Gravity.BOTTOM | Gravity.RIGHT);
					m_oDialog.getWindow().getAttributes().y = height;
				}

			} else {
				// Landscape: the dialog is always moved right by the landscape panel width. It is
				// aligned with the parent's top when right or top is non-zero, and with the bottom
				// otherwise.
				int x = (mParentRect.right < 0) ? 0 : mParentRect.right;
				int y = (mParentRect.top < 0)  ? 0 : mParentRect.top;

				m_oDialog.getWindow().getAttributes().x = (int) getActivity().getResources().getDimension(R.dimen.slide_thumbnail_landscape_panel_width);

				if (x != 0 || y != 0) {
					m_oDialog.getWindow().setGravity(Gravity.TOP | Gravity.LEFT);
					m_oDialog.getWindow().getAttributes().y = y;
				} else {
					m_oDialog.getWindow().setGravity(Gravity.BOTTOM | Gravity.LEFT);
				}
			}
		}
	}

	/**
	 * Does nothing once the fragment is detached, since the theme lookup and the activity cast
	 * need an activity.
	 */
	public void show(boolean bShow) {
		if ( getActivity() == null ) return;

		TypedArray a = getActivity().obtainStyledAttributes(R.styleable.ThemeInfomation);
		int theme = a.getInteger(0, 0); // 0 is default
		a.recycle();
		// Only when the theme attribute equals 2 is the position worked out again before showing
		// or hiding; the default 0 skips it.
		if (theme == 2) {
			onCalculatePosition();
		}

		m_oDialog.setCanceledOnTouchOutside(true);

		if (bShow) {
			m_oDialog.show();
		} else {
			// Dropping the bitmap stops later updateBGBitmap calls from refreshing grids that are
			// no longer visible.
			m_oBitmapSlideMasterThumbnail = null;
			m_oDialog.dismiss();

			((UxSlideEditorActivity) getActivity()).setThumnailLayoutMode(false);
		}
	}

	/**
	 * Replaces any listener set before; only one listener gets layout picks and the dismiss
	 * notice.
	 */
	public void registerCommandListener(UiUnitView.OnCommandListener listener) {
		this.m_oCommandListener = listener;
	}

	@Override
	public void onCommand(UiUnitView unitView, EUnitCommand command, Object... values) {
		if (command != EUnitCommand.eUC_None) {
			return;
		}
	}

	/**
	 * Stores the bitmap before refreshing, so a null argument clears it and skips the refresh.
	 */
	public void setMasterImage(Bitmap oBitmapSlideMasterThumbnail) {
		m_oBitmapSlideMasterThumbnail = oBitmapSlideMasterThumbnail;

		updateBGBitmap();
	}

	@Override
	protected String getTitleString(Context context) {
		return null;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.frame_dialog_slide_slideinsert;
	}

	@Override
	protected int getDialogWidth() {
		return 360;
	}

	@Override
	protected void initLayout(Dialog dialog) {}

	@Override
	protected void onOKButtonClick() {}

	@Override
	protected void onCancelButtonClick() {}

	/**
	 * Tells the listener with eUC_SlideInsertDismiss before the fragment is torn down, if a
	 * listener was registered.
	 */
	@Override
	public void onDestroy() {
		if (m_oCommandListener != null) {
			m_oCommandListener.onCommand(null, EUnitCommand.eUC_SlideInsertDismiss);
		}

		super.onDestroy();
	}

	public void updateList() {
		// The grids exist only after onCreateDialog, so an earlier call returns without doing
		// anything. Once the first grid exists, the other four do too.
		if (slideLayoutGridView == null) return;

		((BaseAdapter)slideLayoutGridView.getAdapter()).notifyDataSetChanged();
		((BaseAdapter)slideLayoutGridView2.getAdapter()).notifyDataSetChanged();
		((BaseAdapter)slideLayoutGridView3.getAdapter()).notifyDataSetChanged();
		((BaseAdapter)slideLayoutGridView4.getAdapter()).notifyDataSetChanged();
		((BaseAdapter)slideLayoutGridView5.getAdapter()).notifyDataSetChanged();
	}
}
