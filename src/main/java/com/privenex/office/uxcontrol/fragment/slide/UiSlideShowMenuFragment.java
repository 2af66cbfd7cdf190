/*
 * Shows a small popup list for starting a slide show, either from the first slide or from the
 * current one, and hands the choice to the slide editor activity. onCreateDialog builds the list
 * items from the mSlideShowMenu table and wraps them in a styled, undimmed dialog.
 * onActivityCreated then positions its window from the screen orientation and device type. In
 * landscape the offset uses the button rectangle, so setParentRect has to be called with a
 * rectangle before the dialog is shown. Selecting a row calls playSlideShow with FIRST or CURRENT,
 * and the dialog then dismisses itself.
 */
package com.privenex.office.uxcontrol.fragment.slide;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.privenex.office.common.UxDocEditorBase;
import com.privenex.office.evengine.E;
import com.privenex.office.link.R;
import com.privenex.office.slide.UxSlideEditorActivity;
import com.privenex.office.uxcontrol.customwidget.StyleableDialog;
import com.privenex.office.uxcontrol.fragment.UiCommonBaseDialogFragment;
import com.privenex.office.uxcontrol.fragment.UiNavigationController;
import com.privenex.office.uxcontrol.uiunit.UiEnum;
import com.privenex.office.uxcontrol.uiunit.UiUnitView;
import com.privenex.office.uxcontrol.uiunit.UiUnit_ListControl;
import com.privenex.util.DeviceUtil;

import java.util.ArrayList;
import java.util.List;

public class UiSlideShowMenuFragment extends UiCommonBaseDialogFragment implements View.OnClickListener, E.EV_DOCEXTENSION_TYPE, UiUnitView.OnCommandListener{
	public static final String TAG = "UiSlideShowMenuFragment";
	
	/**
	 * Action codes stored in each menu row and passed unchanged to playSlideShow.
	 */
	public static final int FIRST 					= 0;
	public static final int CURRENT 				= 1;

	private View mRootview;
	private StyleableDialog m_oDialog;
	private List<UiUnit_ListControl.Item> mMenuItems;
	/**
	 * Bounds of the button that opened the menu; only the landscape branch of onCalculatePosition
	 * reads it.
	 */
	private Rect mSlideButtonRect;
	
	/**
	 * Each row holds the text string id, the icon id (-1 for no icon) and the action code; the
	 * list order here is the order shown and the index used in onCommand.
	 */
	private final int[][] mSlideShowMenu = {
			//TEXT							ICON_ID							whatToDo
			{R.string.dm_slide_show_start_first_page,	-1, 		FIRST},
			{R.string.dm_slide_show_start_current_page,	-1, 		CURRENT},
			};
			
	private int[][] mMenuArray = mSlideShowMenu;
	private int m_nDocExtensionType = -1;
	private UiUnit_ListControl m_oListControl;

