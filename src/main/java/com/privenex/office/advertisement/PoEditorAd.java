/*
 * Drives the editor's advertising: a native banner, a closing dialog with its own ad, and
 * interstitial ads, with all state held in static fields shared across calls. The banner path runs
 * through initBannerAdv, which builds and starts a loader that initScheduler, startRefresh,
 * cancelRefresh and requestAd then forward to, each doing nothing until it exists. Interstitials
 * must be loaded with loadInterstitialAd before showInterstitialAdWithProgress can show one, and
 * the load callbacks may show one at once or request the next. The three layout getters choose
 * resource ids from the ad group's design for the EDITOR location, and clearData returns every
 * static field to its starting value.
 */
package com.privenex.office.advertisement;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;

import com.privenex.CommonContext;
import com.privenex.advertisement.InterstitialProgress;
import com.privenex.advertisement.POAdvertisementGroupUtil;
import com.privenex.advertisement.adinterface.base.InterstitialAdInterface;
import com.privenex.advertisement.adinterface.base.POAdvertisementInterface;
import com.privenex.advertisement.info.POAdvertisementDefine;
import com.privenex.advertisement.loader.PoEditorNativeADViewLoader;
import com.privenex.advertisement.loader.PoInterstitialAdLoader;
import com.privenex.common.dialog.DlgFactory;
import com.privenex.common.kinesis.log.ADLogRecorder;
import com.privenex.common.polink.PoAdvertisementGroupInfo;
import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.common.util.CMLog;
import com.privenex.office.banner.external.EditorAdvertisementListener;
import com.privenex.office.common.UxOfficeBaseActivity;
import com.privenex.office.link.R;
import com.privenex.service.data.RewardedAdData;
import com.privenex.service.dialog.DlgNativeADClose;
import com.privenex.util.DeviceUtil;

/**
 * Holds only static members, so a single ad state exists for the whole process, and each activity
 * that uses it overwrites what the previous one set.
 */
public class PoEditorAd {

    private static final String TAG = "PoEditorAd";

    /**
     * Activity given to the latest load or show call; the interstitial close callback finishes it,
     * and the ad-free time check reads it.
     */
    private static Activity mContext;

    private static PoEditorNativeADViewLoader mAdViewLoader;
    private static PoInterstitialAdLoader mInterstitialAdLoader;
    private static DlgNativeADClose mDlgADClose;

    /**
     * Set by showInterstitialAdWithProgress and read when the interstitial closes, to decide
     * between finishing mContext and requesting a new ad.
     */
    private static boolean mIsWillFinishAfterAdEnd = false;
    /**
     * Consumed by the first successful load only: the load callback shows the ad and then clears
     * this flag.
     */
    private static boolean misInterAdShowImmediately = false;

    private static boolean mIsShouldAdRewardedDialog = false;

    /**
     * Non-null while a "showing ad" progress dialog is pending; its callback nulls it, and it
     * blocks a second show while it is visible.
     */
    private static InterstitialProgress mProgressDialog;

    /**
     * While true, the progress callback skips showAd, so no interstitial opens over a paused
     * activity.
     */
    private static boolean mIsPause = false;
    /**
     * When true, initBannerAdv, createADCloseDlg and loadInterstitialAd return without doing
     * anything; clearData resets it to false.
     */
    private static boolean mIsAdRequestLock = false;

    /**
     * All members are static, so creating an instance throws AssertionError.
     */
    public PoEditorAd() {
        throw new AssertionError();
    }

    public static void initBannerAdv(final Context context, EditorAdvertisementListener listener) {
        if (mIsAdRequestLock) {
            return;
        }

        // A new loader replaces any earlier one, and the forwarding methods below act on this
        // latest instance.
        mAdViewLoader = new PoEditorNativeADViewLoader(context, PoAdvertisementGroupInfo.PoAdShowLocation.EDITOR);
        mAdViewLoader.setAdViewLoadListener(listener);
        mAdViewLoader.setAdScheduleListener(listener);
        mAdViewLoader.requestAd();
    }

    public static void initScheduler() {
        if (mAdViewLoader != null) {
            mAdViewLoader.initScheduler();
        }
    }

