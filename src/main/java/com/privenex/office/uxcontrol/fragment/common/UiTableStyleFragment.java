/*
 * Shows a grid of table styles and applies the tapped one to the current table through the engine
 * interface. When the document is the 2003 type, the cells are static images from a resource array
 * and a tap goes through setStyleIndex. Otherwise loadThumbnail asks the engine to render one
 * preview per style ID into thumbnail slot 4. StyleThumbnailManager then calls
 * OnLoadCompleteThumbnail, which redraws the grid. init runs from onStart: it picks the path,
 * builds the adapter, and checks the cell whose style ID matches the engine's current table style.
 */
package com.privenex.office.uxcontrol.fragment.common;

import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.privenex.common.util.CMLog;
import com.privenex.office.common.StyleThumbnailManager;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.E;
import com.privenex.office.evengine.EV;
import com.privenex.office.link.R;
import com.privenex.office.ribbon.unit.CommonControl;
import com.privenex.office.uxcontrol.customwidget.CheckableLinearLayout;
import com.privenex.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.privenex.office.uxcontrol.fragment.UiNavigationController;

public class UiTableStyleFragment extends UiCommonBaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener,
		StyleThumbnailManager.OnLoadCompleteThumbnailListener, E.EV_TABLE_STYLE_OPTION, E.EV_TABLE_STYLE_TYPE {

	private GridView mGridStyle;
	private boolean  mIsDocType2003;

	/**
	 * Grid position indexes straight into these arrays, five IDs per row. The same arrays are used
	 * to request thumbnails, to apply a tap and for the reverse lookup in getStyleIndex, so their
	 * order must match the order of the thumbnails.
	 */
	private final int[] mWordDocxStyleList = {
			107, 114, 121, 128, 135,
			112, 119, 126, 133, 140,
			108, 115, 122, 129, 136,
			109, 116, 123, 130, 137,
			111, 118, 125, 132, 139,
			110, 117, 124, 131, 138 };

	private final int[] mSlidePptxStyleList = {
			3007, 3021, 3028, 3035, 3042,
			3012, 3026, 3033, 3040, 3047,
			3008, 3022, 3029, 3036, 3043,
			3009, 3023, 3030, 3037, 3044,
			3011, 3025, 3032, 3039, 3046,
			3010, 3024, 3031, 3038, 3045 };

	/**
	 * Has 25 IDs, against 30 in each of the other two lists; it is used for the 2003 grid and for
	 * setStyleIndex on doc types 1 and 3.
	 */
	private final int[] mDoc2003StyleList = {
			32, 26, 27, 30, 29,
			33,  2,  3,  6,  5,
			34,  8,  9, 12, 11,
			35, 14, 15, 18, 17,
			36, 20, 21, 24, 23
	};

	public static UiTableStyleFragment newInstance(){
		return new UiTableStyleFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.p7_frame_page_word_property_style_table, container, false);
		mGridStyle = (GridView)rootView.findViewById(R.id.style_grid);
		return rootView;
	}

    @Override
    public String getTitleString(Activity activity) {
        return activity.getString(R.string.string_word_style);
    }

	/**
	 * Runs on every onStart, so on the non-2003 path the thumbnails are requested again each time
	 * the fragment starts.
	 */
	public void init(){
		mIsDocType2003 = CoCoreFunctionInterface.getInstance().isDocType2003();

		if(mIsDocType2003){
			mGridStyle.setAdapter(new TableStyleAdaptor(R.array.style_table_2003));
			mGridStyle.setOnItemClickListener(this);
		}else{
			// loadThumbnail registers or resets slot 4 before the adapter constructor reads that
			// slot's bitmap list.
			loadThumbnail();
			mGridStyle.setAdapter(new StyleTableStyleAdaptor());
			mGridStyle.setOnItemClickListener(mStyleItemClickListener);
		}

		// getStyleIndex returns -1 when the engine's style ID is not in the active list, and then
		// no cell is checked.
		int nIndex = getStyleIndex();
		if ( nIndex != -1 ){
			mGridStyle.setItemChecked(nIndex, true);
		}
	}

	private class TableStyleAdaptor extends BaseAdapter{
		int[] m_nResourceIds;

		public TableStyleAdaptor(int idArrayResource) {
			// Copies the resource ID of each entry. An entry that is not a resource falls back to
			// the transparent colour ID. The TypedArray is recycled once the IDs are copied.
			TypedArray imgs = getActivity().getResources().obtainTypedArray(idArrayResource);
			m_nResourceIds = new int[imgs.length()];

			for(int i=0; i< imgs.length(); i++){
				m_nResourceIds[i]=imgs.getResourceId(i, android.R.color.transparent);
			}
			imgs.recycle();
		}
		@Override
		public int getCount() {	return m_nResourceIds.length;	}
		@Override
		public Integer getItem(int position) { return m_nResourceIds[position];	}
		@Override
		public long getItemId(int position) {	return position;	}

		@Override
        public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses a recycled cell when the grid supplies one, and inflates a new one only when
			// convertView is null.
			CheckableLinearLayout v = (CheckableLinearLayout)convertView;
			if (v == null)
				v = (CheckableLinearLayout)LayoutInflater.from(getActivity() ).inflate(R.layout.p7_layout_table_style_gridview_item, parent, false);

			final ImageView icon = (ImageView) v.findViewById(R.id.image);
			if ( icon != null ){
				icon.setImageDrawable(CommonControl.getEnableStateDrawable(getActivity(), m_nResourceIds[position]));
			}

			return v;
		}

		@Override
		public boolean isEnabled(int position) {
			return super.isEnabled(position);
		}
	}

	private class StyleTableStyleAdaptor extends BaseAdapter {
		Bitmap[] bitmap;
        public StyleTableStyleAdaptor() {
        	// Keeps the array returned for slot 4; getCount and getView both read from it.
        	bitmap = StyleThumbnailManager.getInstance().getBitmapList(4);
		}
		@Override
		public int getCount() { return bitmap.length; }

		@Override
		public Object getItem(int position) { return bitmap[position]; }

		@Override
        public long getItemId(int position) { return position;	}

		@Override
        public View getView(int position, View convertView, ViewGroup parent) {
			CheckableLinearLayout v = (CheckableLinearLayout)convertView;
			if (v == null)
				v = (CheckableLinearLayout)LayoutInflater.from(getActivity() ).inflate(R.layout.layout_table_style_gridview_item, parent, false);

			final ImageView icon = (ImageView) v.findViewById(R.id.image);
			// A null bitmap means that preview has not been rendered yet, so a placeholder icon is
			// shown and the check background is not applied.
			if(bitmap[position] != null) {
				icon.setImageBitmap(bitmap[position]);
				setViewBackground(v, CommonControl.getCommonCheckBackground());
			}
			else
				icon.setImageResource(R.drawable.insert_icon_image_d);
			return v;
		}
		@Override
		public boolean isEnabled(int position) {
			return super.isEnabled(position);
		}
	}

	private void loadThumbnail(){
		// One shared data object is filled once and then reused for every style in the loop below;
		// only the style fields change on each pass.
		EV.THUMBNAIL_DATA data = CoCoreFunctionInterface.getInstance().getEV().getThumbnailData();
		data.eThumbnailType = 4;	// thumbnail type
		data.nThemeFormatSchemeType = CoCoreFunctionInterface.getInstance().getThemeFormat();	// theme formattype
		data.nTableOption = getStyleOption();	// table style option

		int grid_item_width = getActivity().getResources().getDimensionPixelSize(R.dimen.table_style_thumbnail_width);
		int grid_item_height = getActivity().getResources().getDimensionPixelSize(R.dimen.table_style_thumbnail_height);
		data.nWidth = grid_item_width;
		data.nHeight = grid_item_height;
		
		
		int[] styleList = null;

		// Doc type 3 uses the slide list; every other type uses the word list.
		if ( CoCoreFunctionInterface.getInstance().getCurrentDocType() == 3)
			styleList = mSlidePptxStyleList;
		else
			styleList = mWordDocxStyleList;
		int nCount = styleList.length;
		
		//thumbnail object
		if(StyleThumbnailManager.getInstance().hasObject(4))
		{
			// An existing slot is reset instead of added again, with this fragment as its
			// completion listener.
			StyleThumbnailManager.getInstance().initObject(4, this);
		}
		else
		{
			StyleThumbnailManager.getInstance().addThumbnailObject(4,  nCount, this);
		}
		StyleThumbnailManager.getInstance().setCurrentEventType(4);
		
		data.nThumbnailCnt = nCount;

		// Each pass sends the style ID itself as the thumbnail index, not the grid position. For
		// the word list, the first request carries 107 in both eStartTableStyle and nThumbnailIdx.
		for(int i=0; i<styleList.length; i++)
		{
			data.eStartTableStyle = styleList[i];
			data.nThumbnailIdx = data.eStartTableStyle;
			CMLog.e("StyleThumbnailManager", "ILoadThumbnailPreview " + data.nThumbnailIdx + "  data.nTableOption :  " + data.nTableOption);
			CoCoreFunctionInterface.getInstance().loadThumbnailPreview(data);
		}
	}
	
	/**
	 * Used on the non-2003 path. The tapped position indexes the same list that supplied the
	 * thumbnails, and the current option bits are sent with the style ID.
	 */
	AdapterView.OnItemClickListener mStyleItemClickListener= new AdapterView.OnItemClickListener()
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
			
			if ( CoCoreFunctionInterface.getInstance().getCurrentDocType() == 3)
				CoCoreFunctionInterface.getInstance().setTableStyle(1, mSlidePptxStyleList[position], getStyleOption());
			else
				CoCoreFunctionInterface.getInstance().setTableStyle(1, mWordDocxStyleList[position], getStyleOption());
							
			UiNavigationController.getInstance().dismiss();	
		}
	};

	//==================
	// Event Listener
	//=====================
	@Override
	public void onClick(View v) {
		// Requests the previews again only on the thumbnail path; the 2003 grid uses static
		// images.
		if( mIsDocType2003 == false ){
			loadThumbnail();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// doctype 2003 용
		setStyleIndex(position);
		UiNavigationController.getInstance().dismiss();
	}

	@Override
	public void OnLoadCompleteThumbnail() {
		CMLog.e("StyleThumbnailManager","OnLoadCompleteThumbnail");
	    // Drawing
		if(mGridStyle.getAdapter() != null)
			((BaseAdapter)mGridStyle.getAdapter()).notifyDataSetChanged();
	}

	//=======================
	// Table Style Set & Get
	//=======================
	private void setStyleIndex(int position){

		// Doc types 1 and 3 map the position through the 2003 list; for example, position 6 sends
		// ID 2. Any other type sends the raw position as the style value. The option is always
		// sent as 0 here.
		if( CoCoreFunctionInterface.getInstance().getCurrentDocType() == 1){
			CoCoreFunctionInterface.getInstance().setTableStyle(1, mDoc2003StyleList[position], 0);

		}else if( CoCoreFunctionInterface.getInstance().getCurrentDocType() == 3){
			CoCoreFunctionInterface.getInstance().setTableStyle(1, mDoc2003StyleList[position], 0);

		}else{
			CoCoreFunctionInterface.getInstance().setTableStyle(1, position, 0);
		}
	}

	/**
	 * Linear search for the engine's current style ID in the list for the active path. It returns
	 * the first matching position, or -1 when no entry matches.
	 */
	private int getStyleIndex(){
		int nStyleIndex = 0, tmpTypeNumber = 0;
		boolean isFound = false;

		tmpTypeNumber = CoCoreFunctionInterface.getInstance().getTableStyle().nID;

		if( mIsDocType2003 ){
			for(int i=0; i<mDoc2003StyleList.length; i++){
				if( mDoc2003StyleList[i] == tmpTypeNumber){
					isFound = true;
					nStyleIndex = i;
					break;
				}
			}
			if( isFound == false){
				nStyleIndex = -1;
			}

		}else{
			// ppt의 경우
			if(CoCoreFunctionInterface.getInstance().getCurrentDocType() == 3){
				for(int i=0; i<mSlidePptxStyleList.length; i++){
					if( mSlidePptxStyleList[i] == tmpTypeNumber){
						isFound = true;
						nStyleIndex = i;
						break;
					}
				}
				if( isFound == false){
					nStyleIndex = -1;
				}
			}
			else
			{
				for(int i=0; i<mWordDocxStyleList.length; i++){
					if( mWordDocxStyleList[i] == tmpTypeNumber){
						isFound = true;
						nStyleIndex = i;
						break;
					}
				}
				if( isFound == false){
					nStyleIndex = -1;
				}
			}
		}
		return nStyleIndex;
	}
	
	/**
	 * The option bits come from the engine each time, so they reflect any change made in the style
	 * option fragment.
	 */
	private int getStyleOption(){
		return CoCoreFunctionInterface.getInstance().getTableStyle().nOption;
	}

	@Override
	public void onStart() {
		super.onStart();
		init();
	}

	@Override
	protected int getPopupFragmentWidthFromChild() {
		// Returns a fixed popup width instead of sizing to the content.
		return 304;
	}
}
