package com.privenex.office.evengine;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.privenex.common.util.CMLog;

/*
 * Engine-interface methods that forward calls to the native layer for word changes, text effects,
 * page and slide settings, slide show control, slide notes, and video, audio and pen data.
 */
class EvCompInterfaceMsg extends EvInterface {

    // 목적: 문서의 변경 부분 표시 정보 (Word)
    @Override
    EV.WORD_CHANGES_DATA IGetChangesContentInfo(int aOnlyCheck) {
        CMLog.d("[Engine]", "[In]IGetChangesContentInfo() - bOnlyCheck : [" + aOnlyCheck + "]");
        // The word-changes object from Ev is both filled by the native call and returned, so a
        // later call writes into what an earlier caller received.
        boolean result = Native.IGetChangesContentInfo(Ev.getWordChangesData(), aOnlyCheck);
        CMLog.i("[Engine]", "[Out] Result:" + result);
        // A false native result yields null, so callers must check for null before reading the
        // changes.
        if (result)
            return Ev.getWordChangesData();
        else
            return null;
    }

    // [] 문자 효과 ( Word )
    @Override
    EV.TEXT_EFFECT_DATA IGetTextEffectInfo(int a_nSelector) {
        CMLog.d("[Engine]", "[In]IGetTextEffectInfo() - nSelector : [" + a_nSelector + "]");
        // No result is checked here, so the text-effect object is returned even if the native
        // layer left it unchanged.
        Native.IGetTextEffectInfo(a_nSelector, Ev.getTextEffectData());
        CMLog.i("[Engine]", "[Out]");
        return Ev.getTextEffectData();
    }

    // [] 선택된 Frame의 썸네일 이미지
    @Override
    Bitmap IGetSelectedFrameBitmap() {
        CMLog.d("[Engine]", "IGetSelectedFrameBitmap()");
        // The bitmap comes straight from the native layer, with no null check here.
        return Native.IGetSelectedFrameBitmap();
    }

    // [] API 이름		: ISetPageBreakEvent
    // [] 설      명	: Page break 삽입
    // [] 매개변수		: [in]		int	aPageBreak :  page break 종류
    @Override
    void ISetPageBreakEvent(int aPageBreak) {
        CMLog.d("[Engine]", "ISetPageBreakEvent() - page break type : [" + aPageBreak + "]");
        Native.ISetPageBreakEvent(aPageBreak);
        CMLog.i("[Engine]", "[Out]");
    }

    // [] 용지 레이아웃 프리셋 검사, 경고 값을 돌려준다
    @Override
    int ICheckPaperLayoutPreset(EV.PAPER_LAYOUT_PRESET rPaperlayout) {
        CMLog.d("[Engine]", "IGetTextFlowInfo()");
        // The native layer writes its warning into rPaperlayout.nAlert. The caller's object is
        // changed in place, and that field is also the return value.
        Native.ICheckPaperLayoutPreset(rPaperlayout);
        CMLog.i("[Engine]", "[Out] Result:" + rPaperlayout.nAlert);
        return rPaperlayout.nAlert;
    }

    // [] Direction, LayoutMode
    @Override
    EV.TEXT_FLOW IGetTextFlowInfo() {
        CMLog.d("[Engine]", "IGetTextFlowInfo()");
        EV.TEXT_FLOW rInfo = Ev.getTextFlow();
        // rInfo is the holder from Ev, filled in place. A caller that keeps it across calls will
        // see later results.
        Native.IGetTextFlowInfo(rInfo);
        CMLog.i("[Engine]", "[Out]");
        return rInfo;
    }

    // [] SmartArt Insert
    @Override
    void IInsertSmartArt(EV.SMARTART_INFO a_info) {
        CMLog.d("[Engine]", "IInsertSmartArt()");
        Native.IInsertSmartArt(a_info);
        CMLog.i("[Engine]", "[Out]");
    }

