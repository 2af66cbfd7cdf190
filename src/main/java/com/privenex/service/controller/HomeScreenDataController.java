/*
 * Builds and maintains the ordered list of home-screen cards shown in a RecyclerView, one card per
 * CardViewType. refresh() recomputes every card, drops those that are no longer sustainable,
 * creates the missing ones, sorts them and copies the result into the adapter list. The narrower
 * update methods run the same steps for one card type through updateCard(). Network, ad-loader,
 * product-info and scheduler callbacks feed new data back into those methods. Layout-level changes
 * are reported to a HomeScreenDataChangeListener, and the in-app media card is redrawn on a
 * repeating PoScheduler tick that pauses with the screen.
 */
package com.privenex.service.controller;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.privenex.advertisement.POAdvertisementGroupUtil;
import com.privenex.advertisement.adinterface.base.POAdvertisementInterface;
import com.privenex.advertisement.info.POAdvertisementDefine;
import com.privenex.advertisement.loader.PoADViewLoader;
import com.privenex.advertisement.loader.PoHomeNativeADViewLoader;
import com.privenex.common.kinesis.log.ADLogRecorder;
import com.privenex.common.kinesis.log.PoHomeLogMgr;
import com.privenex.common.polink.PoAdvertisementGroupInfo;
import com.privenex.common.polink.PoLinkProductInfo;
import com.privenex.common.polink.PoLinkUserAction;
import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.filemanager.FmFileDomain;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmOperationMode;
import com.privenex.filemanager.driveapi.utils.PoLinkDriveUtil;
import com.privenex.filemanager.operator.FmFileOperator;
import com.privenex.filemanager.polink.cowork.PoLinkCoworkManager;
import com.privenex.httpmodule.resultdata.account.PoAccountResultUserActionData;
import com.privenex.office.link.R;
import com.privenex.service.card.data.IPOCardData;
import com.privenex.service.card.data.POCardACDGuideData;
import com.privenex.service.card.data.POCardAdvertisementData;
import com.privenex.service.card.data.POCardData;
import com.privenex.service.card.data.POCardDocImportCardData;
import com.privenex.service.card.data.POCardDummyFooterData;
import com.privenex.service.card.data.POCardHeaderData;
import com.privenex.service.card.data.POCardInAppMediaData;
import com.privenex.service.card.data.POCardNetworkOffData;
import com.privenex.service.card.data.POCardRecentDocData;
import com.privenex.service.card.data.POCardShareDocData;
import com.privenex.service.card.data.POCardUserActionData;
import com.privenex.service.card.data.POCardUserStatusData;
import com.privenex.service.card.selector.PoInAppMediaCardSelector;
import com.privenex.service.card.selector.PoUserStatusCardSelector;
import com.privenex.service.data.RewardedAdData;
import com.privenex.service.schedule.PoScheduleListener;
import com.privenex.service.schedule.PoScheduler;
import com.privenex.service.search.db.PoLinkSearchManager;
import com.privenex.service.util.CardDataUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

/**
 * Owns two lists that must stay in step: mCardData is the sorted source of truth and mAdapterData
 * is the copy the adapter reads. Also serves as listener for ad loading, product info, user
 * actions and ad-group changes.
 */
public class HomeScreenDataController implements POAdvertisementInterface.NativeAdViewLoadResultListener, PoLinkProductInfo.PoLinkProductInfoListener, PoLinkUserAction.PoLinkUserActionListener, PoLinkUserInfo.PoLinkAdGroupInfoListener {

    /**
     * Receives the two layout flags computed in sendLayoutUpdate(): whether any drive or shared
     * documents exist, and whether any card besides header and footer is present.
     */
    public interface HomeScreenDataChangeListener{
        void onHomeDataUpdated(boolean isShow, boolean isHideTail);
    }

    private PoScheduleListener mScheduleListener;
    private PoScheduler mScheduler;
    /**
     * Interval handed to PoScheduler.startSchedule whenever the in-app media card rotation is
     * started or resumed.
     */
    private final int CARD_CHANGE_TIME = 3500;

