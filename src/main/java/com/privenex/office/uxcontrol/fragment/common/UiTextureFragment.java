/*
 * Shows a grid of fill-texture swatches and applies the tapped texture to the current shape
 * through the core engine. onCreateView builds TextureGridAdapter from two parallel typed arrays:
 * icon resource ids for the cells and texture images that are decoded at once into the fragment's
 * m_oPatternArray. A tap on cell N sends texture number N+1 and the bitmap at N. Both arrays must
 * keep the same order, and the pattern array must be at least as long as the icon array, because
 * the grid size comes from the icons.
 */
package com.privenex.office.uxcontrol.fragment.common;

import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.link.R;
import com.privenex.office.uxcontrol.customwidget.CheckableFrameLayout;
import com.privenex.office.uxcontrol.fragment.UiCommonBaseFragment;

public class UiTextureFragment extends UiCommonBaseFragment implements AdapterView.OnItemClickListener {
	private GridView m_oTextureGridView;
	/**
	 * Filled by the adapter constructor, so it exists only after onCreateView has run.
	 */
	private Bitmap[] m_oPatternArray;	
	
	private CoCoreFunctionInterface mCoreInterface;
	
	public static UiTextureFragment newInstance() {
        return new UiTextureFragment();
    }
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_one_gridview_content, container, false);
		
		mCoreInterface = CoCoreFunctionInterface.getInstance();
		
		m_oTextureGridView = (GridView)view.findViewById(R.id.fragment_gridview);
		// The constructor runs here, so every texture bitmap is decoded on this thread while the
		// view is created.
		m_oTextureGridView.setAdapter(new TextureGridAdapter(R.array.array_fill_texture_ico, R.array.array_fill_texture));
		m_oTextureGridView.setOnItemClickListener(this);
		
		return view;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Texture numbers are 1-based: position 0 is sent as 1. The third flag is true only when
		// the document type is 6.
		if(CoCoreFunctionInterface.getInstance().getCurrentDocType() == 6)
			mCoreInterface.setShapeFillTexture(position+1, m_oPatternArray[position], true, true);
		else
			mCoreInterface.setShapeFillTexture(position+1, m_oPatternArray[position], false, true);
	}
	
	private class TextureGridAdapter extends BaseAdapter{
		int[] m_nResourceIds;
		public TextureGridAdapter(int nIconResource, int nTextureResource){
			TypedArray m_oIcons = getActivity().getResources().obtainTypedArray(nIconResource);
			m_nResourceIds = new int[m_oIcons.length()];
			for(int i = 0 ; i < m_oIcons.length() ; i++)
				m_nResourceIds[i] = m_oIcons.getResourceId(i, android.R.color.transparent);
			// Each typed array is recycled once its ids are copied out, since it is not read
			// again.
			m_oIcons.recycle();
			
			TypedArray m_oPatterns = getActivity().getResources().obtainTypedArray(nTextureResource);
			m_oPatternArray = new Bitmap[m_oPatterns.length()];
			for(int i = 0 ; i < m_oPatterns.length() ; i++)
				m_oPatternArray[i] = BitmapFactory.decodeResource(getActivity().getResources(), m_oPatterns.getResourceId(i, android.R.color.transparent));
			m_oPatterns.recycle();
		}

		@Override
		public int getCount() {
			// The grid size comes from the icon array only.
			return m_nResourceIds.length;
		}

		@Override
		public Object getItem(int position) {
			return m_nResourceIds[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
	
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view;
			// A recycled view is cast directly, which relies on every cell being inflated from the
			// texture item layout below.
			CheckableFrameLayout oCheckableLayout = (CheckableFrameLayout)convertView;
			if(oCheckableLayout == null){
				view = LayoutInflater.from(getActivity()).inflate(R.layout.custom_widget_gridview_texture_item, parent, false);
				oCheckableLayout = (CheckableFrameLayout)view;
			}
		
			ImageView oImageView = (ImageView)oCheckableLayout.findViewById(R.id.image);
			// The icon is set only when the layout contains an image view with that id.
			if(oImageView != null)
				oImageView.setImageResource(m_nResourceIds[position]);
			
			return oCheckableLayout;
		}
	};
	
	@Override
	public String getTitleString(Activity activity){
		return activity.getResources().getString(R.string.string_panel_fill_texture) ;
	}
	
	@Override
	protected int getPopupFragmentWidthFromChild(){
		// The popup fills the full available width.
		return ViewGroup.LayoutParams.MATCH_PARENT;
	}
}
