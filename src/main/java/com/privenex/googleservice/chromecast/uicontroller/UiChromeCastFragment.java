/*
 * Acts as the on-screen remote control for a document being cast to a receiver, driving the shared
 * PoChromeCastManager singleton. When the activity is created it restores the cast data, finishes
 * the host activity if no session is connected, and otherwise asks the receiver for its current
 * document info before it registers a message consumer and builds the touch pad, remote panel and
 * toolbar. A reply carrying the receiver's file id decides whether the receiver already shows this
 * file. If it does not, a one-time link is requested, wrapped around the file's target URL, and
 * sent as an open request, and a change-document service is started with the same cast data. Panel
 * buttons and touch pad gestures become scroll, page and zoom requests. Resume and pause raise and
 * lower the manager's UI counter.
 */
package com.privenex.googleservice.chromecast.uicontroller;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.cast.CastDevice;
import com.balysv.materialmenu.MaterialMenuDrawable;
import com.privenex.ServiceMenuUtil;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.filemanager.driveapi.utils.PoLinkConvertUtils;
import com.privenex.filemanager.driveapi.utils.PoLinkFileUtil;
import com.privenex.filemanager.operator.FmWebLinkFileAPI;
import com.privenex.googleservice.chromecast.PoChromeCastData;
import com.privenex.googleservice.chromecast.PoChromeCastManager;
import com.privenex.googleservice.chromecast.PoDataCastConsumer;
import com.privenex.googleservice.chromecast.UiDataCastConsumer;
import com.privenex.googleservice.chromecast.lockscreen.DocCastLockScreenManager;
import com.privenex.googleservice.chromecast.util.PoChromeCastUtils;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface;
import com.privenex.office.link.R;
import com.privenex.statistics.chromecast.PoChromeCastReflectionAPI;
import com.privenex.util.DeviceUtil;
import com.privenex.util.EditorUtil;

import java.util.List;

public class UiChromeCastFragment extends DialogFragment implements View.OnClickListener, FmWebLinkFileAPI.OnWebLinkResultListner, RemoteControllerPanel.OnRemotePerformedListener
{
 	public static final String TAG = "chromecast";

 	private PoChromeCastManager mCastManager;

    private FmWebLinkFileAPI m_oFmWebLinkFileAPI;

    /**
     * Result of EditorUtil.getDocumentType for the cast data; it picks the remote functions, the
     * gesture detector, the toolbar colour and which open request is sent. It stays 0 until
     * setChromeCastData receives non-null data.
     */
    private int m_eDocuType;

	private DocCastLockScreenManager mDocCastLockScreenManager;
    protected Toolbar mToolbar;

    private UiTouchPadView m_oUiTouchPadView;

    private RemoteControllerPanel m_oRemoteController;

    private UxTouchPadGestureDetector m_oGestureDetector;
    private PoDataCastConsumer m_oPoDataCastConsumer;

    protected View m_oView;
    protected PoChromeCastData mCurrentCastData;
    /**
     * Set only by onDisConnectProc when the consumer reports a disconnect; exposed through
     * isDisConnected.
     */
    private boolean mDisconnected = false;

    public static UiChromeCastFragment newInstance() {
    	UiChromeCastFragment chromeCastFragment = new UiChromeCastFragment();
        return chromeCastFragment;
    }

	public void setChromeCastData(PoChromeCastData oData) {
		// Null input is ignored, so any data set earlier stays in place.
		if (oData == null)
			return;

		m_eDocuType = EditorUtil.getDocumentType(oData.doctype);
		mCurrentCastData = oData;
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same "castdata" key that onActivityCreated reads back, so a recreated
        // fragment regains its document.
        outState.putParcelable("castdata", mCurrentCastData);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	// A view that was already inflated is not inflated again; the base implementation's result
    	// is returned instead.
    	if(m_oView != null) {
    		return super.onCreateView(inflater, container, savedInstanceState);
    	}
    	m_oView = inflater.inflate(R.layout.frame_dialog_cast_controller, container);
        return m_oView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
    	super.onActivityCreated(savedInstanceState);

		mCastManager = PoChromeCastManager.getInstance();

		m_oFmWebLinkFileAPI = new FmWebLinkFileAPI(getActivity());

		mDocCastLockScreenManager = new DocCastLockScreenManager(getActivity());

		PoChromeCastData oCastData = null;
		if(savedInstanceState != null) {
			oCastData = savedInstanceState.getParcelable("castdata");
		}
		// Restored data replaces data set before recreation, but only when the bundle actually
		// held some.
		if(oCastData != null)
			setChromeCastData(oCastData);

    	// Without a connection the host activity is finished and the consumer, UI and toolbar are
    	// never set up.
    	if (!mCastManager.isConnected()) {
    		getActivity().finish();
	    	return;
    	}
    	// The reply comes back as a "casting_fileid" message and is handled by the consumer
    	// registered on the next line, in onCurrentReceiverInfo.
    	mCastManager.requestCurrentDocInfo();

    	setCastDataConsumer();
        initUi();
        setupToolbar();
    }

