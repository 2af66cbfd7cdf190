/*
 * Builds a horizontal strip of page thumbnails inside a bottom drawer that opens and closes from a
 * handle button in the activity. createView must run first, because it creates the list control,
 * its adapter and the drawer that every other method relies on. It places the drawer in the
 * activity's bottom holder and inflates the handle and border stubs. Opening and closing go
 * through setOpenOrClose, which sends drawer commands that come back through onCommand to the base
 * class. The adapter's click, touch and long-click listeners share the press position recorded on
 * touch-down and the outer m_bLongClick flag, so one gesture's handlers coordinate page switching
 * and drag start.
 */
package com.privenex.office.uxcontrol.uicontrol.pdf;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privenex.common.CoLog;
import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.link.R;
import com.privenex.office.uxcontrol.uiunit.UiCustomAdapter;
import com.privenex.office.uxcontrol.uiunit.UiEnum;
import com.privenex.office.uxcontrol.uiunit.UiUnitView;
import com.privenex.office.uxcontrol.uiunit.UiUnit_DndHorizontalListControl;
import com.privenex.office.uxcontrol.uiunit.UiUnit_DndListControlBase;
import com.privenex.office.uxcontrol.uiunit.UiUnit_Drawer;

import java.util.List;

public class UiPdfHorizontalThumbnailPanel extends UiPdfThumbnailPanelBase
{
	private static final String LOG_CAT_TAG = "UiSlideHorizontalThumbnailPanel";
	/**
	 * Set when a long press switches the page; the next click handler clears it and returns early,
	 * so the click that ends that press does not act a second time.
	 */
	boolean m_bLongClick = false;
	public UiPdfHorizontalThumbnailPanel( UxDocViewerBase activity )
	{
		super( activity );
	}

	@Override
	public void createView()
	{
		super.createView();
		// Thumbnail pixel size comes from dimension resources and is read after the base setup has
		// run.
		mThumbnailWidth = m_oActivity.getResources( ).getDimensionPixelSize( R.dimen.slide_thumbnail_image_portrait_sero_width );
		mThumbnailHeight = m_oActivity.getResources( ).getDimensionPixelSize( R.dimen.slide_thumbnail_image_portrait_sero_height );

		// The adapter receives this same list control, so the adapter and the list share the
		// drag-and-drop owner used by the listeners below.
		m_oListControl = new UiUnit_DndHorizontalListControl( m_oActivity, 0, null );
		// 리스트컨트롤에 사용할 어댑터  설정
		m_oAdapter = new ThumbnailAdapter( m_oActivity, R.layout.frame_listcontrol_slide_thumbnail_portrait_sero_listitem, m_oItems, m_oListControl );
		m_oListControl.setCustomAdapter( m_oAdapter );

		// A raw touch on the list goes to the gesture detector first and is consumed only when the
		// detector handles it; otherwise the list processes it as usual.
		m_oListControl.setOnScrollListener( this );
		m_oListControl.getNativeView( ).setOnTouchListener( new View.OnTouchListener( )
			{
				@Override
				public boolean onTouch( View v, MotionEvent event )
				{
					if( m_oGestureDetector.onTouchEvent( event ) == true )
					{
						return true;
					}
					return false;
				}
			} );
		m_oListControl.getNativeView( ).setFocusable( true );

		// The drawer inflates the panel layout and hosts the list in its holder; registering this
		// panel routes the drawer's commands into onCommand.
		m_oDrawer = new UiUnit_Drawer( m_oActivity, R.layout.frame_panel_slide_portrait_thumbnail );
		m_oDrawer.addComponent( R.id.holder_listcontrol_slide_portrait_thumbnail, m_oListControl );				// n기본홀더의 Component 설정
		m_oDrawer.registerCommandListener( this );

		m_oHolderLayout = (LinearLayout)m_oActivity.findViewById( R.id.holder_panel_common_bottom );
		// Clearing the bottom holder first means a previously placed panel is replaced rather than
		// stacked beside this one.
		m_oHolderLayout.removeAllViews( );
		m_oHolderLayout.addView( m_oDrawer.getNativeView( ), new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT ) );			// n기본홀더의 nativeview 설정