    /**
     * Sorted with mCardComparator after every add. Holds the cards currently on screen, so
     * getCardData() returns null for any type that was removed or never became sustainable.
     */
    private final Vector<POCardData> mCardData;
    /**
     * The same instance is returned by getAdapterList(), so the adapter sees every rebuild made by
     * updateCardList() without being handed a new list.
     */
    private final ArrayList<POCardData> mAdapterData;

    private final Activity mActivity;
    private final RecyclerView mRecyclerView;
    private PoUserStatusCardSelector mUserStatusCardSelector;
    private PoInAppMediaCardSelector mInAppMediaCardSelector;
    private PoADViewLoader mAdvertisementCardLoader;

    private HomeScreenDataController.HomeScreenDataChangeListener mDataChangedListener;

    /**
     * Set by onPause() and cleared by onResume(). A scheduler tick that sees it set cancels the
     * rotation instead of updating the card.
     */
    private boolean mIsPauseScheluer = false;
    /**
     * Makes the show-ad log in onSuccessLoadAd() fire only once per controller, even though an ad
     * may load repeatedly.
     */
    private boolean mIsRecordedADLOG;

    /**
     * Registers this object for ad-group changes, and onDestroy() undoes that registration. The
     * card list stays empty until refresh() is called.
     */
    public HomeScreenDataController(Activity activity, RecyclerView rv) {
        mActivity = activity;
        mRecyclerView = rv;

        mCardData = new Vector<POCardData>();
        mAdapterData = new ArrayList<POCardData>();

        mUserStatusCardSelector = new PoUserStatusCardSelector(mActivity);
        mInAppMediaCardSelector = new PoInAppMediaCardSelector(mActivity);
        mAdvertisementCardLoader = new PoHomeNativeADViewLoader(mActivity);
        // The listener is attached before any requestAd() call, so the first loaded ad already
        // reaches onSuccessLoadAd().
        mAdvertisementCardLoader.setAdViewLoadListener(this);

        PoLinkUserInfo.getInstance().addAdGroupChangedListener(this);

        initialize();
    }


    /**
     * Asks both file operators to update their lists up front, so that the first refresh() can
     * read file lists and counts from them.
     */
    private void initialize() {
        // Operator 생성, 업데이트 (최근 문서는 Recent Operator, 공유된 문서는 CoworkShare Operator 사용)
        FmFileOperator recentOperator = getPORecentOperator();
        recentOperator.updateFileList();

        FmFileOperator shareOperator = getPOShareOperator();
        shareOperator.updateFileList();
    }


    public void setDataChangedListener(HomeScreenDataController.HomeScreenDataChangeListener listener) {
        mDataChangedListener = listener;
    }

    public ArrayList<POCardData> getAdapterList() {
        return mAdapterData;
    }

    /**
     * Linear search that returns the first card of the given type in mCardData, or null. Callers
     * cast the result to the subtype matching the requested type.
     */
    public POCardData getCardData(IPOCardData.CardViewType type) {
        for (POCardData cardData : mCardData) {
            if (cardData.getCardViewType() == type) {
                return cardData;
            }
        }

        return null;
    }