	@Override
	public void onResume() {
		super.onResume();
		// Paired with the decrement in onPause, so each resumed period counts exactly once.
		mCastManager.incrementUiCounter();
	}

	@Override
	public void onPause() {
		super.onPause();
		mCastManager.decrementUiCounter();
	}

    @Override
    public void onDestroy() {
    	super.onDestroy();
		mCastManager.removeDataCastConsumer(m_oPoDataCastConsumer);
		if (mDocCastLockScreenManager != null) {
			mDocCastLockScreenManager.unregisterRemoteControlClient();
		}
		mDocCastLockScreenManager = null;
    }

    private void initUi() {
        mToolbar = (Toolbar) m_oView.findViewById(R.id.toolbar);

    	m_oUiTouchPadView = (UiTouchPadView)m_oView.findViewById(R.id.touchpad);
    	m_oUiTouchPadView.setVisibility(View.VISIBLE);

    	m_oRemoteController = (RemoteControllerPanel)m_oView.findViewById(R.id.remote_panel);
    	m_oRemoteController.setOnRemotePerfomedListener(this);
    	// The set of panel buttons depends on the document type.
    	RemoteControllerFunction.RemoteFunctionObject[]	oObjects	= RemoteControllerFunction.findRemoteFunctionMap(m_eDocuType);
    	m_oRemoteController.setRemoteFunctionTypeMap(oObjects);

    	// presentations get slide navigation by fling
    	if (m_eDocuType == 3) {
    		m_oGestureDetector = new UxSlideTouchPadGestureDetector(getActivity(), m_oUiTouchPadView);
    	} else {
    		m_oGestureDetector = new UxTouchPadGestureDetector(getActivity(), m_oUiTouchPadView);
    	}
    	// Gesture directions are handed to the remote panel, so swipes reach
    	// OnRemoteButtonPerformed the same way button presses do.
    	m_oGestureDetector.setOnDirectionReceiveListener(m_oRemoteController);

		// Needs mCurrentCastData to be non-null here, so it must have been set before the activity
		// was created or restored from the bundle.
		setDocumentName(FmFileUtil.getFileName(mCurrentCastData.fileName));
	}

    protected void setupToolbar() {
        if (mToolbar == null)
        	return;

        MaterialMenuDrawable materialMenu = new MaterialMenuDrawable(getActivity(), Color.WHITE, MaterialMenuDrawable.Stroke.THIN, 1, 800, 400);
        // Tablets show a close X and phones a back arrow; both call the activity's onBackPressed.
        if(DeviceUtil.isTablet(getActivity())) {
        	materialMenu.setIconState(MaterialMenuDrawable.IconState.X);
        } else {
        	materialMenu.setIconState(MaterialMenuDrawable.IconState.ARROW);
        }
        mToolbar.setNavigationIcon(materialMenu);
        mToolbar.setNavigationOnClickListener( new View.OnClickListener() {
            @Override public void onClick(View v) {
            	if(getActivity() != null)
            		getActivity().onBackPressed();
            }
        });
        mToolbar.setTitleTextColor(getResources().getColor(R.color.white));
        mToolbar.setTitle(getString(R.string.string_chrome_cast));
        mToolbar.inflateMenu(R.menu.act_chromecast);

        Menu menu = mToolbar.getMenu();
        ServiceMenuUtil.updateMenuItemForMediaRouteByTarget(getActivity(), menu, R.id.media_route_menu_item);
        PoChromeCastReflectionAPI.registMediaRouteButton(menu, R.id.media_route_menu_item);
    }

    protected void setToolbarBroundColor() {
        if (mToolbar == null)
            return;

        int color;
        // Type 2 is green, 3 orange and 5 red; types 1, 6 and any other type share the blue
        // colour.
        switch(m_eDocuType) {
	        case 2: {
	    		color = getResources().getColor(R.color.actionbar_bg_green_m);
	    		break;
	    	}
	        case 1: {
	    		color = getResources().getColor(R.color.actionbar_bg_blue_m);
	    		break;
			}
	        case 3: {
	    		color = getResources().getColor(R.color.actionbar_bg_orange_m);
	    		break;
			}
	        case 5: {
	        	color = getResources().getColor(R.color.actionbar_bg_red_m);
	        	break;
			}
	        case 6: {
	    		color = getResources().getColor(R.color.actionbar_bg_blue_m);
	    		break;
			}
	        default: {
	    		color = getResources().getColor(R.color.actionbar_bg_blue_m);
	        	break;
	        }
        }

        mToolbar.setBackgroundColor(color);
    }

