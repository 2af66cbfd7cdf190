/*
 * Keeps one banner ad view inside a parent ViewGroup and adjusts it as the hosting editor or
 * viewer activity reports lifecycle, orientation, mode and width changes. build must run first: it
 * stores the context and parent, registers this object as the UI listener of
 * EditorAdvertisementListener and initializes PoEditorAd. Each successful load arrives in
 * onSuccessLoadAd, which wraps the ad in a close-button layout, attaches it hidden and asks the
 * host activity to show it. New ads are requested only through refreshAdv, which stops working
 * once dismissAdView sets misDestroyed. A dismissal either slides the banner away or swaps it for
 * an ad-free upsell view, and Observable observers are notified when an ad is attached or held
 * back, and with false when the banner is auto-closed or slid away.
 */
package com.privenex.office.banner.external;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privenex.advertisement.PoAdUtils;
import com.privenex.advertisement.info.POAdvertisementDefine;
import com.privenex.common.polink.PoLinkProductInfo;
import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.common.util.CMLog;
import com.privenex.office.advertisement.PoEditorAd;
import com.privenex.office.banner.BannerInterface;
import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.link.R;
import com.privenex.office.sheet.UxSheetEditorActivity;
import com.privenex.office.slide.UxSlideEditorActivity;
import com.privenex.office.texteditor.UxTextEditorActivity;
import com.privenex.office.viewer.UxPdfViewerActivity;
import com.privenex.office.word.UxWordEditBaseActivity;
import com.privenex.service.setting.newpayment.ActPoNewPaymentAdFree;
import com.privenex.util.AppCompatUtils;
import com.privenex.util.DeviceUtil;
import com.privenex.util.EditorUtil;
import com.privenex.util.PoLinkServiceUtil;
import com.privenex.util.PreferencesUtil;

import java.util.Observable;

public class ExternalBanner extends Observable implements BannerInterface, EditorAdvertisementListener.OnEditorAdvResultListener {

	/**
	 * Host activity; many branches test it with instanceof or cast it, and several callbacks use
	 * it before any null check, so build must have run first.
	 */
	private Context mContext;
	/**
	 * Container that banner views are added to; each replacement view is added only after the
	 * previous mAdView has been removed from it.
	 */
	private ViewGroup mParent;
	/**
	 * Currently attached banner view, or null before the first load, after dismissAnimation
	 * finishes, or after onResume drops it for an ad-free user.
	 */
	private View mAdView = null;

	/**
	 * True from the first successful load until dismissAdView; it limits the show-count increment
	 * to that first load and makes onAdRefresh skip refreshes while the banner is not shown.
	 */
	private boolean misBuilded;
	/**
	 * Set only by dismissAdView and never reset in this class; once true, refreshAdv and
	 * onSuccessLoadAd do nothing and the mode callbacks only re-show the existing view.
	 */
	private boolean misDestroyed;
	private boolean misFullMode;

	private final int ONE_DAY = 86400;
	private final int THREE_MIN = 180;
	private final int MAX_AD_FREE_VIEW_COUNT = 5;
	/**
	 * Action bar height recorded the first time the configuration is landscape; 0 means not yet
	 * recorded, which disables the portrait offset correction in onChangeOrientation.
	 */
	private int mActionbarHeight = 0;

	private View mTempAdViewForText;	// 텍스트 편집기에서 IME 가 떠있는 동안 보류된 광고 뷰 (show() 때 붙임)

	// 핸드셋 Landscape 에서 Normal 모드로 전환되면 설정, Portrait 전환 시 위치 보정이 필요한지 여부
	private boolean mNeedTranslationY;

	/**
	 * Stores the host and parent, starts PoEditorAd with the shared listener, and records the
	 * landscape action bar height if the activity starts in landscape.
	 */
	@Override
	public void build(Context context, ViewGroup parent) {
		CMLog.v("BANNER_ADV", "ExternalBanner - build()");
		mContext = context;
		mParent = parent;

		EditorAdvertisementListener.getInstance().setUIListener(this);
		PoEditorAd.initBannerAdv(mContext, EditorAdvertisementListener.getInstance());

		if (mActionbarHeight == 0 && mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			mActionbarHeight = AppCompatUtils.getActionbarSize(mContext);
		}
	}