    /**
     * Runs in three passes: it updates the existing cards, adds the missing types, then sorts and
     * publishes the list. Passing requestNetwork as true also starts drive, user-info and document
     * refreshes, whose callbacks later reach the narrower update methods.
     */
    public void refresh(boolean requestNetwork) {
        // 전체 카드 갱신
        ArrayList<POCardData> willDeleteCardList = new ArrayList<POCardData>();
        for (POCardData cardData : mCardData) {
            // The in-app media card is not updated in this pass, and it is not checked for removal
            // here either.
            if (cardData.getCardViewType() == IPOCardData.CardViewType.INAPP_MEDIA) {
                requestPaymentProductInfo();
            } else {
                updateCardData(cardData);
                if (!cardData.isCardSustainable()) {
                    willDeleteCardList.add(cardData);
                }
            }
        }
        // Cards are collected first and removed after the loop, because removing from the Vector
        // inside a for-each would throw ConcurrentModificationException.
        mCardData.removeAll(willDeleteCardList);

        // 포함된 카드들 중에 없는 카드는 데이터를 생성해서 업데이트 해주면서 카드를 추가한다.
        IPOCardData.CardViewType[] cardTypes = new IPOCardData.CardViewType[]{IPOCardData.CardViewType.HEADER, IPOCardData.CardViewType.ADVERTISEMENT
                , IPOCardData.CardViewType.INAPP_MEDIA, IPOCardData.CardViewType.USER_STATUS, IPOCardData.CardViewType.DOC_IMPORT
                , IPOCardData.CardViewType.NETWORK_OFFLINE, IPOCardData.CardViewType.RECENT_DOCUMENT, IPOCardData.CardViewType.SHARE_DOCUMENT, IPOCardData.CardViewType.DUMMY_FOOTER};
        // Each absent type gets a fresh card that joins the list only if it reports itself
        // sustainable after updating. For example, a network-offline card created while online is
        // updated, found not sustainable and discarded. Because DUMMY_FOOTER comes last in this
        // array, a newly created footer counts the cards added earlier in the same pass.
        for (IPOCardData.CardViewType cardType : cardTypes) {
            if (getCardData(cardType) == null) {
                // This array only decides which types are created. The final order comes from
                // mCardComparator, which sorts by enum ordinal.
                POCardData cardData = POCardData.createCardData(mRecyclerView, cardType);
                updateCardData(cardData);
                if (cardData.isCardSustainable()) {
                    mCardData.add(cardData);
                }
            }
        }

        // 카드를 정렬한다.
        Collections.sort(mCardData, mCardComparator);
        // 변경된 카드정보로 업데이트한다.
        updateCardList();

        // The user-action listener added here is removed again in onPause().
        if (requestNetwork) {
            // 문서 관련 업데이트
            PoLinkDriveUtil.synchronizePoDrive(mActivity);
            // 유저 정보 업데이트
            PoLinkUserAction.getInstance().addLinkUserActionListener(this);
            PoLinkUserInfo.getInstance().requestUserInfo();
            // Recent 문서 갱신 요청
            FmFileOperator operator = getPORecentOperator();
            operator.refresh();
            // Share 문서 갱신 요청
            FmFileOperator shareOperator = getPOShareOperator();
            shareOperator.refresh();
        }

        // The ad loader is only scheduled and asked for an ad when an advertisement group exists
        // for the drive location. The result arrives asynchronously in onSuccessLoadAd().
        if (POAdvertisementGroupUtil.hasADGroupByLocation(PoAdvertisementGroupInfo.PoAdShowLocation.MY_POLARIS_DRIVE)) {
            mAdvertisementCardLoader.initScheduler();
            mAdvertisementCardLoader.requestAd();
        }

        sendLayoutUpdate();
        recordHomeCardLog();
    }

    /**
     * Logs the user-status and in-app media cards as found, including null when they are absent.
     * The guide card and the network-offline card are logged only when present and sustainable.
     */
    private void recordHomeCardLog() {
        // user data
        POCardUserStatusData userStatusCard = (POCardUserStatusData)getCardData(IPOCardData.CardViewType.USER_STATUS);
        PoHomeLogMgr.getInstance().recordHomeCardLog(userStatusCard);

        // in-app product card
        POCardInAppMediaData inAppMediaCard = (POCardInAppMediaData)getCardData(IPOCardData.CardViewType.INAPP_MEDIA);
        PoHomeLogMgr.getInstance().recordInAppMediaHomeCardLog(inAppMediaCard);

        // amazon tip card
        POCardACDGuideData acdGuideCard = (POCardACDGuideData)getCardData(IPOCardData.CardViewType.AMAZONCLOUD_GUIDE);
        if (acdGuideCard != null && acdGuideCard.isCardSustainable()) {
            PoHomeLogMgr.getInstance().recordAmazonTipCard();
        }

        // Network offline card
        POCardNetworkOffData networkOffCard = (POCardNetworkOffData)getCardData(IPOCardData.CardViewType.NETWORK_OFFLINE);
        if (networkOffCard != null && networkOffCard.isCardSustainable()) {
            PoHomeLogMgr.getInstance().recordNetOffCard();
        }
    }

    /**
     * 파일들의 변경점이 생기면 Header 업데이트 해주고 layout 업데이트 한다.
     */
    public void fileListUpdated() {
        // The header's document counts and search flag depend on the file lists, so the header is
        // refreshed before the listener re-evaluates its flags.
        updateCard(IPOCardData.CardViewType.HEADER);
        sendLayoutUpdate();
    }