    public PoChromeCastData getCurrentCastData() {
    	return mCurrentCastData;
    }
    /**
     * Shows the name without its format extension and the connected device name. It also
     * re-registers the lock screen client with the current cast data, unregistering first so that
     * only one registration is held.
     */
    private void setDocumentName(String fileName) {
        String removePofileName = PoLinkConvertUtils.removePoFormatExtension(fileName);

		final TextView filename = (TextView)m_oView.findViewById(R.id.filename);
		filename.setText(removePofileName);

		final TextView castto = (TextView)m_oView.findViewById(R.id.castto);
        final String msg = getActivity().getResources().getString(R.string.string_connecting_to_device, mCastManager.getDeviceName());
		castto.setText(msg);

		if (mDocCastLockScreenManager != null) {
			mDocCastLockScreenManager.unregisterRemoteControlClient();
			mDocCastLockScreenManager.registerRemoteControlClient(mCurrentCastData);
		}
    }

	private void setCastDataConsumer() {
		m_oPoDataCastConsumer = new UiDataCastConsumer(getActivity(), mCastManager) {
        	@Override
            public void onMessageReceived(CastDevice castDevice, String namespace, String message) {
        		// Messages on any other namespace are dropped.
        		if(!namespace.equals("urn:x-cast:polarisoffice.com.pochromecast")) {
        			return;
        		}

            	// The file name is whatever remains after the marker is removed, e.g.
            	// "iframesetting_newlyloaded_Report.docx" gives "Report.docx"; the fixed ready
            	// text is skipped because it is not a file.
            	if(message.contains("iframesetting_newlyloaded_")) {
            		String fileName = message.replace("iframesetting_newlyloaded_", "");
		        	if(fileName.equals("Polaris Office Chromecast Ready")) {
		        		return;
		        	}
		        	UiChromeCastFragment.this.setDocumentName(fileName);
		        	// Keeps the cast data's name in step with what the receiver has loaded.
		        	mCurrentCastData.fileName = fileName;
            	} else if(message.contains("casting_fileid")) {
                	UiChromeCastFragment.this.onCurrentReceiverInfo(message);
                }
            }
			@Override
			public void onDisconnected() {
				super.onDisconnected();
				// A disconnect marks the fragment disconnected and closes the host activity.
				UiChromeCastFragment.this.onDisConnectProc();
			}
        };
        mCastManager.addDataCastConsumer( m_oPoDataCastConsumer );
	}

    private void createOneTimeLink() {
    	// The listener is attached before the request so that the result reaches
    	// OnOneTimeLinkResult.
    	m_oFmWebLinkFileAPI.setOnWebLinkResultListner(this);
    	m_oFmWebLinkFileAPI.requestOneTimeLink();
    }

	/**
	 * 웹링크를 주소를 가져와서 캐스트로 전송한다.
	 * @param webLink
	 * @param fileName
	 */
	private void requestDocOpen(String webLink, String fileName) {
		// Types 1, 5 and 6 use the generic document open, 2 opens as a sheet and 3 as a slide; any
		// other type sends nothing.
		if (m_eDocuType == 5) {
			mCastManager.requestDocOpen(webLink, fileName);
		} else if (m_eDocuType == 6) {
			mCastManager.requestDocOpen(webLink, fileName);
		} else if (m_eDocuType == 1) {
			mCastManager.requestDocOpen(webLink, fileName);
		} else if (m_eDocuType == 2) {
			mCastManager.requestSheetOpen(webLink, fileName);
		} else if (m_eDocuType == 3) {
			mCastManager.requestSlideOpen(webLink, fileName);
		}
	}

	public void finishChromeCast() {
		// Acts only while attached; a detached fragment keeps its lock screen client.
		if(getActivity() != null) {
			getActivity().finish();
			if (mDocCastLockScreenManager != null) {
				mDocCastLockScreenManager.unregisterRemoteControlClient();
	        }
	        mDocCastLockScreenManager = null;
		}
	}

    private void onDisConnectProc() {
    	mDisconnected = true;
    	finishChromeCast();
    }

    public boolean isDisConnected() {
    	return mDisconnected;
    }

    /**
     * <pre>
     * Comment : 문서를 스타트 시키고 서비스를 호출한다.
     * </pre>
     * @param webLink
     */
	private void startDocCast(String webLink) {
		if(getActivity() == null)
			return;
		// The open request is sent first, and the change-document service then receives the same
		// cast data.
		requestDocOpen(webLink, FmFileUtil.getFileName(mCurrentCastData.fileName));
		startChangeDocService(getActivity(), mCurrentCastData);
	}

