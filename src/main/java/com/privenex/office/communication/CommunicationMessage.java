/*
 * Manages a side messaging panel hosted in a FrameLayout. It attaches a messaging container
 * fragment, slides the panel in and out with animations, and reports open, close and screen-change
 * events to an optional listener through a Handler. A boolean lock is set when an open or close
 * starts and is cleared when the animation ends, so overlapping open or close requests are
 * dropped. The panel's padding and width, and a dim overlay over the document, follow the device
 * size, the orientation and the host's view mode. Clicks on shared files, notices and system
 * messages pass checkShareItemEnable before CommunicationHelper downloads them.
 */
package com.privenex.office.communication;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.privenex.common.dialog.DlgFactory;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.filemanager.driveapi.utils.PoLinkDriveUtil;
import com.privenex.filemanager.polink.cowork.UIHistory;
import com.privenex.filemanager.polink.message.UIGroupData;
import com.privenex.filemanager.polink.message.UIMessageData;
import com.privenex.filemanager.polink.message.UIShareData;
import com.privenex.filemanager.polink.message.UISystemMessageData;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface;
import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.link.R;
import com.privenex.office.sheet.UxSheetEditorActivity;
import com.privenex.office.slide.UxSlideEditorActivity;
import com.privenex.office.texteditor.UxTextEditorActivity;
import com.privenex.office.viewer.UxPdfViewerActivity;
import com.privenex.service.messaging.MessageStatus;
import com.privenex.service.messaging.PoMessagingContainerChannel;
import com.privenex.service.messaging.PoMessagingContainerFragment;
import com.privenex.service.util.FileUtil;
import com.privenex.util.DeviceUtil;

/**
 * Must be constructed on a thread with a Looper, because the mHandler field initializer builds a
 * Handler bound to the current thread.
 */
public class CommunicationMessage {
	/**
	 * When the panel layout carries this exact tag, isFullMode returns true whatever the device
	 * is.
	 */
	private static final String LAYOUT_TAG_MESSAGE_FULL_MODE = "FULL";
	
	private FrameLayout mFlMessageFragment;
	private FragmentManager mFragmentManager;
	private Context mContext;
	/**
	 * True from the start of an open or close until its animation ends; openMessageFragment and
	 * closeMessageFragment return early while it is set.
	 */
	private boolean mPanelLock;
	private FrameLayout mDimLayout;
	/**
	 * Read once in the constructor and reused as the top padding, including after rotation.
	 */
	private int mStatursBarHeight;
    private CommunicationHelper mCommunicationHelper;
	
	/**
	 * The what codes posted to mHandler; each maps to one listener callback.
	 */
	final int FRAGMENT_OPEN = 0;
	final int FRAGMENT_CLOSE = 1;
	final int FRAGMENT_CHANGE_SCREEN = 2;
	
	/**
	 * Every call site checks mListener for null first, so leaving the listener unset only drops
	 * these notifications.
	 */
	public interface CommunicationMessageListener{
		public void OnOpenedMessageFragment();
		public void OnClosedMessageFragment();
		public void OnChangedMessageScreen();
		public void onSwapGuestLogin();
		public void OnUpdateMessageBtn();
		public void OnShowOpenAnimationStart();
		public void OnShowOpenAnimationFinish();
	}
	private CommunicationMessageListener mListener = null;
	 public void setListener( CommunicationMessageListener listener )
	 { this.mListener = listener; }
	
	
	/**
	 * Only a UxDocViewerBase host in view mode gets system-bar padding here; any other host keeps
	 * the layout's own padding and misSetPadding stays false.
	 */
	public CommunicationMessage(FrameLayout messageFragmentLayout, FragmentManager fragmentManager, FrameLayout dimLayout, Context context ) 
	{
		mFlMessageFragment = messageFragmentLayout;
		mFragmentManager = fragmentManager;
		mContext = context;
		mDimLayout = dimLayout;
		mPanelLock = false;
		mCommunicationHelper = new CommunicationHelper(context, this);
		mStatursBarHeight = DeviceUtil.getStatusBarHeight(mContext);
		
		if(mContext instanceof UxDocViewerBase)
		{
			if( ((UxDocViewerBase)mContext).isViewMode() )
				setPadding( true );
		}
	}
	