	/**
	 * Attaches a held-back text editor ad if there is one; otherwise makes the existing banner
	 * visible, except on handsets in landscape, where it stays hidden.
	 */
	@Override
	public void show() {

		// A view held back by onSuccessLoadAd while the IME was up is attached now; that method
		// adds it as GONE and hands display to the host through firstShowAfterCreated.
		if (mAdView == null && mTempAdViewForText != null) {
			CMLog.e("BANNER_ADV", "ExternalBanner - show() - START PENDING onSuccessLoadAd");
			onSuccessLoadAd(mTempAdViewForText);
			mTempAdViewForText = null;
			return;
		}

		if (mAdView != null) {
			if (DeviceUtil.isHandSet(mContext)) {
				if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
					CMLog.v("BANNER_ADV", "ExternalBanner - show()");
					mAdView.setVisibility(View.VISIBLE);
				}
			} else {
				CMLog.v("BANNER_ADV", "ExternalBanner - show()");
				mAdView.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Cancels the refresh scheduler as well as hiding, so a hidden banner is not refreshed until
	 * restartTimer or another refresh request.
	 */
	@Override
	public void hide() {
		if(mAdView != null) {
			CMLog.e("BANNER_ADV", "ExternalBanner - hide()");
			PoEditorAd.cancelRefresh();
			mAdView.setVisibility(View.GONE);
		}
	}

	@Override
	public void close() {
		dismissAdView(true);
	}

	@Override
	public void restartTimer() {
		// 배너 갱신 스케줄러 다시 시작해 주는 함수 (배너가 보이고 있는 경우에만 다시 시작)
		if (mAdView == null || mAdView.isShown() == false) return;

		CMLog.d("BANNER_ADV", "ExternalBanner - restartTimer()");
		PoEditorAd.initScheduler();
		PoEditorAd.startRefresh(true);
	}

	/**
	 * isShown is true only when the view and all its ancestors are visible and attached, so a
	 * VISIBLE banner inside a hidden parent reports false.
	 */
	@Override
	public boolean isShowing() {
		if(mAdView == null)
			return false;

		return mAdView.isShown();
	}

	/**
	 * getHeight is 0 until the view has gone through a layout pass, so a just-attached banner
	 * reports 0.
	 */
	@Override
	public int getBannerHeight() {
		if(mAdView == null)
			return 0;

		return mAdView.getHeight();
	}

	/**
	 * Acts only when the banner is currently shown: a live banner requests a fresh ad, while a
	 * dismissed one is dropped if the user is marked as someone who should not see ads.
	 */
	@Override
	public void onResume() {
		if (mAdView == null) return;

		CMLog.i("BANNER_ADV", "ExternalBanner - onResume()");
		if (mAdView.isShown() == true) {
			if(misDestroyed) {
				if (PoLinkUserInfo.getInstance().isAdDoNotShowUser() == true) {
					mAdView.setVisibility(View.GONE);
					mAdView = null;
				}
			} else {
				refreshAdv();
			}
		}
	}

	/**
	 * After a dismissal the refresh has already been cancelled by dismissAdView, so it is not
	 * cancelled again here.
	 */
	@Override
	public void onPause() {
		if (mAdView == null) return;

		CMLog.i("BANNER_ADV", "ExternalBanner - onPause()");
		if (misDestroyed == false)
			PoEditorAd.cancelRefresh();
	}

	@Override
	public void onChangeOrientation(boolean misPortrait) {
		// Records the landscape action bar height on the first landscape configuration; the
		// portrait branch compares against it.
		if (mActionbarHeight == 0 && mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			mActionbarHeight = AppCompatUtils.getActionbarSize(mContext);
		}

		if (mAdView == null) return;

		if (DeviceUtil.isHandSet(mContext)) {
			// Handset landscape only hides the banner; onAdRefresh then skips refreshes because
			// the banner is not shown.
			if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				mAdView.setVisibility(View.GONE);
			} else {
				if (misDestroyed == false) {
					PoEditorAd.cancelRefresh();
					mAdView.setVisibility(View.GONE);

					// Portrait height is read again here; the shift below applies only if this
					// height is larger than the recorded landscape height.
					int currActionbarHeight = AppCompatUtils.getActionbarSize(mContext);
					boolean isContinuousMode = (mContext instanceof UxSlideEditorActivity) ? CoCoreFunctionInterface.getInstance().isContinuousMode() : false;

					// ActionBar 가 사라지지 않는 액티비티들은 위치 이동이 필요없음..
					// 위치가 필요한 Activity : Word Edit 계열 , PDF viewer 계열, Text Edit , Slide ContinuousMode
					if (mActionbarHeight != 0 && currActionbarHeight > mActionbarHeight
							&& mNeedTranslationY
							&& ((mContext instanceof UxWordEditBaseActivity)
								|| (mContext instanceof UxPdfViewerActivity)
								|| (mContext instanceof UxTextEditorActivity)
								|| isContinuousMode )) {
						// Example: landscape height 48 and portrait height 56 give a gap of 8, so
						// a translation of -20 becomes -12; mNeedTranslationY is cleared so the
						// shift happens once per landscape normal-mode switch.
						float transY = mAdView.getTranslationY();
						float fGap = currActionbarHeight - mActionbarHeight;
						transY += fGap;

						mAdView.animate().translationY(transY).start();
						mNeedTranslationY = false;
					}

					// The replacement ad keeps this translation, because onSuccessLoadAd copies
					// translationY from the old view to the new one.
					refreshAdv();
				} else { // misDestroyed == true
					// Once dismissed, mAdView can still hold the ad-free view from mutateAddFree,
					// because only the end of dismissAnimation clears it, so that view is shown
					// again instead of loading an ad.
					mAdView.setVisibility(View.VISIBLE);
				}
			}
		} else {
			// On tablets every orientation change hides the banner and loads a new ad for the new
			// layout.
			if (misDestroyed == false) {
				PoEditorAd.cancelRefresh();
				mAdView.setVisibility(View.GONE);
				refreshAdv();
			}
		}
	}

	/**
	 * Only stops refreshing; the view's visibility is left unchanged here.
	 */
	@Override
	public void onFullMode() {
		CMLog.i("BANNER_ADV", "ExternalBanner - onFullMode()");
		misFullMode = true;
		PoEditorAd.cancelRefresh();
	}

	@Override
	public void onNormalMode(boolean isDocMode) {
		CMLog.i("BANNER_ADV", "ExternalBanner - onNormalMode()");
		// With no banner yet, misFullMode is left unchanged and nothing is requested.
		if (mAdView == null) return;

		misFullMode = false;

		if (DeviceUtil.isHandSet(mContext)) {
			// In handset landscape the banner stays hidden, and the flag set here lets the next
			// portrait change shift it by the action bar height difference.
			if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				mAdView.setVisibility(View.GONE);
				// Portrait 전환 시 위치 보정이 되도록 Flag 처리
				mNeedTranslationY = true;
			} else {
				if (misDestroyed == false) {
					// The new ad is attached GONE by onSuccessLoadAd and becomes visible through
					// the host's showBanner.
					refreshAdv();
				} else { // misDestroyed == true
					mAdView.setVisibility(View.VISIBLE);
				}
			}
		} else {
			if (misDestroyed == false) {
				refreshAdv();
			} else { // misDestroyed == true
				mAdView.setVisibility(View.VISIBLE);
			}
		}
	}

