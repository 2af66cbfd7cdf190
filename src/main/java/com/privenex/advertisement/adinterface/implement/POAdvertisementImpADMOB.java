/*
 * Connects the app's ad layer to AdMob. Unit IDs for each ad type are chosen by build flavour, and
 * SDK error codes are mapped to AdErrorResult values. Rewarded videos load through the MobileAds
 * rewarded instance, and requestRewardedAd must run before isRewardedAdLoaded or showRewardedAd
 * can report or show anything. Each native AdLoader inflates the layout named in
 * POAdvertisementInfo, binds the ad's assets into a UnifiedNativeAdView, and hands that view to
 * mADViewResultListener. Every result listener is an inherited field that is null-checked before
 * each callback, so an unset listener silently drops events.
 */
package com.privenex.advertisement.adinterface.implement;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.privenex.advertisement.PoAdLogUtils;
import com.privenex.advertisement.adinterface.base.POAdvertisementInterface;
import com.privenex.advertisement.adinterface.base.RewardedAdInterface;
import com.privenex.advertisement.info.POAdvertisementDefine;
import com.privenex.advertisement.info.POAdvertisementInfo;
import com.privenex.office.link.R;
import com.privenex.util.DeviceUtil;
import com.privenex.util.PoLinkServiceUtil;

import java.util.List;

/**
 * - Google Admob 관련 광고를 처리 하기위해 POAdvertisementInterface를 implement한 구현 class
 * */
public class POAdvertisementImpADMOB extends POAdvertisementInterface implements RewardedAdInterface {
    /**
     * Package-private so InterstitialAdListener can use the same tag for its toast.
     */
    static final String TAG = "POAdvertisementImpADMOB";

    /**
     * Only read here by isInterstitialAdLoaded and showInterstitialAd, which both null-check it
     * first.
     */
    @Nullable private InterstitialAd mInterstitial;// 전면광고 전용 객체
    /**
     * Replaced on every requestRewardedAd call. Null until the first request, so
     * isRewardedAdLoaded returns false before then.
     */
    @Nullable private RewardedVideoAd mRewardedAd;// 리워드형 전면광고 전용 객체

    /**
     * The Context goes to the base class and is later read as mContext for inflating layouts,
     * creating views and getting the rewarded instance.
     */
    public POAdvertisementImpADMOB(Context context) {
        super(context);
    }

    /**
     * Identifies this implementation as the ADMOB vendor to code that works through the base
     * interface.
     */
    @Override
    public POAdvertisementDefine.AdVendor getAdVendor() {
        return POAdvertisementDefine.AdVendor.ADMOB;
    }

