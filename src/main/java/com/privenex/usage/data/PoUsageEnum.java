package com.privenex.usage.data;

//Usage 데이터에서 정의하고 있는 상수집합이다.
public class PoUsageEnum {

    /**
     * 문서를 가져온 위치
     */
    public enum DocumentPosition
    {
        /** 기본값 */
        NONE,
        /** 폴라리스 드라이브의 문서 */
        MYPOLARISDRIVE,
        /** 다른 앱을 통해 접근한 문서 */
        OTHERAPP,
        /** 외부 클라우드를 통해 접근한 문서 */
        OTHERCLOUD,
        /** 기기 내부 저장공간의 문서 */
        LOCALSTORAGE,
        /** 다른 사용자가 공유한 문서 */
        SHAREDDOCUMENT,
        /** 새문서 */
        NEWDOCUMENT
    }

    /**
     * Open/Save/Save As/Export/Close
     */
    public enum UserAction
    {
        /** 기본값 */
        NONE,
        /** 문서를 열었을 때 */
        OPEN,
        /** 문서를 저장(덮어쓰기 상태)했을 때 */
        SAVE,
        /** 문서를 저장(다른이름으로 저장) 했을 때 */
        SAVEAS,
        /** 문서를 export 했을 때 */
        EXPORT,
        /** 문서를 닫을 때 */
        CLOSE
    }

    /*
     * 외부 클라우드 종류
     */
    public enum OtherCloud
    {
        /** 기본값 */
        NONE,
        /**
         * These names are sent unchanged through toString as the external cloud type of each
         * request, so renaming one changes the value the server receives. NONE is sent as well.
         */
        GD,
        DB,
        BX,
        OD,
        UC,
        WD,
        SS,
        AC,
        FT,
        VD
    }
}