	// EDIT  <-> VIEW 스왑 되었을때는 무조건 갱신 되어야 하므로...
	@Override
	public void onViewMode() {
		CMLog.i("BANNER_ADV", "ExternalBanner - onViewMode()");
		refreshAdv();
	}

	/**
	 * hide also cancels the refresh scheduler; onViewMode requests a new ad when the view mode
	 * returns.
	 */
	@Override
	public void onEditMode() {
		CMLog.i("BANNER_ADV", "ExternalBanner - onEditMode()");

		// external banner는 편집 모드에서 숨김..
		hide();
	}

	@Override
	public void onWidthChanged() {
		CMLog.i("BANNER_ADV", "ExternalBanner - onWidthChanged()");
		// 폭이 바뀌면 Ad 를 새로 다시 받아야 함....
		if (misDestroyed == false) {
			if (mAdView != null)
				mAdView.setVisibility(View.GONE);
			// Runs even when no banner exists yet, so a width change can also trigger the first
			// request.
			refreshAdv();
		}
	}

	@Override
	public void onAccountUpgraded() {
	}

	/**
	 * May return null, or the ad-free upsell view after a user dismissal.
	 */
	@Override
	public View getBannerView() {
		return mAdView;
	}

	/**
	 * The only path that requests a new ad; it has no effect once the banner has been dismissed.
	 */
	private void refreshAdv() {
		if (misDestroyed == false) {
			PoEditorAd.requestAd();
		}
	}