    public static void startRefresh(boolean bFirstCall) {
        if (mAdViewLoader != null) {
            mAdViewLoader.startRefresh(bFirstCall);
        }
    }

    public static void cancelRefresh() {
        if (mAdViewLoader != null) {
            mAdViewLoader.cancelRefresh();
        }
    }

    public static void requestAd() {
        if (mAdViewLoader != null) {
            mAdViewLoader.requestAd();
        }
    }

    /**
     * With no ad group or design, this returns the phone A banner. As an example,
     * EDITOR_BANNER_STYLE_B on a device that is not a handset gives
     * editor_ad_banner_tablet_style_b, while any design not listed falls to the ad-free banner
     * layouts.
     */
    public static int getAdLayout(Context context) {

        PoAdvertisementGroupInfo adType = POAdvertisementGroupUtil.getADGroupByLocaltion(PoAdvertisementGroupInfo.PoAdShowLocation.EDITOR);
        int adLayout = R.layout.editor_advertisement_banner_phone_a;

        if (adType != null && adType.typeDesign != null) {
            switch (adType.typeDesign) {
                case STYLE_A_TEST:
                case STYLE_A :
                    adLayout = R.layout.editor_advertisement_banner_phone_a;
                    break;
                case STYLE_B_TEST:
                case STYLE_B :
                    adLayout = R.layout.editor_advertisement_banner_phone_b;
                    break;
                case EDITOR_BANNER_STYLE_A_TEST:
                    adLayout = DeviceUtil.isHandSet(context) ?
                            R.layout.editor_ad_banner_style_a :
                            R.layout.editor_ad_banner_tablet_style_a;
                    break;
                case EDITOR_BANNER_STYLE_B_TEST:
                    adLayout = DeviceUtil.isHandSet(context) ?
                            R.layout.editor_ad_banner_style_b :
                            R.layout.editor_ad_banner_tablet_style_b;
                    break;
                case EDITOR_BANNER_STYLE_A:
                    adLayout = DeviceUtil.isHandSet(context) ?
                            R.layout.editor_ad_banner_style_a :
                            R.layout.editor_ad_banner_tablet_style_a;
                    break;
                case EDITOR_BANNER_STYLE_B:
                    adLayout = DeviceUtil.isHandSet(context) ?
                            R.layout.editor_ad_banner_style_b :
                            R.layout.editor_ad_banner_tablet_style_b;
                    break;
                default:
                    adLayout = DeviceUtil.isHandSet(context) ?
                            R.layout.editor_ad_free_banner_phone_b :
                            R.layout.editor_ad_free_banner_tablet_new;
                    break;
            }
        }

        return adLayout;
    }

    /**
     * Picks the ad-free banner layout for the same design. Only STYLE_A and the
     * EDITOR_BANNER_STYLE_A pair check for a tablet, both switching to
     * editor_ad_free_banner_tablet_new; other cases use one layout on every device.
     */
    public static int getAdFreeLayout(Context context) {

        PoAdvertisementGroupInfo adType = POAdvertisementGroupUtil.getADGroupByLocaltion(PoAdvertisementGroupInfo.PoAdShowLocation.EDITOR);
        int adLayout = R.layout.editor_ad_free_banner_phone;

        if (adType != null && adType.typeDesign != null) {
            switch (adType.typeDesign) {
                case STYLE_A_TEST: {
                    adLayout = R.layout.editor_ad_free_banner_phone_a;
                    break;
                }
                case STYLE_B_TEST: {
                    adLayout = R.layout.editor_ad_free_banner_phone_b;
                    break;
                }
                case STYLE_A: {
                    adLayout = DeviceUtil.isTablet(context) ?
                            R.layout.editor_ad_free_banner_tablet_new :
                            R.layout.editor_ad_free_banner_phone_a;
                    break;
                }
                case STYLE_B: {
                    adLayout = R.layout.editor_ad_free_banner_phone_b;
                    break;
                }
                case EDITOR_BANNER_STYLE_A_TEST:
                case EDITOR_BANNER_STYLE_A: {
                    adLayout = DeviceUtil.isTablet(context) ?
                            R.layout.editor_ad_free_banner_tablet_new :
                            R.layout.editor_ad_free_style_a;
                    break;
                }
                case EDITOR_BANNER_STYLE_B_TEST:
                case EDITOR_BANNER_STYLE_B: {
                    adLayout = R.layout.editor_ad_free_style_b;
                    break;
                }
                default: {
                    adLayout = R.layout.editor_ad_free_banner_phone;
                    break;
                }
            }
        }

        return adLayout;
    }