    /**
     * All five values go to the native layer unchanged, with no range checks here.
     */
    @Override
    void ISetLineNumber(int aNextPosition, int aNLineAtOnce, int aNStartValue, int aNIncrement, int aNMinLength) {
        CMLog.d("[Engine]", "ISetLineNumber()");
        Native.ISetLineNumber(aNextPosition, aNLineAtOnce, aNStartValue, aNIncrement, aNMinLength);
        CMLog.i("[Engine]", "[Out]");
    }

    // [] 문단 테두리
    @Override
    boolean ISetWordBorder(EV.WORDBORDER BorderInfo) {
        CMLog.d("[Engine]", "ISetWordBorder()");
        boolean result = Native.ISetWordBorder(BorderInfo);
        CMLog.i("[Engine]", "[Out]");
        return result;
    }

    @Override
    EV.WORDBORDER IGetWordBorder(int nPage) {
        CMLog.d("[Engine]", "IGetWordBorder()");
        // The border object from Ev is filled for nPage and then returned through the same getter.
        Native.IGetWordBorder(nPage, Ev.getwordBorderInfo());
        CMLog.i("[Engine]", "[Out]");
        return Ev.getwordBorderInfo();
    }

    //[] 페이지 배경 지정을 위한 함수
    @Override
    void ISetPageColor(EV.SHAPE_FILL fillInfo, EV.SHAPE_PICTURE_CORRECTION correction, boolean bApplyToAll) {
        CMLog.d("[Engine]", "ISetPageColor()");
        Native.ISetPageColor(fillInfo, correction, bApplyToAll);
        CMLog.i("[Engine]", "[Out]");
    }

    //[] 페이지 배경의 현재 값을 얻는다..정보
    @Override
    EV.SHAPE_FILL IGetPageColor() {
        CMLog.d("[Engine]", "[In]IGetPageColor()");
        EV.SHAPE_FILL fillInfo = Ev.getShapeFillInfo();
        // The fill object is cleared first so fields the native call leaves untouched do not keep
        // values from an earlier use.
        fillInfo.clear();
        // Picture correction data is written into Ev's correction object and is not returned. Read
        // it from Ev if needed.
        Native.IGetPageColor(fillInfo, Ev.getShapePictureCorrectionInfo());
        CMLog.i("[Engine]", "[Out]");
        return fillInfo;
    }

    // [] 자동 목차 생성 Option을 설정한다.
    @Override
    void ISetTableOfContents(int nAutoTable, int nRange, boolean bTOCDelete) {
        CMLog.d("[Engine]", "ISetTableOfContents() - nAuto : [" + nAutoTable + "], nUpdate : [" + nRange + "], bTOCDelete : [" + bTOCDelete + "]");
        Native.ISetTableOfContents(nAutoTable, nRange, bTOCDelete);
        CMLog.i("[Engine]", "[Out]");
    }

    // [] 워터마크를 설정한다.
    @Override
    boolean ISetWatermark(EV.WATERMARK nWatermarkInfo) {
        CMLog.d("[Engine]", "[In]ISetWatermark()");
        boolean result = Native.ISetWatermark(nWatermarkInfo);
        CMLog.i("[Engine]", "[Out]");
        return result;
    }

    //[] 자동목차 필드가 존재하는 지 확인을 한다.
    @Override
    boolean IIsExistAutoTOC() {
        return Native.IIsExistAutoTOC();
    }

    // [] Caption 삽입.
    @Override
    void IInsertCaption(String szCaptionText, String szCaptionNumberText, boolean bAbove, boolean bImage, int nCounterIndex) {
        Native.IInsertCaption(szCaptionText, szCaptionNumberText, bAbove, bImage, nCounterIndex);
    }

    // [] Frame Caption에 들어 갈 숫자
    @Override
    String IGetCurFrameCaptionNumber(String document, int nCaptionType) {
        return Native.IGetCurFrameCaptionNumber(document, nCaptionType);
    }

/*************************************************************************
 SlideShow
 *************************************************************************/