	/**
	 * Needs mAdView set by onSuccessLoadAd; the close button is used without a null check, and the
	 * spacer is optional. Both dismiss with isAutoClosed false, which may lead to the ad-free
	 * upsell.
	 */
	private void setEventListener() {
		final ImageButton closeButton = (ImageButton)mAdView.findViewById(R.id.real_close_button);
		View spacerView = mAdView.findViewById(R.id.spacer);
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ExternalBanner.this.dismissAdView(false);
			}
		};

		closeButton.setOnClickListener(listener);
		if(spacerView != null)
			spacerView.setOnClickListener(listener);

		// Dims the close button on press and restores it on release; returning false lets the
		// click listener still fire.
		View.OnTouchListener ontouchListener = new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					closeButton.setAlpha(0.3f);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					closeButton.setAlpha(1f);
				}

				return false;
			}
		};

		closeButton.setOnTouchListener(ontouchListener);
		if(spacerView != null)
			spacerView.setOnTouchListener(ontouchListener);
	}

	/**
	 * Lets the host activity decide when to show the banner; any host that is not a word or text
	 * editor is cast to UxDocViewerBase.
	 */
	private void firstShowAfterCreated() {
		CMLog.i("BANNER_ADV", "ExternalBanner - firstShowAfterCreated()");
		if (mContext instanceof UxWordEditBaseActivity) {
			((UxWordEditBaseActivity)mContext).showBanner();
		} else if (mContext instanceof UxTextEditorActivity) {
			((UxTextEditorActivity)mContext).showBanner();
		} else {
			((UxDocViewerBase)mContext).showBanner();
		}
	}

	@Override
	public void onSuccessLoadAd(View view) {
		// Loads that arrive after a dismissal are discarded so a closed banner does not come back.
		if (misDestroyed) {
			CMLog.e("BANNER_ADV", "ExternalBanner - onSuccessLoadAd() - misDestroyed : [TRUE]");
			return;
		}

		// TextEditor 에서 IME 가 올라와 있으면 광고 뷰를 보류하고 show() 때 붙임..
		if (mAdView == null && EditorUtil.isIMEShowing(mContext) && mContext instanceof UxTextEditorActivity) {
			CMLog.e("BANNER_ADV", "ExternalBanner - onSuccessLoadAd() - TEXT and IME is showing");
			// Observers are notified with no argument even though nothing is attached yet; show()
			// attaches the held-back view later.
			mTempAdViewForText = view;
			setChanged();
			notifyObservers();
			return;
		}

		// The persisted show count rises only on the first load while misBuilded is false; later
		// refreshes replace the view without counting, e.g. a stored 3 becomes 4 once.
		if (misBuilded == false) {
			misBuilded = true;

			int showCount = PreferencesUtil.getAppPreferencesInt(mContext, "EDITOR_BANNER_PREF", "PREF_KEY_SHOW_COUNT", 0);
			PreferencesUtil.setAppPreferencesInt(mContext, "EDITOR_BANNER_PREF", "PREF_KEY_SHOW_COUNT", showCount + 1);
		}

		CMLog.i("BANNER_ADV", "ExternalBanner - onSuccessLoadAd()");
        // The old view's translation is carried over so a refreshed banner stays where orientation
        // handling or earlier shifts put it.
        float transY = 0;
        try {
            if(mAdView != null) {
                transY = mAdView.getTranslationY();
                mParent.removeView(mAdView);
            }

            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                    ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
            LayoutInflater mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with no root, so the view gets its layout parameters from the params passed
            // to mParent.addView.
            RelativeLayout addAutoView = (RelativeLayout) mLayoutInflater.inflate(PoEditorAd.getCloseButtonLayout(mContext), null);

            RelativeLayout adContent = (RelativeLayout)addAutoView.findViewById(R.id.ad_content);
            // addView throws IllegalStateException if the view already has a parent; the catch
            // below only logs such failures.
            adContent.addView(view);

            mParent.addView(addAutoView, params);
            mAdView = addAutoView;
            mAdView.setTranslationY(transY);

            /**
             *  배경색, 텍스트버튼 배경이미지, 라인 변경...
             */
            changeBackgroundColor();
            selectCtaButtonBg();
            changeBottomLineColor();

            setEventListener();

            // Observers are notified without an argument once the new view is attached and styled,
            // before it is hidden.
            setChanged();
            notifyObservers();

            // firstShowAfterCreated() 에서 보여지도록 먼저 Gone 처리함...
            mAdView.setVisibility(View.GONE);

            firstShowAfterCreated();
        } catch (IllegalStateException e) {
            CMLog.e("BANNER_ADV", "ExternalBanner - onSuccessLoadAd() - ["+e.getMessage()+"]");
        }
	}

	@Override
	public void onFailLoadAd(View view, POAdvertisementDefine.AdErrorResult error) {
		CMLog.e("BANNER_ADV", "ExternalBanner - onFailLoadNativeAd() : ["+error+"]");
		// A failed load does not touch the view; it only restarts the refresh with false, unlike
		// restartTimer, which passes true.
		PoEditorAd.startRefresh(false);
	}

	@Override
	public void onAdClicked() {
		CMLog.i("BANNER_ADV", "ExternalBanner - onAdClicked()");
	}

	@Override
	public void onAdRefresh() {
		// build 후 mAdView 가 없거나 보이지 않는 경우에는 Adv 갱신하지 않음..(ex:핸드셋 Landscape, FullMode 등)
		if (misBuilded && (mAdView == null || mAdView.isShown() == false)) return;

		CMLog.i("BANNER_ADV", "ExternalBanner - onAdRefresh()");
		refreshAdv();
	}

	/**
	 * Only sheet, PDF and slide hosts get their own button drawable; other hosts keep the drawable
	 * from the layout.
	 */
	private void selectCtaButtonBg(){
		Button ctaButton = (Button)mAdView.findViewById(R.id.cta_button);
		if(ctaButton == null)
			return;
		
		if(mContext instanceof UxSheetEditorActivity)
			ctaButton.setBackgroundResource(R.drawable.ad_browser_cta_btn_sheet);
		else if(mContext instanceof UxPdfViewerActivity)
			ctaButton.setBackgroundResource(R.drawable.ad_browser_cta_btn_pdf);
		else if(mContext instanceof UxSlideEditorActivity)
			ctaButton.setBackgroundResource(R.drawable.ad_browser_cta_btn_slide);
	}
	
	/**
	 * Sheet, PDF and slide hosts each get a fixed body color; other hosts keep the layout's
	 * background.
	 */
	private void changeBackgroundColor(){
		ViewGroup container = (ViewGroup)mAdView.findViewById(R.id.body_container);
		if(container == null)
			return;
		
		if(mContext instanceof UxSheetEditorActivity)
			container.setBackgroundColor(0xFFF7FFEF);
		else if(mContext instanceof UxPdfViewerActivity)
			container.setBackgroundColor(0xFFFFF5F5);
		else if(mContext instanceof UxSlideEditorActivity)
			container.setBackgroundColor(0xFFFFF7E5);
	}
	
	/**
	 * Unlike the two methods above, any other host still gets a fixed default line color.
	 */
	private void changeBottomLineColor(){
		View line = mAdView.findViewById(R.id.line_banner);
		if(line == null)
			return;
		
		if(mContext instanceof UxSheetEditorActivity)
			line.setBackgroundColor(0xFFDEECCE);
		else if(mContext instanceof UxPdfViewerActivity)
			line.setBackgroundColor(0xFFF4E3E3);
		else if(mContext instanceof UxSlideEditorActivity)
			line.setBackgroundColor(0xFFF2E7D9);
		else
			line.setBackgroundColor(0xFFD5E4F9);
	}

	/**
	 * Styles the expand button of the ad-free layout with the same per-host drawables as the
	 * call-to-action button.
	 */
	private void chnageExpandButtonBg() {
		View expandButton = mAdView.findViewById(R.id.expand_button);
		if (expandButton == null) return;

		if(mContext instanceof UxSheetEditorActivity)
			expandButton.setBackgroundResource(R.drawable.ad_browser_cta_btn_sheet);
		else if (mContext instanceof UxPdfViewerActivity)
			expandButton.setBackgroundResource(R.drawable.ad_browser_cta_btn_pdf);
		else if (mContext instanceof UxSlideEditorActivity)
			expandButton.setBackgroundResource(R.drawable.ad_browser_cta_btn_slide);
	}

	/**
	 * Flags are reset before the null check, so even without a view the banner is marked destroyed
	 * and refreshes stop. close() passes true and always slides the banner away; a user tap passes
	 * false and may swap in the ad-free layout, promotion variant first, without notifying
	 * observers.
	 */
	private synchronized void dismissAdView(boolean isAutoClosed) {
		CMLog.w("BANNER_ADV", "ExternalBanner - dismissAdView()");
		PoEditorAd.cancelRefresh();

		misDestroyed = true;
		misBuilded = false;
		misFullMode = false;

		if(mAdView == null)
			return;

		if (isAutoClosed) {
			setChanged();
			notifyObservers(false);
			dismissAnimation();
		}
		else {
			if (PoAdUtils.isShowAdFreeGuide(mContext)) {
				if (PoLinkProductInfo.getInstance().isAdFreePromotionAvailable() == true) {
					mutateAddFreePromotion();
				} else {
					mutateAddFree();
				}
			} else {
				setChanged();
				notifyObservers(false);
				dismissAnimation();
			}
		}
	}

	private boolean isNeedToMutate() {
		int viewCount = PreferencesUtil.getAppPreferencesInt(mContext, "AD_FREE_EDITOR_PREF", "VIEW_COUNT");
		CMLog.i("BANNER_AD_FREE", "ExternalBanner - isNeedToMutate() - viewCount : ["+viewCount+"]");

		// 최초 view Count 가 등록되지 않았다면 viewCount를 너흔다..
		if (viewCount == 0) {
			PreferencesUtil.setAppPreferencesInt(mContext, "AD_FREE_EDITOR_PREF", "VIEW_COUNT", viewCount + 1);
			PreferencesUtil.setAppPreferencesLong(mContext, "AD_FREE_EDITOR_PREF", "SHOW_TIME", System.currentTimeMillis());
			return true;
		}

		// 최초 등록되었다면 보여지는 cycle을 체크한다..
		long lastDate = PreferencesUtil.getAppPreferencesLong(mContext, "AD_FREE_EDITOR_PREF", "SHOW_TIME", 0L);

		// 마지막 타임 스팸에서 나투어 현재 시간을 초단위로 바꾼다..
		long seconds = (System.currentTimeMillis() - lastDate) / 1000;

		// 정해진 term이 지나지 않았다면 popup 표시가 안되야 한다..
		int term;

		if(PoLinkServiceUtil.isProductionServer())
			term = ONE_DAY;
		else
			term = THREE_MIN;

		if(term < seconds) {
			viewCount = PreferencesUtil.getAppPreferencesInt(mContext, "AD_FREE_EDITOR_PREF", "VIEW_COUNT") + 1;
			if(viewCount <= MAX_AD_FREE_VIEW_COUNT) {
				PreferencesUtil.setAppPreferencesInt(mContext, "AD_FREE_EDITOR_PREF", "VIEW_COUNT", viewCount);
				PreferencesUtil.setAppPreferencesLong(mContext, "AD_FREE_EDITOR_PREF", "SHOW_TIME", System.currentTimeMillis());
				return true;
			}
			else
				return false;
		} else {
			CMLog.i("BANNER_AD_FREE", "ExternalBanner - isNeedToMutate() - term : ["+ term +"], seconds : ["+ seconds +"]");
			return false;
		}
	}

	/**
	 * Swaps the ad for the layout from PoEditorAd.getAdFreeLayout, restyles it for the host and
	 * adds it back at the old translation; close_button, expand_button and text_container must
	 * exist in that layout, and landing_text and spacer are optional.
	 */
	private void mutateAddFree() {
		CMLog.e("BANNER_AD_FREE", "ExternalBanner - mutateAddFree()!!!!!!");

		// Ad Banner를 제거하는 과정에서 TranslationY 처리가 무시 되기 때문에 넣어놓고 다시 빼야한다.
		float transY = mAdView.getTranslationY();

		mAdView.setVisibility(View.GONE);
		mParent.removeView(mAdView);

		LayoutInflater inflater = LayoutInflater.from(mContext);
		int adLayoutId = PoEditorAd.getAdFreeLayout(mContext);
		mAdView = inflater.inflate(adLayoutId, null);

		changeBackgroundColor();
		chnageExpandButtonBg();
		changeBottomLineColor();

		ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
				ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
		mParent.addView(mAdView, params);
		mAdView.setTranslationY(transY);

		final ImageButton closeButton = (ImageButton) mAdView.findViewById(R.id.close_button);
		View expandButton = mAdView.findViewById(R.id.expand_button);
		LinearLayout textContainer = (LinearLayout) mAdView.findViewById(R.id.text_container);
		TextView landingText = (mAdView.findViewById(R.id.landing_text) == null) ? null : (TextView)mAdView.findViewById(R.id.landing_text);
		View spacerView = mAdView.findViewById(R.id.spacer);

		// Expand, landing text and text container open the ad-free payment screen tagged with
		// "FileView"; the close button and spacer call dismissAnimation directly, since
		// dismissAdView has already reset the state.
		View.OnClickListener listener = view -> {
			final int id = view.getId();

			if (id == R.id.expand_button || id == R.id.landing_text || id == R.id.text_container) {
				CMLog.d("BANNER_AD_FREE", "ExternalBanner - CLICK - PAGE_AD_FREE");
				Intent payIntent = new Intent(ExternalBanner.this.mContext, ActPoNewPaymentAdFree.class);
				payIntent.putExtra("KEY_FROM", "FileView");
				ExternalBanner.this.mContext.startActivity(payIntent);
			} else {
				CMLog.d("BANNER_AD_FREE", "ExternalBanner - CLICK - CLOSE");
				ExternalBanner.this.dismissAnimation();
			}
		};

		closeButton.setOnClickListener(listener);
		if (spacerView != null)
			spacerView.setOnClickListener(listener);
		expandButton.setOnClickListener(listener);
		textContainer.setOnClickListener(listener);
		if (landingText != null)
			landingText.setOnClickListener(listener);

		// A press on the close button or spacer dims the close button, and any other registered
		// view dims the expand button and landing text together; the text container has no touch
		// listener, so its press dims nothing.
		View.OnTouchListener ontouchListener = (view, event) -> {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				int id = view.getId();
				if (id == R.id.close_button || id == R.id.spacer) {
					closeButton.setAlpha(0.3f);
				} else {
					expandButton.setAlpha(0.3f);
					if (landingText != null)
						landingText.setAlpha(0.3f);
				}
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				int id = view.getId();
				if (id == R.id.close_button || id == R.id.spacer) {
					closeButton.setAlpha(1f);
				} else {
					expandButton.setAlpha(1f);
					if (landingText != null)
						landingText.setAlpha(1f);
				}
			}

			return false;
		};

		closeButton.setOnTouchListener(ontouchListener);
		if(spacerView != null)
			spacerView.setOnTouchListener(ontouchListener);
		expandButton.setOnTouchListener(ontouchListener);
		if (landingText != null)
			landingText.setOnTouchListener(ontouchListener);

		// Shown at once, unlike onSuccessLoadAd, which hides the new view and lets the host show
		// it.
		mAdView.setVisibility(View.VISIBLE);
	}

	/**
	 * Same swap as mutateAddFree, but with a fixed promotion layout at full parent width and no
	 * per-host restyling; only the expand and close buttons get the listener.
	 */
	private void mutateAddFreePromotion() {
		CMLog.e("BANNER_AD_FREE", "ExternalBanner - mutateAddFree()!!!!!!");

		// Ad Banner를 제거하는 과정에서 TranslationY 처리가 무시 되기 때문에 넣어놓고 다시 빼야한다.
		float transY = mAdView.getTranslationY();

		mAdView.setVisibility(View.GONE);
		mParent.removeView(mAdView);

		LayoutInflater inflater = LayoutInflater.from(mContext);
		mAdView = inflater.inflate(R.layout.editor_ad_free_banner_promotion, null);

		ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
				ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
		mParent.addView(mAdView, params);
		mAdView.setTranslationY(transY);

		final ImageButton closeButton = (ImageButton) mAdView.findViewById(R.id.close_button);
		View expandButton = mAdView.findViewById(R.id.expand_button);

		View.OnClickListener listener = view -> {
			final int id = view.getId();

			if (id == R.id.expand_button || id == R.id.landing_text || id == R.id.text_container) {
				CMLog.d("BANNER_AD_FREE", "ExternalBanner - CLICK - PAGE_AD_FREE");
				Intent payIntent = new Intent(ExternalBanner.this.mContext, ActPoNewPaymentAdFree.class);
				payIntent.putExtra("KEY_FROM", "FileView");
				ExternalBanner.this.mContext.startActivity(payIntent);
			} else {
				CMLog.d("BANNER_AD_FREE", "ExternalBanner - CLICK - CLOSE");
				ExternalBanner.this.dismissAnimation();
			}
		};

		expandButton.setOnClickListener(listener);
		closeButton.setOnClickListener(listener);

		mAdView.setVisibility(View.VISIBLE);
	}

	/**
	 * Slides the banner up by its own height to an absolute translation, e.g. a 120 px banner goes
	 * to -120 whatever its current offset, then on animation end hides it and sets mAdView to
	 * null.
	 */
	private synchronized void dismissAnimation() {
		if (mAdView == null)
			return;

		int bannerHeight = mAdView.getHeight();

		ViewPropertyAnimator anim = mAdView.animate()
				.translationY(- bannerHeight)
				.setInterpolator(new AccelerateInterpolator());

		anim.setListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animator) {
			}

			@Override
			public void onAnimationEnd(Animator animator) {
				// Reads the field again when the animation ends, so a banner that is already gone
				// by then is skipped; a cancelled animation leaves the view in place.
				if (mAdView != null) {
					mAdView.setVisibility(View.GONE);
					mAdView = null;
				}
			}

			@Override
			public void onAnimationCancel(Animator animator) {

			}

			@Override
			public void onAnimationRepeat(Animator animator) {

			}
		});

		anim.start();
	}

}