    /**
     * Devices that are not handsets always get the tablet close button whatever the design. On
     * handsets, only the STYLE_A and STYLE_B families choose a button, and every other design
     * keeps the phone A button.
     */
    public static int getCloseButtonLayout(Context context) {

        int layout = R.layout.editor_advertisement_banner_tablet_close_button;

        if (DeviceUtil.isHandSet(context)) {
            PoAdvertisementGroupInfo adType = POAdvertisementGroupUtil.getADGroupByLocaltion(PoAdvertisementGroupInfo.PoAdShowLocation.EDITOR);
            layout = R.layout.editor_advertisement_banner_phone_a_close_button;

            if (adType != null && adType.typeDesign != null) {
                switch (adType.typeDesign) {
                    case STYLE_A_TEST:
                    case STYLE_A:
                        layout = R.layout.editor_advertisement_banner_phone_a_close_button;
                        break;
                    case STYLE_B_TEST:
                    case STYLE_B:
                        layout = R.layout.editor_advertisement_banner_phone_b_close_button;
                        break;
                    default:
                        break;
                }
            }
        }

        return layout;
    }

    /**
     * Builds the dialog but does not show it, which is showADCloseDlg's job. The activity must be
     * a UxOfficeBaseActivity, because a positive answer casts it to call closedAdDlg.
     */
    public static void createADCloseDlg(final Activity activity) {

        if (isAdDoNotShowUser() || mIsAdRequestLock) {
            return;
        }

        mDlgADClose = new DlgNativeADClose(activity);
        mDlgADClose.setDialogListener((isPositive, isNegative, isNeutral, index) -> {
            if (isPositive) {
                ((UxOfficeBaseActivity) activity).closedAdDlg();
            }
        });

        // Undoes the orientation lock set in showADCloseDlg, 500 ms after the dialog goes away.
        mDlgADClose.setDismissListener((DialogInterface dialog) -> {
            new Handler().postDelayed(() -> {
                DeviceUtil.unlockOrientation(activity);
            }, 500);
        });

        // The dialog is still created when no EXIT ad group exists; it just requests no ad view.
        if (POAdvertisementGroupUtil.hasADGroupByLocation(PoAdvertisementGroupInfo.PoAdShowLocation.EXIT)) {
            mDlgADClose.requestADView();
        }
    }

    /**
     * Returns false when createADCloseDlg never ran, returned early, or was undone by clearData,
     * so the caller can fall back to its own close path.
     */
    public static boolean showADCloseDlg(Activity activity) {
        if (mDlgADClose != null) {
            mDlgADClose.show();
            DeviceUtil.lockOrientation(activity);
            return true;
        }

        return false;
    }

    public interface InterstitialAdResultListener {
        void onInterstitialAdClosed(boolean willFinish);
    }

    /** Told whether the interstitial requested by loadInterstitialAd loaded. */
    public interface AdLoadCallback {
        void onAdLoad(boolean successful);
    }

    private static AdLoadCallback mAdLoadCallback;

    /**
     * The callback is stored before the lock check in the other overload, so it is kept even when
     * the load is skipped. It stays until clearData clears it or another call to this overload
     * replaces it.
     */
    public static void loadInterstitialAd(Activity activity, boolean isShowImmediately, AdLoadCallback callback) {
        mAdLoadCallback = callback;
        loadInterstitialAd(activity, isShowImmediately, (InterstitialAdResultListener) null);
    }