	/**
	 * After a 600 ms delay, pads only when not in full mode and the host is in view mode. The
	 * context must be a UxDocViewerBase, since it is cast without a check.
	 */
	public void setRibbonFullMode( final boolean isFullMode )
	{
		new Handler().postDelayed( new Runnable() 
		{	
			@Override
			public void run() {
				if( isFullMode || !((UxDocViewerBase)mContext).isViewMode() )
					setPadding( false);
				else
					setPadding( true);
			}
		}, 600L);
	}
	
	public void changeViewMode( boolean isViewMode )
	{
		if( !isViewMode )
			setPadding( false );
		else
			setPadding( true );
	}
	
	/**
	 * Bottom inset for the panel. It is zero for a UxDocViewerBase when DeviceUtil reports
	 * portrait while the resource configuration says landscape; otherwise it is the navigation bar
	 * height.
	 */
	private int getNaviBarHeight()
	{
		if( mContext instanceof UxDocViewerBase )
		{
			UxDocViewerBase UxDocViewerBase = (UxDocViewerBase)mContext;
			if( DeviceUtil.isPortrait( mContext ) && UxDocViewerBase.getResources().getConfiguration().orientation  ==  Configuration.ORIENTATION_LANDSCAPE )
				return 0;
		}
		return DeviceUtil.getNavigationBarHeight(mContext);
	}
	
	/**
	 * Remembers the last choice so that updatePadding can reapply insets after a configuration
	 * change without knowing the view mode.
	 */
	private boolean misSetPadding = false;
	private void setPadding( boolean isSetPadding )
	{
		if( isSetPadding )
		{
			mFlMessageFragment.setPadding(0, mStatursBarHeight, 0, getNaviBarHeight() );
			misSetPadding = true;
		}
		else
		{
			mFlMessageFragment.setPadding(0, 0, 0, 0);
			misSetPadding = false;
		}
	}
	
	/**
	 * Does nothing when padding is off; otherwise it recomputes the navigation bar inset and
	 * reuses the cached status bar height.
	 */
	private void updatePadding()
	{
		if( misSetPadding )
			mFlMessageFragment.setPadding(0, mStatursBarHeight, 0, getNaviBarHeight() );
	}
	
	public void setCurrentFileItem( FmFileItem fileItem )
	{
		mCommunicationHelper.setCurrentFileItem( fileItem );
	}
	
	/**
	 * Returns silently while the lock is held; the lock is released only in the open animation's
	 * end callback. The colour theme follows the host activity type, and unknown hosts get
	 * EDITOR_DEFAULT. In full mode a text editor host also loses its action bar, which
	 * clearFragment shows again.
	 */
	public void openMessageFragment( boolean isViewMode, int mode ){
		
		if( getMessagePanelLock() )
			return;
		
		setMessagePanelLock( true );
		
		PoMessagingContainerFragment.Builder builder = new PoMessagingContainerFragment.Builder();
		builder.setOption( 1000 );
		PoMessagingContainerFragment fragment = builder.create();
		
		Bundle args = new Bundle();
		args.putInt("KEY_MODE", mode);
		
		builder.addMessage( 100, args );
		
		Bundle theme = new Bundle();
		if (mContext instanceof UxSheetEditorActivity) {
			theme.putString("color_theme", "SHEET");
		} else if (mContext instanceof UxSlideEditorActivity) {
			theme.putString("color_theme", "SLIDE");
		} else if (mContext instanceof UxPdfViewerActivity) {
			theme.putString("color_theme", "PDF");
		} else {
			theme.putString("color_theme", "EDITOR_DEFAULT");
		}

		// Only the theme bundle reaches the fragment as its arguments; args goes through the
		// builder.
		fragment.setArguments(theme);
		addMessageFragment(fragment);
		
		boolean isFullMode = isFullMode();
		if( isFullMode )
		{
			if ( mContext instanceof UxTextEditorActivity ){
				ActionBar actionBar = ((AppCompatActivity)mContext).getSupportActionBar();
				if( actionBar != null )
					actionBar.hide();
			}
			resizeMessageFragment( isFullMode );
		}
		changeViewMode( isViewMode );
	}
	
