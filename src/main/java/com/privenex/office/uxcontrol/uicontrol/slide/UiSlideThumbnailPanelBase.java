/*
 * Keeps the slide thumbnail panel of a presentation editor. It holds a list of PageItem entries
 * that mirrors the document's pages, plus a static list of slide-master and layout items, and
 * keeps both in step with page edits made here or reported by the core engine. Thumbnails load
 * lazily: 0-based page indexes go into m_anThumbnailLoadingQueue, m_oUiUpdateHandler pops one at a
 * time and asks the core for the image (as a 1-based page number), and setThumbnailImage stores
 * each result and posts the next request. Cut, copy, paste, delete, duplicate and move arrive from
 * key shortcuts, the inline popup, drag-and-drop and unit commands; each one calls the core,
 * renumbers m_nIndex and reselects. The view fields (list control, adapter, drawer, layouts) and
 * m_oItems are not assigned in this class, so they must be supplied before any show, update or
 * edit method runs.
 */
package com.privenex.office.uxcontrol.uicontrol.slide;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.FragmentTransaction;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.privenex.common.CoLog;
import com.privenex.common.UDM;
import com.privenex.common.helpers.EvVideoPlayerHelper;
import com.privenex.office.common.UxDocEditorBase;
import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.common.UxOfficeBaseActivity;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.link.R;
import com.privenex.office.slide.UxSlideEditorActivity;
import com.privenex.office.uxcontrol.fragment.slide.UiSlideShowMenuFragment;
import com.privenex.office.uxcontrol.uicontrol.common.UiInlinePopupButton;
import com.privenex.office.uxcontrol.uiunit.UiCustomAdapter;
import com.privenex.office.uxcontrol.uiunit.UiEnum;
import com.privenex.office.uxcontrol.uiunit.UiUnitView;
import com.privenex.office.uxcontrol.uiunit.UiUnit_DndListControl;
import com.privenex.office.uxcontrol.uiunit.UiUnit_DndListControlBase;
import com.privenex.office.uxcontrol.uiunit.UiUnit_Drawer;
import com.privenex.util.DeviceUtil;
import com.privenex.util.EditorUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.TimerTask;