		ViewStub stubThumbHolderButtonInActivity = (ViewStub)m_oActivity.findViewById( R.id.stub_holder_button_horizontal_thumbnailview_handle );
		// A ViewStub leaves the hierarchy once inflated, so a later createView finds null here,
		// skips inflation and just looks up the existing button.
		if ( stubThumbHolderButtonInActivity != null )
		{
			stubThumbHolderButtonInActivity.inflate( );
		}
		mThumbHolderButtonInActivity = (Button)m_oActivity.findViewById( R.id.holder_button_horizontal_thumbnailview_handle );
		// The handle's first background is the first entry of a typed array, read and then
		// recycled at once.
		TypedArray typedArray = m_oActivity.getResources( ).obtainTypedArray( R.array.slide_thumbnail_panel_horizontal_btn );
		int id = typedArray.getResourceId( 0, 0 );
		typedArray.recycle( );
		mThumbHolderButtonInActivity.setBackgroundResource( id );

		mThumbHolderButtonInActivity.setOnClickListener( new View.OnClickListener( )
		{
			@Override
			public void onClick( View v )
			{
				// Toggles: a visible drawer gets false and closes, a hidden one gets true and
				// opens.
				boolean bIsParentVisible = !m_oDrawer.isVisible( );
				setOpenOrClose( bIsParentVisible );
			}
		} );
		ViewStub stubThumbHolderBorderInActivity = (ViewStub)m_oActivity.findViewById( R.id.stub_holder_button_horizontal_thumbnailview_handle_holder );
		if ( stubThumbHolderBorderInActivity != null )
		{
			stubThumbHolderBorderInActivity.inflate( );
		}
		// Index 0 holds the upper border layout and index 1 the lower one.
		mThumbHolderBorderInActivity = new LinearLayout[] { (LinearLayout)m_oActivity.findViewById( R.id.holder_layout_thumbnailview_border_upper ),
				(LinearLayout)m_oActivity.findViewById( R.id.holder_layout_thumbnailview_border_lower ) };