    /**
     * Fills the inherited mAdUnitIDMap with one of two ID sets, picked by
     * PoLinkServiceUtil.isFlavourLGE(). Some types share a unit, e.g. in the second set
     * NATIVE_MY_POLARIS_DRIVE, NATIVE_HOME_CARD and NATIVE_SETTING all map to ADMOB_AD_UNIT_ID_9.
     */
    @Override
    protected void registerADUnitId() {
        if(PoLinkServiceUtil.isFlavourLGE()) {
            mAdUnitIDMap.put(POAdvertisementDefine.AdType.NATIVE_MY_POLARIS_DRIVE, "ADMOB_AD_UNIT_ID_1");
            mAdUnitIDMap.put(POAdvertisementDefine.AdType.NATIVE_HOME_CARD, "ADMOB_AD_UNIT_ID_1");
            mAdUnitIDMap.put(POAdvertisementDefine.AdType.NATIVE_EDITOR_ALLTIME, "ADMOB_AD_UNIT_ID_2");
            mAdUnitIDMap.put(POAdvertisementDefine.AdType.NATIVE_CLOSE_DIALOG, "ADMOB_AD_UNIT_ID_3");
            mAdUnitIDMap.put(POAdvertisementDefine.AdType.INTERSTITIAL, "ADMOB_AD_UNIT_ID_4");  // 전면 광고
            mAdUnitIDMap.put(POAdvertisementDefine.AdType.REWARDED_VIDEO, "ADMOB_AD_UNIT_ID_5");
            mAdUnitIDMap.put(POAdvertisementDefine.AdType.REWARDED_VIDEO_ADFREE, "ADMOB_AD_UNIT_ID_6");
            mAdUnitIDMap.put(POAdvertisementDefine.AdType.NATIVE_SETTING, "ADMOB_AD_UNIT_ID_7");
            mAdUnitIDMap.put(POAdvertisementDefine.AdType.NATIVE_DOC_MENU, "ADMOB_AD_UNIT_ID_8");
        }else {
            // Here REWARDED_VIDEO and REWARDED_VIDEO_ADFREE share ADMOB_AD_UNIT_ID_13, while the
            // first set gives them separate IDs.
            mAdUnitIDMap.put(POAdvertisementDefine.AdType.NATIVE_MY_POLARIS_DRIVE, "ADMOB_AD_UNIT_ID_9");
            mAdUnitIDMap.put(POAdvertisementDefine.AdType.NATIVE_HOME_CARD, "ADMOB_AD_UNIT_ID_9");
            mAdUnitIDMap.put(POAdvertisementDefine.AdType.NATIVE_EDITOR_ALLTIME, "ADMOB_AD_UNIT_ID_10");
            mAdUnitIDMap.put(POAdvertisementDefine.AdType.NATIVE_CLOSE_DIALOG, "ADMOB_AD_UNIT_ID_11");
            mAdUnitIDMap.put(POAdvertisementDefine.AdType.INTERSTITIAL, "ADMOB_AD_UNIT_ID_12");  // 전면 광고
            mAdUnitIDMap.put(POAdvertisementDefine.AdType.REWARDED_VIDEO, "ADMOB_AD_UNIT_ID_13");
            mAdUnitIDMap.put(POAdvertisementDefine.AdType.REWARDED_VIDEO_ADFREE, "ADMOB_AD_UNIT_ID_13");
            mAdUnitIDMap.put(POAdvertisementDefine.AdType.NATIVE_SETTING, "ADMOB_AD_UNIT_ID_9");
            mAdUnitIDMap.put(POAdvertisementDefine.AdType.NATIVE_DOC_MENU, "ADMOB_AD_UNIT_ID_14");
        }
    }

    /**
     * Starts from UNKNOWN_ERROR and overwrites it only for codes 0 to 3. For example, code 3 gives
     * NO_FILLED_AD, while 7 or -1 falls through the switch and stays UNKNOWN_ERROR. Used by both
     * the native and the rewarded failure callbacks.
     */
    @Override
    protected POAdvertisementDefine.AdErrorResult convertAdResultCode(int adResultCode) {
        POAdvertisementDefine.AdErrorResult adErrorResult = POAdvertisementDefine.AdErrorResult.UNKNOWN_ERROR;

        switch (adResultCode) {
            case 0: // 내부 오류, 잘못된 응답 등이 발생하는 경우입니다.
                adErrorResult = POAdvertisementDefine.AdErrorResult.INTERNAL_ERROR;
                break;
            case 1:  // 잘못된 광고 단위 ID 또는 형식이 잘못 지정된 광고 등 광고 요청이 적합하지 않은 경우입니다.
                adErrorResult = POAdvertisementDefine.AdErrorResult.INVALID_REQUEST;
                break;
            case 2:  // 광고 요청 시 네트워크 오류가 발생한 경우입니다.
                adErrorResult = POAdvertisementDefine.AdErrorResult.NETWORK_ERROR;
                break;
            case 3: // 광고 요청은 성공했지만 광고가 반환되지 않은 경우입니다.
                adErrorResult = POAdvertisementDefine.AdErrorResult.NO_FILLED_AD;
                break;
        }

        return adErrorResult;
    }