    // 애니메이션 진행중 플레그를 초기화 한다.
    @Override
    void ISlideShowContinue() {
        // Locking on Native serializes this with the other slide show calls that lock it. A
        // continue cannot run in the middle of another locked call.
        synchronized (Native) {
            CMLog.d("[Engine]", "[In]ISlideShowContinue()");
            Native.ISlideShowContinue();
            CMLog.i("[Engine]", "[Out]");
        }
    }

    // [] 슬라이드 쇼 관련 : 슬라이드 쇼 시작
    @Override
    void ISlideShowStart(int a_Width, int a_Height, int a_StartPage, int a_DualViewWidth, int a_DualViewHeight, int a_PreViewType, boolean a_bIsSkipEffect, boolean a_bExtenelGL, int a_nCustomShowIndex) {
        CMLog.d("[Engine]", "[In]ISlideShowStart() - a_Width:" + a_Width + "|a_Height:" + a_Height + "|a_StartPage:" + a_StartPage + "|a_DualViewWidth:" + a_DualViewWidth + "|a_DualViewHeight:" + a_DualViewHeight + "|a_PreViewType:" + a_PreViewType + "|a_bIsSkipEffect:" + a_bIsSkipEffect + "|a_bExtenelGL:" + a_bExtenelGL + "|a_nCustomShowIndex:" + a_nCustomShowIndex);

        // The page-image holder from Ev is reused by slide show start, end and thumbnail requests.
        // Its fields are set and handed to the native call under the Native lock so another thread
        // cannot overwrite the parameters in between.
        synchronized (Native) {
            EV.PPTSLIDE_PAGE_IMAGE arg = Ev.getPptslidePageImage();
            arg.setSlideShow(a_Width, a_Height, a_StartPage, a_DualViewWidth, a_DualViewHeight, a_PreViewType, a_bIsSkipEffect, a_bExtenelGL, a_nCustomShowIndex);
            Native.ISlideShowStart(arg);
        }

        CMLog.i("[Engine]", "[Out]");
    }

    // [] 슬라이드 쇼 관련 : 슬라이드 쇼 종료
    @Override
    void ISlideShowEnd(int a_Width, int a_Height, int a_StartPage, int a_DualViewWidth, int a_DualViewHeight, int a_PreViewType, boolean a_bIsSkipEffect, boolean a_bExtenelGL, int a_nCustomShowIndex) {
        CMLog.d("[Engine]", "[In]ISlideShowEnd() - a_Width:" + a_Width + "|a_Height:" + a_Height + "|a_StartPage:" + a_StartPage + "|a_DualViewWidth:" + a_DualViewWidth + "|a_DualViewHeight:" + a_DualViewHeight + "|a_PreViewType:" + a_PreViewType + "|a_bIsSkipEffect:" + a_bIsSkipEffect + "|a_bExtenelGL:" + a_bExtenelGL + "|a_nCustomShowIndex:" + a_nCustomShowIndex);

        // This uses the same holder as slide show start, so the fields are set and consumed while
        // Native is held.
        synchronized (Native) {
            EV.PPTSLIDE_PAGE_IMAGE arg = Ev.getPptslidePageImage();
            arg.setSlideShow(a_Width, a_Height, a_StartPage, a_DualViewWidth, a_DualViewHeight, a_PreViewType, a_bIsSkipEffect, a_bExtenelGL, a_nCustomShowIndex);
            Native.ISlideShowEnd(arg);
        }

        CMLog.i("[Engine]", "[Out]");
    }

    // [] 슬라이드 편집관련 : 슬라이드 추가 삭제
    @Override
    void ISlideManage(int a_nSlideManageType, EV.PPTSLIDE_INSDEL a_ptrInsertData) {
        // The log reads fields of a_ptrInsertData, so a null argument throws before anything
        // reaches the native layer.
        CMLog.d("[Engine]", "[In]ISlideManage() - EV_SLIDE_MANAGE_TYPE:" + a_nSlideManageType + "|a_nCurrentPageNumber:" + a_ptrInsertData.nSlidePage + "|EEV_SLIDE_TEMPLATE_TYPE:" + a_ptrInsertData.eLayoutType + "a_eMasterIndex : [" + a_ptrInsertData.nMasterIndex + "], a_eLayoutPageNum : [" + a_ptrInsertData.nLayoutPage + "]");
        Native.ISlideManage(a_nSlideManageType, a_ptrInsertData);
        CMLog.i("[Engine]", "[Out]");
    }

