/*
 * Builds a context menu for one file and shows it as a horizontal strip of icon buttons in a popup
 * next to an anchor view. makeMenuItem picks the entries from the selected storage type and the
 * file's properties and stores them in mMenuList. show then turns that list into item views,
 * decides whether the popup opens above or below the anchor, places the arrow and the scroller,
 * and opens the window. A tap on an item passes its POP_ITEM_ id to the listener and dismisses the
 * popup. makeMenuItem must run before show, because show iterates mMenuList, which starts out
 * null.
 */
package com.privenex.service.component;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.privenex.common.FontFitTextView;
import com.privenex.common.constants.EStorageType;
import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmStorageType;
import com.privenex.office.link.R;
import com.privenex.util.DeviceUtil;

import java.util.ArrayList;

public class FileMenuPopupWindow extends CustomPopupWindow implements View.OnClickListener
{
	/**
	 * Menu ids stored as each item view's tag and passed unchanged to
	 * FileMenuPopupListener.onClickPopMenu; the order in which entries appear comes from
	 * makeMenuItem, not from these values.
	 */
	public static final int POP_ITEM_SHARE = 0;
	public static final int POP_ITEM_DELETE = 1;
	public static final int POP_ITEM_RENAME = 2;
	public static final int POP_ITEM_MOVE = 3;
	public static final int POP_ITEM_COPY = 4;
	public static final int POP_ITEM_INFO = 5;
	public static final int POP_ITEM_CANCEL_SHARE_GROUP = 6;
	public static final int POP_ITEM_CANCEL_SHARE_FILE = 7;
	public static final int POP_ITEM_FILE_VERSION = 8;
	public static final int POP_ITEM_SET_FAVORITE = 9;

	
	/**
	 * Entries built by the last makeMenuItem call; null until then, and replaced rather than
	 * merged on each call.
	 */
	private ArrayList<FileMenu> mMenuList = null;
	
	private final Context context;
	private final LayoutInflater inflater;	
	private final View root;
	/**
	 * Container the item views are added to, in mMenuList order, inside mScroller.
	 */
	private ViewGroup mTrack;
	/**
	 * Its height is shrunk in show when the measured popup does not fit on the chosen side, and
	 * its left margin is set by showMenuList.
	 */
	private HorizontalScrollView mScroller;
	/**
	 * Only one of the two arrows is made visible per show; which one depends on the side the popup
	 * opens on.
	 */
	private final ImageView mArrowDown;
	private final ImageView mArrowUp;
	
	private FileMenuPopupListener mListener;

	/**
	 * Read once in the constructor, so a change of user type after construction does not alter
	 * menus built by this instance; when true, move, copy and some favorite entries are left out.
	 */
	private boolean mIsOrangeDMFI;
	
    protected final static int ANIM_GROW_FROM_LEFT = 1;
    protected final static int ANIM_GROW_FROM_RIGHT = 2;
    protected final static int ANIM_GROW_FROM_CENTER = 3;
    protected final static int ANIM_AUTO = 4;
    
    /**
     * Set to ANIM_AUTO in the constructor and not changed anywhere in this class.
     */
    private int animStyle;
	
	/**
	 * Inflates the popup layout without a parent and looks up its views; the window is set to full
	 * width and content height.
	 */
	public FileMenuPopupWindow(View anchor)
	{
		super(anchor);
		
		context = anchor.getContext();
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		root = (ViewGroup) inflater.inflate(R.layout.popup_file_menu, null);

		mTrack = (ViewGroup) root.findViewById(R.id.tracks);
		mScroller = (HorizontalScrollView) root.findViewById(R.id.scroller);
		
		mArrowDown = (ImageView) root.findViewById(com.privenex.uilibrary.R.id.arrow_down);
		mArrowUp = (ImageView) root.findViewById(com.privenex.uilibrary.R.id.arrow_up);
		
		mIsOrangeDMFI = PoLinkUserInfo.getInstance().isOrangeProUser();
		
        setContentView(root);
        window.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        animStyle = ANIM_AUTO;
	}
	
