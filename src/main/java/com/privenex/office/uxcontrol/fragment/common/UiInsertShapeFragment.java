/*
 * Shows a picker panel of shape icons in grouped grid rows and inserts the chosen shape into the
 * open document. The group titles and the items in each group depend on the document extension
 * type and on the 2003 or Word 2007 flags. Each group is built from two parallel resource arrays:
 * one of icons and one of engine shape codes. A click passes the code to the core engine or the
 * editor and pushes it onto a recently used list. That list is kept in SharedPreferences as one
 * string with one char per code, and is read back as group 0 after filtering by document type.
 */
package com.privenex.office.uxcontrol.fragment.common;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.ViewGroup.LayoutParams;
import android.widget.Toast;

import com.privenex.akaribbon.rule.RibbonCommandCategory;
import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.office.common.UxDocEditorBase;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.link.R;
import com.privenex.office.uxcontrol.fragment.UiNavigationController;
import com.privenex.util.DeviceUtil;

import java.util.ArrayList;

public class UiInsertShapeFragment extends UiBaseExpandableGridViewFragment
{
	public static final String TAG = "Insert shape";
	
	/**
	 * Built once on first request and then reused. Its order must match the idx cases in
	 * makeShapeItemArrayToFormat, because the group position is the only link between a title and
	 * its items.
	 */
	ArrayList<String> mGroupList;
	private boolean m_bDocType2003 = false;
	private boolean m_bDocTypeSlide = false;
	private int documentExtensionType;
	/**
	 * True when the converted engine document type is 3. It selects the _ppt variant of the
	 * basic-shapes group over the _word variant.
	 */
	private boolean verticalTextBoxExist=false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The document flags are read once per fragment, before the base class is created, and
		// later calls rely on these cached values.
		m_bDocType2003		= CoCoreFunctionInterface.getInstance().isDocType2003();
		documentExtensionType	= CoCoreFunctionInterface.getInstance().getDocumentExtType();
		if (CoCoreFunctionInterface.getInstance().convetToEvDocType(documentExtensionType)==3){
			verticalTextBoxExist = true;
		}

