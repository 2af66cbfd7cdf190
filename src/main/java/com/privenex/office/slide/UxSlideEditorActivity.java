package com.privenex.office.slide;

import android.content.Intent;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.privenex.common.helpers.EvVideoPlayerHelper;
import com.privenex.office.common.EvObjectProc;
import com.privenex.office.common.UxDocEditorBase;
import com.privenex.office.common.UxEditorCoreStatusHelper;
import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.gesture.UxFreeDrawGestureDetector;
import com.privenex.office.gesture.UxSlideGestureDetector;
import com.privenex.office.gesture.UxViewerGestureDetector;
import com.privenex.office.link.R;
import com.privenex.office.ribbon.RibbonProvider;
import com.privenex.office.uxcontrol.uicontrol.slide.UiSlideThumbnailPanel;
import com.privenex.office.uxcontrol.uiunit.UiEnum;

/**
 * The editor of Slide documents (ppt, pptx ...). On top of the common editor it keeps the slide
 * thumbnail panel, the slide note, the videos placed on slides, and starts the slide show and the
 * transition preview.
 */
public class UxSlideEditorActivity extends UxDocEditorBase {
	/** Request code of the transition preview (the animation panel uses the same). */
	private static final int REQUEST_SLIDE_PREVIEW = 13;

	private UiSlideThumbnailPanel m_oSlideThumbnailPanel;
	private UxSlideNote m_oSlideNote;
	private boolean m_bThumbnailPanelShow;

