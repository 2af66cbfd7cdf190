package com.privenex.datamining;

/**
 * Holder with no members of its own. Nested enums are implicitly static, so they are used as
 * PoDataMiningEnum.X without an instance.
 */
public class PoDataMiningEnum {

    /**
     * Constant names are used as they stand. Spellings such as Excution or Annotaion are part of
     * the identifier, and renaming one breaks every reference.
     */
    public enum PoDisconnectExcution {
        Disconnect,
        MovePayment,
        ExitEtc
    }

    /**
     * Each ordinal() follows declaration order. Inserting a constant before the end shifts the
     * ordinal of every later constant.
     */
    public enum PoUpgradeAccountPath {
        Banner,
        AccountUpgrade,
        /**
         * PCAAccountUpgrade and LeftMenuAccountUpgrade share a line but are separate constants, in
         * that order.
         */
        PCAAccountUpgrade,LeftMenuAccountUpgrade,
        AddCapacity,
        Import,
        ExcessDevice,
        PCAExcessDevice,
        LackCapacity,
        PCALackCapacity,
        EmailAutomaticPaymentFails,
        EmailLackCapacity,
        EmailEndingPremiumService,
        EmailEndingCoupon,
        PCAExceedCapacity,
        PCAWarningCapacity,
        PCAEndingPremiumService,
        Navigator,
        SearchDocument,
        LockSetting,
        UsePenEditing,
        SaveASEditing,
        DisconnectDevicePopup,
        PDFExport,
        CouponEndingPremiumService,
        CouponBanner,
        NavigatorMenuAccountUpgrade,
        /* PDF 편집 UI에서 사용할 것들 */
        PDFAnnotaionMemo,
        PDFAnnotaionTextMarking,
        PDFAnnotaionFigure,
        PDFAnnotaionForm,
        UpgradeInfoCard,
        Others
    }

    /**
     * Others, Open, Execute and GroupRename appear in more than one enum. Each is a distinct value
     * of its own enum type and never equals its namesake.
     */
    public enum PoSharingTypeOrigin {
        SearchMy,
        SearchRecent,
        SearchSharing,
        FileTab,
        Document,
        Home,
        Others
    }

    public enum PoLocalUploadType {
        PopupOpen,
        PopupExecute,
        Upload,
        SettingConfig,
        ChangeUploadFolder
    }

    public enum PoTypeSharing {
        Sharing, // docfree 서버에 공유를 요청한 상태
        WebLinkEmail, // 웹링크 전송 : 이메일
        WebLinkFacebook, // 웹링크 전송 : 페이스북
        WebLinkTwitter, // 웹링크 전송 : 트위터
        WebLinkKakao,  // 웹링크 전송 : 카카오
        WebLinkLine, // 웹링크 전송 : Line
        WebLinkCopy, // 웹링크 전송 : 링크 복사해서 붙여넣기
        Attachment, // docfree 서버로 공유는 요청은 하지 않고 (이메일 ) 첨부만 한 상태
        SendLink, // 다운로드 공유 LG Send : 링크 보내기
        SendAnywhere // 다운로드 공유 Send Anywhere
    }

    /**
     * Unknown is declared last, so adding a new target before it keeps it last.
     */
    public enum PoTypeSave {
        MyDocument,
        SDCard,
        CloudGoogleDrive,
        CloudDropbox,
        CloudBoxnet,
        CloudOneDrive,
        ClouduCloud,
        CloudWebDAV,
        Unknown
    }

    public enum PoCommType {
        Open,
        GroupOpen,
        GroupCreate,
        GroupBeforeCreate,
        GroupRename,
        PeopleOpen,
        PeopleAdd,
        MessageOpen,
        MessageInput,
        MessageClose
    }

    public enum PoCommTypeAfter {
        ViewMessage,
        CreateGroup,
        MovePeopleTab,
        MovePeopleAddTab,
        Close
    }

    public enum PoTypePush {
        FileShare,
        Sync,
        Share,
        DocCast,
        AccountEmailChanged,
        AccountNameChanged,
        AccountLevelChanged,
        AccountWrongPasswordLock,
        TaskUpdate,
        DocCastInvite,
        ProServiceEnd,
        RecentDocument,
        Message,
        GroupRename,
        GroupLeave,
        Connection,
        Notice,
        CoworkCreate,
        CoworkDelete,
        CoworkAddAttendee,
        CoworkRemoveAttendee,
        CoworkModifyAuthority,
        CoworkAddComment,
        CoworkAchiveViewCount,
        CoworkRequestReshare,
        CoworkFileDelete,
        CoworkNotifySync,
        PolarisDocumentUndo,
        CouponExpireBefore,
        CouponExpire,
        PolarisDocumentAutoSave,
        PcSyncInstallNotify,
        Etc
    }