    // [] 슬라이드 편집관련 : 슬라이드 수정중] TextBox 삽입
    @Override
    void IInsertTextBox(boolean aVert, boolean bPreset) {
        CMLog.d("[Engine]", "[In]IInsertTextBox() - aVert:" + aVert + "bPreset : [" + bPreset + "]");
        Native.IInsertTextBox(aVert, bPreset);
        CMLog.i("[Engine]", "[Out]");
    }

    // [] 슬라이드 쇼 관련 : 화면 모드 설정
    @Override
    void ISetScreenMode(int a_nEvSlideSettingmonode) {
        CMLog.d("[Engine]", "[In]ISetScreenMode() - EV_SCREENMODE_TYPE:" + a_nEvSlideSettingmonode);
        Native.ISetScreenMode(a_nEvSlideSettingmonode);
        CMLog.i("[Engine]", "[Out]");
    }

    // [] 슬라이드 쇼 관련 : 슬라이드 쇼 플레이
    @Override
    void ISlideShowPlay(int a_PlayType, int a_nPage, int a_nAnimationIndex, boolean a_bIsSkipEffect) {
        CMLog.d("[Engine]", "[In]ISlideShowPlay() - a_PlayType:" + a_PlayType + "|nPage:" + a_nPage + "|nAnimationIndex:" + a_nAnimationIndex + a_nPage + "|bIsSkipEffect:" + a_bIsSkipEffect);
        // Play runs under the Native lock, so it cannot interleave with start, end, stop or effect
        // checks made through the locked methods.
        synchronized (Native) {
            Native.ISlideShowPlay(a_PlayType, a_nPage, a_nAnimationIndex, a_bIsSkipEffect);
        }
        CMLog.i("[Engine]", "[Out]");
    }

    //[] 슬라이드 편집관련 : 슬라이드 수정중] 슬라이드 노트 설정.
    @Override
    void ISlideNoteInput(int a_nSlidePage, String a_pszSlideNote, int a_nLen) {
        // a_nLen is forwarded as given rather than taken from the string's length.
        CMLog.d("[Engine]", "[In]ISlideNoteInput() - a_nSlidePage:" + a_nSlidePage + "|a_pszSlideNote:" + a_pszSlideNote + "|a_nLen:" + a_nLen);
        Native.ISlideNoteInput(a_nSlidePage, a_pszSlideNote, a_nLen);
        CMLog.i("[Engine]", "[Out]");
    }

    // [] 슬라이드 쇼 관련 : 슬라이드 Thumbnail 생성을 요청하고 결과 값을 return
    @Override
    synchronized int ISlideObjStartEx(int a_Width, int a_Height, float thumbnail, int a_PageNum) {
        // This method is synchronized on this and then locks Native, so the lock order is this,
        // then Native. Any path that takes them in the reverse order could deadlock against it.
        CMLog.d("[Engine]", "[In]ISlideObjStartEx() - a_Width:" + a_Width + "|a_Height:" + a_Height + "|thumbnail:" + thumbnail + "|a_PageNum:" + a_PageNum);

        int nRetValue;
        synchronized (Native) {
            // The thumbnail size, scale and page go into the shared page-image holder and are
            // consumed while Native is held.
            EV.PPTSLIDE_PAGE_IMAGE arg = Ev.getPptslidePageImage();
            arg.setSlideThumbnail(a_Width, a_Height, thumbnail, a_PageNum);
            // The native return value is handed back unchanged.
            nRetValue = Native.ISlideObjStartEx(arg);
        }

        CMLog.i("[Engine]", "[Out]");
        return nRetValue;
    }