	/**
	 * Rebuilds mMenuList for one file and returns it. Example: a non-folder on SDCard with
	 * mIsOrangeDMFI false gets Delete, Move, Copy, Share (unless the extension type or memo check
	 * excludes it) and Info, in that order; an item in a Zip gets only Info.
	 */
	public ArrayList<FileMenu> makeMenuItem(EStorageType eSelectedType, FmFileItem fileItem)
	{
		Resources r = context.getResources();
		mMenuList = new ArrayList<FileMenu>();
		FileMenu menuItem;		
		
		// An item with this extension type bypasses every storage rule and gets a menu holding
		// only Delete.
		if( fileItem.m_nExtType == 50 )
		{
			menuItem = new FileMenu(POP_ITEM_DELETE, r.getString(R.string.delete), r.getDrawable(R.drawable.cmd_popup_t1_delete));
			mMenuList.add(menuItem);
			return mMenuList;
		}
		
		switch(eSelectedType)
		{
			case Home:
			case FileBrowser:
			case CoworkShare:
			case NewShare:
			case Recent:
			case Search:
			case Favorite:
				
				// 해당 파일이 즐겨찾기 파일이면. 해제 메뉴로 표시
				int favoriteResID = fileItem.starredTime > 0 ? R.drawable.cmd_popup_t1_favorite_selected : R.drawable.cmd_popup_t1_favorite;
				
				// Items inside the box folder get only the Info entry.
				if ( fileItem.isInBoxFolder() )
				{
					menuItem = new FileMenu(POP_ITEM_SET_FAVORITE, r.getString(R.string.starred_indicate), r
							.getDrawable(favoriteResID));
					menuItem = new FileMenu(POP_ITEM_INFO, r.getString(R.string.info), r.getDrawable(R.drawable.cmd_popup_t1_info));
					mMenuList.add(menuItem);
				}
				else
				{
					// Drive files that are not folders get Delete first; Move and Copy also
					// require a file that was not received by sharing, a non-guest user and
					// mIsOrangeDMFI false.
					if ( fileItem.mStorageType.isPoDriveType() && !fileItem.isFolder() )
					{
						menuItem = new FileMenu(POP_ITEM_DELETE, r.getString(R.string.delete), r.getDrawable(R.drawable.cmd_popup_t1_delete));
						mMenuList.add(menuItem);
						
						// share 받은 파일은 이동 및 복사 불가
						if(!fileItem.isShareReceivedFile() && !mIsOrangeDMFI && !PoLinkUserInfo.getInstance().isGuestUser())
						{
							menuItem = new FileMenu(POP_ITEM_MOVE, r.getString(R.string.move), r.getDrawable(R.drawable.cmd_popup_t1_move));
							mMenuList.add(menuItem);

							menuItem = new FileMenu(POP_ITEM_COPY, r.getString(R.string.copy), r.getDrawable(R.drawable.cmd_popup_t1_copy));
							mMenuList.add(menuItem);
						}
						
						if( !mIsOrangeDMFI )
						{
							menuItem = new FileMenu(POP_ITEM_SET_FAVORITE, r.getString(R.string.starred_indicate), r
									.getDrawable(favoriteResID));
						}
						
						// Share is skipped for extension type 23, memo files and children of
						// shared folders.
						if (fileItem.m_nExtType != 23 && 
							!fileItem.isVMemoFileType() && 
							!fileItem.isSharedFolderChildItem() )
						{
							menuItem = new FileMenu(POP_ITEM_SHARE, r.getString(R.string.share), r.getDrawable(R.drawable.cmd_popup_t1_shared));
							mMenuList.add(menuItem);
						}
					}
					else if( fileItem.mStorageType.isLocalShortCutType() ) 
					{
						// 외부 저장소 shortcut의 경우 kitkat dms file copy & share
						if( fileItem.mStorageType == FmStorageType.EXT_SDCARD_SHORTCUT && DeviceUtil.isKitkat() )
						{
							menuItem = new FileMenu(POP_ITEM_COPY, r.getString(R.string.copy), r.getDrawable(R.drawable.cmd_popup_t1_copy));
							mMenuList.add(menuItem);
	
							menuItem = new FileMenu(POP_ITEM_SET_FAVORITE, r.getString(R.string.starred_indicate), r
									.getDrawable(R.drawable.cmd_popup_t1_favorite));
							
							menuItem = new FileMenu(POP_ITEM_SHARE, r.getString(R.string.share), r.getDrawable(R.drawable.cmd_popup_t1_shared));
							mMenuList.add(menuItem);
						}
						else
						{
							menuItem = new FileMenu(POP_ITEM_DELETE, r.getString(R.string.delete), r.getDrawable(R.drawable.cmd_popup_t1_delete));
							mMenuList.add(menuItem);

							menuItem = new FileMenu(POP_ITEM_MOVE, r.getString(R.string.move), r.getDrawable(R.drawable.cmd_popup_t1_move));
							mMenuList.add(menuItem);
							
							if( !mIsOrangeDMFI ) // Oragne DMFI에서는 복사 메뉴 삭제 처리
							{								
								menuItem = new FileMenu(POP_ITEM_COPY, r.getString(R.string.copy), r.getDrawable(R.drawable.cmd_popup_t1_copy));
								mMenuList.add(menuItem);
	
								menuItem = new FileMenu(POP_ITEM_SET_FAVORITE, r.getString(R.string.starred_indicate), r
									.getDrawable(R.drawable.cmd_popup_t1_favorite));
							}
							
							menuItem = new FileMenu(POP_ITEM_SHARE, r.getString(R.string.share), r.getDrawable(R.drawable.cmd_popup_t1_shared));
							mMenuList.add(menuItem);
						}
					}
					
					// Adds Delete for folders unless the list already begins with it. Example: a
					// folder under a non-KitKat local shortcut already starts with Delete and is
					// skipped; a folder that matched neither branch has an empty list and gets
					// Delete here.
					if ( fileItem.isFolder() && (mMenuList.isEmpty() || mMenuList.get(0).mId != POP_ITEM_DELETE) )
					{
						menuItem = new FileMenu(POP_ITEM_DELETE, r.getString(R.string.delete), r.getDrawable(R.drawable.cmd_popup_t1_delete));
						mMenuList.add(menuItem);
						
						menuItem = new FileMenu(POP_ITEM_SET_FAVORITE, r.getString(R.string.starred_indicate), r
							.getDrawable(favoriteResID));
					}
					
					// Info always closes the list in this branch.
					menuItem = new FileMenu(POP_ITEM_INFO, r.getString(R.string.info), r.getDrawable(R.drawable.cmd_popup_t1_info));
					mMenuList.add(menuItem);
					
					// 동기 되지 않은 경우 이동 및 복사 비활성화
					if (!fileItem.isSynchronized) {
						for (FileMenu menuItem1 : mMenuList) {
							if(menuItem1.mId==POP_ITEM_MOVE || menuItem1.mId==POP_ITEM_COPY) {
								menuItem1.mEnabled = false;
							}
						}
					}
				}
				break;
				
			// Cloud storages: every item gets Delete and Info; only non-folders also get Copy (for
			// non-guest users) and Share.
			case GoogleDrive:
			case DropBox:
			case ucloud:
			case WebDAV:
			case Box:
			case SugarSync:
			case OneDrive:	
			case Frontia:
			case Vdisk:
			case AmazonCloud:
				
					menuItem = new FileMenu(POP_ITEM_DELETE, r.getString(R.string.delete), r.getDrawable(R.drawable.cmd_popup_t1_delete));
					mMenuList.add(menuItem);
		
					if( !fileItem.isFolder() )
					{
						if(!PoLinkUserInfo.getInstance().isGuestUser()) {
							menuItem = new FileMenu(POP_ITEM_COPY, r.getString(R.string.copy), r.getDrawable(R.drawable.cmd_popup_t1_copy));
							mMenuList.add(menuItem);
						}

						menuItem = new FileMenu(POP_ITEM_SET_FAVORITE, r.getString(R.string.starred_indicate), r
							.getDrawable(R.drawable.cmd_popup_t1_favorite));
											
						if (fileItem.m_nExtType != 23 && !fileItem.isVMemoFileType()) {
							menuItem = new FileMenu(POP_ITEM_SHARE, r.getString(R.string.share), r.getDrawable(R.drawable.cmd_popup_t1_shared));
							mMenuList.add(menuItem);
						}
					}
					
					menuItem = new FileMenu(POP_ITEM_INFO, r.getString(R.string.info), r.getDrawable(R.drawable.cmd_popup_t1_info));
					mMenuList.add(menuItem);
				
				break;

			// Device storages: Delete and Move are dropped only for ExtSdcard on KitKat; SDCard
			// and USB keep them, and folders get just Delete and Info.
			case SDCard:
			case ExtSdcard:
			case USB:
				// 외부 저장소 KitKat인 경우 삭제 메뉴 제외
				if( !eSelectedType.equals(EStorageType.ExtSdcard) || !DeviceUtil.isKitkat() )
				{
					menuItem = new FileMenu(POP_ITEM_DELETE, r.getString(R.string.delete), r.getDrawable(R.drawable.cmd_popup_t1_delete));
					mMenuList.add(menuItem);
				}
	
				if( !fileItem.isFolder() )
				{
					// When mIsOrangeDMFI is true, Move and Copy are both omitted here, but Share
					// can still be added.
					if( !mIsOrangeDMFI ) // Oragne DMFI에서는 이동 & 복사 메뉴 삭제 처리
					{
						// 외부 저장소 KitKat인 경우 이동 메뉴 제외
						if( !eSelectedType.equals(EStorageType.ExtSdcard) || !DeviceUtil.isKitkat() )
						{
							menuItem = new FileMenu(POP_ITEM_MOVE, r.getString(R.string.move), r.getDrawable(R.drawable.cmd_popup_t1_move));
							mMenuList.add(menuItem);
						}
						
						menuItem = new FileMenu(POP_ITEM_COPY, r.getString(R.string.copy), r.getDrawable(R.drawable.cmd_popup_t1_copy));
						mMenuList.add(menuItem);
	
						menuItem = new FileMenu(POP_ITEM_SET_FAVORITE, r.getString(R.string.starred_indicate), r
							.getDrawable(R.drawable.cmd_popup_t1_favorite));
					}
										
					if (fileItem.m_nExtType != 23 && !fileItem.isVMemoFileType()) {
						menuItem = new FileMenu(POP_ITEM_SHARE, r.getString(R.string.share), r.getDrawable(R.drawable.cmd_popup_t1_shared));
						mMenuList.add(menuItem);
					}
				}
				
				menuItem = new FileMenu(POP_ITEM_INFO, r.getString(R.string.info), r.getDrawable(R.drawable.cmd_popup_t1_info));
				mMenuList.add(menuItem);
				
				break;
			case Zip:
				menuItem = new FileMenu(POP_ITEM_INFO, r.getString(R.string.info), r.getDrawable(R.drawable.cmd_popup_t1_info));
				mMenuList.add(menuItem);
				break;

			// Any other storage type falls back to Share and Info without checking the file.
			default:
				menuItem = new FileMenu(POP_ITEM_SHARE, r.getString(R.string.share), r.getDrawable(R.drawable.cmd_popup_t1_shared));
				mMenuList.add(menuItem);

				menuItem = new FileMenu(POP_ITEM_INFO, r.getString(R.string.info), r.getDrawable(R.drawable.cmd_popup_t1_info));
				mMenuList.add(menuItem);
				break;
		}

		return mMenuList;
	}