    /**
     * These constants are upper case, unlike the other enums, and are referenced by exactly these
     * names.
     */
    public enum PoInflowRoute {
        NONE,
        OPENEDEMAIL,
        OPENEDAPP,
        SAVEASOTHERS,
        SAVEASMINE,
        NEW,
        CLOUD,
        SDCARD,
        LOCALBACKGROUND,
        PDEXPORT
    }

    public enum POSAction {
        Open,
        Execute,
        AuthOpen,
        AuthExecute,
        AuthOpenFromNavigator
    }

    public enum PoPdfExportAction {
        Execute,
        End,
        PopupOpen,
        PopupExecute
    }

    /**
     * PO 지표 수집을 위한 신규 문서 템플릿 Enum
     */
    public enum PoTempleteType {
        No, 					// 특징없음(문서 open)
        Empty_Word, 			// 새 문서 탭 - 빈문서 - 워드
        Empty_Sheet, 			// 새 문서 탭 - 빈문서 - 시트
        Empty_Slide, 			// 새 문서 탭 - 빈문서 - 슬라이드
        Empty_Text, 			// 새 문서 탭 - 빈문서 - 텍스트
        Empty_Scan,				// 새 문서 탭 - 빈문서 - 스캔문서
        Empty_HWP,				// 새 문서 탭 - 빈문서 - 한글문서
        Word_Invitation1, 		// 새 문서 탭 - 템플릿 - 워드 - 초대장1
        Word_Invitation2, 		// 새 문서 탭 - 템플릿 - 워드 - 초대장2
        Word_Invitation3, 		// 새 문서 탭 - 템플릿 - 워드 - 초대장3
        Word_Meeting, 			// 새 문서 탭 - 템플릿 - 워드 - 회의록
        Word_Recipe, 			// 새 문서 탭 - 템플릿 - 워드 - 레시피
        Word_Letter, 			// 새 문서 탭 - 템플릿 - 워드 - 편지
        Word_Report, 			// 새 문서 탭 - 템플릿 - 워드 - 보고서
        Word_Resume, 			// 새 문서 탭 - 템플릿 - 워드 - 이력서
        Sheet_BabyCareRecord, 	// 새 문서 탭 - 템플릿 - 시트 - 육아기록
        Sheet_Health, 			// 새 문서 탭 - 템플릿 - 시트 - 건강보고서
        Sheet_BudgetPlanner1, 	// 새 문서 탭 - 템플릿 - 시트 - 예산플래너1
        Sheet_BudgetPlanner2, 	// 새 문서 탭 - 템플릿 - 시트 - 예산플래너2
        Sheet_Chart, 			// 새 문서 탭 - 템플릿 - 시트 - 주식차트
        Sheet_LoanCalculator, 	// 새 문서 탭 - 템플릿 - 시트 - 대출계산기
        Sheet_TripItinerary, 	// 새 문서 탭 - 템플릿 - 시트 - 여행스케줄
        Sheet_Report, 			// 새 문서 탭 - 템플릿 - 시트 - 예산계획 보고서
        Slide_Album1, 			// 새 문서 탭 - 템플릿 - 슬라이드 - 사진앨범1
        Slide_Album2, 			// 새 문서 탭 - 템플릿 - 슬라이드 - 사진앨범2
        Slide_Interior, 		// 새 문서 탭 - 템플릿 - 슬라이드 - 인테리어
        Slide_Wood, 			// 새 문서 탭 - 템플릿 - 슬라이드 - 우드
        Slide_BusinessPlan, 	// 새 문서 탭 - 템플릿 - 슬라이드 - 사업계획
        Slide_Proposal, 		// 새 문서 탭 - 템플릿 - 슬라이드 - 제안서
        Slide_Marketing, 		// 새 문서 탭 - 템플릿 - 슬라이드 - 마케팅 보고서
        /**
         * The trailing comma after the last constant is legal Java and adds no value.
         */
        Slide_TravelGuide, 		// 새 문서 탭 - 템플릿 - 슬라이드 - 여행안내서
    }
}
