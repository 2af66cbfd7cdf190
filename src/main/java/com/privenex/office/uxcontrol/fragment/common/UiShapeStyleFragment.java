/*
 * Shows a popup grid of quick styles for the selected shape or line and applies the style the user
 * taps through the core interface. onCreateView first classifies the selection into mShapeType,
 * then sets the column count and click listener depending on whether the document is Word 2007 or
 * 2003 type. onStart reads mShapeType to fill the grid, so onCreateView must run first. One source
 * is image resources (StyleGridAdapter). The other is thumbnails the engine renders on request
 * (loadThumbnail and NewStyleGridAdapter), which arrive later through OnLoadCompleteThumbnail.
 * Each listener applies the tapped style, updates the ribbon and dismisses the popup.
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

import com.privenex.office.common.EvObjectProc;
import com.privenex.office.common.StyleThumbnailManager;
import com.privenex.office.common.UxDocEditorBase;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.EV;
import com.privenex.office.link.R;
import com.privenex.office.ribbon.unit.CommonControl;
import com.privenex.office.uxcontrol.customwidget.CheckableLinearLayout;
import com.privenex.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.privenex.office.uxcontrol.fragment.UiNavigationController;

public class UiShapeStyleFragment extends UiCommonBaseFragment implements StyleThumbnailManager.OnLoadCompleteThumbnailListener {
	/**
	 * Chosen once by initShapeInfo; TypeETCShape leaves the grid without an adapter in onStart,
	 * and both click listeners treat it like a line.
	 */
	private enum SHAPE_TYPE{TypeETCShape, TypeFrameShape,TypeLineShape};

	private UxDocEditorBase mDocEditorBase;
	private CoCoreFunctionInterface mCoreInterface;
	private GridView mGridStyle;

	private final int GRID_COL_COUNT = 7;
	/**
	 * Four colours, each paired with the six width/dash combinations below, give 24 grid cells;
	 * cell = colourIndex * 6 + comboIndex.
	 */
	private int[] LineQuickStyleColor = new int[] { -16777216, -45734, -9856257, -7943897 };
	/**
	 * Width and dash are read pairwise by index: (1,1), (2,1), (1,2), (2,2), (1,4), (2,4); all six
	 * pairs differ, so at most one matches.
	 */
	private int[] LineQuickStylewidth = { 1, 2, 1, 2, 1, 2 };
	private int[] LineQuickStyleDash = { 1, 1, 2, 2, 4, 4 };
	private SHAPE_TYPE mShapeType      = SHAPE_TYPE.TypeETCShape;

	/**
	 * Classification must come before the grid is set up, since the listeners and onStart both
	 * depend on mShapeType.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.fragment_one_gridview_content, container, false);

		mCoreInterface = CoCoreFunctionInterface.getInstance();
		mDocEditorBase = (UxDocEditorBase) UiNavigationController.getInstance().getActivity();

		initShapeInfo();

		mGridStyle = (GridView)rootView.findViewById(R.id.fragment_gridview);
		if( CoCoreFunctionInterface.getInstance().isWord2007() || CoCoreFunctionInterface.getInstance().isDocType2003() )
		{
			mGridStyle.setNumColumns(6);
			mGridStyle.setOnItemClickListener(onItemClickListener);
		}
		else
		{
			mGridStyle.setNumColumns(GRID_COL_COUNT);	
			mGridStyle.setOnItemClickListener(onNewItemClickListener);
		}
		
		return rootView;
	}

	/**
	 * Old document types get resource images and the 0-based style codes; other documents get
	 * engine thumbnails.
	 */
	@Override
	public void onStart() {
		super.onStart();

		if ( mShapeType == SHAPE_TYPE.TypeFrameShape)
		{
			if( CoCoreFunctionInterface.getInstance().isWord2007() || CoCoreFunctionInterface.getInstance().isDocType2003() )
				initShapeGridOld();
			else
				initShapeGridNew();
		} else if ( mShapeType == SHAPE_TYPE.TypeLineShape) {
			//외각선 스타일
			if( CoCoreFunctionInterface.getInstance().isWord2007() || CoCoreFunctionInterface.getInstance().isDocType2003() )
				initLineGrid();
			else
				initLineGridSince2003();
		}
	}

	/**
	 * Object types 6, 7, 18 and 512, and 113 when the multi-selection is not all line types,
	 * become frame shapes. Types 9, 196 and 96, and 113 when every selected item is a line type,
	 * become lines. Any other type stays TypeETCShape.
	 */
	private void initShapeInfo() {
		boolean bSeletedMultiLine = isSeletedMultiLine();

		if( mDocEditorBase.getObjectHandler().getObjectType() != 6 &&
				mDocEditorBase.getObjectHandler().getObjectType() != 7 &&
				mDocEditorBase.getObjectHandler().getObjectType() != 18 &&
				mDocEditorBase.getObjectHandler().getObjectType() != 512 &&
				!(mDocEditorBase.getObjectHandler().getObjectType() == 113 && bSeletedMultiLine == false))
		{
			if(  mDocEditorBase.getObjectHandler().getObjectType() == 9 ||
					mDocEditorBase.getObjectHandler().getObjectType() == 196 ||
					mDocEditorBase.getObjectHandler().getObjectType() == 96 ||
					( mDocEditorBase.getObjectHandler().getObjectType() == 113 && bSeletedMultiLine == true ))
			{
				mShapeType = SHAPE_TYPE.TypeLineShape;
			}

		}else
		{
			mShapeType = SHAPE_TYPE.TypeFrameShape;
		}
	}

	/**
	 * The engine reports the style 1-based, so style 3 checks grid cell 2; nothing is checked only
	 * when the object type is 7 and the style is 0.
	 */
	private void initShapeGridOld() {
		mGridStyle.setAdapter(new StyleGridAdapter(R.array.style_2003_shape));

		int style = mCoreInterface.getShapeImageStyle(0);
		if(mCoreInterface.getCurrentObjectType() != 7 || style!=0)
			mGridStyle.setItemChecked(style-1, true);
	}

	private void initShapeGridNew() {
		// Thumbnail rendering is requested before the adapter is built, so the manager already
		// holds a list for type 1 when getBitmapList reads it.
		loadThumbnail(1, 42);

		mGridStyle.setAdapter(new NewStyleGridAdapter(1));

		// Code 4 is the same one onNewItemClickListener writes for frames, so the checked cell
		// matches what a tap would set.
		int style = mCoreInterface.getShapeImageStyle(4);
		if(mCoreInterface.getCurrentObjectType() != 7 || style!=0)
			mGridStyle.setItemChecked(style-1, true);
	}
	
	private void initLineGrid() {
		mGridStyle.setAdapter(new StyleGridAdapter(R.array.style_line));
		// Selects the cell whose colour, width and dash equal the current line, as found by
		// getLineStyleIndex.
		mGridStyle.setItemChecked(getLineStyleIndex(), true);
	}

	private void initLineGridSince2003() {
		// Type 2 and 21 thumbnails; the adapter below reads the same type, and code 5 matches the
		// line branch of onNewItemClickListener.
		loadThumbnail(2, 21);

		mGridStyle.setAdapter(new NewStyleGridAdapter(2));

		int style = mCoreInterface.getShapeImageStyle(5);
		if(mCoreInterface.getCurrentObjectType() != 7 || style!=0)
			mGridStyle.setItemChecked(style-1, true);
	}
	
	@Override
	public void OnLoadCompleteThumbnail() {
		// The callback can arrive when no adapter has been set, for example for TypeETCShape.
		if( mGridStyle.getAdapter()!=null )
			((BaseAdapter)mGridStyle.getAdapter()).notifyDataSetChanged();
	}
	
	/**
	 * Fills the engine's shared request record and sends one preview request per index from 0 to
	 * nThumbnailCnt - 1, changing only nThumbnailIdx between calls. For example, (1, 42) sends 42
	 * requests for type 1 at 330 by 330.
	 */
	private void loadThumbnail( int eThumbnailType, int nThumbnailCnt )
	{
		EV.THUMBNAIL_DATA data = CoCoreFunctionInterface.getInstance().getEV().getThumbnailData();
		data.eThumbnailType = eThumbnailType;
		data.nThemeFormatSchemeType = CoCoreFunctionInterface.getInstance().getThemeFormat();
		data.nWidth = 330;
		data.nHeight = 330;
		
		// An existing manager object for this type is reset rather than added again, with this
		// fragment as its listener.
		if( StyleThumbnailManager.getInstance().hasObject(eThumbnailType) == true )
		{
			StyleThumbnailManager.getInstance().initObject( eThumbnailType, this );
		}
		else
		{
			StyleThumbnailManager.getInstance().addThumbnailObject( eThumbnailType, nThumbnailCnt, this );
		}

		StyleThumbnailManager.getInstance().setCurrentEventType( eThumbnailType );
		
		// The count must be stored before the loop, which reads its bound from the record.
		data.nThumbnailCnt = nThumbnailCnt;
		for( int i=0; i<data.nThumbnailCnt; i++ )
		{
			data.nThumbnailIdx = i;			
			CoCoreFunctionInterface.getInstance().loadThumbnailPreview(data);
		}
	}

	/**
	 * Holds the resource ids of a typed-array resource; ids that cannot be resolved fall back to
	 * the transparent colour.
	 */
	private class StyleGridAdapter extends BaseAdapter {

		int[] m_nResourceIds;

		public StyleGridAdapter(int index) {
			TypedArray resIds = getActivity().getResources().obtainTypedArray(	index);
			m_nResourceIds = new int[resIds.length()];
			for (int i = 0; i < resIds.length(); i++) {
				m_nResourceIds[i] = resIds.getResourceId(i,android.R.color.transparent);
			}
			// The typed array is released once the ids are copied into the int array.
			resIds.recycle();
		}

		@Override
		public int getCount() {
			return m_nResourceIds.length;
		}

		@Override
		public Integer getItem(int position) {
			return m_nResourceIds[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * A recycled view is cast directly, so every view this grid reuses must come from
		 * panel_shape_style_gridview_item.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			CheckableLinearLayout result = (CheckableLinearLayout) convertView;

			if (result == null)
				result = (CheckableLinearLayout) LayoutInflater.from(getActivity()).
				inflate(R.layout.panel_shape_style_gridview_item, parent, false);

			ImageView image = (ImageView) result.findViewById(R.id.image);

			if (image != null) {
				image.setImageDrawable(CommonControl.getEnableStateDrawable(getActivity(), m_nResourceIds[position]));
			}
			
			setViewBackground(result, CommonControl.getCommonCheckBackground());
			
			return result;
		}
	}

	/**
	 * Draws the bitmaps the thumbnail manager holds for the given type; the type must match the
	 * one passed to loadThumbnail.
	 */
	private class NewStyleGridAdapter extends BaseAdapter {
		
		Bitmap[] bitmap;

		public NewStyleGridAdapter(int type) {
			bitmap = StyleThumbnailManager.getInstance().getBitmapList(type);
		}
		@Override
		public int getCount() { return bitmap.length; }

		@Override
		public Object getItem(int i) { return bitmap[i]; }

		@Override
		public long getItemId(int position) { return position; }

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			CheckableLinearLayout itemViewLayout = (CheckableLinearLayout) convertView;
			if ( itemViewLayout == null ) {
				itemViewLayout = (CheckableLinearLayout)LayoutInflater.from(getActivity()).
			    inflate(R.layout.panel_shape_style_gridview_eng_item, parent, false);
			}
			
			ImageView shape = (ImageView) itemViewLayout.findViewById(R.id.image);
			// Cells whose thumbnail has not arrived yet stay without an image until
			// OnLoadCompleteThumbnail triggers a redraw.
			if ( shape != null && bitmap[position] != null )
			{
				shape.setImageDrawable(CommonControl.getEnableStateBitmap(getActivity(), bitmap[position]));
			}
			
			setViewBackground(itemViewLayout, CommonControl.getCommonCheckBackground());
			
			return itemViewLayout;
		}
	}

	@Override
	public String getTitleString(Activity parentActivity) {
		return parentActivity.getResources().getString(R.string.string_shape_style);
	}

	/**
	 * The popup spans the full available width.
	 */
	@Override
	protected int getPopupFragmentWidthFromChild() {
		return ViewGroup.LayoutParams.MATCH_PARENT;
	}

	/**
	 * Returns true only if each of the first nObjectCount items is type 9, 196 or 96; a count of 0
	 * also gives true.
	 */
	private boolean isSeletedMultiLine()
	{
		EvObjectProc.OBJECT_MULTI_INFO multiinfo = mDocEditorBase.getObjectHandler().getMultiInfo();
		for( int i=0; i<multiinfo.nObjectCount; ++i )
		{
			if(	multiinfo.mMultiItems[i].mObjectType != 9 &&
					multiinfo.mMultiItems[i].mObjectType != 196 && 
						multiinfo.mMultiItems[i].mObjectType != 96 )
				return false;
		}

		return true;
	}

	/**
	 * Maps the current line colour, width and dash to a cell index colourIndex * 6 + comboIndex,
	 * or -1 when nothing matches. For example, colour entry 2 with width 1 and dash 2 matches
	 * combo 2 and returns 14.
	 */
	private int getLineStyleIndex() {
		long nColor = mCoreInterface.getLineColor();
		int  nWidth	= mCoreInterface.getLineWidth();
		int  nDash  = mCoreInterface.getLineDashType();

		if(nColor == LineQuickStyleColor[0])
		{// 기본 COLOR_BLACK
			if(nWidth == LineQuickStylewidth[0] && nDash == LineQuickStyleDash[0])
				return 0;

			if(nWidth == LineQuickStylewidth[1] && nDash == LineQuickStyleDash[1])
				return 1;

			if(nWidth == LineQuickStylewidth[2] && nDash == LineQuickStyleDash[2])
				return 2;

			if(nWidth == LineQuickStylewidth[3] && nDash == LineQuickStyleDash[3])
				return 3;

			if(nWidth == LineQuickStylewidth[4] && nDash == LineQuickStyleDash[4])
				return 4;

			if(nWidth == LineQuickStylewidth[5] && nDash == LineQuickStyleDash[5])
				return 5;

		}else if(nColor == LineQuickStyleColor[1]) {// RED_EXCEL
			if(nWidth == LineQuickStylewidth[0] && nDash == LineQuickStyleDash[0])
				return 6;

			if(nWidth == LineQuickStylewidth[1] && nDash == LineQuickStyleDash[1])
				return 7;

			if(nWidth == LineQuickStylewidth[2] && nDash == LineQuickStyleDash[2])
				return 8;

			if(nWidth == LineQuickStylewidth[3] && nDash == LineQuickStyleDash[3])
				return 9;

			if(nWidth == LineQuickStylewidth[4] && nDash == LineQuickStyleDash[4])
				return 10;

			if(nWidth == LineQuickStylewidth[5] && nDash == LineQuickStyleDash[5])
				return 11;

		}else if(nColor == LineQuickStyleColor[2]) {// BLUE_EXCEL
			if(nWidth == LineQuickStylewidth[0] && nDash == LineQuickStyleDash[0])
				return 12;

			if(nWidth == LineQuickStylewidth[1] && nDash == LineQuickStyleDash[1])
				return 13;

			if(nWidth == LineQuickStylewidth[2] && nDash == LineQuickStyleDash[2])
				return 14;

			if(nWidth == LineQuickStylewidth[3] && nDash == LineQuickStyleDash[3])
				return 15;

			if(nWidth == LineQuickStylewidth[4] && nDash == LineQuickStyleDash[4])
				return 16;

			if(nWidth == LineQuickStylewidth[5] && nDash == LineQuickStyleDash[5])
				return 17;

		}else if(nColor == LineQuickStyleColor[3]) {//GREEN_EXCEL
			if(nWidth == LineQuickStylewidth[0] && nDash == LineQuickStyleDash[0])
				return 18;

			if(nWidth == LineQuickStylewidth[1] && nDash == LineQuickStyleDash[1])
				return 19;

			if(nWidth == LineQuickStylewidth[2] && nDash == LineQuickStyleDash[2])
				return 20;

			if(nWidth == LineQuickStylewidth[3] && nDash == LineQuickStyleDash[3])
				return 21;

			if(nWidth == LineQuickStylewidth[4] && nDash == LineQuickStyleDash[4])
				return 22;

			if(nWidth == LineQuickStylewidth[5] && nDash == LineQuickStyleDash[5])
				return 23;

		} else return -1;

		return -1;
	}

	/**
	 * Used for Word 2007 and 2003-type documents.
	 */
	private final AdapterView.OnItemClickListener onItemClickListener =  new AdapterView.OnItemClickListener(){

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,	long id) {
			int ShapeColor = 0;

			if ( mShapeType == SHAPE_TYPE.TypeFrameShape)
			{
				// Cell positions are 0-based and the style is 1-based, so tapping cell 0 sets
				// style 1.
				mCoreInterface.setShapeImageStyle(position+1, 0, true);
			} else {
				// Each block of six cells shares one colour, taken from LineQuickStyleColor by
				// this index.
				if(position >= 0 && position <= 5)
					ShapeColor = 0;									// BLACK_COLOR
				else if(position >= 6 && position <= 11)
					ShapeColor = 1;									// RED_EXCEL
				else if(position >= 12 && position <= 17)
					ShapeColor = 2;									// BLUE_EXCEL
				else if(position >= 18 && position <= 23)
					ShapeColor = 3;									// GREEN_EXCEL
				else
					ShapeColor = -1;

				// For example, position 14 gives colour 2 and combo 2, so the engine gets width 1
				// * 20 = 20 and dash 2.
				int nStyleIndex = position % 6;
				mCoreInterface.setLineStyle(LineQuickStyleColor[ShapeColor], LineQuickStylewidth[nStyleIndex] * 20, LineQuickStyleDash[nStyleIndex] );
			}

			updateRibbonUnitState();
			UiNavigationController.getInstance().dismiss();
		}
	};	
	
	/**
	 * Used for all other documents; both shape kinds send the 1-based cell position with the style
	 * code their grid was filled with.
	 */
	private final AdapterView.OnItemClickListener onNewItemClickListener =  new AdapterView.OnItemClickListener(){

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,	long id) {
			if ( mShapeType == SHAPE_TYPE.TypeFrameShape)
				mCoreInterface.setShapeImageStyle(position+1, 4, true);
			else
				mCoreInterface.setShapeImageStyle(position+1, 5, true);
			
			updateRibbonUnitState();
			UiNavigationController.getInstance().dismiss();
		}
	};
}