	/**
	 * The channel is set before the commit so that panel events reach mMessageChannel. Replacing
	 * under TAG lets findMessagingContainerFragment locate the fragment later, and a second open
	 * swaps the fragment rather than stacking another. Landscape tablets then get the fixed panel
	 * width.
	 */
	private void addMessageFragment( PoMessagingContainerFragment fragment )
	{
		fragment.setMessageContainerChannel( mMessageChannel );
		showOpenAnimation();
		
		FragmentTransaction ft = mFragmentManager.beginTransaction();
		ft.setTransition(0);
		ft.replace(mFlMessageFragment.getId(), fragment, PoMessagingContainerFragment.TAG);
		ft.commit();

		if( DeviceUtil.isTablet( mContext ) 
			&& mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
			&& mFlMessageFragment.getWidth() != ViewGroup.LayoutParams.MATCH_PARENT )
		{
			resizeMessageFragment( false );
		}
	}
	
	/**
	 * A screen-change notice is sent only on xlarge screens, or on large screens that are not
	 * portrait. For example, a large screen in portrait sends nothing.
	 */
	private void decideChangeScreen()
	{
		boolean isChangedScreenMode = false;

		int screenSize = DeviceUtil.getScreenSize( mContext );
		if( screenSize == Configuration.SCREENLAYOUT_SIZE_XLARGE )
			isChangedScreenMode = true;
		else if( screenSize == Configuration.SCREENLAYOUT_SIZE_LARGE 
			&& !DeviceUtil.isPortrait( mContext ) )
			isChangedScreenMode = true;
		
		if( isChangedScreenMode )
			mHandler.sendEmptyMessage( FRAGMENT_CHANGE_SCREEN );
	}
	
	/**
	 * Tries the fragment's own back stack first. If nothing was popped it starts closing the panel
	 * and returns false, the same result as when no panel exists.
	 */
	public boolean backStackMessageFragment()
	{
		if(mFlMessageFragment != null)
		{
			PoMessagingContainerFragment containerFragment = findMessagingContainerFragment();
			if( containerFragment != null )
			{
				boolean isBackStacked = containerFragment.popBackStack();
				if( !isBackStacked )
					closeMessageFragment();
				
				return isBackStacked;
			}
		}
		return false;
	}
	
	/**
	 * Only starts the animation; hiding the panel, removing the fragment and unlocking happen when
	 * that animation ends.
	 */
	public void closeMessageFragment(){
		
		if( getMessagePanelLock() )
			return;

		setMessagePanelLock( true );
		
		showCloseAnimation();
	}
	
	/**
	 * Removes the fragment found by TAG and, in full mode, shows the text editor's action bar
	 * again.
	 */
	private void clearFragment()
	{
		PoMessagingContainerFragment fragment = (PoMessagingContainerFragment)mFragmentManager.findFragmentByTag( PoMessagingContainerFragment.TAG );
		
		if( fragment != null )
		{
			FragmentTransaction ft = mFragmentManager.beginTransaction();
			ft.setTransition(0);
			ft.remove( fragment );
			ft.commit();
			
			if( isFullMode() && mContext instanceof UxTextEditorActivity )
			{
				 ActionBar actionBar = ((AppCompatActivity)mContext).getSupportActionBar();
				 if( actionBar != null )
					 actionBar.show();
			}
		}
	}
	
	private PoMessagingContainerFragment findMessagingContainerFragment()
	{
		return (PoMessagingContainerFragment)mFragmentManager.findFragmentByTag(PoMessagingContainerFragment.TAG);
	}
	
	public boolean isVisible()
	{
		if( findMessagingContainerFragment() != null )
			return findMessagingContainerFragment().isVisible();
		return false;
	}
	