    public static void loadInterstitialAd(Activity activity, boolean isShowImmediately, InterstitialAdResultListener listener) {

        if (mIsAdRequestLock) {
            return;
        }

        // Captured as a final local so that the anonymous listener below can reach it; each load
        // call binds its own listener.
        final InterstitialAdResultListener interstitialAdResultListener = listener;

        mContext = activity;
        misInterAdShowImmediately = isShowImmediately;
        // A new loader replaces the previous one, so only callbacks from the latest load drive the
        // shared flags.
        mInterstitialAdLoader = new PoInterstitialAdLoader(activity, PoAdvertisementGroupInfo.PoAdShowLocation.INTERSTITIAL);
        mInterstitialAdLoader.setInterstitialAdResultListener(new POAdvertisementInterface.InterstitialAdResultListener() {
            @Override
            public void onShowInterstitialAd() {
                CMLog.i(TAG, "onShowAd()");
            }

            @Override
            public void onLoadInterstitialAd(InterstitialAdInterface interstitialAdBase) {
                // The show passes isRelaunch as true, so the RELAUNCH_EXPOSE_NOT design and the
                // app-sleeping check can still suppress it.
                if (misInterAdShowImmediately) {
                    showInterstitialAdWithProgress(mContext, false, true, ADLogRecorder.AdCategoryDetail.RETURN_FOREGROUND);
                    misInterAdShowImmediately = false;
                }
                CMLog.i(TAG, "onLoadInterstitialAd()");
                if (mAdLoadCallback != null)
                    mAdLoadCallback.onAdLoad(true);
            }

            @Override
            public void onFailLoadInterstitialAd(POAdvertisementInterface adInterface, POAdvertisementDefine.AdErrorResult errorResult) {
                CMLog.e(TAG, "onLoadInterstitialAd()");
                if (mAdLoadCallback != null)
                    mAdLoadCallback.onAdLoad(false);
            }

            // The caller's listener is told first, with the finish flag, before this callback
            // finishes the activity or asks for the next ad.
            @Override
            public void onInterstitialAdClosed() {
                if (interstitialAdResultListener != null) {
                    interstitialAdResultListener.onInterstitialAdClosed(mIsWillFinishAfterAdEnd);
                }
                if (mIsWillFinishAfterAdEnd) {
                    if (mContext != null) {
                        // After the activity is finished, mContext is cleared so that the finished
                        // activity is not kept or finished again.
                        mContext.finish();
                        mContext = null;
                    }

                    mIsWillFinishAfterAdEnd = false;
                } else if(mInterstitialAdLoader != null) {//전면광고 띄우면 다시 요청.
                    mInterstitialAdLoader.requestAd();
                }
            }

            @Override
            public void onInterstitialAdClick() {
                CMLog.d(TAG, "onInterstitialAdClick()");
            }
        });

        mInterstitialAdLoader.requestAd();
    }