    /**
     * 유저 정보 업데이트시 호출되어지고 유저 카드, 문서 가져오기 팁에 적용되어야한다.
     */
    public void updateUserInfoCard() {
        // Both card types are refreshed through updateCard(), so each can be added, removed or
        // just redrawn independently.
        updateCard(IPOCardData.CardViewType.USER_STATUS);
        updateDocImportCard();
    }

    public void updateInAppMediaCard() {
        updateCard(IPOCardData.CardViewType.INAPP_MEDIA);

        // Reads the card back from the list after the update, so the log receives null if the
        // update removed the card.
        POCardInAppMediaData inAppMediaCard = (POCardInAppMediaData)getCardData(IPOCardData.CardViewType.INAPP_MEDIA);
        PoHomeLogMgr.getInstance().recordInAppMediaHomeCardLog(inAppMediaCard);
    }

    public void updateDocImportCard() {
        updateCard(IPOCardData.CardViewType.DOC_IMPORT);
    }

    /**
     * Amazon Cloud Drive 사용안내 카드 업데이트
     */
    public void updateACDGuideCard() {
        updateCard(IPOCardData.CardViewType.AMAZONCLOUD_GUIDE);
    }

    /**
     * 네트워크 업데이트
     */
    public void updateNetworkCard() {
        updateCard(IPOCardData.CardViewType.NETWORK_OFFLINE);
    }

    /**
     * Recent 문서 업데이트
     */
    public void updateRecentCard() {
        // The header goes first because its search flag includes the recent-document count.
        updateCard(IPOCardData.CardViewType.HEADER);
        updateCard(IPOCardData.CardViewType.RECENT_DOCUMENT);
    }

    /**
     * Share 문서 업데이트
     */
    public void updateShareCard() {
        updateCard(IPOCardData.CardViewType.HEADER);
        updateCard(IPOCardData.CardViewType.SHARE_DOCUMENT);
    }

    /**
     * Updates one card and then applies one of three outcomes. A newly sustainable card is added,
     * the list is resorted and republished, and the layout is updated. A card that is no longer
     * sustainable is removed from both lists and later cards shift up. Otherwise the list is
     * resorted and republished, and only this card's view holder is refreshed.
     */
    private void updateCard(IPOCardData.CardViewType cardType) {
        POCardData cardData = getCardData(cardType);
        if (cardData == null) {
            cardData = POCardData.createCardData(mRecyclerView, cardType);
        }

        // 카드에 데이터 갱신
        updateCardData(cardData);

        boolean isChange = false;
        boolean isAdd = false;
        // contains() stops a card that is already listed from being added a second time.
        if (cardData.isCardSustainable() && mCardData.contains(cardData) == false) {
            // 카드가 추가된 경우 add로 카드를 추가한다.
            isAdd = mCardData.add(cardData);
        } else if (!cardData.isCardSustainable()) {
            // 카드가 삭제되어야하는 경우 remove 한다.
            isChange = mCardData.remove(cardData);
            // The card is also removed from the adapter list directly, because this branch never
            // calls updateCardList().
            mAdapterData.remove(cardData);
        }

        if (isChange) {
            cardData.removeViewHolder();
            // 카드가 유지되고 있는 경우는 카드의 갱신만 시켜주고 다른 경우는 카드의 삭제가 필요한데 그럴 경우 카드 정보가 바뀌게된다.
            int removeCardPos = cardData.getCardPosition();
            for (POCardData updateCardData : mCardData) {
                if (updateCardData.getCardPosition() > removeCardPos) {
                    updateCardData.cardHolderBinded(updateCardData.getCardPosition() - 1);
                }
            }
            // 삭제의 경우는 한개만 되기때문에 마지막에 Layout update 만 해준다.
            sendLayoutUpdate();
        } else if (isAdd) {
            // Sorting puts the new card in its type slot before the adapter list is rebuilt.
            Collections.sort(mCardData, mCardComparator);
            updateCardList();
            sendLayoutUpdate();
        } else {
            Collections.sort(mCardData, mCardComparator);
            updateCardList();
            cardData.updateViewHolder();
        }
    }

