/*
 * Shows the option icons of the current slide's transition effect in one grid and writes a tapped
 * option back through the core engine. onCreateView loads the slide's settings, maps the effect id
 * by range (1–11, 12–27, 28–34) to an entry of one of three effect tables, and fills the option
 * adapter from that entry's drawable array; onStart then checks the cell whose position matches
 * the stored option type. Column count and popup width both follow the option count in
 * mTransition_option_type_Table for the effect, and isEnable turns the pane off for effect ids 0,
 * 11, 12 and 17.
 */
package com.privenex.office.uxcontrol.fragment.slide;

import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.EV;
import com.privenex.office.link.R;
import com.privenex.office.ribbon.unit.CommonControl;
import com.privenex.office.slide.UxSlideEditorActivity;
import com.privenex.office.uxcontrol.customwidget.CheckableLinearLayout;
import com.privenex.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.privenex.office.uxcontrol.uicontrol.slide.animation.UiAnimationViewAdater;
import com.privenex.office.uxcontrol.uicontrol.slide.animation.UiPageAnimationItemTable;

import java.util.ArrayList;

public class UiTransitionOptionFragment extends UiCommonBaseFragment implements AdapterView.OnItemClickListener {

	// 효과 아이콘과 옵션 아이콘 배열 리소스 ID
	private static class AnimationGridItem {
		public Drawable oAnimationIcon;
		public int subDrawableArrId;
		
		public AnimationGridItem( Drawable Anim, int drawableArrId ) {
			oAnimationIcon = Anim;
			subDrawableArrId = drawableArrId;
		}
	}

	/**
	 * These three adapters are used here only to look up the chosen effect's option array; none is
	 * set on a view.
	 */
	private PageAnimationGridAdapter mSubtleEffectGridAdapter;
	private PageAnimationGridAdapter mExcitingEffectGridAdapter;
	private PageAnimationGridAdapter mDynamicGridAdapter;

	private View mView;
	private GridView mOptionGridView;
	/**
	 * The only adapter attached to mOptionGridView.
	 */
	private PageAnimationOptionGridAdapter mOptionGridAdapter;
	
	private int mEffectType = 0, mOptionType = 0;
	private int mDuration = 0;
	private int mIsAdvClick = 0, mIsAdvTime = 0, mAdvTime = 0;
	/**
	 * Option count for the current effect, capped at 6.
	 */
	private int mNumColumns;
	private boolean m_bApplyAllPages = false;
	
	/**
	 * Obtained lazily in getSlideTransitionInfo and isEnable; setApplyEffect relies on one of them
	 * having run first.
	 */
	private CoCoreFunctionInterface mCoreInterface;
	private static final int APPLY_ALL_PAGES = 0;
	
