/*
 * Constants for the cast feature: the message namespace, receiver app ids, intent actions, zoom
 * and scroll settings, and the text messages exchanged with the receiver. Outgoing commands are
 * plain strings, and PoChromeCastManager builds some of them as a prefix plus arguments. Incoming
 * messages are recognized by substring. Scroll types form a bitmask in which the combined values
 * are sums of single directions.
 */
package com.privenex.googleservice.chromecast;

/*
  [뷰어 크롬 캐스트 메시지]
  - 뷰어를 동작 시키기 위한 메시지와 뷰어 동작에 대한 상태 값을 인식 하기 위한 class
 */
public class PoChromeCastDefine {

    /**
     * PoChromeCastManager sends on this namespace, and OfficeDataCastConsumer drops messages that
     * arrive on any other.
     */
    public static final String NAMESPACE = "urn:x-cast:polarisoffice.com.pochromecast";
    /**
     * PoChromeCastManager picks this id for every server type except the two verify servers, which
     * get NEW_VERIFY_APP_ID.
     */
    public static final String APP_ID = "CAST_APP_ID";//실제앱
    public static final String VERRIFY_APP_ID = "CAST_VERIFY_APP_ID";//테스트앱(구)
    public static final String NEW_VERIFY_APP_ID = "CAST_NEW_VERIFY_APP_ID";//테스트앱(신)

    public static final String ACTION_STOP = "com.privenex.googleservice.chromecast.action.ACTION_STOP";
    public static final String ACTION_VISIBILITY = "com.privenex.googleservice.chromecast.action.ACTION_VISIBILITY";
    public static final String ACTION_CHANGEDOC = "com.privenex.googleservice.chromecast.action.ACTION_CHANGEDOC";

    /**
     * Passed to setStopOnDisconnect when the data cast manager is first built.
     */
    public static final boolean STOP_ON_DISCONNECT = false;

    public static final String CAST_VIEWER_CLASS_NAME = "com.privenex.googleservice.chromecast.uicontroller.ChromeCastActivity";
    public static final String CAST_VIEWER_DIALOG_CLASS_NAME = "com.privenex.googleservice.chromecast.uicontroller.ChromeCastDialogActivity";

    public static final int MIN_ZOOM_RATE = 50;
    public static final int MAX_ZOOM_RATE = 200;
    public static final int ZOOM_RATE_VARIATION = 20;

    public static final int SCROLL_MOVE_VARIATION = 40;
    public static final String NOT_CAST_FILEID = "unknown";

    public class NotificationControllerAction {
        public static final String ACTION_MOVE_UP = "com.privenex.googleservice.chromecast.action.ACTION_MOVE_UP";
        public static final String ACTION_MOVE_LEFT = "com.privenex.googleservice.chromecast.action.ACTION_MOVE_LEFT";
        public static final String ACTION_MOVE_RIGHT = "com.privenex.googleservice.chromecast.action.ACTION_MOVE_RIGHT";
        public static final String ACTION_MOVE_DOWN = "com.privenex.googleservice.chromecast.action.ACTION_MOVE_DOWN";
    }

    //뷰어 백그라운드에서 사용하는 문서상태관련 - 미사용중 - 필요시 여기 확장
    public class DocCastStatus {
        public static final int STATE_IDLE = 100;
        public static final int STATE_CATING = 1000;
    }

    //mdo ->본체 전송 메시지
    public class ChromeMessageType {
        public static final String CC_CLOSE_DOC = "closedoc";
        /**
         * requestDocOpen, requestSheetOpen and requestSlideOpen append docId, a question mark and
         * the request parameters. For a slide, doc id abc with param x=1 gives
         * iframesetting_ppt_abc?x=1.
         */
        public static final String CC_SLIDE_OPEN_PREFIX_MSG = "iframesetting_ppt_";
        public static final String CC_SHEET_OPEN_PREFIX_MSG = "iframesetting_sheet_";
        public static final String CC_DOC_OPEN_PREFIX_MSG = "iframesetting_doc_";

        public static final String CC_CURRENT_DOC_INFO = "currentinfo";

        public static final String CC_SCROLL_UP_MSG = "scroll_up";
        public static final String CC_SCROLL_LEFT_MSG = "scroll_left";
        public static final String CC_SCROLL_RIGHT_MSG = "scroll_right";
        public static final String CC_SCROLL_DOWN_MSG = "scroll_down";
        /**
         * requestDynamicScroll appends x and y separated by a colon: (10, -5) gives
         * scroll_dynamic:10:-5.
         */
        public static final String CC_SCROLL_DYNAMIC = "scroll_dynamic:";
        public static final String CC_ZOOM_IN_MSG = "zoom_in";
        public static final String CC_ZOOM_OUT_MSG = "zoom_out";
        /**
         * requestZoomRate appends the percentage: 150 gives zoom_rate_150.
         */
        public static final String CC_ZOOM_RATE = "zoom_rate_";

        /**
         * requestMovePage appends the number: 3 gives jump_to_3.
         */
        public static final String CC_MOVE_PAGE = "jump_to_";

        public static final String CC_PREV_PAGE = "PrevPage";
        public static final String CC_NEXT_PAGE = "NextPage";
        public static final String CC_PREV_SHEET = "PrevSheet";
        public static final String CC_NEXT_SHEET = "NextSheet";
        public static final String CC_PREV_SLIDE = "PrevSlide";
        public static final String CC_NEXT_SLIDE = "NextSlide";

    }

    //본체 -> mdo 수신 메시지
    public class ChromeReceiverMessageType {
        public static final String CC_RECEIVER_SPLASH_PAGE_NANE = "Polaris Office Chromecast Ready";
        /**
         * OfficeDataCastConsumer treats any message containing this text as current-document info.
         */
        public static final String CC_RECEIVER_CASTING_CURRENT_INFO_FILEID ="casting_fileid";
        public static final String CC_RECEIVER_CASTING_CURRENT_INFO_FILENAME ="_filetitle";
        public static final String CC_RECEIVER_NEWLOADED ="iframesetting_newlyloaded_";
    }

        // 스크롤 타입은 이렇게 정의(bitmask)
        // LEFT : 1, UP   : 16,
        // RIGHT : 256, DOWN : 4096,
    //zoom 타입은
    // ZOOMIN : 65536, ZOOMOUT : 1048576
    public class ChromeScrollType {

        /**
         * Single directions are separate bits, and each diagonal ORs two of them. For example,
         * LEFT_UP 17 = 1 | 16 and RIGHT_DONW 4352 = 256 | 4096. requestScroll maps only LEFT, UP,
         * RIGHT and DOWN to messages.
         */
        public static final int LEFT = 1;
        public static final int LEFT_UP = 17;
        public static final int UP = 16;
        public static final int RIGHT_UP =  272;
        public static final int RIGHT = 256;
        public static final int RIGHT_DONW = 4352;
        public static final int DOWN = 4096;
        public static final int LEFT_DOWN = 4097;
        public static final int ZOOMIN = 65536;
        public static final int ZOOMOUT = 1048576;
        public static final int NOT_AVAILABLE = -1;

    }

}
