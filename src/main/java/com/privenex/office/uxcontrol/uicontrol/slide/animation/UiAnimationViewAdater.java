/*
 * Adapters for a slide animation picker: a grid whose cells show either a plain icon or a spinner
 * of sub-options, plus the adapter that fills those spinners. PageAnimationGridAdapter loads each
 * grid row's icon and typed-array id. A nonzero typed-array id turns that cell into a spinner,
 * whose entries makeSpinnerItemList builds as AnimationSpinnerItem objects. Entries without a
 * drawable become category rows that swallow touches in the drop-down. A SpinnerPosInfo tag on
 * each spinner records the grid's view id and the cell position, and it decides when the spinner's
 * adapter is rebuilt.
 */
package com.privenex.office.uxcontrol.uicontrol.slide.animation;

import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Spinner;

import com.privenex.office.link.R;
import com.privenex.office.uxcontrol.customwidget.CheckableLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class UiAnimationViewAdater {
	
	/**
	 * Tag stored on each grid spinner: nPos is compared with the bound position to decide whether
	 * to rebuild the spinner's adapter, and nParentId holds the id of the grid view that owns the
	 * cell.
	 */
	public static class SpinnerPosInfo{
		public int nParentId;
		public int nPos;
		
		public SpinnerPosInfo(int nId, int nPosition) {
			this.nParentId = nId;
			this.nPos      = nPosition;
		}
	}
	
	/**
	 * One spinner entry: oAnimationIcon is drawn in the closed spinner, and oSubAnimationIcon in
	 * the drop-down, where null marks a category row.
	 */
	public static class AnimationSpinnerItem{
		
		public Drawable oAnimationIcon;
		public int oSubAnimationIconResId;
		public Drawable oSubAnimationIcon; 
		
		public AnimationSpinnerItem(Drawable animationDrawable, Drawable sudDrawable, int subDrawableId) {
			this.oAnimationIcon = animationDrawable;
			this.oSubAnimationIconResId = subDrawableId;
			this.oSubAnimationIcon = sudDrawable; 
		}
	}
	public static class AnimaionSpinnerAdapter extends ArrayAdapter<AnimationSpinnerItem>{
		
		private Activity m_oActivity;
		private List<AnimationSpinnerItem> mItemList;

		/**
		 * getCount and getItem read the list kept here, so entries must be changed through that
		 * same list for the spinner to see them.
		 */
		public AnimaionSpinnerAdapter(Activity context, int resource, List<AnimationSpinnerItem> objects) {
			super(context, resource, objects);
			m_oActivity = context;
			mItemList = objects;
		}

		@Override
		public int getCount() {
			return mItemList.size();
		}

		@Override
		public AnimationSpinnerItem getItem(int position) {
			return mItemList.get(position);
		}

		/**
		 * A new view is inflated on every call rather than reusing convertView, because rows come
		 * in two layouts chosen by whether the sub-icon is null.
		 */
		@Override
		public View getDropDownView(int position, View convertView, ViewGroup parent) {
			View oView = null;
			AnimationSpinnerItem oItem = mItemList.get(position);
			
			if( oItem.oSubAnimationIcon != null ){
				oView = LayoutInflater.from(m_oActivity).inflate(R.layout.frame_slide_page_animation_spinner_dropdown_item, parent, false);
			}else{
				oView = LayoutInflater.from(m_oActivity).inflate(R.layout.frame_slide_page_animationspinner_category_dropdown_item, parent, false);
				// Category rows consume all touches so they cannot be picked
				oView.setOnTouchListener( new View.OnTouchListener() {
					
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						return true;
					}
				});
			}
			
			// Category rows keep the icon from their layout; only rows with a sub-icon replace it.
			ImageView oIcon = (ImageView) oView.findViewById( R.id.icon );
			if( oItem.oSubAnimationIcon != null ){
				oIcon.setImageDrawable(oItem.oSubAnimationIcon);
			}
			
			return oView;
		}

		@Override
		public void notifyDataSetChanged() {
			super.notifyDataSetChanged();
		}

		/**
		 * Every entry built by makeSpinnerItemList carries the same grid icon, so the closed
		 * spinner shows that icon over a fixed background whichever entry is selected.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			AnimationSpinnerItem item = mItemList.get(position);

			CheckableLinearLayout view = (CheckableLinearLayout) convertView;
			if (view == null) {
				view = (CheckableLinearLayout) LayoutInflater.from(m_oActivity).inflate(R.layout.frame_slide_page_animation_spinner_item, parent, false);
			}
			ImageView imageView = (ImageView) view.findViewById(R.id.image);
			imageView.setImageDrawable(item.oAnimationIcon);
			imageView.setBackgroundResource(R.drawable.ico_transition_option);
			return view;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}


	}
	
	
	public static class AnimationGridItem{
		public Drawable oAnimationIcon;
		public int subDrawableArrId;
		
		public AnimationGridItem(Drawable drawable, int valueId) {
			super();
			this.oAnimationIcon = drawable;
			this.subDrawableArrId = valueId;
		}
	}
	

	
	public static class PageAnimationGridAdapter extends BaseAdapter{
		
		Activity m_oActivity;
		ArrayList<AnimationGridItem> m_oItemList = new ArrayList<AnimationGridItem>();
		View.OnTouchListener m_oTouchListener;
		AdapterView.OnItemSelectedListener  m_oItemSelectListener;

		/**
		 * Each row needs at least three columns: index 0 is a drawable id, index 2 is a
		 * typed-array id or 0, and index 1 is never read. For example, {icon, x, 0} yields a plain
		 * icon cell and {icon, x, arr} a spinner cell.
		 */
		public PageAnimationGridAdapter(Activity oActivity, int array[][], View.OnTouchListener oTouchListener, AdapterView.OnItemSelectedListener oItemSelectListener ) {
			m_oActivity = oActivity;
			m_oTouchListener = oTouchListener;
			m_oItemSelectListener = oItemSelectListener;
			for(int i = 0; i < array.length; i++){
				Drawable drawable = m_oActivity.getResources().getDrawable(array[i][0]);
				int valueIndex = array[i][2];
				m_oItemList.add( new AnimationGridItem(drawable, valueIndex));
			}
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			CheckableLinearLayout oList = (CheckableLinearLayout)convertView;
			AnimationGridItem item = m_oItemList.get(position);
			
			if(oList == null ) {
				oList = (CheckableLinearLayout) LayoutInflater.from(m_oActivity).inflate(R.layout.custorm_widget_page_animation_griditem, parent, false);
			}
			
			// Spinner mode hides the image and lets the spinner mirror the checkable cell's
			// pressed and checked state.
			if( item.subDrawableArrId != 0 ){
				Spinner spinner = (Spinner)oList.findViewById(R.id.spinner);
				spinner.setDuplicateParentStateEnabled( true );
				spinner.setVisibility( View.VISIBLE );
				ImageView oImageView = (ImageView)oList.findViewById(R.id.image);
				oImageView.setVisibility( View.GONE );
				// The spinner keeps its adapter while it is bound to the same cell; the tag and
				// listeners below are set again on every bind.
				if( spinner.getAdapter() == null || !(spinner.getTag() instanceof SpinnerPosInfo) || ((SpinnerPosInfo)spinner.getTag()).nPos != position ){
					// For example, a cell recycled from position 3 and bound at position 5 carries
					// a tag with nPos 3, so it gets a fresh adapter.
					spinner.setAdapter( new AnimaionSpinnerAdapter(m_oActivity, 0, makeSpinnerItemList(item)) );
				}
				spinner.setTag( new SpinnerPosInfo(parent.getId(), position) );
				if( m_oTouchListener != null ){
					spinner.setOnTouchListener( m_oTouchListener );
				}
				if( m_oItemSelectListener != null ){
					spinner.setOnItemSelectedListener(m_oItemSelectListener);
				}
			}else{
				// The spinner is hidden here so that a cell recycled from spinner mode does not
				// keep showing it.
				ImageView oImageView = (ImageView)oList.findViewById(R.id.image);
				oImageView.setImageDrawable( item.oAnimationIcon );
				oImageView.setVisibility( View.VISIBLE );
				Spinner spinner = (Spinner)oList.findViewById(R.id.spinner);
				spinner.setVisibility(View.GONE);
			}
			return oList;
		}

		@Override
		public int getCount() {
			return m_oItemList.size();
		}

		@Override
		public Object getItem(int position) {
			return m_oItemList.get(position);
		}

		/**
		 * Entries of the typed array that are not resources read as id 0, so a typed array of
		 * [label, A, B] yields three items: a category row, then rows for A and B.
		 */
		private ArrayList<AnimationSpinnerItem> makeSpinnerItemList(AnimationGridItem gridItem) {
			
			TypedArray arrId = m_oActivity.getResources().obtainTypedArray( gridItem.subDrawableArrId );
			Drawable[] oDrawableArray = new Drawable[arrId.length()];
			int[] arrInt = new int[arrId.length()];
			
			for( int i = 0; i < arrId.length(); i++){
				arrInt[i] = arrId.getResourceId(i, 0);
				// Entries with id 0 or 1 have no drawable and become category rows
				if( arrInt[i] == 1 || arrInt[i] == 0 ){
					oDrawableArray[i] = null;
				}else{
					oDrawableArray[i] = m_oActivity.getResources().getDrawable( arrInt[i] );
				}
			}
			// Recycling releases the typed array; it must come after every getResourceId call, and
			// the rest of the method uses only the copied ids and drawables.
			arrId.recycle();
			
			ArrayList<AnimationSpinnerItem> spinnerItems = new ArrayList<AnimationSpinnerItem>();
			
			for(int i = 0; i < oDrawableArray.length; i++){
				AnimationSpinnerItem oAnimationItem = new AnimationSpinnerItem(gridItem.oAnimationIcon, oDrawableArray[i], arrInt[i]);
				spinnerItems.add(oAnimationItem);
			}
			return spinnerItems;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

	}
	
}