		super.onCreate(savedInstanceState);
	}

	@Override
	protected ArrayList<String> getGroupTitleStringList() {
		
		// doctype is 1 for 2003 documents or Word 2007. Its only effect below is to drop the
		// equation group.
		int doctype = 0;
		
		if (m_bDocType2003 || 
				CoCoreFunctionInterface.getInstance().isWord2007()) {
			doctype = 1;
		}
		
		if (mGroupList == null) {
			mGroupList = new ArrayList<String>();
			
			// Six titles, matching index 0 for recent and cases 1 to 5 of the type-3 switch.
			if( documentExtensionType == 3 ) {

				mGroupList.add(selfView.getContext().getString(R.string.string_panel_shape_recently));
				mGroupList.add(selfView.getContext().getString(R.string.string_panel_shape_lines));
				mGroupList.add(selfView.getContext().getString(R.string.string_panel_shape_rectangles));
				mGroupList.add(selfView.getContext().getString(R.string.string_panel_shape_basic));
				mGroupList.add(selfView.getContext().getString(R.string.string_panel_shape_arrows));
				mGroupList.add(selfView.getContext().getString(R.string.string_panel_shape_stars));
				
			} else {
				
				if( documentExtensionType == 1 ||
						documentExtensionType == 19){
					m_bDocTypeSlide = true;
				} 
				
				mGroupList.add(selfView.getContext().getString(R.string.string_panel_shape_recently));
				mGroupList.add(selfView.getContext().getString(R.string.string_panel_shape_lines));
				mGroupList.add(selfView.getContext().getString(R.string.string_panel_shape_rectangles));
				mGroupList.add(selfView.getContext().getString(R.string.string_panel_shape_basic));
				mGroupList.add(selfView.getContext().getString(R.string.string_panel_shape_arrows));
				
				// Leaving out equation shifts the later groups down by one. For example, flowchart
				// is group 5 in the 2003 switch but group 6 in the other switch, which keeps each
				// title aligned with its items.
				if (doctype == 0) {
					mGroupList.add(selfView.getContext().getString(R.string.string_panel_shape_equation));
				}
				
				mGroupList.add(selfView.getContext().getString(R.string.string_panel_shape_flowchart));
				mGroupList.add(selfView.getContext().getString(R.string.string_panel_shape_stars_and_banners));
				mGroupList.add(selfView.getContext().getString(R.string.string_panel_shape_callouts));
				
				// The action group is last, at index 8 without equation or 9 with it. It is added
				// only when the editor activity reports doc type 3.
				if (((UxDocEditorBase)getActivity()).getDocType() == 3)
					mGroupList.add(selfView.getContext().getString(R.string.string_panel_shape_action));
			}
		}

		return mGroupList;
	}

	@Override
	protected ArrayList<GridItem> getItemArrayAtIndex(int groupIndex) {
		return makeShapeItemArrayToFormat(documentExtensionType, groupIndex);
	}
	
	@Override
	protected int getColumnCount() {
		// Handsets in landscape get 10 columns. Handsets in portrait and all other devices in any
		// orientation get 6.
		if (DeviceUtil.isHandSet(getActivity())) {
			if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				return 10;
			}
		}
		
		return 6;
	}
	
	@Override
	protected int getPopupFragmentWidthFromChild() {
		return LayoutParams.MATCH_PARENT;
	}
    
    /**
     * Pairs a grid icon with the engine shape code that insertShape and the recent list use.
     */
    private class ShapeItem extends GridItem {
    	private int shapeEngineValue;
    	
    	public ShapeItem(int icon, int value) {
    		super(icon, false);
    		
    		shapeEngineValue = value;
		}
    }

    @Override
	protected void onGridItemClick(int group, int position, GridItem item) {
    	// Clicks on items that are not shape items return before the panel is dismissed.
    	if (!(item instanceof ShapeItem))
    		return;
    	
    	ShapeItem shapeItem = (ShapeItem)item;
    	
		// The shape is inserted only for the INSERT_SHAPE ribbon event, but the panel closes for
		// any event.
		if (mRibbonCommandEvent == RibbonCommandEvent.INSERT_SHAPE) {
			insertShape(shapeItem.shapeEngineValue, 0, 0);
		}
		
		UiNavigationController.getInstance().dismiss();
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}

	private ArrayList<GridItem> makeShapeItemArrayToFormat(int docExtType, int idx) {
		// Group 0 is always the recent list, whatever the document type.
		if (idx == 0) {
			return getRecentItems();
		}
		
		boolean isDoc2003orWord2007 = false;
		
		if (m_bDocType2003 || 
				CoCoreFunctionInterface.getInstance().isWord2007()) {
			isDoc2003orWord2007 = true;
		}
		
		if( docExtType == 3 ){
			switch (idx) {
			// 직선
			case 1:
				return makeShapeItemArray(R.array.shape_line_hwp, R.array.shape_line_value_hwp);
			
			// 사각형
			case 2:
				// Type 3 reuses the 2003 rectangle arrays. readRecent likewise whitelists
				// shape_rectangle_value_2003 for this type.
				return makeShapeItemArray(R.array.shape_rectangle_2003, R.array.shape_rectangle_value_2003);
			
			// 기본 도형
			case 3:
				return makeShapeItemArray(R.array.shape_basic_hwp, R.array.shape_basic_value_hwp);
				
			// 화살표
			case 4:
				return makeShapeItemArray(R.array.shape_arrow_hwp, R.array.shape_arrow_value_hwp);
				
			// 별과 현수막
			case 5:
				return makeShapeItemArray(R.array.shape_banner_hwp, R.array.shape_banner_value_hwp);
			}
		} else {
			
			// Indices here follow the title list built without the equation group, so cases run 1
			// to 8.
			if (isDoc2003orWord2007) {
				switch (idx) {
				// 직선
				case 1:
					return makeShapeItemArray(R.array.shape_line_2003, R.array.shape_line_value);
				
				// 사각형
				case 2:
					return makeShapeItemArray(R.array.shape_rectangle_2003, R.array.shape_rectangle_value_2003);
				
				// 기본 도형
				case 3:
					if(verticalTextBoxExist)
						return makeShapeItemArray(R.array.shape_basic_2003_ppt, R.array.shape_basic_value_2003_ppt);
					else
						return makeShapeItemArray(R.array.shape_basic_2003_word, R.array.shape_basic_value_2003_word);
					
				// 화살표
				case 4:
					return makeShapeItemArray(R.array.shape_arrow_2003, R.array.shape_arrow_value_2003);
					
				// 순서도
				case 5:
					return makeShapeItemArray(R.array.shape_flow_2003, R.array.shape_flow_value_2003);
					
				// 별과 현수막
				case 6:
					return makeShapeItemArray(R.array.shape_banner_2003, R.array.shape_banner_value_2003);
					
				// 설명선
				case 7:
					return makeShapeItemArray(R.array.shape_explanation_2003, R.array.shape_explanation_value_2003);
					
				// 실행 단추
				case 8:
					return makeShapeItemArray(R.array.shape_action_2003, R.array.shape_action_value_2003);
					
				}
			}
			else
			{
				// With the equation group present, cases run 1 to 9.
				switch (idx) {
				// 직선
				case 1:
					return makeShapeItemArray(R.array.shape_line, R.array.shape_line_value);
				
				// 사각형
				case 2:
					return makeShapeItemArray(R.array.shape_rectangle, R.array.shape_rectangle_value);
				
				// 기본 도형
				case 3:
					if(verticalTextBoxExist)
						return makeShapeItemArray(R.array.shape_basic_ppt, R.array.shape_basic_value_ppt);
					else
						return makeShapeItemArray(R.array.shape_basic_word, R.array.shape_basic_value_word);
					
				// 화살표
				case 4:
					return makeShapeItemArray(R.array.shape_arrow, R.array.shape_arrow_value);
					
				// 수식 도형
				case 5:
					return makeShapeItemArray(R.array.shape_formula, R.array.shape_formula_value);
					
				// 순서도
				case 6:
					return makeShapeItemArray(R.array.shape_flow, R.array.shape_flow_value);
					
				// 별과 현수막
				case 7:
					return makeShapeItemArray(R.array.shape_banner, R.array.shape_banner_value);
					
				// 설명선
				case 8:
					return makeShapeItemArray(R.array.shape_explanation, R.array.shape_explanation_value);
					
				// 실행 단추
				case 9:
					return makeShapeItemArray(R.array.shape_action, R.array.shape_action_value);
					
				}
			}
		}
		// Reached for any index that no case of the chosen switch covers.
		return null;
	}
	
	/**
	 * The icon array and the value array are read in parallel by position. The value array needs
	 * at least as many entries as the icon array, or itemValues[i] throws. An icon slot with no
	 * resource falls back to android.R.color.transparent.
	 */
	private ArrayList<GridItem> makeShapeItemArray(int array_id, int array_value_id) {
    	ArrayList<GridItem> array = new ArrayList<GridItem>();
    	
		TypedArray ta = selfView.getContext().getResources().obtainTypedArray(array_id);
		int iconRed;
		int itemValue;
		
		int[] itemValues = selfView.getContext().getResources().getIntArray(array_value_id);

		for (int i=0; i<ta.length(); i++) {
			iconRed = ta.getResourceId(i, android.R.color.transparent);
			itemValue = itemValues[i];
			array.add(new ShapeItem(iconRed, itemValue));
		}
		
		// The TypedArray is recycled once all resource ids have been copied out.
		ta.recycle();
		return array;
	}
	
	private ArrayList<GridItem> getRecentItems() {
		// Returns an empty list when nothing has been saved yet.
		ArrayList<GridItem> seq = new ArrayList<GridItem>();
		
		if (readRecent()) {
			int cnt = m_Recent.size();
			
			// Shows at most RECENT_MAX (6) items even if the saved string is longer.
			if (cnt > RECENT_MAX)
				cnt = RECENT_MAX;
				
			for (int i=0; i<cnt; i++) {
				// Both lists were filled in the same order by readRecent, so index i gives an icon
				// and its code.
				int id = m_RecentResourceId.get(i);
				int value = m_Recent.get(i);
				seq.add(new ShapeItem(id, value));
			}
		}

		return seq;
	}
	
    /**
     * The shape is recorded in the recent list before the insert, so text boxes are recorded too.
     */
    private void insertShape(int nShape, int x, int y) {
    	
    	insertRecentArray(nShape);

		// text boxes are inserted by the editor itself
		if (nShape == 1001) {
			((UxDocEditorBase)getActivity()).insertVerticalTextBox();
			((UxDocEditorBase)getActivity()).setInsertShapeMode(nShape);
			return;
		} else if (nShape == 1002) {
			((UxDocEditorBase)getActivity()).insertHorizontalTextBox();
			((UxDocEditorBase)getActivity()).setInsertShapeMode(nShape);
			return;
		}
		
        CoCoreFunctionInterface.getInstance().insertShape(nShape, 50);
        
        // Codes 110, 111 and 112 each show a long toast with a matching hint string after the
        // engine call.
        if (nShape == 110) {
        	Toast.makeText(mActivity, this.getString(R.string.string_panel_shape_insert_curve), Toast.LENGTH_LONG).show();
        } else if (nShape == 111) {
        	Toast.makeText(mActivity, this.getString(R.string.string_panel_shape_insert_freecurve), Toast.LENGTH_LONG).show();
        } else if (nShape == 112) {
        	Toast.makeText(mActivity, this.getString(R.string.string_panel_shape_insert_freestyle), Toast.LENGTH_LONG).show();
        } 
        
        ((UxDocEditorBase)getActivity()).setInsertShapeMode(nShape);
    }

	/**
	 * All documents share one preference file and key, so the saved string can hold codes from any
	 * document type. readRecent filters them per type.
	 */
	private static final String PREFERENCE_RECENT_FILE_NAME = "pref_recent";
	private static final int RECENT_MAX = 6;
	private final String PREFERENCE_RECENT_KEY_STRING = "RECENT_SHAPE";

	/**
	 * Each shape code is stored as a char, so codes must fit in 16 bits. m_RecentResourceId is
	 * kept index-aligned with this list.
	 */
	private final ArrayList<Character> m_Recent = new ArrayList<Character>(RECENT_MAX);
	private final ArrayList<Integer> m_RecentResourceId = new ArrayList<Integer>(RECENT_MAX);

	/**
	 * Returns false when no string is saved. Otherwise it rebuilds both lists from the string.
	 * Type 3 keeps only codes found in its own value arrays. 2003 documents drop codes on a fixed
	 * exclusion list. Every other type keeps every code.
	 */
	private boolean readRecent() {
		SharedPreferences pref = selfView.getContext()
				.getSharedPreferences(PREFERENCE_RECENT_FILE_NAME , Context.MODE_PRIVATE);
		
		String ret = pref.getString(PREFERENCE_RECENT_KEY_STRING, null);
		if (ret == null)
			return false;
		
		// The lists are cleared first so that repeated reads do not append duplicates.
		m_Recent.clear();
		m_RecentResourceId.clear();
		
		if (documentExtensionType == 3){
			ArrayList<Integer> hSet = new ArrayList<Integer>();
			
			int[] hwp_line_value = selfView.getContext().getResources().getIntArray(R.array.shape_line_value_hwp);
			int[] hwp_rectangle_value = selfView.getContext().getResources().getIntArray(R.array.shape_rectangle_value_2003);
			int[] hwp_basic_value = selfView.getContext().getResources().getIntArray(R.array.shape_basic_value_hwp);
			int[] hwp_arrow_value = selfView.getContext().getResources().getIntArray(R.array.shape_arrow_value_hwp);
			int[] hwp_banner_value = selfView.getContext().getResources().getIntArray(R.array.shape_banner_value_hwp);

			// 도형 등록
			for (int i=0; i<hwp_line_value.length; i++)
				hSet.add(hwp_line_value[i]);
			
			for (int i=0; i<hwp_rectangle_value.length; i++)
				hSet.add(hwp_rectangle_value[i]);
			
			for (int i=0; i<hwp_basic_value.length; i++)
				hSet.add(hwp_basic_value[i]);
			
			for (int i=0; i<hwp_arrow_value.length; i++)
				hSet.add(hwp_arrow_value[i]);
			
			for (int i=0; i<hwp_banner_value.length; i++)
				hSet.add(hwp_banner_value[i]);

			for (int i = 0; i< ret.length(); i++) {
				// The char is cast to int so that contains compares boxed Integer values. A boxed
				// Character would never equal an Integer, and every code would fail the check.
				if(hSet.contains((int)ret.charAt(i))) {
					// wcode saved used
					m_Recent.add(ret.charAt(i));
					m_RecentResourceId.add(getWcodeResourceId(ret.charAt(i)));
				}
			}
			
		} else {
			if (m_bDocType2003) {
				// shapes in this list are left out of the recent list
				ArrayList<Integer> hSet = new ArrayList<Integer>();
				
				// The two exclusion arrays differ in one entry only: 310 for extension type 1 and
				// 309 otherwise.
				final int[] dwFields_PPT = {
						203, 204, 205, 206, 207, 208, 209, 305, 310, 311, 312, 313, 314, 315, 316, 317, 318, 319, 334,
						501, 502, 503, 504, 505, 506, 705, 706, 708, 709
					};
				
				final int[] dwFields_Word = {
						203, 204, 205, 206, 207, 208, 209, 305, 309, 311, 312, 313, 314, 315, 316, 317, 318, 319, 334,
						501, 502, 503, 504, 505, 506, 705, 706, 708, 709
					};

				if (documentExtensionType == 1)
				{
					for (int i = 0; i < dwFields_PPT.length; i++) {
						hSet.add(dwFields_PPT[i]);
					}
				} else {
					for (int i = 0; i < dwFields_Word.length; i++) {
						hSet.add(dwFields_Word[i]);
					}
				}

				// Unlike the type-3 branch, this check excludes matches rather than keeping them.
				for (int i = 0; i< ret.length(); i++) {
					if(!hSet.contains((int)ret.charAt(i))) {
						// wcode saved used
						m_Recent.add(ret.charAt(i));
						m_RecentResourceId.add(getWcodeResourceId(ret.charAt(i)));
					}
				}

			} else {
				// 최근 사용 데이터(wcode) 추출
				for (int i = 0; i< ret.length(); i++) {
					// wcode saved used
					m_Recent.add(ret.charAt(i));
					m_RecentResourceId.add(getWcodeResourceId(ret.charAt(i)));
				}
			}
		}

		return true;
	}
	
	private void writeRecent() {
		// An empty list writes nothing, so any previously saved string is left in place.
		if (m_Recent.size() == 0)
			return;
		
		String w = "";

		// Example: codes 101 and 305 become a two-char string, one char per code, newest first.
		for (int i = 0; i < m_Recent.size(); i++)
			w = w + String.valueOf(m_Recent.get(i));

		SharedPreferences pref = selfView.getContext()
				.getSharedPreferences(PREFERENCE_RECENT_FILE_NAME,
						Context.MODE_PRIVATE);

		SharedPreferences.Editor editor = pref.edit();

		editor.putString(PREFERENCE_RECENT_KEY_STRING, w);
		// commit writes synchronously, so the next readRecent sees the new string.
		editor.commit();
	}
	
	private void insertRecentArray(int wcode) {
		// A code already present is ignored, and its position in the list does not change.
		if (m_Recent.contains((char)wcode))
			return;

		// When the list is full, the last (oldest) entry is dropped from both lists. Example: with
		// six entries, inserting a seventh code removes index 5, then puts the new code at index
		// 0.
		if (m_Recent.size() >= RECENT_MAX) {
			m_Recent.remove(RECENT_MAX-1);
			m_RecentResourceId.remove(RECENT_MAX-1);
		}

		m_Recent.add(0, (char)wcode);
		m_RecentResourceId.add(0, wcode);

		writeRecent();
	}

	/**
	 * Maps a shape code to an icon. The hundreds digit picks the group array and the remainder
	 * minus one picks the position. Example: 1001 becomes 301, giving index 3 and position 0 in
	 * shape_basic_ppt. 305 becomes 307, giving position 6. 102 gives shape_line position 1.
	 */
	private int getWcodeResourceId(int wcode) {
		if (wcode == 1001){ // 수직 텍스트 박스
			wcode = 301;
		} else if(wcode == 1002){ // 수평 텍스트 박스
			wcode = 302;
		}else if (wcode > 300 && wcode < 400)
			wcode += 2;

		int index = wcode/100;
		int pos = wcode - (index * 100) - 1; // index 0 based.
		TypedArray ta = null;

		switch (index) {
		case 1: ta = selfView.getContext().getResources().obtainTypedArray(R.array.shape_line); break;
		case 2: ta = selfView.getContext().getResources().obtainTypedArray(R.array.shape_rectangle); break;
		case 3: ta = selfView.getContext().getResources().obtainTypedArray(R.array.shape_basic_ppt); break;
		case 4: ta = selfView.getContext().getResources().obtainTypedArray(R.array.shape_arrow); break;
		case 5: ta = selfView.getContext().getResources().obtainTypedArray(R.array.shape_formula); break;
		case 6: ta = selfView.getContext().getResources().obtainTypedArray(R.array.shape_flow); break;
		case 7: ta = selfView.getContext().getResources().obtainTypedArray(R.array.shape_banner); break;
		case 8: ta = selfView.getContext().getResources().obtainTypedArray(R.array.shape_explanation); break;
		case 9: ta = selfView.getContext().getResources().obtainTypedArray(R.array.shape_action); break;
		}
		// Codes whose hundreds digit is outside 1 to 9, such as 1003, match no case and get
		// resource id 0.
		if (ta == null)
			return 0;
		
		// A position with no resource also yields 0.
		int resId = ta.getResourceId(pos, 0);
		ta.recycle();
		return resId;
	}

	@Override
	public String getTitleString(Activity activity) {
		return activity.getString(R.string.string_panel_style_shape);
	}
	
	@Override
	public boolean execute(RibbonCommandCategory category, RibbonCommandEvent event, Object... params) {
		// Any active multi-selection on the editor is ended before the base class handles the
		// command. This happens only when the current activity is a UxDocEditorBase.
		if (UiNavigationController.getInstance().getActivity() 
				instanceof UxDocEditorBase && ((UxDocEditorBase)UiNavigationController.getInstance().getActivity()).isMultiSelectionMode()) {
			((UxDocEditorBase)UiNavigationController.getInstance().getActivity()).finishMultiSelectionMode();
		}
		
		return super.execute(category, event, params);
	}
}