    // [] 슬라이드 쇼 관련 : ppt 편집관련 : 슬라이드 수정중] 슬라이드 노트 return
    @Override
    String IGetSlideNoteString_Editor(int a_nPageNum) {
        CMLog.d("[Engine]", "[In]IGetSlideNoteString_Editor() - a_nPageNum:" + a_nPageNum);
        String result = Native.IGetSlideNoteString(a_nPageNum);
        CMLog.i("[Engine]", "[Out] Result:" + result);
        return result;
    }

    // [] 다음을 찾아 효과를 진행하는지 알려주는 함수
    @Override
    boolean IIsNoneEffect(int a_PlayType, int a_nPage) {
        // This is checked under the Native lock, so no other locked slide show call changes the
        // state while the answer is computed.
        synchronized (Native) {
            CMLog.d("[Engine]", "[In]IIsNoneEffect() - a_PlayType : [" + a_PlayType + "], a_nPage : [" + a_nPage + "]");
            boolean result = Native.IIsNoneEffect(a_PlayType, a_nPage);
            CMLog.i("[Engine]", "[Out] Result:" + result);
            return result;
        }
    }

    // [] 슬라이드 쇼 관련 : 슬라이드 효과를 멈춘다.
    @Override
    void IStopSlideEffect(int a_nStopType) {
        // Stopping an effect takes the same Native lock as play and start, so it waits for any of
        // those already running on another thread.
        synchronized (Native) {
            CMLog.d("[Engine]", "[In]IStopSlideEffect() - a_nStopType : [" + a_nStopType + "]");
            Native.IStopSlideEffect(a_nStopType);
            CMLog.i("[Engine]", "[Out]");
        }
    }

    // [] 슬라이드 쇼 관련 : 슬라이드 쇼가 진행중인지를 알아내기 위한 함수.
    @Override
    boolean IIsSlideShow() {
        // Unlike play and stop, this query takes no lock and can run while another thread holds
        // Native.
        CMLog.d("[Engine]", "[In]IIsSlideShow()");
        boolean result = Native.IIsSlideShow();
        CMLog.i("[Engine]", "[Out] Result:" + result);
        return result;
    }

    // [] 슬라이드 쇼 관련 : 대기 플레그를 얻는다.
    @Override
    boolean IIsWaiting() {
        CMLog.d("[Engine]", "[In]IIsWaitingFlag()");
        // This is also unlocked, like IIsSlideShow.
        boolean result = Native.IIsWaiting();
        CMLog.i("[Engine]", "[Out] Result:" + result);
        return result;
    }

    // [] 슬라이드 쇼 관련 : 1. 해당 슬라이드가 감추기인지를 알아냅니다.
    @Override
    boolean IGetIsSlideHide(int nPage) {
        CMLog.d("[Engine]", "[In]IGetIsSlideHide() - nPage : [" + nPage + "]");
        boolean result = Native.IGetIsSlideHide(nPage);
        CMLog.i("[Engine]", "[Out] Result:" + result);
        return result;
    }

    // [] 슬라이드 쇼 관련 : 1. 해당 슬라이드가 감추기인지 설정합니다.
    @Override
    void ISetSlideHide(int nPage, boolean bHide) {
        CMLog.d("[Engine]", "[In]ISetSlideHide() - nPage:" + nPage + "|bHide:" + bHide);
        Native.ISetSlideHide(nPage, bHide);
        CMLog.i("[Engine]", "[Out]");
    }

    // [] 슬라이드 편집 관련 : 편집모드에서 슬라이드 배치값을 알고 싶을때
    @Override
    int IGetSlideLayout(int a_nSlideNum) {
        CMLog.d("[Engine]", "[In]IGetSlideLayout() - nPage : [" + a_nSlideNum + "]");
        int result = Native.IGetSlideLayout(a_nSlideNum);
        CMLog.i("[Engine]", "[Out] Result:" + result);
        return result;
    }