	// Option Pane popup width
	private final static int POPUP_WIDTH_136 = 136;
	/**
	 * Each width is 56 more than the previous one, one step per extra option cell.
	 */
	private final static int POPUP_WIDTH_192 = 192;
	private final static int POPUP_WIDTH_248 = 248;
	private final static int POPUP_WIDTH_304 = 304;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_one_gridview_content, container, false);

		mOptionGridView = (GridView) mView.findViewById(R.id.fragment_gridview);
		mOptionGridView.setOnItemClickListener( this );
		
		mSubtleEffectGridAdapter = new PageAnimationGridAdapter( getActivity(),
				UiPageAnimationItemTable.mTransition_resource_Table );
		mExcitingEffectGridAdapter = new PageAnimationGridAdapter( getActivity(),
				UiPageAnimationItemTable.mTransition_exciting_resource_Table );
		mDynamicGridAdapter = new PageAnimationGridAdapter( getActivity(),
				UiPageAnimationItemTable.mTransition_dynamic_resource_Table );
		mOptionGridAdapter = new PageAnimationOptionGridAdapter(getActivity());
		
		// Must run before setNumColumns, since it computes mNumColumns.
		getSlideTransitionInfo();
		
		mOptionGridView.setNumColumns(mNumColumns);
		// An array id of 0 makes makeOptionItemList leave the grid empty, as for effect 0 or an id
		// outside every range.
		AnimationGridItem Item = new AnimationGridItem(null, 0);
		
		// Subtle effects index their table by the id itself; the other ranges shift it. Example:
		// effect 15 maps to exciting entry 4, effect 30 to dynamic entry 3.
		if( mEffectType >= 1 && mEffectType <= 11 ) {
			Item = mSubtleEffectGridAdapter.getItem( mEffectType );
		}else if( mEffectType >= 12 && mEffectType <= 27 ) {
			Item = mExcitingEffectGridAdapter.getItem( mEffectType - 11 );
		}else if( mEffectType >= 28 && mEffectType <= 34 ) {
			Item = mDynamicGridAdapter.getItem( mEffectType - 27);
		}
		
		mOptionGridAdapter.makeOptionItemList( Item );
		
		mOptionGridView.setAdapter(mOptionGridAdapter);
		
		return mView;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		
		// Row mEffectType of the option table lists option types in grid order, so the index of
		// the first match is the cell to check.
		for (int i = 0; i < UiPageAnimationItemTable.mTransition_option_type_Table[mEffectType].length; i++) {
			if (UiPageAnimationItemTable.mTransition_option_type_Table[mEffectType][i] == mOptionType) {
				mOptionGridView.setItemChecked(i, true);
				break;
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Cells keep their drawable resource id, which PAGE_ANIMATION_OPTION_TYPE_MAP turns back
		// into the engine's option type.
		UiAnimationViewAdater.AnimationSpinnerItem item = (UiAnimationViewAdater.AnimationSpinnerItem) parent.getAdapter().getItem(position);
		mOptionType = UiPageAnimationItemTable.PAGE_ANIMATION_OPTION_TYPE_MAP.get(item.oSubAnimationIconResId);
		
		// Passes the stored advance time so it is written back unchanged.
		setApplyEffect(mAdvTime);
		
		UxSlideEditorActivity context = (UxSlideEditorActivity) getActivity();
		context.startPreviewActivity();
		
		new Handler().post( new Runnable() {
			@Override
			public void run() {
			}
		});
	}
	
	/**
	 * Besides loading the fields, derives the column count; for example, 8 options give 6 columns.
	 */
	private void getSlideTransitionInfo() {
		
		if (mCoreInterface == null) {
			mCoreInterface = CoCoreFunctionInterface.getInstance();
		}
		
		EV.SLIDE_TRANSITION_INFO info = mCoreInterface.getSlideShowEffect(
				mCoreInterface.getCurrentPageNumber());
		mEffectType = info.nEffectType;
		mOptionType = info.nOptionType;
		mIsAdvClick = info.bAdvClick;
		mDuration = info.nDuration;
		mIsAdvTime = info.bAdvTime;
		mAdvTime = info.nAdvTime;
		
		mNumColumns = UiPageAnimationItemTable.mTransition_option_type_Table[mEffectType].length;
		if (mNumColumns > 6) mNumColumns = 6;
	}
	
	/**
	 * nAdv is written in place of mAdvTime; every other field goes back as loaded.
	 */
	private void setApplyEffect(int nAdv) {
		if (m_bApplyAllPages) {
			mCoreInterface.setSlideShowEffect(APPLY_ALL_PAGES, mEffectType,
					mOptionType, mDuration, mIsAdvClick, mIsAdvTime, nAdv);
		} else {
			mCoreInterface.setSlideShowEffect(
					mCoreInterface.getCurrentPageNumber(),
					mEffectType, mOptionType, mDuration, mIsAdvClick, mIsAdvTime, nAdv);
		}
	}	
	
	@Override
	protected int getPopupFragmentWidthFromChild() {
		// Re-reads the settings so the width follows the effect stored now.
		getSlideTransitionInfo();
		
		// Example: 3 options give 192, 6 or 8 give -1, and any other count gives 0.
		switch (UiPageAnimationItemTable.mTransition_option_type_Table[mEffectType].length) {
		case 2: return POPUP_WIDTH_136;
		case 3: return POPUP_WIDTH_192;
		case 4: return POPUP_WIDTH_248;
		case 5: return POPUP_WIDTH_304;
		case 6:	case 8: return -1; // Option 배경 MAX : 6개
		}
		
		return 0;
	}

	@Override
	public String getTitleString(Activity act) {
		return act.getString(R.string.string_ribbon_unit_name_effect_option);
	}

	@Override
	public boolean isEnable(RibbonCommandEvent menuEvent) {
		if (mCoreInterface == null) {
			mCoreInterface = CoCoreFunctionInterface.getInstance();
		}
		
		EV.SLIDE_TRANSITION_INFO info = mCoreInterface.getSlideShowEffect(
				mCoreInterface.getCurrentPageNumber());
		// No transition (0) and effects 11, 12 and 17 leave the pane disabled.
		if( info.nEffectType != 0 && info.nEffectType != 11 && info.nEffectType != 12 &&
				info.nEffectType != 17) {
			return true;
		}
		return false;
	}
	
	/**
	 * Each table row holds an icon, a title string, an option drawable array id and a spinner
	 * array id; only the icon and option array id are kept.
	 */
	private class PageAnimationGridAdapter extends BaseAdapter{
		ArrayList<AnimationGridItem> m_oItemList = new ArrayList<AnimationGridItem>();
		Activity m_oActivity;
		
		public PageAnimationGridAdapter( Activity oActivity, int AnimGroupResTable[][] ) {
			m_oActivity = oActivity;
			for( int i = 0; i < AnimGroupResTable.length; i++ ) {
				Drawable Anim = m_oActivity.getResources().getDrawable( AnimGroupResTable[i][0] );
				String StrTitle = m_oActivity.getResources().getString( AnimGroupResTable[i][1] );
				int OptsubArrId = AnimGroupResTable[i][2];
				int SpinnersubArrId = AnimGroupResTable[i][3];
				
				m_oItemList.add( new AnimationGridItem( Anim, OptsubArrId ) );
			}
		}
		
		@Override
		public int getCount() {
			return m_oItemList.size();
		}

		@Override
		public AnimationGridItem getItem( int position ) {
			return m_oItemList.get( position );
		}

		@Override
		public long getItemId( int position ) {
			return position;
		}

		@Override
		public View getView( int position, View convertView, ViewGroup parent ) {
			CheckableLinearLayout layout = (CheckableLinearLayout)convertView;
			AnimationGridItem item = m_oItemList.get( position );
			
			if( layout == null ) {
				layout = (CheckableLinearLayout)LayoutInflater.from( m_oActivity ).inflate( R.layout.custorm_widget_page_animation_griditem, parent, false );
			}
			ImageView image = (ImageView)layout.findViewById( android.support.design.R.id.image );
			image.setImageDrawable( item.oAnimationIcon );
			image.setVisibility( View.VISIBLE );
			
			setViewBackground(layout, CommonControl.getCommonCheckBackground());
			return layout;
		}
	}
	
	private class PageAnimationOptionGridAdapter extends BaseAdapter {
		ArrayList<UiAnimationViewAdater.AnimationSpinnerItem> m_oItemList = new ArrayList<UiAnimationViewAdater.AnimationSpinnerItem>();
		Activity m_oActivity;
		
		public PageAnimationOptionGridAdapter( Activity oActivity) {
			m_oActivity = oActivity;
		}
	
		@Override
		public int getCount() {
			return m_oItemList.size();
		}
	
		@Override
		public Object getItem( int position ) {
			return m_oItemList.get( position );
		}
	
		@Override
		public long getItemId( int position ) {
			return position;
		}
	
		@Override
		public View getView( int position, View convertView, ViewGroup parent ) {
			CheckableLinearLayout layout = (CheckableLinearLayout)convertView;
			UiAnimationViewAdater.AnimationSpinnerItem item = m_oItemList.get( position );
			
			if( layout == null ) {
				layout = (CheckableLinearLayout)LayoutInflater.from( m_oActivity ).inflate( R.layout.common_gridview_item, parent, false );
			}
			ImageView image = (ImageView)layout.findViewById( android.support.design.R.id.image );
			image.setImageDrawable( CommonControl.getEnableStateDrawable( m_oActivity, item.oSubAnimationIconResId ) );
			
			setViewBackground(layout, CommonControl.getCommonCheckBackground());
			return layout;
		}
		
		public void clearOptionList() {
			m_oItemList.clear();
		}
		
		/**
		 * Always clears first, so an item with array id 0 leaves the grid empty.
		 */
		public void makeOptionItemList( AnimationGridItem oItem ) {
			m_oItemList.clear();
			
			if( oItem.subDrawableArrId == 0 ) {
				return;
			}
			
			TypedArray oArr = m_oActivity.getResources().obtainTypedArray( oItem.subDrawableArrId );
			Drawable []oDrawTable;
			int []ResIdTable;
			
			oDrawTable = new Drawable[oArr.length()];
			ResIdTable = new int[oArr.length()];
			
			// The body runs once and then breaks; x is the default id 0 for entries without a
			// resource.
			for( int x = 0; x < 1 ; )
			{
				for( int i = 0; i < oArr.length(); i++ ) {
					ResIdTable[i] = oArr.getResourceId( i, x );
					// Ids 0 and 1 leave a null drawable, but the cell is still added so positions
					// match the option table.
					if( ResIdTable[i] != 1 && ResIdTable[i] != 0 ) {
						oDrawTable[i] = m_oActivity.getResources().getDrawable( ResIdTable[i] );
					}
				}
				// Recycled once every id and drawable has been read, before the cells are built.
				oArr.recycle();
				
				for( int i = 0; i < oDrawTable.length; i++ ) {
					// The resource id is stored so onItemClick can map the tapped cell back to its
					// option type.
					m_oItemList.add( new UiAnimationViewAdater.AnimationSpinnerItem( oItem.oAnimationIcon, oDrawTable[i], ResIdTable[i] ) );
				}
				break;
			}
		}
	}
}