	/**
	 * A non-null tag decides on its own: "FULL" gives true and any other tag gives false. Without
	 * a tag, large portrait screens are full mode, and otherwise the DeviceUtil.isPhone result is
	 * used.
	 */
	public boolean isFullMode()
	{
		if( mFlMessageFragment.getTag() != null )
			return mFlMessageFragment.getTag().toString().equals( LAYOUT_TAG_MESSAGE_FULL_MODE );
		
		if( DeviceUtil.getScreenSize( mContext ) == Configuration.SCREENLAYOUT_SIZE_LARGE 
			&& DeviceUtil.isPortrait( mContext ) )
			return true;
		return DeviceUtil.isPhone(mContext);
	}
	
	/**
	 * Callbacks are queued rather than called directly, so they run on a later pass of the looper
	 * after the animation callback returns. Messages are dropped when no listener is set.
	 */
	Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) 
		{				
			if( mListener == null )
				return;
			
			if( msg.what == FRAGMENT_OPEN )
			{
				mListener.OnOpenedMessageFragment();
			}
			else if( msg.what == FRAGMENT_CLOSE )
			{
				mListener.OnClosedMessageFragment();
			}
			else if( msg.what == FRAGMENT_CHANGE_SCREEN )
			{
				mListener.OnChangedMessageScreen();
			}
			super.handleMessage(msg);
		}
	};
	
	/**
	 * The layout becomes visible before the animation starts so that the slide-in can be seen. At
	 * the end the open notice is queued, the screen check runs, the lock is cleared, and only then
	 * is the finish callback sent.
	 */
	private void showOpenAnimation()
	{
		if( mListener != null )
			mListener.OnShowOpenAnimationStart();
		
		mFlMessageFragment.setVisibility(View.VISIBLE);
		AnimationSet openAnim = (AnimationSet)AnimationUtils.loadAnimation(mContext, R.anim.message_enter_slide_left);
		openAnim.setAnimationListener( new Animation.AnimationListener()
		{
			@Override
			public void onAnimationStart(Animation animation) {
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			@Override
			public void onAnimationEnd(Animation animation) {
				mHandler.sendEmptyMessage( FRAGMENT_OPEN );
				decideChangeScreen();
				setMessagePanelLock( false );
				
				if( mListener != null )
					mListener.OnShowOpenAnimationFinish();
			}
		});
		mFlMessageFragment.startAnimation( openAnim );
	}
	
	/**
	 * With no fragment present the lock is just cleared and nothing animates, so no close notice
	 * is sent. Otherwise the end callback hides the layout, notifies, checks the screen, removes
	 * the fragment and unlocks, in that order.
	 */
	private void showCloseAnimation()
	{
		if( findMessagingContainerFragment() == null )
			setMessagePanelLock( false );
		if( findMessagingContainerFragment() != null )
		{
			AnimationSet closeAnim = (AnimationSet)AnimationUtils.loadAnimation( mContext.getApplicationContext(), R.anim.message_close_slide_right );
			closeAnim.setAnimationListener( new Animation.AnimationListener()
			{
				@Override
				public void onAnimationStart(Animation animation) {
				}
				@Override
				public void onAnimationRepeat(Animation animation) {
				}
				@Override
				public void onAnimationEnd(Animation animation) {
						mFlMessageFragment.setVisibility(View.GONE);
						mHandler.sendEmptyMessage( FRAGMENT_CLOSE );
						decideChangeScreen();
						clearFragment();
						setMessagePanelLock( false );
				}
			});
			mFlMessageFragment.startAnimation( closeAnim );
		}
	}
	
	/**
	 * Receives events from the hosted fragment; the initialization and scene callbacks are left
	 * empty.
	 */
	private final PoMessagingContainerChannel mMessageChannel = new PoMessagingContainerChannel() 
    {
        @Override
        public void onMessageInitialized ( PoMessagingContainerFragment fragment ) {
        	
        }

        @Override
        public void onMessageSceneChanged ( PoMessagingContainerFragment fragment, boolean isCloseAction ) {
        }

        @Override
        public void onMessageSceneUpdated( PoMessagingContainerFragment fragment ) {

        }

        // Any mode other than NORMAL asks for dimming; dimDocumnet still declines in full mode.
        @Override
        public void onMessageModeChanged( PoMessagingContainerFragment fragment ) {
        	
        	MessageStatus.Mode mode = fragment.getCurrentMode();
        	if( mode == MessageStatus.Mode.NORMAL )
        		dimDocumnet( false );
        	else
        		dimDocumnet( true );
        }

        @Override
        public void onMessageGroupListUpdated( PoMessagingContainerFragment fragment ) {
        	if( mListener != null )
        		mListener.OnUpdateMessageBtn();
        }
        
        @Override
        public void onMessageNoticeListUpdated( PoMessagingContainerFragment fragment ) {
        	if( mListener != null )
        		mListener.OnUpdateMessageBtn();
        }
        
        // The converted share item is checked first. For "ENDPDFCONVERT" notices the local item is
        // looked up by the converted file's id, falling back to one built from the conversion
        // data. A hidden item shows the already-deleted popup instead of downloading. Other
        // notices are marked validated and downloaded as cowork files.
        @Override
        public void onNoticeItemClick(PoMessagingContainerFragment fragment, UIHistory share) {
            final FmFileItem fileItem = FileUtil.convertShareDataToFileItem( share );
        	
            if( !checkShareItemEnable(fileItem) )
                return;
        	
        	if( share.getType().equals( "ENDPDFCONVERT" ) )
        	{
				FmFileItem poLFileItem = PoLinkDriveUtil.getPoLFileItemByFileId( mContext, share.getPdfConvertInfo().getFileId());
				if( poLFileItem == null )
					poLFileItem = FileUtil.convertPdfConvertDataToFileItem(share);

				if( poLFileItem.hide)
					mCommunicationHelper.showAlreadyDeletedPopup();
				else
					mCommunicationHelper.coWorkFileDownload(poLFileItem);
        	}
        	else
        	{
        		fileItem.isValidatedShareFile = true;
	            mCommunicationHelper.coWorkFileDownload( fileItem );
        	}
		}

        @Override
        public void onMessageGroupItemClick ( PoMessagingContainerFragment fragment, UIGroupData data ) {
        	
        	if( mListener != null )
        		mListener.OnUpdateMessageBtn();
        }

        // Only system messages whose type codes match both comparisons lead to a download; every
        // other chat click is ignored.
        @Override
        public void onMessageChatItemClick ( PoMessagingContainerFragment fragment, UIMessageData message ) {
        	if (message.getType() == 2) {
        		
        		UISystemMessageData msgSys = (UISystemMessageData)message;
        		if( msgSys.getSystemMessageType() == 3 ){
	        		final FmFileItem fileItem = mCommunicationHelper.convertSystemMessageDataToFileItem(msgSys);

		            if( !checkShareItemEnable(fileItem) )
		                return;
	        		
	                mCommunicationHelper.fileDownload( fileItem );
        		}
        	} 
        }
        
        @Override
        public void onMessageShareItemClick ( PoMessagingContainerFragment fragment, UIShareData data ) {
            final FmFileItem fileItem = mCommunicationHelper.convertShareDataToFileItem(data);

            if( !checkShareItemEnable(fileItem) )
                return;

            mCommunicationHelper.fileDownload( fileItem );
        }
        
        @Override
        public void onSwapGuestLogin()
        {
			if( mListener != null )
        		mListener.onSwapGuestLogin();
        }
	};
	
    /**
     * The first failing check decides what the user sees. Null items and folders fail silently,
     * one extension type code gets a toast, types not shown get a warning dialog, and items not
     * yet downloaded are refused with a toast while the HTTP interface reports it is under
     * management.
     */
    private boolean checkShareItemEnable( FmFileItem fileItem ) {

        if( fileItem == null )
            return false;
        
        if( fileItem.isFolder() )
            return false;

        if( fileItem.getFileExtType() == 23) {
            Toast.makeText( mContext, mContext.getString(R.string.notSupportZipFile), Toast.LENGTH_SHORT ).show();
            return false;
        }

        if ( FmFileUtil.isShownFileType(fileItem.m_nExtType) == false){
            DlgFactory.createCustomDialog( mContext, mContext.getString(R.string.notSupportFormat), R.drawable.popup_ico_warning,
                    mContext.getString(R.string.notSupportSelectFormat_noti),
                    mContext.getString(R.string.cm_btn_ok), null, null, true, null).show();
            return false;
        }
        
        if( !fileItem.isFolder() && !fileItem.isDownload
          && PoLinkHttpInterface.getInstance().IHttpStatusIsOnManagement() )
        {
            Toast.makeText( mContext, mContext.getString(R.string.string_error_onbbibbo_notime), Toast.LENGTH_SHORT ).show();
            return false;
        }
        
        return true;
    }
    
    /**
     * Acts only on tablets: full mode uses MATCH_PARENT and otherwise the panel width dimension.
     * The existing layout params are changed in place, and no layout is requested when the width
     * already matches.
     */
    private void resizeMessageFragment( boolean FullMode )
    {
    	if( DeviceUtil.isTablet( mContext ) )
		{
    		int width = ViewGroup.LayoutParams.MATCH_PARENT;
			if( !FullMode )
				width = mContext.getResources().getDimensionPixelSize( R.dimen.common_messaging_panel_width );
			
			if( mFlMessageFragment.getWidth() != width )
			{
	    		ViewGroup.LayoutParams messagePanelLayoutParams = mFlMessageFragment.getLayoutParams();
	    		messagePanelLayoutParams.width = width;
	    		mFlMessageFragment.requestLayout();
			}
		}
    }
    
    /**
     * Ignored while no panel is visible. Dimming and padding are applied at once, but the resize
     * and the action bar change wait 110 ms. isFullMode is captured before that delay.
     */
    public void onConfigurationChanged( Configuration config ) {
    	
    	if( !isVisible() )
    		return;
    	
		final boolean isFullMode = isFullMode();

		dimDocumnet( !isFullMode );
		new Handler().postDelayed(new Runnable() {
		    public void run() {
		    	resizeMessageFragment( isFullMode );
		    	
		        if(mContext instanceof UxTextEditorActivity)
		        {
		        	ActionBar actionBar = ((AppCompatActivity)mContext).getSupportActionBar();
					if( actionBar == null )
						return;
					
					if( isFullMode )
						actionBar.hide();
					else
						actionBar.show();
				}
		    }
		}, 110 );
		
		updatePadding();
	}

    /**
     * The dim area spans the display width minus the panel width; for example, 1280 px minus a 400
     * px panel gives an 880 px-wide overlay at full height. The context must be an Activity to
     * read the display metrics. No dimming happens in full mode, without a fragment, or in NORMAL
     * mode. Undimming hides the overlay and drops its click listener.
     */
    public void dimDocumnet( boolean isDimmnet )
    {
    	if( mDimLayout != null )
    	{
    		if( isDimmnet )
    		{
    			PoMessagingContainerFragment fragment = findMessagingContainerFragment();
    			if( isFullMode() || fragment == null
    				|| (fragment != null && fragment.getCurrentMode() == MessageStatus.Mode.NORMAL ) )
    				return;
    			
                int width =  mContext.getResources().getDimensionPixelSize( R.dimen.common_messaging_panel_width );
                DisplayMetrics displaymetrics = new DisplayMetrics();
                ((Activity)mContext).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                int docWidth = displaymetrics.widthPixels - width;
                
                mDimLayout.setVisibility( View.VISIBLE );
                mDimLayout.setLayoutParams( new FrameLayout.LayoutParams( docWidth, ViewGroup.LayoutParams.MATCH_PARENT ) );
                // swallows clicks so the dimmed document cannot be touched
                mDimLayout.setOnClickListener(new View.OnClickListener()
    			{
    				@Override				public void onClick(View v) {
    				}
    			});
    		}
    		else
    		{
    			mDimLayout.setVisibility( View.GONE );
    			mDimLayout.setOnClickListener( null );
    		}
    			
    	}
    }
    
    private void setMessagePanelLock( boolean isLock )
	{
		mPanelLock = isLock; 
	}
	
	private boolean getMessagePanelLock()
	{
		return mPanelLock; 
	}
}