	private int m_nVideoX;
	private int m_nVideoY;
	private Rect m_oVideoRect = new Rect();
	private String m_strVideoPath;
	private VideoView m_oVideoView;
	private EvVideoPlayerHelper.VideoStatus m_eVideoStatus = EvVideoPlayerHelper.VideoStatus.VIDEO_NOT_PLAYING;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setDocType(3);
		super.onCreate(savedInstanceState);
		m_oSurfaceView.setOpenDocumentListener(new com.privenex.office.common.UxSurfaceView.OpenDocumentListener() {
			@Override
			public void onReadyToOpenDocument() {
				openDocument(false);
			}
		});
		m_oCoreStatusHelper = new UxEditorCoreStatusHelper(this, m_oClipBoard, mEvEditorObjectProc);
		m_oSlideNote = new UxSlideNote(this);
		addContentView(m_oSlideNote.getView(), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.BOTTOM));
		m_oSlideThumbnailPanel = new UiSlideThumbnailPanel(this);
		m_oSlideThumbnailPanel.setItems(new java.util.ArrayList<UiSlideThumbnailPanel.PageItem>());
	}

	@Override
	public void setEvListener() {
		m_oCoreInterface.setListener(m_oViewerCB, m_oEditorCB, null, null, null, null);
	}

	/** The thumbnail panel gets an item for each slide of the loaded document. */
	@Override
	public void onTotalLoadComplete() {
		super.onTotalLoadComplete();
		m_oSlideThumbnailPanel.createView();
	}

	/** The slide show and the preview draw through the engine's listener while they play: back in the editor, it takes the listener again. */
	@Override
	protected void onRestart() {
		super.onRestart();
		setEvListener();
	}

	/** Back, once nothing is open over the slides, asks whether to save a modified document as the Word editor does. */
	@Override
	public void onBackPressed() {
		if (m_bLoadComplete && !mOpenFailed && !hasContentPanelView() && !(mDocDrawerLayout != null && mDocDrawerLayout.isDrawerOpen(android.view.Gravity.START))
				&& showCloseConfirm())
			return;
		super.onBackPressed();
	}

	/** Editing goes through the slide gestures (edit mode 3: the slide editor), viewing through the viewer's, drawing through the pen's. */
	@Override
	public void setGestureDetector(UxDocViewerBase.GestureStatus a_eStatus) {
		switch (a_eStatus) {
			case Editor:
				m_oGestureDetector = new UxSlideGestureDetector(this, m_oSurfaceView, m_oCaretHandler, mEvEditorObjectProc, 3, this);
				break;
			case Viewer:
				m_oGestureDetector = new UxViewerGestureDetector(this, m_oSurfaceView, mEvViewerObjectProc, this);
				break;
			case FreeDraw:
				m_oGestureDetector = new UxFreeDrawGestureDetector(this, m_oSurfaceView, m_oCaretHandler, mEvEditorObjectProc, this);
				break;
			default:
				super.setGestureDetector(a_eStatus);
				return;
		}
		m_oSurfaceView.setGestureHandler(m_oGestureDetector);
	}

	/** The navigation bar: undo (while the engine can undo and is idle) and find. */
	@Override
	protected void initRibbonTabNavigationBarEvent() {
		mRibbonProvider.setSecondButton(R.drawable.p7_pn_ico_undo, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (m_oCoreInterface.canUndo() && !isEngineInProgress()) {
					setEngineInProgress(true);
					m_oCoreInterface.unDo();
				}
			}
		}, new RibbonProvider.OnUpdateNavigationBarStatusListener() {
			@Override
			public void onUpdateNavigationBarStatus(View v) {
				v.setEnabled(m_oCoreInterface.canUndo());
			}
		}, false);
		mRibbonProvider.setThirdButton(R.drawable.p7_pn_ico_find, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startFindMode(false);
			}
		}, null);
	}

	@Override
	public void insertHorizontalTextBox() {
		m_oCoreInterface.insertTextbox(false, true);
		m_oSurfaceView.requestFocus();
	}

	@Override
	public void insertVerticalTextBox() {
		m_oCoreInterface.insertTextbox(true, true);
		m_oSurfaceView.requestFocus();
	}

	@Override
	protected int getContexResID() {
		return 0;
	}

	// ---- slide show and preview ----

	/**
	 * Plays the slide show: 0 from the first slide, 1 from the current slide.
	 */
	public void playSlideShow(int whatToDo) {
		Intent intent = new Intent(this, UxSlideShowActivity.class);
		intent.putExtra(UiEnum.ACTIVITY_EXTRATYPE.EXTRATYPE_SLIDESHOW, whatToDo == 0
				? UiEnum.ACTIVITY_EXTRAVALUE.EXTRAVALUE_SLIDESHOW_FIRST
				: UiEnum.ACTIVITY_EXTRAVALUE.EXTRAVALUE_SLIDESHOW_CURRENT);
		startActivity(intent);
	}

	/** Previews the transition of the current slide. */
	public void startPreviewActivity() {
		Intent intent = new Intent(this, UxSlidePreViewActivity.class);
		intent.putExtra("START_PAGE_NUM", m_oCoreInterface.getCurrentPageNumber());
		intent.putExtra("ORIENTATION", getResources().getConfiguration().orientation);
		startActivityForResult(intent, REQUEST_SLIDE_PREVIEW);
	}

	/** Marks slide nPage (0: all slides) in the thumbnail panel as having a transition or not. */
	public void showTransitionIcon(int nPage, boolean bTransition) {
		if (m_oSlideThumbnailPanel != null)
			m_oSlideThumbnailPanel.showTransitionIcon(nPage, bTransition);
	}

	// ---- note ----

	public UxSlideNote getSlideNote() {
		return m_oSlideNote;
	}

	// ---- thumbnail panel ----

	public UiSlideThumbnailPanel getSlideThumbnailPanel() {
		return m_oSlideThumbnailPanel;
	}

	public void setThumbnailPanelShowFalg(boolean bShow) {
		m_bThumbnailPanelShow = bShow;
	}

	/** Single-slide mode (bSingleSlide) hides the thumbnail panel, leaving it shows it again. */
	public void updateThumbnalPanelShow(boolean bSingleSlide) {
		if (m_oSlideThumbnailPanel == null)
			return;
		if (bSingleSlide)
			hideSlideThumbnailPanelNoThread();
		else
			showSlideThumbnailPanelWithOrientation(false);
	}

	public void showSlideThumbnailPanelWithOrientation(boolean bForce) {
		if (m_oSlideThumbnailPanel == null || ((m_bThumbnailPanelShow || m_oSlideThumbnailPanel.isVisible()) && !bForce))
			return;
		m_oSlideThumbnailPanel.setVerticalDirection(getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_PORTRAIT);
		m_oSlideThumbnailPanel.showPanelOnlyNoThread(true);
		m_bThumbnailPanelShow = true;
	}

	public void hideSlideThumbnailPanelNoThread() {
		if (m_oSlideThumbnailPanel == null || !(m_bThumbnailPanelShow || m_oSlideThumbnailPanel.isVisible()))
			return;
		m_oSlideThumbnailPanel.showPanelOnlyNoThread(false);
		m_bThumbnailPanelShow = false;
	}

	/** While a slide layout is picked, the thumbnail panel lists the layouts (adapter) instead of the slides. */
	public void setThumnailLayoutMode(boolean bLayoutMode) {
		if (m_oSlideThumbnailPanel != null)
			m_oSlideThumbnailPanel.setThumnailLayoutMode(bLayoutMode);
	}

	public void setThumnailLayoutMode(boolean bLayoutMode, BaseAdapter adapter) {
		if (m_oSlideThumbnailPanel != null)
			m_oSlideThumbnailPanel.setThumnailLayoutMode(bLayoutMode, adapter);
	}

	// ---- videos on slides ----

	/** Where the user touched the video's play button. */
	public void setVideoXY(int x, int y) {
		m_nVideoX = x;
		m_nVideoY = y;
	}

	public int getVideoX() {
		return m_nVideoX;
	}

	public int getVideoY() {
		return m_nVideoY;
	}

	public void setVideoRect(Rect rect) {
		m_oVideoRect = new Rect(rect);
	}

	public void setVideoPath(String path) {
		m_strVideoPath = path;
	}

	@Override
	public String getCurrentVideoPath() {
		return m_oVideoView == null ? null : m_strVideoPath;
	}

	@Override
	public EvVideoPlayerHelper.VideoStatus getPlayVideoStatus() {
		return m_eVideoStatus;
	}

	/** Plays the video file path over its rectangle on the slide. */
	@Override
	public boolean playVideo(int x, int y, EvObjectProc objectProc, Rect rect, String path) {
		removeVideoView();
		if (path == null || path.isEmpty())
			return false;
		m_strVideoPath = path;
		m_oVideoRect = new Rect(rect);
		m_oVideoView = new VideoView(this);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(Math.max(1, rect.width()), Math.max(1, rect.height()));
		params.leftMargin = rect.left;
		params.topMargin = rect.top;
		addContentView(m_oVideoView, params);
		m_oVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				removeVideoView();
			}
		});
		m_oVideoView.setVideoURI(Uri.parse(path));
		m_oVideoView.start();
		m_eVideoStatus = EvVideoPlayerHelper.VideoStatus.VIDEO_PLAYING;
		return true;
	}

	@Override
	public boolean pausePlayVideo(int x, int y) {
		if (m_oVideoView == null || m_eVideoStatus != EvVideoPlayerHelper.VideoStatus.VIDEO_PLAYING)
			return false;
		m_oVideoView.pause();
		m_eVideoStatus = EvVideoPlayerHelper.VideoStatus.VIDEO_PAUSE;
		return true;
	}

	@Override
	public boolean resumeVideo(int x, int y) {
		if (m_oVideoView == null || m_eVideoStatus != EvVideoPlayerHelper.VideoStatus.VIDEO_PAUSE)
			return false;
		m_oVideoView.start();
		m_eVideoStatus = EvVideoPlayerHelper.VideoStatus.VIDEO_PLAYING;
		return true;
	}

	@Override
	public void removeVideoView() {
		if (m_oVideoView != null) {
			m_oVideoView.stopPlayback();
			ViewGroup parent = (ViewGroup) m_oVideoView.getParent();
			if (parent != null)
				parent.removeView(m_oVideoView);
			m_oVideoView = null;
		}
		m_eVideoStatus = EvVideoPlayerHelper.VideoStatus.VIDEO_NOT_PLAYING;
	}
}