    /**
     * Shows the interstitial only when a loaded ad is available. On every path that shows nothing,
     * it finishes the activity if isWillFinishAfterAdEnd asked for it, so a caller that wants to
     * leave still leaves. The checks run in order: loader availability, a missing ad group, a
     * relaunch blocked by design or by the app sleeping, an ongoing show, and remaining ad-free
     * time.
     */
    public static void showInterstitialAdWithProgress(final Activity activity, boolean isWillFinishAfterAdEnd, boolean isRelaunch, ADLogRecorder.AdCategoryDetail categoryDetail) {

        if (mInterstitialAdLoader != null && mInterstitialAdLoader.isAvailableAdShow()) {

            final PoAdvertisementGroupInfo adType = POAdvertisementGroupUtil.getADGroupByLocaltion(PoAdvertisementGroupInfo.PoAdShowLocation.INTERSTITIAL);

            if (adType == null) {
                CMLog.e(TAG, "showInterstitialAdWithProgress() - PoAdvertisementGroupInfo IS NULL");

                if (isWillFinishAfterAdEnd) {
                    activity.finish();
                }
                return;
            }

            // The two designs are compared by their toString values, not by reference.
            if (isRelaunch && adType.typeDesign != null && adType.typeDesign.toString().equals(PoAdvertisementGroupInfo.PoAdTypeDesign.RELAUNCH_EXPOSE_NOT.toString())) {
                CMLog.e(TAG, "showInterstitialAdWithProgress() - RELAUNCH_EXPOSE_NOT");

                if (isWillFinishAfterAdEnd) {
                    activity.finish();
                }
                return;
            }

            if (isRelaunch && CommonContext.getLifecycleListener().isAppSleeping) {
                CMLog.e(TAG, "showInterstitialAdWithProgress() - RELAUNCH_EXPOSE_NOT");

                if (isWillFinishAfterAdEnd) {
                    activity.finish();
                }
                return;
            }

            // These are stored before the duplicate check, so a second call made while a dialog is
            // showing still replaces the activity and the finish flag used when the ad closes.
            mContext = activity;
            mIsWillFinishAfterAdEnd = isWillFinishAfterAdEnd;

            // 이미 전면 광고가 보여지고 있다면 중복 동작 되지 않도록.
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                return;
            }

            // Ad paid service use check.
            if (isRemainAdFreeTime()) {
                // The flag is cleared here because no ad will close to consume it, and the
                // activity is finished directly instead.
                if (isWillFinishAfterAdEnd) {
                    mIsWillFinishAfterAdEnd = false;
                    activity.finish();
                }
                return;
            }

            // The callback shows the ad only if the loader and activity still exist and the
            // activity is not paused; in every case it then clears mProgressDialog so that later
            // shows are allowed.
            mProgressDialog = new InterstitialProgress(activity, DlgFactory.getDefaultAlertDialogStyle(activity), activity.getString(R.string.string_ad_showing), () -> {
                if (mInterstitialAdLoader != null && mContext != null && !mIsPause) {
                    mInterstitialAdLoader.showAd();
                    CMLog.d(TAG, "showInterstitialAdWithProgress() - mInterstitialAdLoader.showAd() - SUCCESS");
                                }
                                mProgressDialog = null;
                        }, isRelaunch);
            //Interstitial show log.
            ADLogRecorder.recordShowAD(ADLogRecorder.AdCategory.INTERSTITIAL, categoryDetail);
            mProgressDialog.showADLoading();

        } else {
            CMLog.e(TAG, "showInterstitialAdWithProgress() - mInterstitialAdLoader.isAvailableAdShow() : [false]");

            if (isWillFinishAfterAdEnd) {
                activity.finish();
            }
        }
    }

    /**
     * Read only by the progress callback to decide whether to call showAd.
     */
    public static void setActivityPause(boolean isPause) {
        mIsPause = isPause;
    }

    public static void setAdRequestLock(boolean isLock) {
        mIsAdRequestLock = isLock;
    }

    public static void setShouldAdRewardedDialog(boolean set) {
        mIsShouldAdRewardedDialog = set;
    }

    public static boolean isShouldAdRewardedDialog() {
        return mIsShouldAdRewardedDialog;
    }

    /**
     * Returns every static field to its starting state, including turning off the request lock.
     * The progress dialog's callback is removed through removeInterfaceCallback before the
     * reference is dropped.
     */
    public static void clearData() {
        CMLog.e(TAG, "clearData()");

        mAdViewLoader = null;
        mInterstitialAdLoader = null;
        mDlgADClose = null;

        if (mProgressDialog != null) {
            mProgressDialog.removeInterfaceCallback();
            mProgressDialog = null;
        }

        mContext = null;
        mAdLoadCallback = null;
        mIsWillFinishAfterAdEnd = false;
        misInterAdShowImmediately = false;
        mIsPause = false;
        mIsAdRequestLock = false;
    }

    public static boolean isAdDoNotShowUser() {
        PoLinkUserInfo userInfo = PoLinkUserInfo.getInstance();
        if (userInfo.isAdDoNotShowUser()) {
            return true;
        }
        return false;
    }

    /**
     * True if RewardedAdData reports remaining ad-removal time for either of the two keys, checked
     * with the activity last stored in mContext.
     */
    public static boolean isRemainAdFreeTime() {
        return RewardedAdData.remainRemoveAdTime(mContext, 200)
                || RewardedAdData.remainRemoveAdTime(mContext, 300);
    }
}