	@Override
	public void onClick(View v) {
		finishChromeCast();
	}

	private void startChangeDocService(Context context, PoChromeCastData castData) {
		final String CHANGEDOC_ACTION = "com.privenex.googleservice.chromecast.action.ACTION_CHANGEDOC";
		Intent intent = new Intent(CHANGEDOC_ACTION);
		intent.putExtra("castdata", castData);
		// The package restriction keeps the intent within this app.
		intent.setPackage(context.getPackageName());
		context.startService(intent);
	}

	/**
	 * <pre>
	 * Comment : 수신기기의 Key, Value 및 JSON형에 대한 파싱을 실시하고 PoChromeCastData의 자료형에 맞게 초기화 한다.
	 * </pre>
	 * @param receiverInfo
	 */
	private void onCurrentReceiverInfo(String receiverInfo) {
		PoChromeCastData receiverData = PoChromeCastUtils.parseCurrentReceiverInfo(receiverInfo);

		// Only a parsed reply with a known id equal to this document's id keeps the receiver's
		// current document and just refreshes the name; an unparseable reply, an "unknown" id or a
		// different id starts a fresh one-time link so this document is reopened.
		if(receiverData != null) {
			if(receiverData.fileId.equalsIgnoreCase("unknown")) {
				createOneTimeLink();
			} else {
				if(mCurrentCastData.fileId.equals(receiverData.fileId)) {
					setDocumentName(FmFileUtil.getFileName(receiverData.fileName));
				} else {
					createOneTimeLink();
				}
			}
		} else {
			createOneTimeLink();
		}
	}

	@Override
	public void OnRemoteButtonPerformed(View v, RemoteControllerFunction.RemoteFunctionType id) {
		switch (id) {
		case SCROLL_UP:
			// Each scroll press moves by 40 units along one axis, negative for up or left.
			mCastManager.requestDynamicScroll(0, -40);
			break;
		case SCROLL_DOWN:
			mCastManager.requestDynamicScroll(0, 40);
			break;
		case SCROLL_LEFT:
			mCastManager.requestDynamicScroll(-40, 0);
			break;
		case SCROLL_RIGHT:
			mCastManager.requestDynamicScroll(40, 0);
			break;
		// Sheet, slide and page navigation all map to the same previous and next page requests.
		case PREV_SHEET:
			mCastManager.requestPrevPage();
			break;
		case NEXT_SHEET:
			mCastManager.requestNextPage();
			break;
		case PREV_SLIDE:
			mCastManager.requestPrevPage();
			break;
		case NEXT_SLIDE:
			mCastManager.requestNextPage();
			break;
		case PREV_PAGE:
			mCastManager.requestPrevPage();
			break;
		case NEXT_PAGE:
			mCastManager.requestNextPage();
			break;
		case ZOOM_IN:
		{
			// Zoom moves in steps of 20 within 50..200; e.g. 190 becomes 210 and is clamped to
			// 200, while 60 becomes 40 and is raised to 50. The detector holds the current value,
			// so buttons and gestures share one zoom level.
			int	rate	= m_oGestureDetector.getCurrentZoom();
			rate += 20;
			if( rate > 200 )	rate = 200;
			mCastManager.requestZoomRate(rate);
			m_oGestureDetector.setCurrentZoom(rate);
		}
			break;
		case ZOOM_OUT:
		{
			int	rate = m_oGestureDetector.getCurrentZoom();
			rate -= 20;
			if( rate < 50 )		rate = 50;
			mCastManager.requestZoomRate(rate);
			m_oGestureDetector.setCurrentZoom(rate);
		}
			break;
		default:
			break;
		}
	}

	@Override
	public void OnWebLinkResult(int nState, List<String> webLink) {
		// Only state 0 proceeds, and the first link in the list is used.
		if(nState == 0){
			startDocCast(FmFileUtil.removeStartDelemeter(webLink.get(0)));
		}
	}

	@Override
	public void OnOneTimeLinkResult(int nState, String webLink) {
		if(nState == 0){

			// Document type 8 makes the target URL builder treat the file as encrypted.
			boolean isEncFile = EditorUtil.getDocumentType(mCurrentCastData.doctype) == 8;

			String serverURL = PoLinkHttpInterface.getInstance().getServerUrl();
			// Removes the server prefix so that only the relative link remains; e.g. with server
			// URL S, "S/abc" becomes "abc", and then "abc?target=" followed by the file's target
			// URL.
			String onetimeURL = webLink.replace(serverURL + "/", "");
			String targetURL = PoLinkFileUtil.getFileWeblinkUrlForChromeCast(isEncFile, mCurrentCastData.fileId, false);

			webLink = String.format("%s?target=%s", onetimeURL, targetURL);
			startDocCast(webLink);
		}
	}
}