    // [] 슬라이드 쇼 관련 : a_nSlideNum page에대한 Transition Effect정보를 return합니다.
    @Override
    EV.SLIDE_TRANSITION_INFO IGetSlideShowEffect(int a_nSlideNum) {
        CMLog.d("[Engine]", "[In]IGetSlideShowEffect() - nPage : [" + a_nSlideNum + "]");
        // The native call fills Ev's transition holder, and result relies on the getter handing
        // back that same object.
        Native.IGetSlideShowEffect(a_nSlideNum, Ev.getTransitionInfo());
        EV.SLIDE_TRANSITION_INFO result = Ev.getTransitionInfo();
        CMLog.i("[Engine]", "[Out] Result:" + result);
        return result;
    }

    // [] 슬라이드 쇼 관련 : a_nSlideNum page에대한 Transition Effect을 설정합니다.
    @Override
    void ISetSlideShowEffect(int a_nSlideNum, EV.SLIDE_TRANSITION_INFO SilderEffect) {
        // The log reads fields of SilderEffect, so a null argument throws before the native call.
        CMLog.d("[Engine]", "[In]ISetSlideShowEffect() - nPage:" + a_nSlideNum + "|nEffectType:" + SilderEffect.nEffectType + "|nOptionType:" + SilderEffect.nOptionType + "|nDuration:" + SilderEffect.nDuration + "|bAdvClick:" + SilderEffect.bAdvClick + "|bAdvTime:" + SilderEffect.bAdvTime + "|nAdvTime:" + SilderEffect.nAdvTime);
        Native.ISetSlideShowEffect(a_nSlideNum, SilderEffect);
        CMLog.i("[Engine]", "[Out]");
    }

    //[] 슬라이드 쇼 관련 :  현재 커서가 위치한 Object에 대한 Animation을 추가 하는것
    @Override
    public void ISetSlideAnimationAdd(EV.ANIMATION_INFO animation_info) {
        Native.ISetSlideAnimationAdd(animation_info);
    }

    //[] 슬라이드 쇼 관련 :  애니메이션중 하나만을 수정하고자 할때
    @Override
    public void ISetSlideAnimation(EV.ANIMATION_INFO animation_info) {
        Native.ISetSlideAnimation(animation_info);
    }

    /**
     * The native result is forwarded as is, and no log is written for this query.
     */
    @Override
    int IIsSlideAnimation(int nSlide) {
        return Native.IIsSlideAnimation(nSlide);
    }

    @Override
    int IGetSlideAnimationList_Count() {
        CMLog.d("[Engine]", "[In]IGetSlideAnimationList_Count()");
        int result = Native.IGetSlideAnimationList_Count();
        CMLog.i("[Engine]", "[Out] Result:" + result);
        return result;
    }

    /**
     * Both indexes are forwarded without range checks here.
     */
    @Override
    void ISetSlideAnimationMove(int index, int move_index) {
        CMLog.d("[Engine]", "[In]ISetAnimationMove() - nIndex:" + index + "|nMoveIndex:" + move_index);
        Native.ISetSlideAnimationMove(index, move_index);
        CMLog.i("[Engine]", "[Out]");
    }

    @Override
    void ISetSlideAnimationDelete(int index) {
        CMLog.d("[Engine]", "[In]ISetAnimationDelete() - nIndex:" + index);
        Native.ISetSlideAnimationDelete(index);
        CMLog.i("[Engine]", "[Out]");
    }

    // [] 슬라이드 쇼 설정 관련 : ppt 슬라이드 쇼에 대한 세부 옵션
    @Override
    EV.SLIDE_SHOW_SETTING IGetSlideShowSetting() {
        CMLog.d("[Engine]", "[In]IGetSlideShowSetting()");
        // The setting is filled in place in Ev's holder. Unlike most getters here, no Out line is
        // logged.
        EV.SLIDE_SHOW_SETTING ss_setting = Ev.getSlideShowSetting();
        Native.IGetSlideShowSetting(ss_setting);
        return ss_setting;
    }