    /**
     * Fills a card with current data according to its type, and does not change mCardData itself.
     * The in-app media branch is the exception: it may start the scheduler or remove the card.
     */
    private void updateCardData(POCardData cardData) {
        int docCount = 0;
        // The synchronized drive file count is only queried for the two card types that use it.
        if (cardData.getCardViewType() == IPOCardData.CardViewType.HEADER || cardData.getCardViewType() == IPOCardData.CardViewType.INAPP_MEDIA) {
            docCount = PoLinkDriveUtil.getSynchronizedFileCount(mActivity);
        }

        switch (cardData.getCardViewType()) {
            case HEADER:
                POCardHeaderData headerCardData = (POCardHeaderData)cardData;
                int shareCount = PoLinkCoworkManager.getInstance().getSharedFileCount(mActivity);
                int recentCount = getPORecentOperator().getRefreshedFileCount();
                headerCardData.setDocCount(docCount);
                // For example, 0 drive files, 0 shared files and 2 recent files give a sum of 2,
                // so search stays enabled. Only a total of 0 disables it.
                headerCardData.setSearchEnable((docCount + shareCount + recentCount) > 0);      // 문서가 존재하지 않으면 검색은 비활성화 되어야한다.
                headerCardData.setIsDriveLoaded(PoLinkDriveUtil.isDriveFileLoaded(mActivity));
                break;
            case ADVERTISEMENT:
                PoAdvertisementGroupInfo info = POAdvertisementGroupUtil.getADGroupByLocaltion(PoAdvertisementGroupInfo.PoAdShowLocation.MY_POLARIS_DRIVE);
                // Without an ad group for this location the card keeps whatever ad view it had
                // before.
                if (info == null) {
                    break;
                }
                POCardAdvertisementData adCardData = (POCardAdvertisementData)cardData;
                // When either rewarded-ad check reports remaining time, the card is given no ad
                // view at all.
                if(RewardedAdData.remainRemoveAdTime(mActivity, 200) || RewardedAdData.remainRemoveAdTime(mActivity, 300)){
                    adCardData.setADView(null);
                } else {

                    ViewGroup adView = (ViewGroup) mAdvertisementCardLoader.getAdView();
                    if(adView != null) {
                        // The close button removes the first advertisement card from both lists
                        // through removeCardData(). The listener is attached again on every update
                        // of this card.
                        ImageButton adCloseBtn = (ImageButton)adView.findViewById(R.id.ibAdClose);
                        if(adCloseBtn != null){
                            adCloseBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    for(POCardData cardData : mCardData) {
                                        if(cardData.getCardViewType() == IPOCardData.CardViewType.ADVERTISEMENT) {
                                            removeCardData(cardData);
                                            break;
                                        }
                                    }
                                }
                            });
                        }
                    }
                    adCardData.setADView(mAdvertisementCardLoader.getAdView());
                    // The card is flagged to sit below other content only when the ad group's
                    // scenario is Home_Card_BOTTOM.
                    adCardData.setIsBelowPosition(info.scenarioId == PoAdvertisementGroupInfo.PoAdScenarioId.Home_Card_BOTTOM);
                }
                break;
            case INAPP_MEDIA:
                POCardInAppMediaData inAppMediaCardData = (POCardInAppMediaData)cardData;
                inAppMediaCardData.setDocCount(docCount);
                mInAppMediaCardSelector.selectInAppMediaCardData(inAppMediaCardData);
                // Rotation starts for every status except NONE and PROMOTION. NONE removes the
                // card, and PROMOTION leaves the card in place without rotation. Since each tick
                // calls back into this method, a status that still rotates starts the scheduler
                // again on every tick.
                if(inAppMediaCardData.getStatus() != POCardInAppMediaData.PoInAppMediaStatus.NONE &&
                        inAppMediaCardData.getStatus() !=POCardInAppMediaData.PoInAppMediaStatus.PROMOTION) {
                    startCardSchedule(CARD_CHANGE_TIME);
                } else if(inAppMediaCardData.getStatus() == POCardInAppMediaData.PoInAppMediaStatus.NONE) {
                    // During refresh() a newly created card is not yet in mCardData, so this call
                    // does nothing and the sustainable check decides instead.
                    removeCardData(cardData);
                }
                break;
            case USER_STATUS:
                POCardUserStatusData userStatusCardData = (POCardUserStatusData)cardData;
                mUserStatusCardSelector.selectUserStatusCardData(userStatusCardData);
                break;
            // A guest user returns early, which leaves the share card's earlier file list in
            // place. Otherwise control falls through into the shared recent/share handling below,
            // so no break is used here.
            case SHARE_DOCUMENT:
                // 게스트 유저는 공유 문서 카드를 갱신하지 않는다.
                if (PoLinkUserInfo.getInstance().isGuestUser()) {
                    return;
                }
            case RECENT_DOCUMENT:
                FmFileOperator operator;
                if (cardData.getCardViewType() == IPOCardData.CardViewType.RECENT_DOCUMENT) {
                    operator = getPORecentOperator();
                } else {
                    operator = getPOShareOperator();
                }

                // Both document cards take their file list straight from the operator for their
                // mode.
                ArrayList<FmFileItem> fileList = operator.getFileList();
                if (cardData.getCardViewType() == IPOCardData.CardViewType.RECENT_DOCUMENT) {
                    ((POCardRecentDocData) cardData).setFileList(fileList);
                } else {
                    ((POCardShareDocData) cardData).setFileList(fileList);
                }
                break;
            case USER_ACTION_STATUS:
                POCardUserActionData premiumTipCardData = (POCardUserActionData)cardData;
                // The premium tip is derived together with the user-status card, which is null if
                // that card is absent.
                CardDataUtil.updatePremiumTipData(mActivity, premiumTipCardData, (POCardUserStatusData)getCardData(IPOCardData.CardViewType.USER_STATUS));
                break;
            case DOC_IMPORT:
                POCardDocImportCardData docImportCardData = (POCardDocImportCardData)cardData;
                CardDataUtil.updateDocImportData(mActivity, docImportCardData);
                break;
            case DUMMY_FOOTER:
                POCardDummyFooterData dummyFooterData = (POCardDummyFooterData)cardData;
                int count = 0;
                // For example, header, advertisement, recent document and footer give a count of
                // 2, because header and footer are excluded.
                for (POCardData data : mCardData) {
                    if (data.getCardViewType() !=  IPOCardData.CardViewType.HEADER && data.getCardViewType() != IPOCardData.CardViewType.DUMMY_FOOTER) {
                        count ++;
                    }
                }
                dummyFooterData.setCurrentCardCount(count);
                break;
        }
    }

    /**
     * Takes a toArray() snapshot of the Vector, copies it into the adapter list and notifies a
     * full data change. It assumes the RecyclerView already has an adapter.
     */
    private synchronized void updateCardList() {
        // 만약 업데이트가 되었을 경우 기존에 있는 리스트 전부 clear 하고 다시 add 한다.
        mAdapterData.clear();
        for (Object o : mCardData.toArray()) {
            POCardData cardData = (POCardData) o;
            mAdapterData.add(cardData);
        }
        mRecyclerView.getAdapter().notifyDataSetChanged();
    }

    /**
     * The header always sorts first and the footer always sorts last. All other cards follow their
     * declaration order in CardViewType. Equal ordinals return 1, never 0.
     */
    private Comparator<POCardData> mCardComparator = (lhs, rhs) -> {
        // Header 카드는 항상 맨위로 온다.
        if (lhs.getCardViewType() == IPOCardData.CardViewType.HEADER) {
            return -1;
        } else if (rhs.getCardViewType() == IPOCardData.CardViewType.HEADER) {
            return 1;
        }

        if (lhs.getCardViewType() == IPOCardData.CardViewType.DUMMY_FOOTER) {
            return 1;
        } else if (rhs.getCardViewType() == IPOCardData.CardViewType.DUMMY_FOOTER) {
            return -1;
        }

        return (lhs.getCardViewType().ordinal() >= rhs.getCardViewType().ordinal()) ? 1 : -1;
    };

    private void sendLayoutUpdate() {
        if (mDataChangedListener != null) {
            // isShow adds the drive count and the shared count from the search manager, which is a
            // different source from the header's cowork shared count.
            int docViewCount = PoLinkDriveUtil.getSynchronizedFileCount(mActivity);
            int sharedCount = PoLinkSearchManager.getInstance().getSharedFileItemCount();
            boolean isShow = (docViewCount + sharedCount) > 0;
            // For example, header plus footer gives 2 - 2 = 0, so the flag is false. Any third
            // card makes it true.
            boolean isHideTail = mCardData.size() - 2 > 0;  // footer 카드와 header 카드 제외
            mDataChangedListener.onHomeDataUpdated(isShow, isHideTail);
        }
    }

    /**
     * Acts only while the user-status card shows one of the two not-verified states. It stops the
     * progress indicator and expands the card.
     */
    public void sendUnverifyEmailSuccesss() {
        POCardUserStatusData statusData = (POCardUserStatusData)getCardData(IPOCardData.CardViewType.USER_STATUS);
        if (statusData == null) {
            return;
        }

        if (statusData.getUserStatus() == POCardUserStatusData.PoLinkUserStatus.USERSTATUS_ACCOUNT_NOT_VERIFIED ||
                statusData.getUserStatus() == POCardUserStatusData.PoLinkUserStatus.USERSTATUS_ACCOUNT_INVITED_NOT_VERIFIED) {
            statusData.setProgress(false);
            statusData.setExpanded(true);
            statusData.updateViewHolder();
        }
    }

    /**
     * Same guard as the success path, but the card is collapsed instead of expanded.
     */
    public void sendUnverifyEmailFail() {
        POCardUserStatusData statusData = (POCardUserStatusData)getCardData(IPOCardData.CardViewType.USER_STATUS);
        if (statusData == null) {
            return;
        }
        if (statusData.getUserStatus() == POCardUserStatusData.PoLinkUserStatus.USERSTATUS_ACCOUNT_NOT_VERIFIED ||
                statusData.getUserStatus() == POCardUserStatusData.PoLinkUserStatus.USERSTATUS_ACCOUNT_INVITED_NOT_VERIFIED) {
            statusData.setProgress(false);
            statusData.setExpanded(false);
            statusData.updateViewHolder();
        }
    }


    /**
     * Recent documents come from the operator in Recent mode, and shared documents from the
     * operator in CoworkShare mode.
     */
    protected FmFileOperator getPORecentOperator() {
        return FmFileDomain.instance().createOperator(mActivity, FmOperationMode.Recent);
    }

    protected FmFileOperator getPOShareOperator() {
        return FmFileDomain.instance().createOperator(mActivity, FmOperationMode.CoworkShare);
    }

    /**
     * Does nothing for a card that is not in the list. It unlike updateCard() neither rebuilds the
     * adapter list nor calls sendLayoutUpdate().
     */
    public void removeCardData(POCardData willRemoveCardData){
        if (this.mCardData.contains(willRemoveCardData) == true) {
            willRemoveCardData.removeViewHolder();
            this.mCardData.remove(willRemoveCardData);
            this.mAdapterData.remove(willRemoveCardData);

            // 카드가 유지되고 있는 경우는 카드의 갱신만 시켜주고 다른 경우는 카드의 삭제가 필요한데 그럴 경우 카드 정보가 바뀌게된다.
            int removeCardPos = willRemoveCardData.getCardPosition();
            for (POCardData updateCardData : mCardData) {
                if (updateCardData.getCardPosition() > removeCardPos) {
                    updateCardData.cardHolderBinded(updateCardData.getCardPosition() - 1);
                }
            }
        }
    }

    /**
     * Resets the previous-level data only for expired premium users. It then detaches the
     * user-action listener, stops ad refresh and halts the card rotation.
     */
    public void onPause() {
        POCardData cardData = getCardData(IPOCardData.CardViewType.USER_STATUS);
        if(cardData != null){
           POCardUserStatusData userStatus = (POCardUserStatusData)cardData;
           if(userStatus.getUserStatus() == POCardUserStatusData.PoLinkUserStatus.USERSTATUS_EXPIRED_PREMIUM){
               // 프리미엄 만료 유저의 이전 레벨 정보를 리셋한다.
               PoLinkUserInfo.getInstance().resetBeforeLevelToChangeLevel();
           }
        }

        PoLinkUserAction.getInstance().removeLinkUserActionListener(this);
        cancelAdvertisementRefresh();
        // The flag is set before cancelling, so a tick already queued also sees the pause and
        // stops.
        mIsPauseScheluer = true;
        cancelCardSchedule();
    }

    /**
     * Restarts the rotation only after a pause, whatever the card's status. The next tick's
     * updateCardData() then decides whether to keep running.
     */
    public void onResume() {
        if(mIsPauseScheluer) {
            startCardSchedule(CARD_CHANGE_TIME);
            mIsPauseScheluer = false;
        }
    }

    @Override
    public void onSuccessLoadAd(POAdvertisementInterface poAd, View adView) {
        updateCard(IPOCardData.CardViewType.ADVERTISEMENT);
        if(mIsRecordedADLOG == false){
            ADLogRecorder.recordShowAD(ADLogRecorder.AdCategory.FILE_BROWSER, ADLogRecorder.AdCategoryDetail.NONE);
            mIsRecordedADLOG = true;
        }

    }

    @Override
    public void onFailLoadNativeAd(POAdvertisementInterface poAd, POAdvertisementDefine.AdErrorResult errorResult) {

    }

    @Override
    public void onAdClicked() {

    }

    @Override
    public void onAdClosed() {

    }

    @Override
    public void OnAccountResultUserAction(PoAccountResultUserActionData userActionData) {
      //do nothing
    }

    /**
     * Stops refresh on the old loader, then replaces it with a new loader for the changed ad
     * groups and requests an ad from it. The listener is set before the request.
     */
    @Override
    public void onAccountAdGroupInfoModified() {
        cancelAdvertisementRefresh();
        mAdvertisementCardLoader = new PoHomeNativeADViewLoader(mActivity);
        mAdvertisementCardLoader.setAdViewLoadListener(this);
        mAdvertisementCardLoader.requestAd();
    }

    /**
     * The scheduler and its listener are created once and reused on later calls, which only start
     * the schedule again with the given interval.
     */
    public void startCardSchedule(int time){
        if(mScheduler == null){
            mScheduler = new PoScheduler();
            mScheduleListener = new PoScheduleListener() {
                @Override
                public void OnTick() {
                    if(mIsPauseScheluer){
                        cancelCardSchedule();
                        return;
                    }

                    // When no in-app media card is listed, a temporary one is updated. Its adapter
                    // index is then -1, so no item is notified.
                    POCardData cardData = getCardData(IPOCardData.CardViewType.INAPP_MEDIA);
                    if (cardData == null) {
                        cardData = POCardData.createCardData(mRecyclerView, IPOCardData.CardViewType.INAPP_MEDIA);
                    }

                    updateCardData(cardData);

                    // Only the changed item is redrawn, which avoids a full notifyDataSetChanged()
                    // on every tick.
                    int pos = mAdapterData.indexOf(cardData);
                    if (pos >= 0) {
                        mRecyclerView.getAdapter().notifyItemChanged(pos);
                    }

                    POCardInAppMediaData inAppMediaCard = (POCardInAppMediaData)getCardData(IPOCardData.CardViewType.INAPP_MEDIA);
                    PoHomeLogMgr.getInstance().recordInAppMediaHomeCardLog(inAppMediaCard);
                }
            };
            mScheduler.setListener(mScheduleListener);
        }
        mScheduler.startSchedule(time, false);
    }

    /**
     * Clearing both fields makes the next startCardSchedule() build a new scheduler and listener.
     */
    public void cancelCardSchedule() {
        if(mScheduler == null)
            return;
        mScheduler.cancel();
        mScheduler.removeListener();
        mScheduleListener = null;
        mScheduler = null;
    }

    public void cancelAdvertisementRefresh() {
        if (mAdvertisementCardLoader != null) {
            mAdvertisementCardLoader.cancelRefresh();
        }
    }

    /**
     * Stops the rotation and removes the ad-group listener registered in the constructor.
     */
    public void onDestroy() {
        cancelCardSchedule();
        PoLinkUserInfo.getInstance().removeAdGroupChangedListener(this);
    }

    @Override
    public void onPaymentProductInfo() {
        updateInAppMediaCard();
    }

    @Override
    public void OnFailPaymentProductInfo() {
        // do nothing
    }

    private void requestPaymentProductInfo() {
    }
}