		View view = m_oDrawer.getNativeView( );
		view.findViewById( R.id.holder_button_addslide ).setVisibility( View.GONE );
	}

	@Override
	public void setOpenOrClose( boolean bIsParentVisible )
    {
        // Calls made before createView has built the drawer are ignored.
        if ( m_oDrawer == null )
        {
            return;
        }
        // Close is sent only when the drawer is currently visible, while open is sent whenever
        // true is passed, even if the drawer is already showing.
        if ( !bIsParentVisible && m_oDrawer.isVisible( ) )
        {
            m_oDrawer.onCommand( m_oDrawer, UiEnum.EUnitCommand.eUC_BottomPanelClose );
        }
        else if ( ( bIsParentVisible ) )
        {
            m_oDrawer.onCommand( m_oDrawer, UiEnum.EUnitCommand.eUC_BottomPanelOpen );
        }
    }
	
	@Override
	protected void activityBgHandling(boolean bIsParentVisible)
	{
		super.activityBgHandling(bIsParentVisible);
		
		// The handle image mirrors the state: a visible panel shows the close image, a hidden one
		// shows the open image.
		if(bIsParentVisible)
			mThumbHolderButtonInActivity.setBackgroundResource(R.drawable.p7_ed_btn_manager_portrait_close);
		else
			mThumbHolderButtonInActivity.setBackgroundResource(R.drawable.p7_ed_btn_manager_portrait_open);			
	}

	@Override
	public void show(boolean bIsParentVisible)
	{
		super.show(bIsParentVisible);
		
		// Hiding the panel also closes an open drawer, going through this class's onCommand with
		// no caller.
		if(bIsParentVisible==false && m_oDrawer.isVisible())
			onCommand(null, UiEnum.EUnitCommand.eUC_BottomPanelClose);
	}
	
	@Override
	public void onCommand(UiUnitView oCaller, UiEnum.EUnitCommand eAction, Object... params)
	{
		// Only the listed commands reach the base class; every other command is dropped here.
		switch ( eAction )
		{
		case eUC_ItemSelect:
		case eUC_BottomPanelOpen:
		case eUC_BottomPanelClose:
		case eUC_SlideTypeSelect:
		case eUC_File_PptTypeIndex:
		case eUC_SlideAddTypeSelect:
		case eUC_SlideInsertDismiss:
		case eUC_SlideAdd:
		case eUC_SlideDelete:
		case eUC_SlideDuplicate:
		case eUc_SlideShow:
		{
			super.onCommand( oCaller, eAction, params );
		}
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void setSelectedItem(int position)
	{
		super.setSelectedItem(position);
	}
	
	public void showTransitionIcon()
	{
		// Rebinds every row, so getView queries each page's slideshow effect again and refreshes
		// its transition icon.
		m_oAdapter.notifyDataSetChanged();
	}
	
	private class ThumbnailAdapter extends UiCustomAdapter<PageItem>
	{
		/**
		 * Lets the listeners created in getView call getItem on this adapter.
		 */
		ThumbnailAdapter m_oListAdapter = null;
		private final Context m_oContext;
		/**
		 * The press position and page index are recorded on touch-down and replayed by the
		 * long-click handler to start a drag.
		 */
		int m_nX;
		int m_nY;
		int m_nRawX;
		int m_nRawY;
		int m_nIndex;
		
		public ThumbnailAdapter( Context context, int textViewResourceId, List<PageItem> objects, UiUnit_DndListControlBase listControl )
		{
			super( context, textViewResourceId, objects, listControl );

			this.m_oContext =  context;
			// Enables drag on long click and keyboard handling in the drag owner before any row is
			// bound.
			m_oDndOwner.m_bIsActiveLongClickDrag = true;
			m_oDndOwner.setKeyboardEventAccepted( true );
			m_oListAdapter = this;
		}
		
		@Override
		public View getView( int position, View convertView, ViewGroup parent )
		{
			// The base class supplies the row view, recycled or newly inflated; this method fills
			// its widgets for the item at position.
			View viewNeedToFinish = super.getView( position, convertView, parent );
			View view = viewNeedToFinish;

			PageItem oItem = getItem( position );
			ImageView thumbnailView = (ImageView) view.findViewById( R.id.slide_thumbnail_dndicon );
			// A page with a bitmap is fitted into the frame; without one, a placeholder image is
			// centered at its natural size.
			if ( oItem.getThumbnailBitmap( ) != null )
			{
				thumbnailView.setImageBitmap( oItem.getThumbnailBitmap( ) );
				thumbnailView.setScaleType( ImageView.ScaleType.FIT_CENTER );
			}
			else
			{
				thumbnailView.setImageResource( R.drawable.p7_ed_img_bi );
				thumbnailView.setScaleType( ImageView.ScaleType.CENTER );
			}
			
			TextView oPageNum = (TextView)view.findViewById( R.id.index_depth_2 );
			// The label is one-based: page index 0 shows "1".
			oPageNum.setText( String.valueOf(oItem.m_nIndex + 1 ) );
			
			// PeN,Touch용 pdf special tag 설정
			thumbnailView.setTag( oItem );

			// 접근성용 contents description 설정
			thumbnailView.setFocusable( true );
			thumbnailView.setClickable( true );
			// The description uses the list position, not the page index, again counted from one.
			thumbnailView.setContentDescription( "slide" + String.valueOf( position + 1 ) );
			
			FrameLayout borderLayout = (FrameLayout)view.findViewById( R.id.thumbnail_indicator_frame_bar );
			if ( position == 0 ) // 첫 항목은 indicator 를 표시하지 않는다.
			{
				borderLayout.setVisibility( View.GONE );
			}
			else
			{
				// Every row after the first shows the indicator only when its item is flagged as
				// indicator-selected.
				int visibility = (oItem.getIndicatorSelected()) ? View.VISIBLE : View.GONE;
				borderLayout.setVisibility( visibility );
			}

			thumbnailView.setOnClickListener( new View.OnClickListener( )
			{
				@Override
				public void onClick( View v )
				{
					// Clicks do nothing in image mask mode and once after a long press that
					// switched the page.
					if ( m_oActivity.isImageMaskMode( ) || m_bLongClick )
					{
						m_bLongClick = false;
						return;
					}
					
					// The checked row stands for the page now shown; the page changes only when
					// the tapped item has a different page index, and the drag flag is then
					// cleared.
					int checkedIndex = m_oListControl.getCheckedItemPosition( );
					if ( checkedIndex < 0 )
					{
						return;
					}
					
					PageItem selItem = m_oListAdapter.getItem( checkedIndex );
					int nCurrentPageIndex = selItem.m_nIndex;
					PageItem item = (PageItem)v.getTag( );
					if ( nCurrentPageIndex != item.m_nIndex )
					{
						m_oCoreInterface.setDisplayPage( item.m_nIndex );
						m_oDndOwner.m_bIsStartDrag = false;
					}
				}
			} );

			thumbnailView.setOnTouchListener(  new View.OnTouchListener( )
				{
					@Override
					public boolean onTouch( View v, MotionEvent event)
					{
						// On touch-down this cancels image mask mode and stores the view-local and
						// screen coordinates and the page index; returning false leaves click and
						// long-click detection running.
						if ( event.getAction( ) == MotionEvent.ACTION_DOWN )
						{
							if ( m_oActivity.isImageMaskMode( ) )
							{
								m_oActivity.cancelImageMaskMode( );
							}
							m_nX = (int)event.getX( );
							m_nY = (int)event.getY( );
							m_nRawX = (int)event.getRawX( );
							m_nRawY = (int)event.getRawY( );
							m_nIndex = ( (PageItem)v.getTag( ) ).m_nIndex;
							CoLog.d( "", "DEBUG_-_-_ h onTouch x:" + m_nX + " y:" + m_nY + " xx:" + m_nRawX + " yy:" + m_nRawY );
						}
						return false;
					}
					
				} );

			thumbnailView.setOnLongClickListener(  new View.OnLongClickListener( )
			{
					@Override
					public boolean onLongClick( View v )
					{
						// Acts only when getViewMode returns 0.
						if(m_oActivity.getViewMode( ) == 0 )
						{
							int checkedIndex = m_oListControl.getCheckedItemPosition( );
							if ( checkedIndex < 0 )
							{
								return false;
							}
							PageItem selItem = m_oListAdapter.getItem( checkedIndex );
							int nCurrentPageIndex = selItem.m_nIndex;
							PageItem item = (PageItem)v.getTag( );
							// A long press on a page other than the shown one switches to it and
							// sets the flag instead of starting a drag.
							if ( nCurrentPageIndex != item.m_nIndex )
							{
								m_oCoreInterface.setDisplayPage( item.m_nIndex );
								m_bLongClick  = true;
								return false;
							}

							CoLog.d( "", "DEBUG_-_- h onLongClick x:" + m_nX + " y:" + m_nY + " xx:" + m_nRawX + " yy:" + m_nRawY );
							// A long press on the shown page replays the stored touch-down to the
							// drag owner, using the position saved at press time, and marks the
							// drag as started.
							m_oDndOwner.onFakeInterceptTouchEvent( MotionEvent.ACTION_DOWN, m_nX, m_nY, m_nRawX, m_nRawY, m_nIndex );
							m_oDndOwner.m_bIsStartDrag  = true;
						}
						return false;
					}
			} );
			
			
			boolean bIsHiddenSlide = oItem.m_bIsHide;
			ImageView oplaceView = (ImageView)view.findViewById( R.id.hidden_slide );
			// INVISIBLE rather than GONE keeps the marker's space, so the row layout stays the
			// same whether or not the page is hidden.
			oplaceView.setVisibility( bIsHiddenSlide == true ? View.VISIBLE : View.INVISIBLE );
			
			// Binding the row clears the item's moved flag.
			if(oItem.m_bMoved)
			{
				oItem.m_bMoved = false;
			}
						
			// The effect is queried with a one-based page number, so page index 2 asks for 3; the
			// icon shows whenever the effect type is non-zero.
			int nEffectType = m_oCoreInterface.getSlideShowEffect(oItem.m_nIndex+1).nEffectType;
			ImageView viewTransactionIcon = (ImageView)view.findViewById( R.id.transaction_icon );
			viewTransactionIcon.setVisibility( nEffectType == 0 ? View.INVISIBLE : View.VISIBLE );
			return view;
		}
	}
}