    // [] 슬라이드 쇼 설정 관련 : ppt 슬라이드 쇼에 대한 세부 옵션 설정
    @Override
    void ISetSlideShowSetting(EV.SLIDE_SHOW_SETTING ptrSlideShowSetting) {
        CMLog.d("[Engine]", "[In]ISetSlideShowSetting() - a_pSlideShowSetting : [" + ptrSlideShowSetting + "]");
        Native.ISetSlideShowSetting(ptrSlideShowSetting);
        CMLog.i("[Engine]", "[Out]");
    }

    /**
     * The result comes back through rcVideo, which the native call receives to fill; nothing is
     * returned.
     */
    @Override
    void IGetVideoRect(Rect rcVideo) {
        CMLog.d("[Engine]", "[In]IGetVideoRect() - rcVideo" + rcVideo);
        Native.IGetVideoRect(rcVideo);
        CMLog.i("[Engine]", "[Out]");
    }


    @Override
    int IIsSlideVideo(int nX, int nY) {
        CMLog.d("[Engine]", "[In]IIsSlideVideo() - nX : [" + nX + "], nY : [" + nY + "]");
        int result = Native.IIsSlideVideo(nX, nY);
        CMLog.i("[Engine]", "[Out] Result:" + result);
        return result;
    }

    @Override
    String IGetVideoPath(boolean bMemoryPlay) {
        CMLog.d("[Engine]", "[In]IGetVideoPath() - bMemoryPlay : [" + bMemoryPlay + "]");
        String result = Native.IGetVideoPath(bMemoryPlay);
        CMLog.i("[Engine]", "[Out] Result:" + result);
        return result;
    }

    @Override
    String IGetAudioPath(boolean bMemoryPlay) {
        CMLog.d("[Engine]", "[In]IGetAudioPath() - bMemoryPlay : [" + bMemoryPlay + "]");
        String result = Native.IGetAudioPath(bMemoryPlay);
        CMLog.i("[Engine]", "[Out] Result:" + result);
        return result;
    }

    @Override
    int IGetNumberOfVideosInCurrentPage() {
        CMLog.d("[Engine]", "[In]IGetNumberOfVideosInCurrentPage()");
        int result = Native.IGetNumberOfVideosInCurrentPage();
        CMLog.i("[Engine]", "[Out] Result:" + result);
        return result;
    }

    @Override
    void IGetVideoThumbnailInCurrentPage(int nWidth, int nHeight, int nIndex) {
        CMLog.d("[Engine]", "[In]IGetVideoThumbnailInCurrentPage()");
        Native.IGetVideoThumbnailInCurrentPage(nWidth, nHeight, nIndex);
        CMLog.i("[Engine]", "[Out]");
    }

    @Override
    void IGetVideoFilePathAndFrame(int nIndex) {
        CMLog.d("[Engine]", "[In]IGetVideoFilePathAndFrame()");
        Native.IGetVideoFilePathAndFrame(nIndex);
        CMLog.i("[Engine]", "[Out]");
    }

    @Override
    String IGetSeparateMarkString_Editor() {
        CMLog.d("[Engine]", "IGetSeparateMarkString_Editor");
        String szFailInfo = Native.IGetSeparateMarkString_Editor();
        CMLog.i("[Engine]", "[Out] Result:" + szFailInfo);
        return szFailInfo;
    }


    // [] 문서 위에 오버레이 할 Text를 리턴한다.
    @Override
    String IGetMarkString() {
        CMLog.d("[Engine]", "[In]IGetMarkString()");
        String result = Native.IGetMarkString();
        CMLog.i("[Engine]", "[Out] Result:" + result);
        return result;
    }

    @Override
    String IGetTouchString(int nSx, int nSy) {
        CMLog.d("[Engine]", "[In]IGetTouchString() - nSx:" + nSx + "|nSy:" + nSy);
        String result = Native.IGetTouchString(nSx, nSy);
        CMLog.i("[Engine]", "[Out] Result:" + result);
        return result;
    }