    /**
     * - [리스너 참조용 > RewardedAdInterface]
     * - [info 중 AdType에 해당하는 광고 단위 ID로 로드하며, 없으면 REWARDED_VIDEO ID를 사용.]
     * */
    @Override
    public void requestRewardedAd(@Nullable final POAdvertisementInfo info) {
        // The info's own AdType is used only when info and its type are both non-null; otherwise
        // the REWARDED_VIDEO ID is used. A type with no mapping yields a null unit ID, which is
        // passed on to loadAd unchanged.
        String adUnitId = (info != null && info.getAdType() != null ? mAdUnitIDMap.get(info.getAdType()) : mAdUnitIDMap.get(POAdvertisementDefine.AdType.REWARDED_VIDEO));
        PoAdLogUtils.LOGD(TAG, " requestRewardedAd unit ID : " + adUnitId);

        // The instance is fetched again and the field reassigned on each request. If none comes
        // back, the method stops and no listener callback fires.
        mRewardedAd = MobileAds.getRewardedVideoAdInstance(mContext);
        if(mRewardedAd == null) return;

        // The listener is set before loadAd so that load success or failure callbacks reach
        // mRewardedAdResultListener.
        mRewardedAd.setRewardedVideoAdListener(getRewardVideoAdListener());  // 리스너 셋팅

        AdRequest.Builder builder = new AdRequest.Builder();   // AdRequest 객체 빌드
        // When GDPR applies and the user has not agreed, an AdMob network extras bundle with "npa"
        // set to "1" is attached so the request asks for non-personalized ads.
        if(PoLinkServiceUtil.isGDPRApplies() && !PoLinkServiceUtil.IsAgreeGDPR(mContext)) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        }
        AdRequest request = builder.build();
        // Loading runs asynchronously. The result arrives through onRewardedVideoAdLoaded or
        // onRewardedVideoAdFailedToLoad on the listener set above.
        mRewardedAd.loadAd(adUnitId, request);   // 광고 로드
    }

    /**
     * - Banner 광고는 지원하지 않으므로 NOT_IMPLEMENT_ERROR로 실패 처리한다.
     * */
    @Override
    public void requestBannerAD(@Nullable final POAdvertisementInfo info) {
        // Failure is reported synchronously inside the request call, so callers get onFailLoadAd
        // before requestBannerAD returns.
        if(mBannerAdViewLoadResultListener != null) {
            mBannerAdViewLoadResultListener.onFailLoadAd(this, POAdvertisementDefine.AdErrorResult.NOT_IMPLEMENT_ERROR);  // Banner의 경우만 예외처리
        }
    }

    /**
     * - 광고 종류에 따라 각각의 다른 컨버팅 로직이 있어서 별도로 관리.
     * - 제작한 광고 레이아웃이 다르고 각각의 광고 종류의 형식(Title, description, Image etc.)이 다르기 때문에 파라미터로 넘어오 타입에 따라 분기해서 AdLoader를 생성한다.
     * */
    AdLoader getAdLoaderType(final POAdvertisementInfo info, final String adUnitID) {
        // LoadListener.
        switch (info.getAdType()) {
            // These four types use the service-content binding and pass no NativeAdOptions. All
            // failures and opens go to MyAdListener.
            case NATIVE_EDITOR_ALLTIME:     // 편집기 하단 배너 광고
            case NATIVE_MY_POLARIS_DRIVE:   // 드라이브 하단 배너 광고
            case NATIVE_HOME_CARD:          // 홈 컨텐츠 광고 타입
            case NATIVE_SETTING:            // 설정 화면 배너 광고
                // The lambda runs once a native ad arrives. It inflates a fresh layout each time,
                // wraps it in a new UnifiedNativeAdView and binds the assets before reporting
                // success.
                return new AdLoader.Builder(mContext, adUnitID).forUnifiedNativeAd(unifiedNativeAd -> {
                    LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    // The inflated root is cast to RelativeLayout, so the layout given by
                    // info.getLayoutID() must have a RelativeLayout root. If no inflater is
                    // available, admobView is null and no success callback fires.
                    final RelativeLayout admobView = (RelativeLayout)(inflater != null ? inflater.inflate(info.getLayoutID(), null) : null);

                    if(admobView != null) {
                        UnifiedNativeAdView unifiedNativeAdView = new UnifiedNativeAdView(mContext);
                        unifiedNativeAdView.addView(admobView);

                        bindServiceContentAdForUnifiedNativeBanner(unifiedNativeAdView,      // UnifiedNativeAdView 파라미터
                                                                unifiedNativeAd,          // 광고 객체
                                                                info);                    // UI를 바인딩 하기 위해서 layout ID 전달
                        // Success is reported only after binding, so the listener receives a view
                        // that is already populated and registered.
                        if(mADViewResultListener != null) {
                            mADViewResultListener.onSuccessLoadAd(this, unifiedNativeAdView);  // 로드 성공시 리스너 호출
                        }
                    }
                }).withAdListener(new MyAdListener(info)).build();

            // The close-dialog and doc-menu types use the dialog binding. Their video options
            // start any video muted.
            case NATIVE_CLOSE_DIALOG:       // AdType에 따라서 AdLoader 분기 처리
            case NATIVE_DOC_MENU:
                VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
                NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
                return new AdLoader.Builder(mContext, adUnitID).forUnifiedNativeAd(unifiedNativeAd -> {
                    final LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    final RelativeLayout admobView = (RelativeLayout)(inflater != null ? inflater.inflate(info.getLayoutID(), null) : null);
                    if(admobView != null) {
                        UnifiedNativeAdView unifiedNativeAdView = new UnifiedNativeAdView(mContext);
                        unifiedNativeAdView.addView(admobView);

                        // For UnifiedNativeAd.
                        bindUnifiedNativeForExitDlg(unifiedNativeAdView,    // UnifiedNativeAdView 파라미터
                                                    unifiedNativeAd,        // 광고 객체
                                                    info);                  // UI를 바인딩 하기 위해서 layout ID 전달

                        if(mADViewResultListener != null) {
                            mADViewResultListener.onSuccessLoadAd(this, unifiedNativeAdView);  // 로드 성공시 리스너 호출
                        }
                    }
                }).withAdListener(new MyAdListener(info)).withNativeAdOptions(adOptions).build();
            // Every other type gets a loader with a fixed unit ID, an empty content-ad handler and
            // no AdListener, so loading through it never reaches the result listeners.
            default:
                // 그 외 타입은 아무 처리도 하지 않는 콘텐츠 광고 로더를 반환한다.
                AdLoader doNothingLoader = new AdLoader.Builder(mContext, "ca-app-pub-3940256099942544/2247696110")
                .forContentAd(nativeContentAd -> {})
                .build();
                // A loader is returned for every type, so callers never get null from this method.
                return doNothingLoader;
        }
    }

    /**
     * (2) NATIVE_DOC_MENU    : 문서매니저 목록 메뉴 선택시 나오는 다이얼로그 배너형 추천 배너
     * (1) NATIVE_CLOSE_DIALOG: 종료 다이얼로그 추천 배너형 광고
     * */
    private void bindUnifiedNativeForExitDlg(UnifiedNativeAdView unifiedNativeAdView, UnifiedNativeAd ad, final POAdvertisementInfo info) {
        // 광고 Title Bind.
        TextView titleView = (TextView) unifiedNativeAdView.findViewById(info.getTitleID());

        // Each asset view is looked up by an ID from info. The body and call-to-action lookups are
        // dereferenced below, so those IDs must exist in the inflated layout. Store and rating
        // views may be absent, because they are null-checked later.
        unifiedNativeAdView.setImageView(unifiedNativeAdView.findViewById(info.getMainImageID()));
        // Register the ic_view used for each individual asset.
        unifiedNativeAdView.setBodyView(unifiedNativeAdView.findViewById(info.getBodyTextID()));
        unifiedNativeAdView.setCallToActionView(unifiedNativeAdView.findViewById(info.getCallToActionBtnID()));
        unifiedNativeAdView.setIconView(unifiedNativeAdView.findViewById(info.getIconImageID()));
        unifiedNativeAdView.setStarRatingView(unifiedNativeAdView.findViewById(info.getInstallStarsID()));
        unifiedNativeAdView.setStoreView(unifiedNativeAdView.findViewById(info.getStoreID()));

        // Now that all the ic_view have been registered, populate the ic_view with the ic_contents of the ad.
        titleView.setText(ad.getHeadline());
        // The headline is registered only after its text is set. The title lookup must also
        // succeed, since setText is called on it directly.
        unifiedNativeAdView.setHeadlineView(titleView);

        ((TextView) unifiedNativeAdView.getBodyView()).setText(ad.getBody());

        ((TextView) unifiedNativeAdView.getCallToActionView()).setText(ad.getCallToAction());
        // Kept clickable so a tap on the call-to-action can be handled as an ad click.
        unifiedNativeAdView.getCallToActionView().setClickable(true);

        // A missing icon leaves the layout's default drawable in place.
        try {
            if(ad.getIcon() != null) {
                ((ImageView) unifiedNativeAdView.getIconView()).setImageDrawable(ad.getIcon().getDrawable());
            }
        } catch (NullPointerException e) {
        }

        // Image handling is used only when the ad has no video content.
        List<NativeAd.Image> images = ad.getImages();
        // Only NATIVE_DOC_MENU wires a close button, and its view must be an ImageButton. A tap is
        // reported as onAdClosed without removing any view here.
        if(info.getAdType() == POAdvertisementDefine.AdType.NATIVE_DOC_MENU) {
            // 문서 메뉴 광고는 닫기 버튼을 제공한다.
            ((ImageButton) unifiedNativeAdView.findViewById(info.getADCloseID())).setOnClickListener(v -> {
                if(POAdvertisementImpADMOB.this.mADViewResultListener != null) {
                    POAdvertisementImpADMOB.this.mADViewResultListener.onAdClosed();
                }
            });
        }

        // For video ads, a MediaView is created and added to the media container, which must exist
        // in the layout. The static image view is hidden so the video takes its place.
        if(ad.getVideoController().hasVideoContent()) {
            ViewGroup mediaViewContainer = (ViewGroup)unifiedNativeAdView.findViewById(info.getMediaViewContainerID());
            mediaViewContainer.setVisibility(View.VISIBLE);

            MediaView mediaView = new MediaView(mContext);
            mediaViewContainer.addView(mediaView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            unifiedNativeAdView.setMediaView(mediaView);
            unifiedNativeAdView.getImageView().setVisibility(View.GONE);    // video() 객체가 있는 경우 video로 처리됨.
        }else {
            if(images != null) {
                // Because && binds tighter than ||, this is true for a landscape phone showing
                // NATIVE_CLOSE_DIALOG, or for any ad with an empty image list. For example, a
                // landscape phone close dialog with 3 images hides the image, and so does a
                // doc-menu ad on a tablet with 0 images.
                if(DeviceUtil.isPhone(mContext) && !DeviceUtil.isPortrait(mContext) && info.getAdType() == POAdvertisementDefine.AdType.NATIVE_CLOSE_DIALOG || images.size() == 0) {
                    // Close dialog 인 경우 가로로 돌리는 경우만 해당 > 이미지 사용 안함.
                    unifiedNativeAdView.getImageView().setVisibility(View.GONE);
                }else if(images.size() == 1) {
                    // Multi Layout 을 사용하지 않는 경우 Default Layout에서 Image가 한개일 경우는 미디어뷰 대신 사용.
                    ((ImageView) unifiedNativeAdView.getImageView()).setImageDrawable(images.get(0).getDrawable());
                    // With exactly one image, the single image view shows it and the multi-image
                    // holder stays untouched.
                    unifiedNativeAdView.getImageView().setVisibility(View.VISIBLE);
                }else {
                    // Multi Layout 을 사용하는 경우, 기존 Layout은 Hide 처리하고 Multi image layout을 Visible 한다.
                    unifiedNativeAdView.getImageView().setVisibility(View.GONE);

                    // With two or more images, each is appended as a new ImageView to the holder,
                    // which must exist in the layout. A freshly inflated layout per ad keeps
                    // images from piling up across loads.
                    ViewGroup multiImageHolder = (ViewGroup)unifiedNativeAdView.findViewById(info.getMultiImageHolderID());
                    multiImageHolder.setVisibility(View.VISIBLE);

                    for(NativeAd.Image image : images) {
                        ImageView admobImage = new ImageView(mContext);
                        admobImage.setImageDrawable(image.getDrawable());
                        multiImageHolder.addView(admobImage);
                    }
                }
            }
        }

        // A missing store text makes the view INVISIBLE rather than GONE, so the layout keeps its
        // space.
        if(unifiedNativeAdView.getStoreView() != null) {
            if (ad.getStore() == null) {
                unifiedNativeAdView.getStoreView().setVisibility(View.INVISIBLE);
            } else {
                unifiedNativeAdView.getStoreView().setVisibility(View.VISIBLE);
                ((TextView) unifiedNativeAdView.getStoreView()).setText(ad.getStore());
            }
        }

        // The rating is passed on as a float. A null rating hides the bar but keeps its space.
        if(unifiedNativeAdView.getStarRatingView() != null) {
            if (ad.getStarRating() == null) {
                unifiedNativeAdView.getStarRatingView().setVisibility(View.INVISIBLE);
            } else {
                ((RatingBar) unifiedNativeAdView.getStarRatingView()).setRating(ad.getStarRating().floatValue());
                unifiedNativeAdView.getStarRatingView().setVisibility(View.VISIBLE);
            }
        }

        // Call the UnifiedNativeAdView's setNativeAd method to register the native ad object that owns the ad-ic_assets.
        unifiedNativeAdView.setNativeAd(ad);
    }

    /**
     * (1) NATIVE_EDITOR_ALLTIME   : 편집기 항시 배너형 추천 광고
     * (2) NATIVE_MY_POLARIS_DRIVE : 드라이브에 항시 노출되는 전용 배너형 추천 광고
     * (3) NATIVE_HOME_CARD        : 홈화면에 카드형식으로 노출되는 배너형 광고
     * (4) NATIVE_SETTING          : 설정화면에 노출되는 배너형 광고
     *
     *  : unified type으로 선언한 경우는 해당 메소드를 사용해서 바인딩 해야 한다.
     * */
    private void bindServiceContentAdForUnifiedNativeBanner(UnifiedNativeAdView unifiedNativeAdView, UnifiedNativeAd ad, final POAdvertisementInfo info) {
        // The title, subtitle, icon and call-to-action views are dereferenced without checks, so
        // every layout used here must contain them. The badge and rating bar may be absent.
        TextView headViewTitle = (TextView)unifiedNativeAdView.findViewById(info.getTitleID());
        TextView subTitle = (TextView)unifiedNativeAdView.findViewById(info.getSubtitleID());
        ImageView icon = (ImageView)unifiedNativeAdView.findViewById(info.getIconImageID());

        TextView ctaTextView = (TextView)unifiedNativeAdView.findViewById(info.getCallToActionBtnID());
        ImageView iconBadgeView = (ImageView)unifiedNativeAdView.findViewById(info.getIconPlaceAdBadgeID());
        RatingBar ratingBar = (RatingBar)unifiedNativeAdView.findViewById(info.getRatingBarID());

        // Only the drive and settings banners wire a close button, which must be an ImageButton. A
        // tap goes to onAdClosed on the view listener.
        if(info.getAdType() == POAdvertisementDefine.AdType.NATIVE_MY_POLARIS_DRIVE || info.getAdType() == POAdvertisementDefine.AdType.NATIVE_SETTING) {
            // 드라이브 배너와 설정화면 배너는 닫기 버튼 제공을 위해
            ((ImageButton) unifiedNativeAdView.findViewById(info.getADCloseID())).setOnClickListener(v -> {
                if(POAdvertisementImpADMOB.this.mADViewResultListener != null) {
                    POAdvertisementImpADMOB.this.mADViewResultListener.onAdClosed();
                }
            });
        }

        // The headline and body are parsed with Html.fromHtml so markup renders as styled text.
        // When a value is empty, the layout's existing text is left as it is.
        if(!TextUtils.isEmpty(ad.getHeadline())) {
            headViewTitle.setText(Html.fromHtml(ad.getHeadline()));
        }

        if(!TextUtils.isEmpty(ad.getBody())) {
            subTitle.setText(Html.fromHtml(ad.getBody()));
        }

        // An empty call-to-action hides the button, but it is still registered as the
        // call-to-action view below.
        if(!TextUtils.isEmpty(ad.getCallToAction())) {
            ctaTextView.setText(ad.getCallToAction());
        }else {
            // CTA가 없는 경우.
            ctaTextView.setVisibility(View.GONE);
        }
        ctaTextView.setClickable(true);

        // The placement badge is shown only when the ad has an icon and the layout has a badge
        // view.
        NativeAd.Image adIcon = ad.getIcon();
        if(adIcon != null) {
            icon.setImageDrawable(adIcon.getDrawable());
            if(iconBadgeView != null) {
                iconBadgeView.setVisibility(View.VISIBLE);
            }
        }

        // The views are registered after their content is set and before setNativeAd. The subtitle
        // holding the body text is registered as the advertiser view.
        unifiedNativeAdView.setIconView(icon);                 // 아이콘.
        unifiedNativeAdView.setHeadlineView(headViewTitle);    // 제목.
        unifiedNativeAdView.setAdvertiserView(subTitle);       // 서브타이틀.
        unifiedNativeAdView.setCallToActionView(ctaTextView);  // call-to-action.

        // The ad is attached only after all asset views are registered, and then the wrapper is
        // made visible.
        unifiedNativeAdView.setNativeAd(ad);
        unifiedNativeAdView.setVisibility(View.VISIBLE);

        // Layout-specific tweaks apply only to NATIVE_EDITOR_ALLTIME layouts that have a rating
        // bar. Every listed editor layout hides the bar.
        if(info.getAdType() == POAdvertisementDefine.AdType.NATIVE_EDITOR_ALLTIME && ratingBar != null) {
            if(info.getLayoutID() == R.layout.editor_ad_banner_style_b) {
                ratingBar.setVisibility(View.GONE);

                // The cast requires the call-to-action's parent to be a RelativeLayout. removeRule
                // exists only from API 17, so on older devices the left rule is added without the
                // right rule being removed.
                RelativeLayout.LayoutParams ctaButtonParams = (RelativeLayout.LayoutParams)ctaTextView.getLayoutParams();
                if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    ctaButtonParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                }
                ctaButtonParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

                ctaTextView.setLayoutParams(ctaButtonParams);
            } else if(info.getLayoutID() == R.layout.editor_ad_banner_style_a) {
                // Style A also caps the subtitle at 2 lines.
                ratingBar.setVisibility(View.GONE);
                // Banner style A isn't enough to display 3 line. So change it to 2 line.
                subTitle.setMaxLines(2);
            } else if(info.getLayoutID() == R.layout.editor_ad_banner_tablet_style_a || info.getLayoutID() == R.layout.editor_ad_banner_tablet_style_b) {
                // Tablet styles A and B only hide the rating bar and keep the rest of the layout.
                ratingBar.setVisibility(View.GONE);
            }
        }
    }

    @Override public void onDestroy() {}
    /**
     * True only after a successful requestRewardedAd whose ad has finished loading.
     */
    @Override public boolean isRewardedAdLoaded() { return (mRewardedAd != null && mRewardedAd.isLoaded()); }
    /**
     * A fresh listener is set again before show, so playback callbacks reach the current
     * mRewardedAdResultListener. Nothing happens if no request was ever made.
     */
    @Override public void showRewardedAd() { if(mRewardedAd != null) { mRewardedAd.setRewardedVideoAdListener(getRewardVideoAdListener()); mRewardedAd.show(); } }

    /**
     * Both this and showInterstitialAd depend on mInterstitial being set; while it is null, this
     * reports false and show does nothing.
     */
    @Override public boolean isInterstitialAdLoaded() { return (mInterstitial != null && mInterstitial.isLoaded()); }
    @Override public void requestInterstitialAd(@Nullable final POAdvertisementInfo info) {}
    @Override public void showInterstitialAd() { if(mInterstitial != null) mInterstitial.show(); }
    @Override public void requestNativeAD(@Nullable final POAdvertisementInfo info) { }

    /**
     * A new anonymous listener is built on each call. It only relays events to
     * mRewardedAdResultListener, read at callback time. Opened, left-application and completed
     * events are ignored.
     */
    private RewardedVideoAdListener getRewardVideoAdListener() {
        return new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                // The implementation itself is passed along so the receiver can tell which vendor
                // finished loading.
                if(mRewardedAdResultListener != null) { mRewardedAdResultListener.onLoadRewardedAd(POAdvertisementImpADMOB.this); }
            }

            @Override
            public void onRewardedVideoAdOpened() { }

            @Override
            public void onRewardedVideoStarted() {
                // The start of playback is relayed. The separate opened event is ignored.
                if(mRewardedAdResultListener != null) { mRewardedAdResultListener.onRewardedAdStarted(); }
            }

            @Override
            public void onRewardedVideoAdClosed() {
                // Closing is relayed whether or not a reward was earned, so onRewarded and
                // onRewardedAdClosed arrive as separate calls.
                if(mRewardedAdResultListener != null) { mRewardedAdResultListener.onRewardedAdClosed(); }
            }

            @Override
            public void onRewarded(RewardItem rewardItem) {
                // The reward's type and amount are dropped; only the fact of the reward is
                // relayed.
                if(mRewardedAdResultListener != null) { mRewardedAdResultListener.onRewarded(); }
            }

            @Override
            public void onRewardedVideoAdLeftApplication() { }

            @Override
            public void onRewardedVideoAdFailedToLoad(int i) {
                // The SDK error code is translated with convertAdResultCode before being passed
                // on, so unmapped codes arrive as UNKNOWN_ERROR.
                if(mRewardedAdResultListener != null) { mRewardedAdResultListener.onFailLoadRewardedAd(POAdvertisementImpADMOB.this, convertAdResultCode(i)); }
            }

            @Override
            public void onRewardedVideoCompleted() { }
        };
    }

    /**
     * One instance is created per AdLoader and keeps the request's info for log messages. Only
     * load failures and opens reach mADViewResultListener; load success is reported from the
     * native-ad lambda instead.
     */
    class MyAdListener extends AdListener {
        private POAdvertisementInfo poAdvertisementInfo;

        MyAdListener(POAdvertisementInfo info) {
            this.poAdvertisementInfo = info;
        }

        @Override
        public void onAdLoaded() {
            // Reads getAdType() from the stored info, which must be non-null. getAdLoaderType
            // already switched on it.
            PoAdLogUtils.LOGD(TAG, poAdvertisementInfo.getAdType().toString() + ": Ad loaded.");
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            PoAdLogUtils.LOGD(TAG, poAdvertisementInfo.getAdType().toString() + " => onAdFailedToLoad :" + errorCode);
            if (mADViewResultListener != null) {
                // Native load failures are sent through the same error mapping as rewarded
                // failures.
                mADViewResultListener.onFailLoadNativeAd(POAdvertisementImpADMOB.this, convertAdResultCode(errorCode));
            }
        }

        @Override
        public void onAdOpened() {
            if(mADViewResultListener != null) {
                // An opened native ad is reported to the view listener as a click.
                mADViewResultListener.onAdClicked();
            }
            PoAdLogUtils.LOGD(TAG, poAdvertisementInfo.getAdType().toString() + " : Ad Opended.");
        }

        @Override
        public void onAdLeftApplication() {
            // Unlike the other callbacks, this one uses the ad type name as the log tag instead of
            // TAG.
            PoAdLogUtils.LOGD(poAdvertisementInfo.getAdType().toString()," : Ad Left Application");
        }

        @Override
        public void onAdClosed() {
            // Closing a native ad is only logged and is not passed to the view listener.
            PoAdLogUtils.LOGD(TAG, poAdvertisementInfo.getAdType().toString() + " : Ad Closed.");
        }
    }
}
