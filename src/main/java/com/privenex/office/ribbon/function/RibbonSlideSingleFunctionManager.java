/*
 * Handles the slide editor's own ribbon commands. execute toggles pen display, slide notes,
 * single-slide mode, smart guide, slide hiding and video playback, applies the current transition
 * with page 0, and starts shows and previews; unknown events go to the base class. isChecked
 * mirrors these toggles from the core and the activity, and isEnable disables INSERT_VIDEO for
 * 2003-type documents. Single-slide mode and smart guide are also written through
 * saveSharedPreferences under fixed keys.
 */
package com.privenex.office.ribbon.function;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.Toast;

import com.privenex.akaribbon.rule.RibbonCommandCategory;
import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.common.helpers.EvVideoPlayerHelper;
import com.privenex.office.common.UxDocEditorBase;
import com.privenex.office.evengine.EV;
import com.privenex.office.link.R;
import com.privenex.office.log.DocumentLogManager;
import com.privenex.office.slide.SlideShowListPopupWindow;
import com.privenex.office.slide.UxSlideEditorActivity;

public class RibbonSlideSingleFunctionManager extends
		RibbonSingleFunctionManager {

	/**
	 * The context cast to the slide editor; the constructor throws ClassCastException for any
	 * other context.
	 */
	private UxSlideEditorActivity mActivity;
	
	public RibbonSlideSingleFunctionManager(Context context) {
		super(context);
		
		mActivity = (UxSlideEditorActivity) context;
	}

	
	@Override
	public boolean execute(RibbonCommandCategory category,
			RibbonCommandEvent event, Object... datas) {
		switch (event) {

		//Pen
		case PEN_SHOW_HIDE:
			// Flips the pen from its current state: shown gives 0 and hidden gives 1. If the pen
			// is hidden afterwards, pen mode is reset to 0.
			mCoreInterface.setInfraPenShow(mCoreInterface.isViewerDrawingShow()?0:1, 0);
			
			if(!mCoreInterface.isViewerDrawingShow())
				setPenMode(0);
			
			return true;
			
		case PANEL_SLIDE_NOTE:
		case VIEW_SLIDE_NOTE:
			if (mActivity.getSlideNote() != null){
				if (mActivity.getSlideNote().isNoteVisible()) 	mActivity.getSlideNote().closeSlideNote();
				else 											mActivity.getSlideNote().showSlideNote();
			}
			break;
			
		//Insert		
		case INSERT_GALLERY:
			((UxDocEditorBase)mContext).showGalleryImage(false);
			break;
		case INSERT_VIDEO:
			mActivity.insertVideoCapture();
			break;
			
		case TRANSITION_ALL_APPLY:
			// Copies every field of the current page's transition into setSlideShowEffect with 0
			// as the page argument; the icon shows only when the effect type is non-zero.
			EV.SLIDE_TRANSITION_INFO info = mCoreInterface.getSlideShowEffect(mCoreInterface.getCurrentPageNumber());
			mCoreInterface.setSlideShowEffect(0, info.nEffectType, info.nOptionType, info.nDuration, info.bAdvClick, info.bAdvTime, info.nAdvTime);
			mActivity.showTransitionIcon(0, info.nEffectType!=0);
			Toast.makeText(mActivity, mActivity.getResources().getString(R.string.slide_animation_all_apply), Toast.LENGTH_SHORT).show();
			break;
			
			// Show
		case PANEL_SLIDE_SHOW:
			// datas[0] must be the anchor View. The y offset is negative popup height plus anchor
			// height, e.g. 300 and 48 give -348, so the popup opens above the anchor.
			View slideShowView = ((View)datas[0]);
			SlideShowListPopupWindow pop = new SlideShowListPopupWindow(mActivity);
			pop.showAsDropDown(slideShowView, 0, -(pop.getPopupHeight()+slideShowView.getHeight()));
			break;
			
		case SLIDE_SHOW_START_FROM_BEGINNING:
			mActivity.playSlideShow(0);
			break;
			
		case SLIDE_SHOW_START_FROM_THIS_SLIDE:
			mActivity.playSlideShow(1);
			break;
			
		case SLIDE_SHOW_CURRENT_PAGE_HIDE:
			// The thumbnail panel is indexed one below the core page number, hence
			// currentSlideNumber-1.
			int currentSlideNumber = mCoreInterface.getCurrentPageNumber();
			if(!mCoreInterface.isSlideHide(currentSlideNumber)) {
				mCoreInterface.setSlideHide(currentSlideNumber, true);
				
				if(mActivity.getSlideThumbnailPanel() != null) {
					mActivity.getSlideThumbnailPanel().updateHideData(currentSlideNumber-1, true);
				}
				
				// Any pending -1304 message is removed first, so only one stays queued.
				if (mActivity.m_oHandler.hasMessages(-1304)) 
					mActivity.m_oHandler.removeMessages(-1304);
				mActivity.m_oHandler.sendEmptyMessage(-1304);
			}
			else {
				mCoreInterface.setSlideHide(currentSlideNumber, false);
				if(mActivity.getSlideThumbnailPanel() != null) {
					mActivity.getSlideThumbnailPanel().updateHideData(currentSlideNumber-1, false);
				}
			}
			break;
		case PANEL_VIEW_SINGLE_SLIDE:
		case VIEW_SINGLE_SLIDE:
			if (mCoreInterface.isSingleSlideMode()) {
				DocumentLogManager.getInstance().recordClickEvent("ViewSlide");
				mCoreInterface.setSingleSlideMode(false);
				mActivity.updateThumbnalPanelShow(false);
				saveSharedPreferences("slide_single_slide", false);
			}
			else {
				// Fit-view mode is set before entering single-slide mode.
				mActivity.getRibbonProvider().setFitViewMode();
				mCoreInterface.setSingleSlideMode(true);
				mActivity.updateThumbnalPanelShow(true);
				saveSharedPreferences("slide_single_slide", true);
			}
			break;
		case VIEW_SMART_GUIDE:
			if (mCoreInterface.isSmartGuide()) {
				mCoreInterface.setSmartGuide(false);
				saveSharedPreferences("slide_smart_guide", false);
			}
			else {
				mCoreInterface.setSmartGuide(true);
				saveSharedPreferences("slide_smart_guide", true);
			}
			break;
		case VIDEO_PLAY:
			
			// Not playing starts the video at the centre of the play-button rect, and paused
			// resumes there. Any other status removes the video view. A null rect makes the first
			// two cases do nothing.
			if(mActivity.getPlayVideoStatus() == EvVideoPlayerHelper.VideoStatus.VIDEO_NOT_PLAYING)
			{
				Rect rc = mActivity.getObjectHandler().getVideoPlayBtnRc();
				if (rc != null) {
					mActivity.setVideoXY(rc.centerX(), rc.centerY());
					mCoreInterface.getSlideVideoInfo(rc.centerX(), rc.centerY());
				}
			}
			else if( mActivity.getPlayVideoStatus() == EvVideoPlayerHelper.VideoStatus.VIDEO_PAUSE )
			{
				Rect rc = mActivity.getObjectHandler().getVideoPlayBtnRc();
				if (rc != null)
					mActivity.resumeVideo(rc.centerX(), rc.centerY());
			}
			else
			{
				mActivity.removeVideoView();
			}

			break;
		case VIEW_FIT_WINDOW:
			mCoreInterface.setZoomMode(4);
			mActivity.showZoomRate();
			break;
			
		case TRANSITION_PREVIEW :
			mActivity.startPreviewActivity();
			break;
		case ANIMATION_PREVIEW :
			mActivity.startPreviewActivity();
			break;
		case FONT_UNDERLINE:
			// An existing underline is cleared by setting style 0 and also removing it; otherwise
			// style 1 is applied.
			if( mCoreInterface.hasUnderlineStyle() )
			{
				mCoreInterface.setUnderlineStyle(0);	   			
				mCoreInterface.removeUnderline();
			}
			else
			{
				mCoreInterface.setUnderlineStyle(1);
			}
			break;
			
		default:
			return super.execute(category, event, datas);
		}

		
		
		// Events that break out of the switch also report true.
		return true;
	}

	@Override
	public boolean isChecked(RibbonCommandEvent event) {
		
		switch (event) {
		case SLIDE_SHOW_CURRENT_PAGE_HIDE:
			int currentSlideNumber = mCoreInterface.getCurrentPageNumber();			
			return mCoreInterface.isSlideHide(currentSlideNumber);
	
		case PANEL_VIEW_SINGLE_SLIDE:
		case VIEW_SINGLE_SLIDE:
			
			// Stays unchecked until the document has fully loaded.
			if (!mActivity.isTotalLoadCompleted())	return false;
			
			return mCoreInterface.isSingleSlideMode();
			 
			
		case VIEW_SLIDE_NOTE:
			if (mActivity.getSlideNote() != null)
				return mActivity.getSlideNote().isNoteVisible();
			return false;
			
		case VIEW_SMART_GUIDE:
			return mCoreInterface.isSmartGuide();
			
		case VIDEO_PLAY:
			return mActivity.getPlayVideoStatus() == EvVideoPlayerHelper.VideoStatus.VIDEO_PLAYING;
		case FONT_UNDERLINE :
			return mCoreInterface.hasUnderlineStyle();
		// Unlisted events fall through to the base class.
		default :
		}
		
		return super.isChecked(event);
	}
	
	@Override
	public boolean isEnable(RibbonCommandEvent event) {
		switch (event) {
		
		case INSERT_VIDEO:
			if (mCoreInterface.isDocType2003())
				return false;
			break;

		default:
			break;
		}
		
		return super.isEnable(event);
	}
}