    @Override
    void IGetTextToSpeachString(int nMode) {
        CMLog.d("[Engine]", "[In]IGetTextToSpeachString() - nMode:" + nMode);
        Native.IGetTextToSpeachString(nMode);
        CMLog.i("[Engine]", "[Out]");
    }

    @Override
    int IIsPenDataForSlideShow(int nPage) {
        CMLog.d("[Engine]", "[In]IIsPenDataForSlideShow() - nPage : [" + nPage + "]");
        int result = Native.IIsPenDataForSlideShow(nPage);
        CMLog.i("[Engine]", "[Out] Result:" + result);
        return result;
    }


    @Override
    void IDeletePenDataForSlideShow() {
        CMLog.d("[Engine]", "[In]IDeletePenDataForSlideShow()");
        Native.IDeletePenDataForSlideShow();
        CMLog.i("[Engine]", "[Out]");
    }

    // [] 듀얼뷰를 위한 슬라이드 쇼 펜.
    @Override
    EV.DUALVIEW_POS IGetDualViewPosForSlideShow(int a_nXPos, int a_nYPos) {
        CMLog.d("[Engine]", "[In]IGetDualViewPosForSlideShow() - a_nXPos:" + a_nXPos + "|a_nYPos:" + a_nYPos);
        // The same in-place pattern applies here: Ev's dual-view holder is filled, then fetched
        // again as the result.
        Native.IGetDualViewPosForSlideShow(a_nXPos, a_nYPos, Ev.getDualViewPos());
        EV.DUALVIEW_POS result = Ev.getDualViewPos();
        CMLog.i("[Engine]", "[Out] Result:" + result);
        return result;
    }

    @Override
    void IGetMasterSlideImage(int nWidth, int nHeight) {
        CMLog.d("[Engine]", "[In]IGetMasterSlideImage() - nWidth" + nWidth + "|nHeight:" + nHeight);
        Native.IGetMasterSlideImage(nWidth, nHeight);
        CMLog.i("[Engine]", "[Out]");
    }

    @Override
    void ISetMultiObjectAlign(int a_Align, int aSubAlign) {
        CMLog.d("[Engine]", "[In]ISetMultiObjectAlign() - a_Align : [" + a_Align + "], aSubAlign : [" + aSubAlign + "]");
        Native.ISetMultiObjectAlign(a_Align, aSubAlign);
        CMLog.i("[Engine]", "[Out]");
    }

    @Override
    int IGetSlideBackgroundColor() {
        CMLog.d("[Engine]", "[In]IGetSlideBackgroundColor()");
        // Unlike IGetPageColor, the fill object is not cleared first, so any field the native call
        // leaves alone keeps its earlier value.
        EV.SHAPE_FILL fillInfo = Ev.getShapeFillInfo();
        Native.IGetPageColor(fillInfo, Ev.getShapePictureCorrectionInfo());
        // Only the solid color is read, whatever kind of fill was returned, and the cast narrows
        // it to an int.
        int bkcolor = (int) fillInfo.nSolidColor.nColor;
        CMLog.i("[Engine]", "[Out] Result:" + bkcolor);
        return bkcolor;
    }

    @Override
    void ISetSlideBackgroundColor(EV.SHAPE_FILL fillInfo, boolean a_bIsAll) {
        // The log reads fillInfo.nSolidColor, so a null fillInfo or solid color throws before the
        // native call.
        CMLog.d("[Engine]", "[In]IGetSlideBackgroundColor() - color : [" + fillInfo.nSolidColor.nColor + "], bApplyToAll : [" + a_bIsAll + "]");
        // The picture correction passed here is Ev's object, not one from the caller. It holds
        // whatever the last page-color read left in it.
        Native.ISetPageColor(fillInfo, Ev.getShapePictureCorrectionInfo(), a_bIsAll);
        CMLog.i("[Engine]", "[Out]");
    }
}