	/**
	 * The listener may stay null; onClick then only dismisses.
	 */
	public void setFileMenuListener(FileMenuPopupListener listener)
	{
		mListener = listener;
	}
	
	/**
	 * Order matters: item views must exist before the root is measured, and the arrow and scroller
	 * margins are set before showAtLocation uses the computed x and y.
	 */
	@Override
	public void show()
	{		
		preShow();
		
		createMenuList();
		
		//--------------------------------------------------
		//	define anchor rect
		//--------------------------------------------------
		int[] location = new int[2];
		// getLocationInWindow gives the anchor's top-left corner relative to its window; the rect
		// adds the anchor's size to it.
		anchor.getLocationInWindow(location);	// (offset from DecorView)	
	    
	    final Rect anchorRect = new Rect(
	    		location[0],
	    		location[1],
	    		location[0] + anchor.getWidth(),
	    		location[1] + anchor.getHeight() );
	    
	    Log.w( "KJS", "[FileMenuPopupWindow] anchorRect : " + anchorRect );
	    
	    //--------------------------------------------------
	    //	define popup rect
	    //--------------------------------------------------
	    int xPos;
	    int yPos;
	    boolean showArrowUp = true;
	    
	    //-----------
	    // Measure view (to measure popup rect)
	    //-----------
		this.root.setLayoutParams(
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
		// The measured size includes the item views just added by createMenuList, so it grows with
		// the number of entries.
		this.root.measure(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT );
		int rootHeight 	= this.root.getMeasuredHeight();
		int rootWidth 	= this.root.getMeasuredWidth();
		
		int screenWidth 	= windowManager.getDefaultDisplay().getWidth();
		int screenHeight 	= windowManager.getDefaultDisplay().getHeight();
		

		//-----------
		// Calc xPos : left adjustment
	    //-----------
		if((anchorRect.left + rootWidth) > screenWidth) {
			xPos = anchorRect.left - (rootWidth - anchor.getWidth());
		} else {
			if (anchor.getWidth() > rootWidth) {
				xPos = anchorRect.centerX() - (rootWidth/2);
			} else {
				xPos = anchorRect.left;
			}
		}

		int spaceAbove = anchorRect.top;
		int spaceBelow = screenHeight - anchorRect.bottom;
		// The popup opens on whichever side has more room; a tie goes below.
		showArrowUp = spaceAbove > spaceBelow;
		
		//-----------
		// Calc yPos : upper bound
		//-----------
	    if ( showArrowUp )
	    {
	    	// If the popup is too tall for the space above, it is placed at y 15 and the scroller
	    	// is limited to that space minus the anchor height. Otherwise it overlaps the anchor:
	    	// with top 1500 and height 300, yPos = 1500 - 200 = 1300.
	    	if (rootHeight > spaceAbove) {
				yPos = 15;
				int height = spaceAbove - anchor.getHeight();
				this.mScroller.getLayoutParams().height = height;
			} else {
				yPos= anchorRect.top - (2*rootHeight / 3);
			}
	    }
        else
        {
		    // Below the anchor, the popup starts a third of its height above the anchor's bottom;
		    // for example, bottom 400 and height 300 give yPos 300. A popup taller than the space
		    // below has its scroller clipped to that space.
		    yPos = anchorRect.bottom - (rootHeight/3);
		    if (rootHeight > spaceBelow) {
			    this.mScroller.getLayoutParams().height = spaceBelow;
		    }
        }
	    
	    int dropDownGravity = 0;
	    int arrowId = 0;
	    
		// Opening above shows the down arrow and opening below shows the up arrow, both at the
		// anchor's horizontal center.
		arrowId = showArrowUp ? com.privenex.uilibrary.R.id.arrow_down : com.privenex.uilibrary.R.id.arrow_up;

        showArrow(arrowId, anchorRect.centerX());
	    showMenuList(mMenuList.size(), anchorRect);
        setAnimationStyle(screenWidth,  anchorRect.centerX(), showArrowUp);
        
		// Gravity 0, with xPos and yPos used as the window offsets.
		this.window.showAtLocation(this.anchor, dropDownGravity, xPos, yPos);
	}
	
    /**
     * Sets the animation style.
     * 
     * @param screenWidth . screen width
     * @param requestedX . distance from left edge
     * @param onTop . whether the popup is shown above the anchor
     */
	
    private void setAnimationStyle(int screenWidth, int requestedX,	boolean onTop) 
    {
        int arrowPos = requestedX - mArrowUp.getMeasuredWidth()/2;
        
		switch (animStyle) 
		{
		case ANIM_GROW_FROM_LEFT:
		    setPopupWindowAnimation(onTop ? R.style.Animations_PopUpMenu_Left: R.style.Animations_PopDownMenu_Left);
		    break;
		    
		case ANIM_GROW_FROM_RIGHT:
			setPopupWindowAnimation(onTop ? R.style.Animations_PopUpMenu_Right: R.style.Animations_PopDownMenu_Right);
		    break;
		    
		case ANIM_GROW_FROM_CENTER:
			setPopupWindowAnimation(onTop ? R.style.Animations_PopUpMenu_Center: R.style.Animations_PopDownMenu_Center);
		    break;
		    
		case ANIM_AUTO:
			setPopupWindowAnimation(onTop ? R.style.Animations_PopUpMenu_Auto : R.style.Animations_PopDownMenu_Auto);
		    break;
		}
    }

	/**
	 * Create the menu item list
	 */
	private int createMenuList() 
	{
		View item;
		int index = 0;

		// add action items into popup window
		for ( FileMenu menuItem : mMenuList ) 
		{
			item = getMenuItemView(menuItem.mTitle, menuItem.mIcon, menuItem.mId, menuItem.mEnabled);
			item.setFocusable(true);
			item.setClickable(true);
			mTrack.addView(item, index++);
		}

		return index;
	}
	
	/**
	 * A null title shows an empty label and a null icon leaves the layout's default image; the id
	 * goes into the tag that onClick reads back.
	 */
	private View getMenuItemView(String title, Drawable icon, int id, boolean enable)
	{
		LinearLayout container = (LinearLayout) inflater.inflate(R.layout.popup_file_menu_item, null);

		ImageView img = (ImageView) container.findViewById(R.id.ivIcon);
		FontFitTextView text = (FontFitTextView) container.findViewById(R.id.tvTitle);

		if (title != null)
		{
			text.setText(title);
		}
		else
		{
			text.setText("");
		}

		if (icon != null) 
		{
			img.setImageDrawable(icon);
		}

		container.setTag(id);
		container.setOnClickListener(this);
		// A disabled container does not deliver taps to onClick.
		container.setEnabled(enable);

		return container;
	}

	/**
	 * The tag is the Integer id set by getMenuItemView; the popup dismisses after every tap, with
	 * or without a listener.
	 */
	@Override
	public void onClick(View v) 
	{
		if (mListener != null)
		{
			int id = (Integer) v.getTag();
			mListener.onClickPopMenu(id);
		}

		dismiss();
	}
	
	/**
	 * Shows one arrow with its left margin placing its center at requestedX and hides the other as
	 * INVISIBLE, so the hidden arrow still takes layout space. Both use mArrowUp's measured width,
	 * which is zero until a measure pass has run.
	 */
	private void showArrow(int whichArrow, int requestedX)
	{
	    final View showArrow = ( whichArrow == com.privenex.uilibrary.R.id.arrow_up ) ? this.mArrowUp : this.mArrowDown;
	    final View hideArrow = ( whichArrow == com.privenex.uilibrary.R.id.arrow_up ) ? this.mArrowDown : this.mArrowUp;

	    final int arrowWidth = mArrowUp.getMeasuredWidth();
	    
	    showArrow.setVisibility(View.VISIBLE);
	    
	    ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams)showArrow.getLayoutParams();
	    
	    // Example: requestedX 540 and arrow width 40 give leftMargin 520.
	    param.leftMargin = requestedX - arrowWidth / 2;
	    
	    hideArrow.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * Sets the scroller's left margin to the anchor center minus 46dp per entry, so a strip of
	 * exactly that width would end at the center. Example: 3 entries at 3 px per dp give 414 px
	 * and, with center 540, a margin of 126.
	 */
	private void showMenuList(int menuListCount, final Rect anchorRect) {
		double dp = DeviceUtil.convertDpToPixel(46);
		double width = dp * menuListCount;
		int orgWidth = (int) width;
		RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams)mScroller.getLayoutParams();
		param.leftMargin = anchorRect.centerX() - orgWidth;
		Log.i("KJS", "[FileMenuPopupWindow] popup width : " + orgWidth + ", leftMargin : " + param.leftMargin);
		mScroller.setLayoutParams(param);
	}
	
	/**
	 * Receives the POP_ITEM_ id of the tapped entry before the popup dismisses.
	 */
	public interface FileMenuPopupListener
	{
		public void onClickPopMenu( int id );
	}
	
	/**
	 * Inner class, so each instance holds a reference to the popup; mEnabled defaults to true and
	 * is cleared only by makeMenuItem for unsynchronized files.
	 */
	public class FileMenu
	{
		int      mId = 0;
		String   mTitle = null;
		Drawable mIcon = null;
		boolean 		mEnabled = true;

		public FileMenu(int id, String title, Drawable icon)
		{
			mId = id;
			mTitle = title;
			mIcon = icon;
		}
	}
}
