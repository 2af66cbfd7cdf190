package com.privenex.globaldefine;

/**
 * GD
 * <br> 개발자별 컴파일 환경 설정
 */

public class GD {
    /**
     * Every flag is a static final constant, so Java inlines it into each reader. Changing a value
     * needs a rebuild of every class that reads it, and branches guarded by a false flag are
     * compiled out.
     */
    public static class BSC {
    }
    public static class DANCHOO {
        /**
         * true 일 경우 ORANGE 게스트 버전으로 컴파일 됩니다.
         */
        public static final boolean ENABLE_ORANGE_GUEST = false;
        /**
         * true 일 경우 ORANGE PRO 버전으로 컴파일 됩니다.
         */
        public static final boolean ENABLE_ORANGE_PRO = true;
        public static final boolean SUPPORT_DYNAMIC_PERMISSION = true;
        public static final boolean REMOVE_ORANGE_SIM_CHECK = false;
    }
    public static class SCV {
    }
    public static class KDW {
        /**
         * http 통신에 volley 를 사용하는지에 대한 플래그
         */
        public static final boolean HTTP_MODULE_USE_VOLLEY = true;
        /**
         * 광고 지원 여부에 대한 플래그, true면 광고 사용을 지원합니다.
         */
        public static final boolean SUPPORT_ADVERTISEMENT = true;
        /**
         * 구글 드라이브 파일 부분 업로드 API 지원 여부에 대한 플래그, true면 파일 부분 업로드로 동작합니다.
         */
        public static final boolean SUPPORT_DRIVE_PARTIAL_UPLOAD = false;
        /**
         * 구글 드라이브 파일 버전관리 지원 여부에 대한 플래그, true면 구글드라이브 파일 버전관리를 지원합니다.
         */
        public static final boolean SUPPORT_MANAGE_DRIVE_FILE_VERISON = false;
        public static final boolean USE_ACTIVITY_TRANSITION = false;
        public static final boolean USE_AD_NETWORK_MEDIATION = true;
    }
    public static class LKT {
        /**
         * 광고 설정 ON/Off 기능의 동작 여부 플래그
         */
        public static final boolean SUPPORT_SET_AD_OPTION = false;
        public static final boolean SUPPORT_FILE_REFORTING_DB_MANAGING = false;
        /**
         * 클라우드 최근 문서 사용 여부
         */
        public static final boolean SUPPORT_RECENT_CLOUD_DOCUMENT = false;
    }
    public static class SSY79 {
        /**
         * USB 지원 플래그, true면 지원합니다.
         */
        public static final boolean SUPPORT_USB = false;
        /**
         * 센드.어나웨어 지원 플래그, true면 지원합니다.
         */
        public static final boolean SUPPORT_SENDANYWHERE = true;
        /**
         * 단축명령어 지원 플래그, true면 지원합니다.
         */
        public static final boolean SUPPORT_APP_SHORTCUT = false;
        /**
         * 삼성 덱스 지원 플래그, true면 지원합니다.
         */
        public static final boolean SUPPORT_SAMSUNG_DEX = true;
    }
    public static class KDH {
        /**
         * 광고 로그 띄우기
         */
        public static final boolean SHOW_AD_LOG_TOAST = false;
    }
    public static class JUNS {
        /**
         * 클라우드가 아닌곳에서 구글드라이브 클라우드 추가하는 기능 지원 여부에 대한 플래그, true면 해당 기능을 지원합니다.
         */
        public static final boolean ENABLE_ADD_CLOUD_IN_OFFICE = false;
    }
    public static class ClassName {
        /**
         * 페이스북 공유 Activity 클래스에 접근하기 위한, String 값
         */
        public static final String FACEBOOK_SHARE_ACTIVITY = "com.privenex.common.polink.sns.facebook.ActFacebookShare";
    }
}