public class UiSlideThumbnailPanelBase extends GestureDetector.SimpleOnGestureListener implements AbsListView.OnScrollListener,
											   UDM.USER_DEFINE_MESSAGE, UiInlinePopupButton.IUiInlinePopupButtonClickListener, UiUnitView.OnCommandListener, UiUnit_DndListControlBase.DropListener {
	
	private static final String LOG_CAT_TAG = "UiSlideThumbnailPanelBase";
	
	/**
	 * Shared engine singleton; every page query and edit in this panel goes through it, always
	 * with 1-based page numbers.
	 */
	protected final CoCoreFunctionInterface m_oCoreInterface = CoCoreFunctionInterface.getInstance();
	
	/**
	 * One dialog field serves both the layout-change and the add-slide flows, whichever opened
	 * last; setThumbnailImage also feeds it small master images.
	 */
	UiSlideInsertDialogFragment m_oSlideInsertDialog = null;
	
	protected UiSlideColorPalleteDialogFragment mBackgroundColorDialog = null;
	protected UiSlideShowMenuFragment mSlideShowMenuDialog = null;
	
	/**
	 * Screen rectangle of the thumbnail whose popup was opened; the insert and color dialogs are
	 * positioned against it.
	 */
	protected final Rect mSelectedViewRect = new Rect();
	/**
	 * Filled by fillMenuData on each popup; the first list becomes the popup's main buttons and
	 * the second its "more" entries.
	 */
	protected final ArrayList<ThumbnailMenuData> mFunctionList = new ArrayList<ThumbnailMenuData>();
	protected final ArrayList<ThumbnailMenuData> mFunctionMoreList = new ArrayList<ThumbnailMenuData>();
	
	/**
	 * A thumbnail bitmap no wider than this many pixels is also passed to the insert dialog as a
	 * master image.
	 */
	private static int SLIDE_MASTERIMAGE_WIDTH = 84;
	
	/**
	 * One entry per slide in list order; the renumbering loops keep m_nIndex equal to the entry's
	 * position in m_oItems.
	 */
	public static class PageItem implements Parcelable {
		
		public int m_nIndex;
		private Bitmap m_oThumbnail;
		public View m_oThumnailView;
		
		public boolean m_bMoved = false;
		public boolean m_bSelected;
		public boolean m_bIndicatorSelected = false;
		public boolean m_bIsHide = false;
		public boolean m_bTransition = false; 
		
		public PageItem(int nIndex, Bitmap oThumbnail) {
			m_nIndex = nIndex;
			m_oThumbnail = oThumbnail;
		}
		
		public PageItem(Parcel src) {
		}

		/**
		 * Writes the index, the bitmap and the moved and selected flags (as 1 or 0); the hide,
		 * transition and indicator flags are not written.
		 */
		@Override
		public void writeToParcel(Parcel dest, int flags)
		{
			dest.writeInt( m_nIndex );
			dest.writeValue( m_oThumbnail );
			dest.writeInt( m_bMoved == true ? 1 : 0 );
			dest.writeInt( m_bSelected == true ? 1 : 0 );
		}
		
		public static final Parcelable.Creator<PageItem> CREATOR = new Parcelable.Creator<PageItem>()
		{
			@Override
			public PageItem createFromParcel(Parcel src)
			{
				return new PageItem( src );
			}
			
			@Override
			public PageItem[] newArray(int size) {
				return new PageItem[size];
			}
		};

		@Override
		public int describeContents()
		{
			return 0;
		}
		
		public Bitmap getThumbnailBitmap() {
			return m_oThumbnail;
		}
		
		public void setThumbnailBitmap(Bitmap oThumbnail) {
			m_oThumbnail = oThumbnail;
		}
		
		public Boolean getIndicatorSelected() {
			return m_bIndicatorSelected;
		}
		
		public void setIndicatorSelected(boolean selected) {
			m_bIndicatorSelected = selected;
		}
	}
	
	/**
	 * One entry per slide master or layout page; m_nSlideMasterIndex ties each entry to its
	 * master, and setThumnailInsertLayout groups requests by it.
	 */
	public static class MasterPageItem implements Parcelable {
		
		public int m_nIndex;
		public int m_nSlideMasterIndex;
		public Bitmap m_oThumbnail;
		
		public boolean m_bSelected;
		public boolean m_bIndicatorSelected = false;
		
		public boolean m_bMasterLayout = false;
		
		public int m_nSlideLayoutIndex;
		
		public MasterPageItem(int nIndex, int nSlidemasterIndex, boolean masterLayout) {
			m_nIndex = nIndex;
			m_nSlideMasterIndex = nSlidemasterIndex;
			
			m_bMasterLayout = masterLayout;
		}
		
		public MasterPageItem(Parcel src) {
		}

		@Override
		public void writeToParcel(Parcel dest, int flags)
		{
			// Writes the master index, the bitmap and the selected flag (as 1 or 0).
			dest.writeInt( m_nSlideMasterIndex );
			dest.writeValue( m_oThumbnail );
			dest.writeInt( m_bSelected == true ? 1 : 0 );
		}
		
		public static final Parcelable.Creator<MasterPageItem> CREATOR = new Parcelable.Creator<MasterPageItem>()
		{
			@Override
			public MasterPageItem createFromParcel(Parcel src)
			{
				return new MasterPageItem( src );
			}
			
			@Override
			public MasterPageItem[] newArray(int size) {
				return new MasterPageItem[size];
			}
		};

		@Override
		public int describeContents()
		{
			return 0;
		}
		
		public Bitmap getThumbnailBitmap() {
			return m_oThumbnail;
		}
		
		public void setThumbnailBitmap(Bitmap oThumbnail) {
			m_oThumbnail = oThumbnail;
		}
		
		public boolean getIndicatorSelected() {
			return m_bIndicatorSelected;
		}
		
		public void setIndicatorSelected(boolean selected) {
			m_bIndicatorSelected = selected;
		}
		
		public boolean isMasterLayout() {
			return m_bMasterLayout;
		}
	}
	
	protected final UxDocViewerBase					m_oActivity;
	/**
	 * Adapter over m_oItems; many paths check it for null and skip the redraw when it is missing.
	 */
	protected UiCustomAdapter<PageItem>				m_oAdapter;
	
	protected UiUnit_Drawer                         	m_oDrawer;
	protected UiUnit_DndListControlBase					m_oListControl;
	
	protected UiUnit_DndListControl					m_oMasterListControl;
	
	protected LinearLayout 							m_oHolderLayout;
	/**
	 * Two border layouts whose backgrounds activityBgHandling resets, so the array needs at least
	 * two entries.
	 */
	protected LinearLayout[] 						mThumbHolderBorderInActivity;
	protected Button 								mThumbHolderButtonInActivity;

	protected boolean mVerticalDirection;
	protected LinearLayout							mUnitSlideBtnLayout;
	protected ImageView								mSlideAddView;
	protected ImageView 							mSlideShowView;
	
	protected int									mThumbnailWidth;
	protected int									mThumbnailHeight;
	
	/**
	 * Page entries in list order; set via setItems, and it must be non-null before checkItems,
	 * addQueue or any edit method runs.
	 */
	protected ArrayList<PageItem> 					m_oItems;
	/**
	 * Static, so all panels share it; each constructor replaces it with a new empty list, and
	 * getSlideMasterPageItems returns the list of the panel built last.
	 */
	private static ArrayList<MasterPageItem>                m_oSlideMasterItems;
	/**
	 * True after activityBgHandling hides the panel and false after it shows it.
	 */
	public boolean mIsThumnailPanelHolderButtonOpen;
	
	protected UiInlinePopupButton                     		menuPopup;
	
	/**
	 * Self reference used where an inner or anonymous class needs the panel, such as fillMenuData
	 * and the popup listener.
	 */
	protected final UiSlideThumbnailPanelBase		m_oThis;
	
	protected final GestureDetector					m_oGestureDetector;
	
	protected final int								m_nBeforeScrollPos = -1;
	
	/**
	 * Set after a copy or cut and never cleared in this class; it gates the PASTE menu entry and
	 * its content description.
	 */
	protected boolean 								m_bPossiblePaste = false;
	/**
	 * When true, the add-slide command skips opening the insert dialog; onCommand clears it after
	 * each command except the early return in slide delete.
	 */
	protected boolean								m_bAddButtonLongClick = false;
	
	/**
	 * 0-based page indexes waiting for a thumbnail, served from the head; addQueueSingle pushes to
	 * the head to jump the line.
	 */
	protected final ArrayList<Integer> 				m_anThumbnailLoadingQueue;
	/**
	 * Position where the next scan for missing thumbnails starts; updateNextThumbnailIfAbsent
	 * moves it to the first gap found and resets it to 0 when it finds none.
	 */
	protected int									mLatestModifyCheckPageIndex = 0;
	
	/**
	 * Slot in m_oSlideMasterItems that the next incoming master bitmap fills; it advances only in
	 * layout mode.
	 */
	private int                                         m_nReqeustThumbIndex = 0;
	
	/**
	 * Bound to the constructing thread's looper; used to run UI work after the current event
	 * finishes.
	 */
	protected Handler								m_oHandler = new Handler();
	
	public interface OnSlideThumbnailPanelListener {
		public void willShowThumbnailPanelMenuPopup(UiSlideThumbnailPanelBase thumbnail);
		public void onClickStartSlideShow();
	}
	
	OnSlideThumbnailPanelListener interactionListener;
	
	public void setInteractionListener(OnSlideThumbnailPanelListener listener) {
		interactionListener = listener;
	}
	
	
	public boolean isVerticalDirection() {
		return mVerticalDirection;
	}

	public void setOpenOrClose(boolean open) {
		
	}

	public void setVerticalDirection(boolean _setiaVerticalDirection) {
		mVerticalDirection = _setiaVerticalDirection;
	}
	
	/**
	 * Copies only what and the data bundle into a fresh message from m_oUiUpdateHandler, so the
	 * caller's Message instance is never enqueued itself; arg1, arg2 and obj are dropped.
	 */
	public void sendMessage(Message msg) {
		Message message = m_oUiUpdateHandler.obtainMessage();
		message.what = msg.what;
		message.setData(msg.getData());
		m_oUiUpdateHandler.sendMessage(message);
	}
	
	/**
	 * Handles hardware keys on the thumbnail list for the checked item; editing shortcuts need
	 * view mode 0 and Ctrl, and most cases consume the key even when they do nothing.
	 */
	class ThumbnailKeyListener implements View.OnKeyListener
	{
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event)
		{
			final int nSelectedIndex = m_oListControl.getCheckedItemPosition();
			
			// With no checked item the key is not consumed, so the list's default key handling
			// still runs.
			if (nSelectedIndex < 0) {
				return false;
			}
			
			View view = v;
			
			if (event.getAction() ==  KeyEvent.ACTION_DOWN) {
				
				switch (keyCode) {
					case KeyEvent.KEYCODE_X://cut (Ctrl + x)
						// The letter key is consumed even without Ctrl or outside view mode 0, so
						// plain letters never reach the list.
						if (m_oActivity.getViewMode() == 0 && event.isCtrlPressed()) {
							slidePageCut(nSelectedIndex);
						}
						return true;	
					case KeyEvent.KEYCODE_C: //copy(ctrl + c)
						if (m_oActivity.getViewMode() == 0 && event.isCtrlPressed()) {
							slidePageCopy(nSelectedIndex);
						}
						return true;	
					case KeyEvent.KEYCODE_D: //duplicate(ctrl + d)
						if (m_oActivity.getViewMode() == 0 && event.isCtrlPressed()) {
							duplicateSlide(nSelectedIndex);
						}
						return true;	
					case KeyEvent.KEYCODE_V: //paste(ctrl + v)
						if (m_oActivity.getViewMode() == 0 && event.isCtrlPressed()) {
							slidePagePaste();
						}
						return true;	
					case KeyEvent.KEYCODE_M: //add(ctrl + m)
						if (m_oActivity.getViewMode() == 0 && event.isCtrlPressed()) {
							addSlide();
						}
						return true;
					case KeyEvent.KEYCODE_S: //file(slide)save(ctrl + s)
						// Save applies only to an editor activity; in a viewer the key is passed
						// on by returning false.
						if (m_oActivity instanceof UxDocEditorBase == true) {
							if (event.isCtrlPressed()) {
								m_oActivity.onNavigationItemSelected(view, UxOfficeBaseActivity.FUNCTION.SAVE.ordinal());
							}
						} else {
							return false;
						}
						return true;
					// Shift+F10 opens the popup for the checked row. The row's child index is its
					// position minus the first visible position, for example checked 12 with first
					// visible 10 gives child 2; null means the row is scrolled off screen.
					case KeyEvent.KEYCODE_F10: //show inline (shift + F10)
						if (event.isShiftPressed()) {
							if (m_oActivity.isImageMaskMode() == true || m_oAdapter == null) {
								return true;
							}
							
							final PageItem oItem = m_oAdapter.getItem(nSelectedIndex);
							if(oItem == null) {
								return true;
							}
							final int nFirstVisiblePos = m_oListControl.getFirstVisiblePosition();
							final View selectedView = m_oListControl.getChildAt(nSelectedIndex - nFirstVisiblePos);
							if(selectedView == null) {
								return true;
							}
							
							showInlinePopup(selectedView, oItem.m_nIndex, nSelectedIndex);
						}
						return true;
					case KeyEvent.KEYCODE_FORWARD_DEL: //del
						if (m_oActivity.getViewMode() == 0) {
							slidePageDelete(nSelectedIndex);
						}
						return true;
					case KeyEvent.KEYCODE_MOVE_HOME: //first element (fn + "left")
						// Home and End act only with no modifier at all; any meta state falls
						// through to return false.
						if (event.getMetaState() == 0) {
							// Posted so it runs after key dispatch; it scrolls, checks and
							// displays page 0, then 300 ms later scrolls again and redraws the
							// items.
							v.post(new Runnable() {
								
								@Override
								public void run() {
									m_oListControl.scrollToPosition(0);
									m_oListControl.setItemChecked(0);
									m_oCoreInterface.setDisplayPage(0);
									final Handler handler = new Handler();
									handler.postDelayed(new Runnable() {
										
										@Override
										public void run() {
											m_oListControl.scrollToPosition(0);
											m_oAdapter.notifyDataSetChanged();
										}
									}, 300);
								}
							});
							return true;
						}
						break;
					case KeyEvent.KEYCODE_MOVE_END: //end element (fn + "right")
						if (event.getMetaState() == 0) {
							v.post(new Runnable() {
								
								@Override
								public void run() {
									// Last position is count minus 1, so an empty list yields -1
									// for the scroll, check and display calls.
									final int nLastIndex = m_oListControl.getCount() - 1;
									m_oListControl.scrollToPosition(nLastIndex);
									m_oListControl.setItemChecked(nLastIndex);
									m_oCoreInterface.setDisplayPage(nLastIndex);
									final Handler handler = new Handler();
									handler.postDelayed(new Runnable() {
										
										@Override
										public void run() {
											m_oListControl.scrollToPosition(nLastIndex);
											m_oAdapter.notifyDataSetChanged();
										}
									}, 300);
								}
							});
							return true;
						}
						break;
					default:
						return false;
				}	
			}
			return false;
		}
	}
	
	public UiSlideThumbnailPanelBase(UxDocViewerBase oContext) {
		
		m_oActivity = oContext;
		m_oThis = this;
		// The panel is its own gesture listener, so the SimpleOnGestureListener callbacks it
		// overrides receive this detector's events.
		m_oGestureDetector = new GestureDetector(this);
		
		m_anThumbnailLoadingQueue = new ArrayList<Integer>();
		
		// Replaces the static master list, dropping entries from any earlier panel.
		m_oSlideMasterItems = new ArrayList<MasterPageItem>();
		
		// Created eagerly, so isSlideMasterMode never sees a null master list control.
		m_oMasterListControl = new UiUnit_DndListControl(m_oActivity, 0, null);
		
	}
	
	/**
	 * Asks the core for master and layout page info for every distinct master index; the results
	 * are expected to come back as thumbnails through setMasterThumbnailImage.
	 */
	public void setThumnailInsertLayout() {
		
		//view가 안 붙었을 경우 return
		if (!isVisible())
		    return;
		
		//slide master가 없으면 return
		if(m_oSlideMasterItems.size() <= 0) {
		    return;
		}
		
		// Once the fill slot has passed the end, the work is done if the first master already has
		// a bitmap; otherwise the slot restarts at 0 and everything is requested again.
		if(m_nReqeustThumbIndex >= m_oSlideMasterItems.size()) {
		    if(m_oSlideMasterItems.get(0).m_oThumbnail != null)
		        return;
		    m_nReqeustThumbIndex = 0;
		}
				
		// Builds the master index of each entry, and the HashSet plus sort give each master once,
		// ascending, for example [1,1,1,2,2] becomes [1,2].
		final ArrayList<Integer> masterMap = new ArrayList<Integer>();
		for(int i=0; i<m_oSlideMasterItems.size(); i++) {
			masterMap.add( m_oSlideMasterItems.get(i).m_nSlideMasterIndex );
		}
		// distinct master indexes in ascending order
		ArrayList listWithoutDuplicates = new ArrayList(new HashSet(masterMap) );
		Collections.sort(listWithoutDuplicates);
		
		for(final Integer master : (ArrayList<Integer>)listWithoutDuplicates) {
			
			final int nMasterIndex = master;
			
			// Master info is requested at once and layout info is posted to m_oHandler, so all
			// master requests go out before any layout request.
			int nLayoutCount = m_oCoreInterface.getSlideLayoutCount(nMasterIndex);
			m_oCoreInterface.getSlideMasterPageInfo(m_oActivity, nMasterIndex);
			m_oHandler.post(new Runnable() {

				@Override
				public void run() {
					getSlideLayoutPageInfo(nMasterIndex, nLayoutCount);
				}
			});
			
		}
		
	}
	
	/**
	 * Requests layout pages numbered 2 through count+1; a count of 3 requests 2, 3 and 4, and a
	 * count of 0 requests none.
	 */
	private void getSlideLayoutPageInfo(int nMasterIndex, final int nLayoutCount) {
        for(int i=2; i<=nLayoutCount+1; i++) {
            m_oCoreInterface.getSlideLayoutPageInfo(m_oActivity, nMasterIndex, i);
        }
	}
	

	/**
	 * Master mode means the master list's view is visible; no separate flag is kept.
	 */
	public boolean isSlideMasterMode() {  
		return m_oMasterListControl != null && m_oMasterListControl.getNativeView().getVisibility() == View.VISIBLE;
	}
	
	/**
	 * Queues master thumbnails from just past the first visible master row, but only in master or
	 * layout mode.
	 */
	public void addSlideThumbnailQueue() {
		if(isSlideMasterMode() || ThumnailLayoutMode ) {
			addQueue(m_oMasterListControl.getNativeView().getFirstVisiblePosition() + 1);
		}
	}

	/**
	 * Builds a loading window around a 1-based position: five before it (not below 1) to ten after
	 * it (capped at the core page count), clamps the position into that window, then queues
	 * forward from the position and afterwards the earlier part. Both loops stop at the first
	 * value that is not above 0 and below the size of m_oSlideMasterItems. Returns at once when
	 * m_oItems is empty.
	 */
	public void addQueue(int anThumbnailQueue){
		
		int nPageCount = m_oItems.size();
		if(nPageCount == 0)
		    return;	
		
		// min보다 작으면 min이 들어가고 max보다 크면 max가 들어간다.
		int nMin = anThumbnailQueue - 5;
		if(nMin <= 1)
		    nMin = 1;

		int nMax = anThumbnailQueue + 10;
		if(nMax > m_oCoreInterface.getPageCount())
		    nMax = m_oCoreInterface.getPageCount();

		if(anThumbnailQueue < nMin)
		    anThumbnailQueue = nMin;
		
		if(anThumbnailQueue > nMax)
		    anThumbnailQueue = nMax;
		
		// In master or layout mode the window becomes 1 to the master count; with 4 master items
		// the forward loop queues 1, 2, 3 and stops at 4, and the backward loop adds nothing.
		if(ThumnailLayoutMode || isSlideMasterMode()) {
			 nMax = m_oSlideMasterItems.size();
			 anThumbnailQueue = 1;
		}
		
		// Slot 0 is queued first, without a duplicate check.
		m_anThumbnailLoadingQueue.add(0);
		
		for(int nQueue = anThumbnailQueue; nQueue <= nMax; nQueue++)
		{
			if(nQueue > 0 && m_oSlideMasterItems.size() > nQueue) {
				
				if(m_anThumbnailLoadingQueue.contains(nQueue) == false) {
					m_anThumbnailLoadingQueue.add(nQueue);
				}
			} else {
				break;
			}
		}
		for(int nQueue = nMin; nQueue < anThumbnailQueue; nQueue++)
		{
			if(nQueue > 0 && m_oSlideMasterItems.size() > nQueue) {
				
				if(m_anThumbnailLoadingQueue.contains(nQueue) == false) {
					m_anThumbnailLoadingQueue.add(nQueue);
				}
			} else {
				break;
			}
		}
	}
	
	public static ArrayList<MasterPageItem> getSlideMasterPageItems() {
	    return m_oSlideMasterItems;
	}
	/**
	 * Adapter of the layout list; setMasterThumbnailImage redraws it for each master bitmap in
	 * layout mode, so it must be set before layout mode receives thumbnails.
	 */
	private BaseAdapter mLayoutThunmailAdapter;
	private boolean ThumnailLayoutMode = false;	
	/**
	 * Hands the work to m_oUiUpdateHandler, which runs setThumnailInsertLayout on the handler's
	 * thread.
	 */
	public void setThumnailLayoutMode(boolean thumnailLayoutMode, BaseAdapter thumnailadapter) {
		ThumnailLayoutMode = thumnailLayoutMode;
		mLayoutThunmailAdapter = thumnailadapter;	
		m_oUiUpdateHandler.sendEmptyMessage(-777);
	}
	/**
	 * The handler then drops the queue, requeues from the first visible row and starts the request
	 * loop.
	 */
	public void setThumnailLayoutMode(boolean thumnailLayoutMode) {
		ThumnailLayoutMode = thumnailLayoutMode;
		m_oUiUpdateHandler.sendEmptyMessage(-776);
	}
	
	public void createView() {
		checkItems(false);
	}
	
	public ArrayList<PageItem> getItems()
	{
		return m_oItems;
	}
	
	public void setItems(ArrayList<PageItem> oItems) {
		m_oItems = oItems;
	}
	
	/**
	 * With bForce the list is emptied first. Missing pages are then appended as entries without a
	 * bitmap, each with index equal to its position; for example 3 entries and 5 pages add indexes
	 * 3 and 4. Extra entries beyond the page count are never removed here.
	 */
	protected void checkItems(boolean bForce)
	{
		if(bForce) {
			m_oItems.clear();
		}
		for( int i = m_oItems.size(); i < m_oCoreInterface.getPageCount(); i++ )
		{	
			m_oItems.add(new PageItem(i, null));
		}
	}
	
	/**
	 * bShowFlag true means the panel is now shown: the holder button gets the close description
	 * and the open flag goes false. False sets the open description and flag true, hides the
	 * holder, stops the title progress and refreshes the shadow.
	 */
	protected void activityBgHandling( boolean bShowFlag )
	{ 
		mThumbHolderBorderInActivity[0].setBackgroundResource(android.R.color.transparent);
        mThumbHolderBorderInActivity[1].setBackgroundResource(android.R.color.transparent);
        
		if( bShowFlag )
		{
			mThumbHolderButtonInActivity.setContentDescription(m_oActivity.getResources().getString(R.string.string_doc_close_save_confirm_Title));
			mIsThumnailPanelHolderButtonOpen = false;
		}
		else
		{
			mThumbHolderButtonInActivity.setContentDescription(m_oActivity.getResources().getString(R.string.open));
			mIsThumnailPanelHolderButtonOpen = true;
			m_oHolderLayout.setVisibility(View.GONE);
			m_oActivity.showTitleProgress( false );
			
			m_oActivity.updatePanelShadowVisible();
		}
	}
	

	/**
	 * Re-applies mSelectedViewRect to whichever dialogs exist and lets them reposition; call it
	 * after that rectangle changes.
	 */
	protected void onCalculatePosition()
	{
		if( m_oSlideInsertDialog != null )
		{
			m_oSlideInsertDialog.setParentRect(mSelectedViewRect);
			m_oSlideInsertDialog.onCalculatePosition();
		}
		
		if( mBackgroundColorDialog != null ) {
			mBackgroundColorDialog.setParentRect(mSelectedViewRect);
			mBackgroundColorDialog.onCalculatePosition();
		}
	}
	
	public boolean isVisibleSlideInsertDialog() {
		return m_oSlideInsertDialog != null && m_oSlideInsertDialog.isShowing();
	}
	
	/**
	 * Drops the popup so the next one is built with the new locale's strings.
	 */
	public void onLocaleChanged() {
		releaseMenuPopup();
	}
	
	/******************************************************************************
	 * new InlinePopup
	 ******************************************************************************/
	/** inline pop가 떠있으면 닫아준다.
	 * 
	 * */
	public void hideMenuPopup()
	{
		if( menuPopup != null && menuPopup.isShowing() == true )
			menuPopup.hide();
	}
	
	/**
	 * Unlike hideMenuPopup this nulls the field, so a delayed show scheduled by showInlinePopup
	 * finds null and skips.
	 */
	public void releaseMenuPopup()
	{
		if( menuPopup == null ) return;
		menuPopup.hide();
		menuPopup = null;
	}
	
	public void showHolderButton(boolean isVisiable) {
		
		if(mThumbHolderButtonInActivity == null)
			return;
		
		if(isVisiable) {
			mThumbHolderButtonInActivity.setVisibility(View.VISIBLE);
		} else {
			mThumbHolderButtonInActivity.setVisibility(View.GONE);
		}
	}

	/**
	 * Makes the holder button visible while activityBgHandling(false) records the panel as closed
	 * and hides the holder layout again.
	 */
	public void showButtonOnly() {
	    m_oHolderLayout.setVisibility(View.VISIBLE);
        activityBgHandling(false);
        showHolderButton(true);
        m_oActivity.updatePanelShadowVisible();
	}
	
	/**
	 * The background changes immediately; selecting the current page (core page number minus 1),
	 * opening the drawer and refreshing the items wait until the posted runnable runs.
	 */
	public void showPanel2() {
		
		m_oActivity.getSurfaceView().setBackgroundResource(R.color.doc_bg_color);

		m_oHandler.post(new Runnable() {
            
            @Override
            public void run() {

                setCurrentIndex(m_oCoreInterface.getCurrentPageNumber() - 1, false);
                m_oDrawer.show(true);
                m_oHolderLayout.setVisibility(View.VISIBLE);
                activityBgHandling(true);
                m_oListControl.getNativeView().requestFocus();
                updateItemsAndThumbnails();
                m_oActivity.updatePanelShadowVisible();
            }
        });
	    
	}

	/**
	 * Acts only when the drawer's visibility must change; hiding is deferred to m_oHandler, and
	 * the holder button always follows the flag.
	 */
	public void showPanelOnly(boolean isVisiable) {
		
		if( isVisiable && m_oDrawer.isVisible() == false )
		{
		    m_oDrawer.show(true);
		    m_oHolderLayout.setVisibility(View.VISIBLE);
	        activityBgHandling(true);
	        m_oActivity.updatePanelShadowVisible();
		}
		else if( !isVisiable && m_oDrawer.isVisible() == true )
		{ 
			releaseMenuPopup();
			m_oActivity.getSurfaceView().setBackgroundResource(R.color.doc_bg_color);
			
			m_oHandler.post(new Runnable() {
				
				@Override
				public void run() {
					m_oHolderLayout.setVisibility(View.GONE);
					m_oDrawer.show(false);
					activityBgHandling(false);
					
					m_oActivity.showTitleProgress( false );
					m_oActivity.updatePanelShadowVisible();
				}
			});
		}
		
		showHolderButton(isVisiable);
		
	}
	
	/**
	 * Same as showPanelOnly, but the hide steps run at once on the calling thread.
	 */
	public void showPanelOnlyNoThread(boolean isVisiable) {
		
		if( isVisiable && m_oDrawer.isVisible() == false )
		{
		    m_oDrawer.show(true);
		    m_oHolderLayout.setVisibility(View.VISIBLE);
	        activityBgHandling(true);
	        m_oActivity.updatePanelShadowVisible();
		}
		else if( !isVisiable && m_oDrawer.isVisible() == true )
		{ 
			releaseMenuPopup();
			m_oActivity.getSurfaceView().setBackgroundResource(R.color.doc_bg_color);
			
			m_oHolderLayout.setVisibility(View.GONE);
			m_oDrawer.show(false);
			activityBgHandling(false);
			
			m_oActivity.showTitleProgress( false );
			m_oActivity.updatePanelShadowVisible();
		}
		
		showHolderButton(isVisiable);
		
	}
	
	
	
	/**
	 * Opening selects the current page, shows the drawer, focuses the list and notifies the
	 * activity. Closing only releases the popup; the drawer stays as it is.
	 */
	public void show(boolean bShowFlag)
	{
		if( bShowFlag && m_oDrawer.isVisible() == false )
		{
			setCurrentIndex(m_oCoreInterface.getCurrentPageNumber() - 1, false);
			m_oDrawer.show(bShowFlag);	
			
			m_oHolderLayout.setVisibility(View.VISIBLE);
			activityBgHandling(bShowFlag);
			m_oListControl.getNativeView().requestFocus();
			
			m_oActivity.m_oHandler.sendEmptyMessage(-1316);
			m_oActivity.updatePanelShadowVisible();
		}
		else if( bShowFlag == false && m_oDrawer.isVisible() == true )
		{ 
			releaseMenuPopup();
			
		}

	}
	
	/**
	 * Puts a page at the head so it is requested next; if it is already queued anywhere, its
	 * position is left unchanged.
	 */
	protected void addQueueSingle(int nQueue) {
		
		if(!m_anThumbnailLoadingQueue.contains(nQueue)) {
			m_anThumbnailLoadingQueue.add(0, nQueue);
		}
	}
	
	public UiUnit_DndListControlBase getListControl() {
		return m_oListControl;
	}
	
	/**
	 * Rebuilds the list control and then forces m_oItems to be refilled from the current page
	 * count.
	 */
	public void updateInitListControl() {
		initListControl();
		checkItems(true);
	}
	
	public void initListControl() {
	}

	public View getNativeView() {
		return m_oHolderLayout;
	}
	
	/*******************************************************************************
	 * update thumbnail
	 ******************************************************************************/
	
	public void setThumbnailImage(int nIndex, Bitmap oThumbnail) {
		
		// nIndex is a 0-based page index and oThumbnail must be non-null, since its width is read
		// before anything else.
		if(oThumbnail.getWidth() <= SLIDE_MASTERIMAGE_WIDTH && m_oSlideInsertDialog != null) {
			m_oSlideInsertDialog.setMasterImage(oThumbnail);
		}
		
		// Indexes past the list are dropped silently, but the next request is still posted.
		if(m_oItems.size() > nIndex)
		{
			
			PageItem pi = m_oItems.get(nIndex);
			pi.setThumbnailBitmap(oThumbnail);
			m_oItems.set(nIndex, pi);
			if( m_oAdapter != null )
			    m_oAdapter.notifyDataSetChanged();
		}
		// Replaces any pending next-request message with one, which keeps the loading loop going
		// until the queue is empty.
		m_oUiUpdateHandler.removeMessages(-283);
		m_oUiUpdateHandler.sendEmptyMessage(-283);
	}
	
	/**
	 * nIndex is not used: the bitmap goes to the m_nReqeustThumbIndex slot, so master bitmaps must
	 * arrive in the order they were requested.
	 */
	public void setMasterThumbnailImage(int nIndex, Bitmap oThumbnail) {
		if((isSlideMasterMode() || ThumnailLayoutMode) &&  m_oSlideMasterItems.size() > m_nReqeustThumbIndex) {
			MasterPageItem pi = m_oSlideMasterItems.get(m_nReqeustThumbIndex);
			pi.setThumbnailBitmap(oThumbnail); 
			m_oSlideMasterItems.set(m_nReqeustThumbIndex, pi);
			// Only layout mode advances the slot; in master mode each bitmap overwrites the same
			// entry.
			if(ThumnailLayoutMode) {
				if(m_oSlideInsertDialog != null) {
					m_oSlideInsertDialog.updateList();
				}
				
				mLayoutThunmailAdapter.notifyDataSetChanged();
				m_nReqeustThumbIndex++;
			} else if( m_oAdapter != null ) {
				m_oAdapter.notifyDataSetChanged();
			}
		}
	}
	
	/**
	 * Drops all pending messages and posted runnables on the update handler, including a scheduled
	 * popup show.
	 */
	public void ThumbnailFinalize() {
		m_oUiUpdateHandler.removeCallbacksAndMessages(null);
	}
	
	/**
	 * Removes only the rescan and next-request messages; page add, move and delete messages stay
	 * queued.
	 */
	protected void removeAllMessage() { 
		m_oUiUpdateHandler.removeMessages(-1314);
		m_oUiUpdateHandler.removeMessages(-283);
	}
	
	/**
	 * Serializes thumbnail requests and page list updates; built with the no-arg constructor, so
	 * the panel must be created on a thread with a Looper.
	 */
	protected final Handler m_oUiUpdateHandler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) 
		{
			switch(msg.what) 
			{
				// 대기 중인 요청을 비우고 비어 있는 썸네일을 다시 찾는다
				case -1314:
				{
					// Pending requests are discarded so the scan below decides what to load next.
					removeAllMessage();
					m_anThumbnailLoadingQueue.clear();
					
					UiSlideThumbnailPanelBase.this.updateNextThumbnailIfAbsent();
					break;
				}
				// queue의 다음 썸네일을 요청한다
				case -283: 
				{
					if(m_anThumbnailLoadingQueue.size() > 0)
					{
						removeAllMessage();
						
						m_oActivity.showTitleProgress(true);
						// Converts the queued 0-based index to the core's 1-based page number; the
						// title progress stays on while requests remain and goes off once the
						// queue is empty.
						int anThumbnail = m_anThumbnailLoadingQueue.remove(0) + 1;
						
						m_oCoreInterface.getThumbNail(anThumbnail, mThumbnailWidth, mThumbnailHeight);
					}
					else
					{
						m_oActivity.showTitleProgress(false);
					}
					
					break;
				}
				// 페이지 수가 다르면 item을 다시 채운다
				case -280:
				{
					// Only pads the list when the counts differ; an empty list is left for
					// checkItems elsewhere.
					if( m_oCoreInterface != null && m_oItems.size() != 0 )
					{
						int nPageCount = m_oCoreInterface.getPageCount();
						if( m_oItems.size() != nPageCount )
						{
							checkItems(false);
							if(m_oAdapter != null)
								m_oAdapter.notifyDataSetChanged();
						}
					}
					break;
				}
				// 한 페이지의 썸네일을 바로 요청한다
				case -256:
				{
					// Drops the whole queue so this single page is the only outstanding request;
					// when it arrives, the next-request message finds an empty queue and hides the
					// progress.
					removeAllMessage();
					
					m_anThumbnailLoadingQueue.clear();
					
					int anThumbnail = msg.getData().getInt( "nIndex" );
					anThumbnail = anThumbnail+1;
					
					m_oCoreInterface.getThumbNail(anThumbnail, mThumbnailWidth, mThumbnailHeight);
					break;
				}
				case -777:
				{
					setThumnailInsertLayout();
					break;
				}
				case -776:
				{
					// Requeues from the first visible row and starts the loop at once.
					if(m_anThumbnailLoadingQueue.size() > 0) {
						m_anThumbnailLoadingQueue.clear();
					}
					addQueue(m_oListControl.getFirstVisiblePosition() + 1);
					UiSlideThumbnailPanelBase.this.m_oUiUpdateHandler.sendEmptyMessage(-283);
					break;
				}
				// 슬라이드 이동
				case -773: {
					
                    int[] ary = msg.getData().getIntArray("pageList");
                    
                    // pageList는 page number이기 때문에 1을 빼서 index로 맞춘다
                    int nOldPageIndex = ary[0] - 1;
                    int nNewPageIndex = ary[1] - 1;
                    
                    // Moving a page onto itself does nothing.
                    if(nOldPageIndex == nNewPageIndex) {
                        break;
                    }
                    // If either index lies outside the local list, the list is rebuilt from
                    // scratch and a rescan is posted instead of moving one entry.
                    if(m_oItems.size() <= nOldPageIndex || m_oItems.size() <= nNewPageIndex) {
                        checkItems(true);
                        if(m_oAdapter != null)
                            m_oAdapter.notifyDataSetChanged();
                        m_oActivity.m_oHandler.sendEmptyMessage(-258);
                        UiSlideThumbnailPanelBase.this.m_oUiUpdateHandler.sendEmptyMessage(-1314);
                        break;
                    }
                    
                    // The entry is moved first so setCurrentIndex checks the moved slide in its
                    // new place.
                    moveThumbnail(nOldPageIndex, nNewPageIndex);
                    
                    setCurrentIndex(nNewPageIndex, true);
                    
                    m_oActivity.m_oHandler.sendEmptyMessage(-258);
					break;
				} 
				// 슬라이드 삭제
				case -772: {
					
					int[] ary = msg.getData().getIntArray("pageList");
                    int nOldPageIndex = ary[0] - 1;
					
                    // Later entries shift down by one; an index outside the list skips the removal
                    // but still reselects the core's current page.
                    if(m_oItems.size() > nOldPageIndex) {
                        m_oItems.remove(nOldPageIndex);
                        for(int i = nOldPageIndex; i < m_oItems.size(); i++) {
                            m_oItems.get(i).m_nIndex -=1;
                        }
                    }
					
                    setCurrentIndex(m_oCoreInterface.getCurrentPageNumber() - 1, true);
                        
                    m_oActivity.m_oHandler.sendEmptyMessage(-258);
                    break;
				}
				// 슬라이드 추가
				case -771: {
					
					int[] ary = msg.getData().getIntArray("pageList");
					
					// Sorted so the lowest page number is used; pages [5,3] become [3,5] and the
					// entry goes at index 2.
					Arrays.sort(ary);
					
					int nOldPageIndex = ary[0] - 1;
					
					// An index equal to the size is allowed and appends; anything larger only
					// notifies the activity.
					if(m_oItems.size() < nOldPageIndex ) {
                        m_oActivity.m_oHandler.sendEmptyMessage(-258);
						break;
					}
					
					m_oItems.add(nOldPageIndex ,new PageItem(nOldPageIndex, null));
					// The checked row moves down by one position.
					int position = m_oListControl.getCheckedItemPosition();
					m_oListControl.setItemChecked(position + 1);
					// Entries after the new placeholder are renumbered up, keeping m_nIndex equal
					// to position.
					for(int i = nOldPageIndex + 1; i < m_oItems.size(); i++) {
						m_oItems.get(i).m_nIndex +=1;
					}
					
					setCurrentIndex(nOldPageIndex, true);
					
					// 썸네일 이미지 요청을 추가한다
				    addQueueSingle(nOldPageIndex);
					m_oActivity.m_oHandler.sendEmptyMessage(-258);
					
					UiSlideThumbnailPanelBase.this.m_oUiUpdateHandler.sendEmptyMessage(-283);
					break;
				}
				default:
					break;
			}
		}
	};
	
	/**
	 * Sends the 0-based index under "nIndex"; the handler clears the queue and requests only this
	 * page.
	 */
	public void updateThumbnail(int a_nPageIndex)
	{
		EditorUtil.sendUserMessage(m_oUiUpdateHandler, -256, "nIndex", a_nPageIndex);
		
	}

	public void updateThumbnailsNeeded()
	{
		// Schedules a rescan 300 ms later; each call schedules one more.
		m_oUiUpdateHandler.sendEmptyMessageDelayed(-1314, 300);
	}

	/**
	 * The index is packed, but the handler for this message does not read it.
	 */
	public void updateMasterThumbnail(int a_nPageIndex)
	{
		EditorUtil.sendUserMessage(m_oUiUpdateHandler, -776, "nIndex", a_nPageIndex);
		
	}
	
	public void updateItemsAndThumbnails()
	{
	    updateAddButtonLayout();
		if( m_oAdapter != null )
		    m_oAdapter.notifyDataSetChanged();
	}
	
	// 보기 모드이고 image mask 모드가 아닐 때만 추가 버튼을 보여준다. 바뀌었으면 true
	public boolean updateAddButtonLayout() {
		// The slideshow button is set visible in both branches; only the add button's state
		// decides whether anything changed.
		if( m_oActivity.getViewMode() == 0 && !m_oActivity.isImageMaskMode() ) {
			if( mSlideAddView.getVisibility() != View.VISIBLE ) {
				mSlideAddView.setVisibility(View.VISIBLE);
				mSlideShowView.setVisibility(View.VISIBLE);
				return true;
			}
		} else if( mSlideAddView.getVisibility() == View.VISIBLE ) {
			mSlideAddView.setVisibility(View.GONE);
			mSlideShowView.setVisibility(View.VISIBLE);
			return true;
		}
		return false;
	}

	/**
	 * Refills the list only when the add button's visibility actually changed.
	 */
	public void updateItems()
	{
		if( updateAddButtonLayout() ) {
			m_oUiUpdateHandler.sendEmptyMessage(-280);
		}
	}
	
	//Hide
	public void updateHideData(int index, boolean isHide)
	{
		
		if(index >= m_oItems.size() || m_oItems.get(index).m_bIsHide == isHide) {
		    return;
		}
		    
        m_oItems.get(index).m_bIsHide = isHide;
        
        if(m_oAdapter == null)
            return;
        
        m_oAdapter.notifyDataSetChanged();
	}
	
	//transition icon
	public void showTransitionIcon(int index, boolean isTransition)
	{
		if(index == 0) {
			for(int i = 0; i < m_oItems.size(); i++) {
				m_oItems.get(i).m_bTransition = isTransition;
			}
		} else {
			if(index - 1 >= m_oItems.size() || m_oItems.get(index - 1).m_bTransition == isTransition) {
			    return;
			}
		    m_oItems.get(index - 1).m_bTransition = isTransition;
		}
		
		if(m_oAdapter == null)
	        return;
		
	    m_oAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Scans up to one screenful of rows, starting at mLatestModifyCheckPageIndex rather than the
	 * first visible row, and requests the first row that has no bitmap, remembering its position
	 * for the next scan. A rescan therefore requests at most one thumbnail. For example, rows 10
	 * to 15 visible give a count of 6, and a start of 7 checks 7 to 12.
	 */
	protected void updateNextThumbnailIfAbsent()
	{
		if( m_oListControl.getNativeView() != null )
		{
			PageItem pi;
			int nVisibleCount = (m_oListControl.getLastVisiblePosition() - m_oListControl.getFirstVisiblePosition()) + 1;
			if(nVisibleCount <= 0) {
				return;
			}
			int nFirstVisiblePos = mLatestModifyCheckPageIndex;

			for(int i = 0; i < nVisibleCount; i++ )
			{
				// Stops at the core page count or the list count, whichever is smaller.
				if(nFirstVisiblePos >= m_oCoreInterface.getPageCount() || nFirstVisiblePos >= m_oListControl.getCount()) {
					break;
				}
				// An adapter lookup failure ends the scan without resetting the start position.
				try {
					pi = m_oAdapter.getItem(nFirstVisiblePos);
				} catch (IndexOutOfBoundsException e) {
					return;
				} catch (NullPointerException e) {
					return;
				}
				if(pi != null && pi.getThumbnailBitmap() == null) {
					mLatestModifyCheckPageIndex = nFirstVisiblePos;
					
					updateThumbnail(nFirstVisiblePos);
					
					return;
				}
				nFirstVisiblePos++;
			}
		}
		// Reached when no gap was found or the list view is missing, so the next scan starts from
		// the top.
		mLatestModifyCheckPageIndex = 0;
	}
	
	public void setCurrentIndex(int a_nIndex, boolean bForce)
	{
		// Negative indexes and an empty or missing adapter do nothing.
		if( a_nIndex < 0 ) return;
		
		if(m_oAdapter == null || m_oAdapter.getCount() == 0) return;
		
	    if( m_oListControl.getCheckedItemPosition() != a_nIndex || bForce)
	    {
	        setSelectedItem(a_nIndex);
	        m_oAdapter.notifyDataSetChanged();
	    }
		
	    // The scroll waits 10 ms so the check and redraw take effect first.
	    m_oListControl.getNativeView().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				m_oListControl.scrollToPosition(a_nIndex);
			}
		}, 10);
	    
	    // 썸네일이 이미 있으면 요청하지 않는다
	    if(m_oItems.size() > a_nIndex && m_oItems.get(a_nIndex).getThumbnailBitmap() != null){
	        return;
	    }
	    
	    // Rescans from five rows before the target, not below 0; index 3 starts at 0 and index 12
	    // starts at 7.
	    mLatestModifyCheckPageIndex = a_nIndex - 5;
        if(mLatestModifyCheckPageIndex < 0) {
            mLatestModifyCheckPageIndex = 0; 
        }
        updateThumbnailsNeeded();
	    
	}
	
	/*******************************************************************************
	 * additional
	 ******************************************************************************/
	public boolean isVisible()
	{
		if( m_oDrawer == null )
			return false;
		
		return m_oDrawer.isVisible();
	}

	public void hideFormatPanel() {
		if( m_oSlideInsertDialog != null )
		{
			m_oSlideInsertDialog.show(false);
		}
		
		if(mBackgroundColorDialog != null && mBackgroundColorDialog.isShowingDialogFragment()) {
			mBackgroundColorDialog.dismiss();
		}
		
		if(mSlideShowMenuDialog != null && mSlideShowMenuDialog.isSlideShowMenuShowing()) {
			mSlideShowMenuDialog.dismiss();
		}
	}

	/*******************************************************************************
	 * Listener
	 ******************************************************************************/
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
		switch(scrollState){
		case SCROLL_STATE_IDLE:
			removeAllMessage();
			mLatestModifyCheckPageIndex = m_oListControl.getFirstVisiblePosition();
			updateThumbnailsNeeded();
			break;
		case SCROLL_STATE_TOUCH_SCROLL:
			removeAllMessage();
			break;
		case SCROLL_STATE_FLING:
			removeAllMessage();
			break;
		}
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
	
	@Override
	public boolean onClick(int nIndex, int nMenuIndex, ArrayList<Integer> menu)
	{
		
		// menu holds ThumbnailMenuData ordinals and nMenuIndex picks one; nIndex is the 0-based
		// index the popup was built with, and the core calls add 1. The click is always consumed.
		switch( ThumbnailMenuData.values()[menu.get(nMenuIndex)] ) 
		{
			case CUT :
				slidePageCut(nIndex);
				break;
			case COPY :
				slidePageCopy(nIndex);
				break;
			case DUPLICATE :
				slidePageDuplicate(nIndex);
				break;
			case PASTE : 
				slidePagePaste();
				break;
			case DELETE :
				slidePageDelete(nIndex);
				break;
			case HIDE :
			{
				// The stored flag is read back from the core rather than assumed, and the activity
				// message is replaced so only one is pending.
				m_oCoreInterface.setSlideHide(nIndex + 1, true);
                updateHideData(nIndex, m_oCoreInterface.isSlideHide(nIndex + 1));
				if(m_oActivity.m_oHandler.hasMessages(-1304)) {
				    m_oActivity.m_oHandler.removeMessages(-1304);
				}
				m_oActivity.m_oHandler.sendEmptyMessage(-1304);
				m_oActivity.getRibbonProvider().updateRibbonUnitState();
				break;
			}
			case UNHIDE :
			{
			    m_oCoreInterface.setSlideHide(nIndex + 1, false);
			    updateHideData(nIndex, m_oCoreInterface.isSlideHide(nIndex + 1));
			    m_oActivity.getRibbonProvider().updateRibbonUnitState();
			    break;
			}
			case LAYOUT :
				m_oSlideInsertDialog = UiSlideInsertDialogFragment.newInstance(UiEnum.EUnitCommand.eUC_File_PptTypeIndex);
				m_oSlideInsertDialog.setParentRect(mSelectedViewRect);
				m_oSlideInsertDialog.registerCommandListener(this);
				m_oSlideInsertDialog.show(m_oActivity.getSupportFragmentManager(), "UiSlideInsertDialogFragment");
				break;
			case BACKGROUND :
				showBackgroundMenu();
				break;
			default:
				break;
		} 
		
		return true;
	}
	
	/**
	 * nIndex is 0-based; afterwards the PASTE entry appears in later popups.
	 */
	public void slidePageCopy(int nIndex) {
		
		m_oCoreInterface.copySlideFrom(nIndex + 1);
		m_bPossiblePaste = true;
	}
	
	/**
	 * Writes the source note to page nIndex+2, the page right after the source; index 0 copies
	 * page 1's note to page 2. An empty or null note is skipped.
	 */
	public void slidePageDuplicate(int nIndex) {
		
		m_oCoreInterface.duplicateSlide(nIndex + 1);
		String str = m_oCoreInterface.getSlideNote(nIndex + 1);
		
		// Note를 복제된 슬라이드에 복사한다(붙여넣기 아님)
		if(str != null && str.length() > 0) {
			m_oCoreInterface.setSlideNote(nIndex + 2, str);
		}
	}

	/**
	 * Refuses when one slide is left or the index is past the list. Entries after the cut shift
	 * down and the cut one is removed. Cutting index 1 of 4 selects index 1, the slide that took
	 * its place; cutting index 3 of 4 selects the new last, index 2.
	 */
	public void slidePageCut(int a_nIndex)
	{
		if( m_oItems.size() <= 1 || a_nIndex >= m_oItems.size() ) {
			return;
		} 
		
		a_nIndex +=1;
		
		m_oCoreInterface.cutSlideOf(a_nIndex);
		m_bPossiblePaste = true;

		for( int i= a_nIndex; i < m_oItems.size(); i++ )
		{
			m_oItems.get(i).m_nIndex -= 1;
		}
		m_oItems.remove(a_nIndex-1);
		
		//현재페이지가 mlist의 마지막 페이지면
		if(a_nIndex-1 == m_oItems.size()) {
			a_nIndex -= 1;
		}

		m_oCoreInterface.setDisplayPage( a_nIndex-1 );
		setCurrentIndex( a_nIndex-1, true);
	}

	public void slidePageDelete(int a_nIndex)
	{
		if( m_oItems.size() <= 1 || a_nIndex >= m_oItems.size() ){
			return;
		} 
		
		a_nIndex +=1;
		
		// The core call takes no page number, while the local removal uses a_nIndex.
		m_oCoreInterface.deleteSlide();
		
		// A playing video view is removed along with the slide.
		if( m_oActivity.getPlayVideoStatus() != EvVideoPlayerHelper.VideoStatus.VIDEO_NOT_PLAYING )
		{
			m_oActivity.removeVideoView();
		}
		
		for( int i= a_nIndex; i < m_oItems.size(); i++ )
		{
			m_oItems.get(i).m_nIndex -= 1;
		}
		
		m_oItems.remove(a_nIndex-1);
		
		//현재페이지가 mlist의 마지막 페이지면
		if(a_nIndex-1 == m_oItems.size()) {
			a_nIndex -= 1;
		}
		
		m_oCoreInterface.setDisplayPage( a_nIndex-1 );
		setCurrentIndex( a_nIndex-1, true);
	}

	public void slidePagePaste() {
		
		// Only the core is called; m_oItems is not changed here.
		m_oCoreInterface.pasteSlideAt();
	}
	
	/**
	 * position[0] is a 1-based page number. Entries from that index on shift up and a placeholder
	 * without a bitmap goes in; page 3 gives index 2, and then the display moves to index 1 and
	 * then 2.
	 */
	public void OnPptSlideexInsert(int[] position) {
		
		int a_nIndex = position[0] - 1;
		
		for( int i= a_nIndex; i < m_oItems.size(); i++ )
		{
			m_oItems.get(i).m_nIndex += 1;
		}
		PageItem pi = new PageItem(a_nIndex, null);
		m_oItems.add(a_nIndex, pi);
		
		m_oCoreInterface.setDisplayPage( a_nIndex-1 );
		m_oCoreInterface.setDisplayPage( a_nIndex );
		setCurrentIndex( a_nIndex, true);
	}
	
	protected void setSelectedItem(int anIndex)
	{
		 m_oListControl.setItemChecked(anIndex);
	}

	/**
	 * Negative indexes are ignored; otherwise the same as the menu's duplicate action.
	 */
	public void duplicateSlide(int a_nIndex)
	{
		if( a_nIndex < 0 ) return;
		
		slidePageDuplicate(a_nIndex);
	}
	
	/**
	 * Goes through onCommand, so the add dialog opens only when no long click is flagged.
	 */
	public void addSlide()
	{
		onCommand(null, UiEnum.EUnitCommand.eUC_SlideAddTypeSelect);
	}

	/**
	 * params depend on the command: an Integer index for item select, template and dialog-check
	 * Integers for layout change and slide add. The long-click flag is cleared after every
	 * command.
	 */
	@Override
	public void onCommand(UiUnitView control, UiEnum.EUnitCommand command, Object... params)
	{
		switch( command )
		{
			case eUC_ItemSelect:
			{
				//Image Mask Edit mode에서는 열지 않는다.
				if (m_oActivity.isImageMaskMode() == true)
					break;
				
				int nIndex = (Integer)params[0];
				m_oListControl.scrollToPosition(nIndex);
				m_oCoreInterface.setDisplayPage( nIndex );
				break;
			}
			// Casts the activity to UxSlideEditorActivity, so any other activity throws
			// ClassCastException here; the list refreshes at once and the drawer opens in the
			// posted runnable.
			case eUC_LeftPanelOpen:
			case eUC_BottomPanelOpen:
			{
				((UxSlideEditorActivity)m_oActivity).setThumbnailPanelShowFalg(true);
				m_oActivity.getSurfaceView().setBackgroundResource(R.color.doc_bg_color);
				
				m_oHandler.post(new Runnable() {
					
					@Override
					public void run() {
						show(true);
						m_oActivity.updatePanelShadowVisible();
					}
				});
				updateItemsAndThumbnails();
				break;
			}
			case eUC_BottomPanelClose:
			case eUC_LeftPanelClose:
			{
				((UxSlideEditorActivity)m_oActivity).setThumbnailPanelShowFalg(false);
				m_oActivity.getSurfaceView().setBackgroundResource(R.color.doc_bg_color);
				m_oHandler.post(new Runnable() {
					
					@Override
					public void run() {
						m_oHolderLayout.setVisibility(View.GONE);
						
						m_oDrawer.show(false);
						activityBgHandling(false);
						
						m_oActivity.showTitleProgress( false );
						m_oActivity.m_oHandler.sendEmptyMessage( -787 );
						m_oActivity.updatePanelShadowVisible();
					}
				});
				break;
			}
			case eUC_SlideTypeSelect:
			{
				m_oSlideInsertDialog = UiSlideInsertDialogFragment.newInstance(UiEnum.EUnitCommand.eUC_File_PptTypeIndex);
				m_oSlideInsertDialog.setParentRect(mSelectedViewRect);
				m_oSlideInsertDialog.registerCommandListener(this);
				m_oSlideInsertDialog.show(m_oActivity.getSupportFragmentManager(), "UiSlideInsertDialogFragment");
				break;
			}
			case eUC_File_PptTypeIndex:
			{
				int templete = (Integer)params[0];
				int dialogCheck = (Integer)params[1];
				
				// Changes the layout only when it differs, then clears the checked entry's bitmap
				// so the redraw shows no thumbnail until a new one is fetched.
				if( m_oCoreInterface.getLayoutSlide() != templete )
				{
					m_oCoreInterface.changeSlideLayout(templete, dialogCheck);
					final int nPosition = m_oListControl.getCheckedItemPosition();
					m_oItems.get(nPosition).m_oThumbnail = null;
					if( m_oAdapter != null )
					    m_oAdapter.notifyDataSetChanged();
				}
				break;
			}
			case eUC_SlideAdd:
			{
				int nInsertTemplate = (Integer)params[0];
				int dialogCheck = (Integer)params[1];
				m_oCoreInterface.insertSlide(nInsertTemplate, dialogCheck);
				break;
			}
			// The dialog is added through a transaction committed with commitAllowingStateLoss, so
			// it is still added after the activity has saved its state; its anchor rectangle is
			// empty.
			case eUC_SlideAddTypeSelect:
				
				if(m_bAddButtonLongClick == false ) {
					Rect rtTmp = new Rect();
					
					m_oSlideInsertDialog = UiSlideInsertDialogFragment.newInstance(UiEnum.EUnitCommand.eUC_SlideAdd);
					m_oSlideInsertDialog.setParentRect(rtTmp);
					m_oSlideInsertDialog.registerCommandListener(this);
					FragmentTransaction ft = m_oActivity.getSupportFragmentManager().beginTransaction();
					ft.add(m_oSlideInsertDialog, "UiSlideInsertDialogFragment");
					ft.commitAllowingStateLoss();
				
				}
				
				break;
			case eUC_SlideDelete:
			{
				//슬라이드 하나만 있을때는 무시한다.
				if(m_oItems.size() <= 1 ) return;
				
				int nPosition = m_oListControl.getCheckedItemPosition();
				
				m_oCoreInterface.deleteSlide();
				
				// Entries after the checked position shift down before it is removed; if the last
				// one was removed the previous one is selected, for example deleting position 2 of
				// 3 selects 1.
				for( int i = nPosition + 1; i < m_oItems.size(); i++ )
				{
					m_oItems.get(i).m_nIndex -= 1;
				}
				m_oItems.remove(nPosition);
				
				if( m_oAdapter != null )
				    m_oAdapter.notifyDataSetChanged();
				
				if( nPosition == m_oItems.size() )
				{
					m_oCoreInterface.setDisplayPage( nPosition - 1 );
					setCurrentIndex(nPosition - 1, true);
				}
				else
				{
					m_oCoreInterface.setDisplayPage( nPosition );
					setCurrentIndex(nPosition, true);
				}
				break;
			}
			
			case eUC_SlideDuplicate:
			{
				m_oListControl.getCheckedItemPosition();
				
				// The core duplicates without a page argument; the local list is not changed here.
				m_oCoreInterface.duplicateSlide();
				
				break;
			}
			case eUc_SlideShow:
			{
				showSlideShowMenu();
				break;
			}
			default:
				break;
		}
		m_bAddButtonLongClick = false;
	}
	
	/**
	 * Starts the slide show at 0 through the editor activity, without showing any menu.
	 */
	public void showSlideShowMenu() {
		((UxSlideEditorActivity)m_oActivity).playSlideShow(0);
	}
	

	@Override
	public void drop(final int nFrom, final int nTo) {
		// nFrom and nTo are 0-based list positions; dropping onto the same spot does nothing.
		if( nFrom == nTo ) return;
		
		if( m_oActivity.isImageMaskMode() == true ) {
			m_oActivity.finishImageMaskMode();
		}
		
		// The local list moves before the core does, so the moved flag lands on the entry now at
		// nTo.
		moveThumbnail(nFrom, nTo);
		m_oItems.get(nTo).m_bMoved = true;
		
		m_oCoreInterface.moveSlide(nFrom, nTo);
		m_oCoreInterface.setDisplayPage(nTo);
		setCurrentIndex(nTo, true);
	}
	

	
	/**
	 * Renumbers, then relocates the entry. Moving 4 to 1 sets entry 4 to 1 and raises entries 1 to
	 * 3 by one; moving 1 to 3 sets entry 1 to 3 and lowers entries 2 and 3 by one.
	 */
	protected void moveThumbnail(final int fromIndex, final int toIndex) {
		
		if( fromIndex > toIndex )
		{
			if( fromIndex < m_oItems.size() )
			{
				m_oItems.get(fromIndex).m_nIndex = toIndex;
				
				for( int i = toIndex; i < fromIndex; i++ )
				{
					m_oItems.get(i).m_nIndex += 1;
				}
			}
		}
		else
		{	
			if( fromIndex < m_oItems.size() )
			{ 
				m_oItems.get(fromIndex).m_nIndex = toIndex;
				
				for( int i = fromIndex+1; i <= toIndex; i++ )
				{
					m_oItems.get(i).m_nIndex -= 1;
				}
			}
		}
		PageItem pi = m_oItems.remove(fromIndex);
		m_oItems.add(toIndex, pi);
	}

	/**
	 * Deferred to m_oHandler: rebuilds the list control and entries, rescans from the first
	 * visible row and reselects the core's current page.
	 */
	public void refreshAll() {
		m_oHandler.post(new Runnable() {
			
			@Override
			public void run() {
				initListControl();
				updateItemsAndThumbnails();
				checkItems(true);
				mLatestModifyCheckPageIndex = m_oListControl.getFirstVisiblePosition();
				updateThumbnailsNeeded();
				setCurrentIndex(m_oCoreInterface.getCurrentPageNumber()-1, false);
			}
		});
	}
	
	/*******************************************************************************
	 * 
	 * Slide Page Animation
	 * 
	 ******************************************************************************/
	
	protected Animation m_oSlideMoveAnimation;
	protected Animation m_oOutgoingAnimation;

	/**
	 * Must run before the animations are used; when the outgoing animation ends, the drawer closes
	 * and the panel state is set to hidden.
	 */
	protected void initDragAndDropAnimation()
	{
		m_oOutgoingAnimation = AnimationUtils.loadAnimation( m_oActivity, R.anim.thumbnail_outgoing_animation);
		m_oSlideMoveAnimation = AnimationUtils.loadAnimation( m_oActivity, R.anim.thumbnail_move_animation );
			
		m_oOutgoingAnimation.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				m_oDrawer.show(false);
				activityBgHandling(false);
				
				m_oActivity.showTitleProgress( false );
			}
		});
	}
	
	/**
	 * Returns an empty Rect, so the popup and its dialogs are anchored to a zero rectangle.
	 */
	protected Rect getInlinePopupViewRect(View v)
	{
		return new Rect();
	}
	
	/**
	 * v is the anchor for the rectangle, anIndex is what the popup hands back to onClick, and
	 * contexIndex is the row's list position. No popup is built if the row is off screen, its
	 * bitmap has not loaded, the document is password-protected, the view mode is 1, or a drag is
	 * under way (the drag is stopped instead).
	 */
	protected void showInlinePopup(final View v, final int anIndex, final int contexIndex)
	{ 
		
		releaseMenuPopup();
		
		final View selectedView = m_oListControl.getChildAt(contexIndex - m_oListControl.getFirstVisiblePosition());
		if(selectedView == null) {
			return;
		}
		
		// The row's icon view carries its PageItem as the tag, which tells whether the thumbnail
		// has loaded.
		PageItem tag = (PageItem)((ImageView)selectedView.findViewById(R.id.slide_thumbnail_dndicon)).getTag();
		if (tag == null || tag.getThumbnailBitmap() == null) {
			CoLog.d("UiSlideThumbnailPanel", "thubmnail menu popup is not going to be created because a thumbnail bitmap of this itme has not been loaded(yet)");
			return;
		}
		
		if( m_oCoreInterface.isPasswordDoc() ) return;//password 중 인라인pop이 뜨지 않도록 한다
		
		if( m_oActivity.getViewMode() == 1 ) return;
		
		//drag하는 도중에는 창이 뜨지 않도록
		if( m_oListControl.m_bIsStartDrag == true ) {
			m_oListControl.stopDragging();
			m_oListControl.m_bIsStartDrag = false;
			return;
		}
		
		mFunctionList.clear();
		mFunctionMoreList.clear();
		
		int nPostion = m_oListControl.getCheckedItemPosition();
        // The main list considers only ordinals 0 to 3 (cut, copy, paste, delete after filtering);
        // the more list scans from ordinal 4 to the end.
        m_oThis.fillMenuData(mFunctionList, 0, 4, nPostion);
        m_oThis.fillMenuData(mFunctionMoreList, 4, 0, nPostion);

        boolean bIsVerticalDirection = isVerticalDirection();
		Rect rtTmp = getInlinePopupViewRect(v);
		mSelectedViewRect.set(rtTmp);
        
		ArrayList<Integer> iconId = new ArrayList<Integer>();
		ArrayList<Integer> menuId = new ArrayList<Integer>();
		for(int i = 0; i < mFunctionList.size(); i++)
		{
		    // The button list is given each entry's string resource id, and menuId its ordinal,
		    // which onClick maps back to the action.
		    iconId.add(mFunctionList.get(i).getStrResId());
		    menuId.add(mFunctionList.get(i).ordinal());
		}
        
        ArrayList<Integer> iconMoreId = new ArrayList<Integer>();
        ArrayList<Integer> menuMoreId = new ArrayList<Integer>();
        for(int i = 0; i < mFunctionMoreList.size(); i++)
        {
            iconMoreId.add(mFunctionMoreList.get(i).getStrResId());
            menuMoreId.add(mFunctionMoreList.get(i).ordinal());
        }
        
        ArrayList<Integer> strId = new ArrayList<Integer>();
        // Content descriptions follow the same page-count and paste rules as the cut, copy, paste
        // and delete entries.
        if(m_oCoreInterface.getPageCount() > 1)
            strId.add(R.string.string_contextmenu_object_cut);
        strId.add(R.string.string_contextmenu_object_copy);
        if(m_bPossiblePaste)
            strId.add(R.string.string_contextmenu_object_paste);
        if(m_oCoreInterface.getPageCount() > 1)
            strId.add(R.string.string_contextmenu_object_delete);
        
        int nX = mSelectedViewRect.left;
        int nY = mSelectedViewRect.bottom;
        UiInlinePopupButton.Align align = UiInlinePopupButton.Align.RIGHT;
        
        // A horizontal panel anchors at the row's bottom-left and aligns right; a vertical one
        // anchors at the top-left and aligns top.
        if(bIsVerticalDirection) {
            nX = mSelectedViewRect.left;
            nY = mSelectedViewRect.top;
            align = UiInlinePopupButton.Align.TOP;
        }
		
		menuPopup = new UiInlinePopupButton.Builder(m_oActivity, R.layout.toast_menu_popup, m_oListControl.getNativeView())
		.position(nX, nY)
        .fixedRect(mSelectedViewRect)
		.align(align)
        .button(iconId)
        .setMenuIdList(menuId)
		.morebutton(iconMoreId)
		.setMoreMenuIdList(menuMoreId)
		.setContentDescription(strId)
        .index(anIndex)
        .registerListener(m_oThis)
		.build();
		
		if(interactionListener != null) {
			interactionListener.willShowThumbnailPanelMenuPopup(this);
		}
		
		// The show waits one double-tap timeout on a timer thread and then posts to the UI
		// handler; a popup released in the meantime is null and is skipped.
		m_oActivity.getNewInlinePopupTimerInstance().schedule(new TimerTask() {
			
			@Override
			public void run() {
				m_oUiUpdateHandler.post(new Runnable() {
					
					@Override
					public void run() {
						if( menuPopup == null ) return;
						
						menuPopup.create();
						menuPopup.show();
					}
				});
			}
		}, ViewConfiguration.getDoubleTapTimeout());
	}
	
	private void showBackgroundMenu() {
		int color = m_oCoreInterface.getBackgroundColorSlide();
		// A core color of 0 is shown as white.
		if(color == 0) {
			color = Color.WHITE;
		}
		// The dialog is created once and reused, so its initial color comes from the first call
		// only; later calls just reposition and show it.
		if( mBackgroundColorDialog == null ) {
			mBackgroundColorDialog = UiSlideColorPalleteDialogFragment.newInstance(color,new UiSlideColorPalleteDialogFragment.OnColorClickedListener() {
				
				@Override
				public void OnColorClicked(int color) {
					m_oCoreInterface.setBackgroundColorSlide(color);
				}
			});
		}
		mBackgroundColorDialog.setParentRect(mSelectedViewRect);
		mBackgroundColorDialog.show(m_oActivity.getSupportFragmentManager(), "UiSlideColorPalleteDialogFragment");
	}
	
	/**
	 * Order matters: ordinals are the menu ids passed through the popup, fillMenuData treats
	 * ordinals 0 to 3 as main buttons, and MORE must stay last because it is excluded.
	 */
	protected enum ThumbnailMenuData
	{
		CUT(R.string.string_contextmenu_object_cut, R.drawable.inline_icon_slidecut_selector), 
		COPY(R.string.string_contextmenu_object_copy, R.drawable.inline_icon_slidecopy_selector), 
		PASTE(R.string.string_contextmenu_object_paste, R.drawable.inline_icon_slidepaste_selector), 
		DELETE(R.string.string_slide_contextmenu_thumnail_delete, R.drawable.inline_icon_slidedelete_selector), 
		DUPLICATE(R.string.string_slide_contextmenu_thumnail_duplicate_slide, R.drawable.dummy),  
		LAYOUT(R.string.string_doc_layout, R.drawable.dummy),
		BACKGROUND(R.string.string_word_font_background_color, R.drawable.dummy),  
		HIDE(R.string.string_slide_contextmenu_thumnail_hide_slide, R.drawable.dummy),  
		UNHIDE(R.string.string_slide_contextmenu_thumnail_unhide_slide, R.drawable.dummy),
		MORE(R.string.string_contextmenu_object_more, R.drawable.dummy);
		
		private int mFunctionStrResId;
		private int mFunctionIconId;
		
		private ThumbnailMenuData(int StrResId, int iconResId)
		{
			mFunctionStrResId = StrResId;
			mFunctionIconId = iconResId;
		}
		
		public int getStrResId()
		{
			return mFunctionStrResId;
		}
		
		public int getIconResId()
		{
			return mFunctionIconId;
		}
	}

	/**
	 * Walks ordinals from startpos up to, but not including, MORE, adding entries that pass their
	 * rule: cut and delete need more than one page, paste needs a prior copy or cut, hide or
	 * unhide follows the 0-based checkedpos page's state, and layout only on handsets. A nonzero
	 * endpos stops the walk after ordinal endpos-1, however many entries were added.
	 */
	protected void fillMenuData(ArrayList<ThumbnailMenuData> arrayList, final int startpos, final int endpos, final int checkedpos) {
		
		final int size = ThumbnailMenuData.values().length-1;
		boolean hidden = m_oCoreInterface.isSlideHide(checkedpos + 1);
		
		for (int i = startpos; i < size; i++) {
			
			switch(ThumbnailMenuData.values()[i]) {
			case CUT :
			case DELETE:
				if(m_oCoreInterface.getPageCount() > 1) 
					arrayList.add(ThumbnailMenuData.values()[i]);
				break;
			case PASTE : 
				if(m_bPossiblePaste) arrayList.add(ThumbnailMenuData.values()[i]);//paste 가능할 때만 넣어준다
				break;
			case HIDE :
				if(!hidden) arrayList.add(ThumbnailMenuData.values()[i]);
				break;
			case UNHIDE :
				if(hidden) arrayList.add(ThumbnailMenuData.values()[i]);
				break;
			case LAYOUT :
				if(DeviceUtil.isHandSet(m_oActivity)) { 
					arrayList.add(ThumbnailMenuData.values()[i]);
				} 
				break;
			default : 
				arrayList.add(ThumbnailMenuData.values()[i]);
				
			}
			if(endpos != 0 && i >= endpos - 1) {
				return;
			}
		}
	}
		
}