	public static UiSlideShowMenuFragment newInstance() {
		return new UiSlideShowMenuFragment();
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		mRootview = LayoutInflater.from(getActivity()).inflate(R.layout.frame_common_fragment_container_layout, new FrameLayout(getActivity()), false);
		mRootview.setBackgroundColor(Color.WHITE);
    	new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    	
		mMenuItems = new ArrayList<UiUnit_ListControl.Item>();
		// Items are added in table order, so the list index reported by the control maps straight
		// back to mMenuItems.
		int nLength = mMenuArray.length;

		for(int i = 0 ; i< nLength; i++){
			SlideShowMenuItem item = new SlideShowMenuItem(getResources().getString(mMenuArray[i][0]), mMenuArray[i][1], mMenuArray[i][2]);
			mMenuItems.add(item);
		}		
		m_oListControl = new UiUnit_ListControl(getActivity(), R.layout.frame_listcontrol_commonfragment_listitem, mMenuItems);
		// Makes the list control report a row tap as eUC_ItemSelect, which onCommand handles.
		m_oListControl.setEvent(UiEnum.EUnitEvent.eUE_ItemSelected, UiEnum.EUnitCommand.eUC_ItemSelect);
		m_oListControl.registerCommandListener(this);
		((LinearLayout)mRootview.findViewById(R.id.fragment_container)).addView(m_oListControl.getNativeView());
		m_oDialog = new StyleableDialog.Builder(getActivity())
			.setView(mRootview)
			.create();
        m_oDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// From Lollipop on, a plain white window background is used; older versions get a shadow
		// drawable instead.
		if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
        	m_oDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        }else{
        	m_oDialog.getWindow().setBackgroundDrawableResource(R.drawable.material_shadow_z1);
        }
        m_oDialog.getWindow().setLayout((int) getActivity().getResources().getDimension(R.dimen.popup_popover_default_width), LayoutParams.WRAP_CONTENT);
		// The dim flag is cleared so the slide stays fully visible behind the menu.
		m_oDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		
        return m_oDialog;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Positioning runs here, after onCreateDialog has built m_oDialog, because
		// onCalculatePosition reads its window and context.
		onCalculatePosition();
	}
	
	public void setParentRect(Rect rect) {
		// A null rectangle is ignored, so the last non-null rectangle stays in use.
		if(rect != null) {
			mSlideButtonRect = rect;
		}
	}

    /**
     * Anchors the dialog to a bottom corner and sets x/y offsets from that corner. In portrait it
     * sits bottom-right; handsets add the navigation bar, popup axis and top line heights, while
     * tablets use only the popup axis offset. In landscape it sits bottom-left, and y starts from
     * the button height. For example, a 48 px tall button on a tablet gives y = 48.
     */
    public void onCalculatePosition() {
    	if(m_oDialog.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
    	{
    		m_oDialog.getWindow().setGravity(Gravity.BOTTOM | Gravity.RIGHT);
    		m_oDialog.getWindow().getAttributes().x = (int)(getActivity().getResources().getDimension(R.dimen.dialog_common_footer_button_margin_top));
    		int y_postion = 0;
    		if(DeviceUtil.isHandSet(getActivity()))
    			y_postion += (int)(getActivity().getResources().getDimension(R.dimen.panel_navigation_bar_height))
    				+ (int)(getActivity().getResources().getDimension(R.dimen.slide__show_popup_axis_y))
					+ (int)(getActivity().getResources().getDimension(R.dimen.panel_top_line_height));
    		else
    			y_postion += (int)(getActivity().getResources().getDimension(R.dimen.slide__show_popup_axis_y));
			m_oDialog.getWindow().getAttributes().y = y_postion;
    	}
    	else	//Orientation_landscape
    	{
    		m_oDialog.getWindow().setGravity(Gravity.BOTTOM | Gravity.LEFT);
    		m_oDialog.getWindow().getAttributes().x = (int) (getActivity().getResources().getDimension(R.dimen.dialog_common_footer_button_margin_top));
    		int y_postion = 0;
    		int height = (mSlideButtonRect.bottom - mSlideButtonRect.top);
    		y_postion += height;
    		if(DeviceUtil.isHandSet(getActivity())) {
                // On a handset in viewer mode, the navigation bar and top line heights are added
                // only while the ribbon tabs are visible.
                if(((UxDocEditorBase)UiNavigationController.getInstance().getActivity()).isViewerMode()) {
                    if(!((UxDocEditorBase)UiNavigationController.getInstance().getActivity()).getRibbonProvider().isRibbonTabHide())
                        y_postion += (int)(getActivity().getResources().getDimension(R.dimen.panel_navigation_bar_height)) + (int)(getActivity().getResources().getDimension(R.dimen.panel_top_line_height));
                } else {
                    //ribbon_height, top_line_height, nav_bar_height 계산하기
                    y_postion += (int)(getActivity().getResources().getDimension(R.dimen.panel_navigation_bar_height))
                            + (int)(getActivity().getResources().getDimension(R.dimen.panel_top_line_height));
                    if(!((UxDocEditorBase)UiNavigationController.getInstance().getActivity()).getRibbonProvider().isRibbonTabHide()) {
                        //리본 있을때 offset
                        y_postion += (int) getActivity().getResources().getDimension(R.dimen.base_ribbon_phone_layout_height);
                    }
                }
            }
    		m_oDialog.getWindow().getAttributes().y = y_postion;
    	}
    }
	
	@Override
	protected int getDialogWidth() {
		return 280;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.frame_common_fragment_container_layout;
	}

	@Override
	protected void initLayout(Dialog dialog) {
	}

	@Override
	public void onClick(View v) {
		// A click anywhere this listener is attached acts like the back key.
		getActivity().onBackPressed();
	}
	
	/**
	 * List row that also carries the action code from the menu table, so onCommand can read it
	 * from the selected item.
	 */
	public static class SlideShowMenuItem extends UiUnit_ListControl.Item {
        protected int 			mWhatToDo;
        
		public SlideShowMenuItem(String text, int iconId, int whatToDo) {
			super(text, iconId, -1);
			mWhatToDo = whatToDo;
		}
		
		public int getWhatToDo() { return mWhatToDo; }
	}

	@Override
	protected void onOKButtonClick() {
		
	}

	@Override
	protected void onCancelButtonClick() {
		
	}

	@Override
	public void onCommand(UiUnitView oView, UiEnum.EUnitCommand command, Object... param) {
		switch (command)
		{
		case eUC_ItemSelect:
			// param[0] is the selected row index, which matches the position in mMenuItems because
			// the list was built from that list.
			int nIndex = (int) param[0];
        	SlideShowMenuItem item = (SlideShowMenuItem) mMenuItems.get(nIndex);
        	int whatToDo = item.getWhatToDo();
        	((UxSlideEditorActivity)getActivity()).playSlideShow(whatToDo);
        	break;	
        default:
			break;
		}
		// The dialog closes after any command, including ones other than item selection.
		dismiss();
	}
	
	@Override
	protected String getTitleString(Context context) {
		return "";
	}
	
	public boolean isSlideShowMenuShowing()
	{
		// Returns false until onCreateDialog has built the dialog.
		if (m_oDialog == null)
			return false;
		
		return m_oDialog.isShowing();
	}
}
