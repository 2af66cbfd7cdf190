/*
 * Shows a banner's expanded content in a floating dialog window with no title, no dimming and a
 * transparent background, pinned to the top edge of the banner view at full screen width. onCreate
 * sets up the window, inflates the layout, positions it, fills in the text and wires the
 * listeners; show() positions the window again each time it opens. A tap on the function button
 * logs the click and forwards it to the banner through BannerInternalListener, chosen by function
 * type. A close tap logs the click and dismisses both the dialog and the banner, while a tap on
 * the description only collapses the dialog. The host moves the window through
 * onChangeOrientation, onFullMode and onNormalMode.
 */
package com.privenex.office.banner.internal;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privenex.httpmodule.resultdata.inappmedia.PoResultInAppMediaEditBannerResponseDTO;
import com.privenex.office.banner.BannerConstants.BANNER_TYPE;
import com.privenex.office.banner.internal.oss.OSSBannerListener;
import com.privenex.office.link.R;
import com.privenex.office.log.DocumentLogManager;
import com.privenex.util.AppCompatUtils;
import com.privenex.util.DeviceUtil;
import com.privenex.util.PreferencesUtil;

public class UiExpandedBanner extends Dialog {
	
	private UiBanner mBanner;
	
	private View.OnClickListener	mClickListener;
	private View.OnTouchListener	mTouchListener;
	private TextView mDescriptionExpandText;
	private TextView mButtonText;
	private ImageButton mCloseButton;
	private View mSpacer1;
	private View mSpacer2;
	/**
	 * Last positive y that calculatePosition produced. It stays 0 until the banner has been found
	 * below the top offset, and onNormalMode then falls back to action-bar-based heights.
	 */
	private int mTopPosition;

	UiExpandedBanner(Context context, UiBanner banner) {
		super(context);
		
		mBanner = banner;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initDialog();
		setLayout();
		setEventListener();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// FLAG_WATCH_OUTSIDE_TOUCH, set in initDialog, is what delivers ACTION_OUTSIDE here. The
		// dialog closes and returns false so the event is not consumed.
		if(ev.getActionMasked() == MotionEvent.ACTION_OUTSIDE){
			dismiss();
			return false;
		}else{
			return super.dispatchTouchEvent(ev);
		}
	}

	@Override
	public void show() {
		// The banner may have moved since onCreate, so the window is placed at its current screen
		// location before it appears.
		calculatePosition();
		super.show();
	}

	private void setLayout() {
		LayoutInflater inflater = getLayoutInflater();
		// A throwaway LinearLayout parent with attachToRoot false lets the root's layout params
		// resolve without attaching the view to that parent.
		View v = inflater.inflate(R.layout.editor_expanded_banner, new LinearLayout(getContext()), false);
		mDescriptionExpandText = (TextView)v.findViewById(R.id.description_expand_text);
		mButtonText = (TextView)v.findViewById(R.id.button_text);
		mCloseButton = (ImageButton)v.findViewById(R.id.close_text);
		mSpacer2 = v.findViewById(R.id.spacer2);
		
		setContentView(v);
		
		calculatePosition();
		setText();
	}
	
	private void setEventListener() {
		mClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch(v.getId()){
				case R.id.button_text:
					// OSS banners log through a separate event method. The boolean is true for the
					// function button here and false for the close taps below.
					if(mBanner.mBannerType.equals(BANNER_TYPE.OSS_BANNER)){
						DocumentLogManager.getInstance().recordOSSBannerButtonClickEvent(mBanner.mBannerType, true);
					} else {	
						DocumentLogManager.getInstance().recordBannerButtonClickLog(mBanner.mBannerType, true);
					}
					
					handleFunctionButton();
					break;
				case R.id.close_button_spacer:
				case R.id.close_text:
					if(mBanner.mBannerType.equals(BANNER_TYPE.OSS_BANNER)){
						DocumentLogManager.getInstance().recordOSSBannerButtonClickEvent(mBanner.mBannerType, false);
					} else {	
						DocumentLogManager.getInstance().recordBannerButtonClickLog(mBanner.mBannerType, false);
					}
					
					if(mBanner.mBannerType == BANNER_TYPE.USAGE_WARNING){
						// Closing a USAGE_WARNING banner stores "warnningBanner" = true in the
						// "<package>_preferences" file.
						PreferencesUtil.setAppPreferencesBool(mBanner.getContext(), mBanner.getContext().getPackageName()+"_preferences", "warnningBanner", true);
                    }
					
					dismiss();
					// dismiss() closes only this dialog, and dismissBanner() also closes the
					// underlying banner.
					mBanner.dismissBanner();
					break;
				case R.id.description_expand_text:
				case R.id.spacer2:
					// Tapping the description or spacer logs a banner click and collapses only the
					// dialog, so the banner stays visible.
					DocumentLogManager.getInstance().recordBannerClickLog(mBanner.mBannerType);
					
					dismiss();
					break;
				default:
					break;
				}
			}
		};
		mDescriptionExpandText.setOnClickListener(mClickListener);
		mButtonText.setOnClickListener(mClickListener);
		mCloseButton.setOnClickListener(mClickListener);
		
		mSpacer2.setOnClickListener(mClickListener);
		
		// close_button_spacer is not kept in a field. It shares the close handling, which gives
		// the close action a larger tap area.
		findViewById(R.id.close_button_spacer).setOnClickListener(mClickListener);
		
		mTouchListener = new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent ev) {
				if(ev.getAction() == MotionEvent.ACTION_DOWN){
					// The close button is dimmed to 0.3 alpha while pressed and restored on
					// release. Returning false lets the click listener still fire.
					mCloseButton.setAlpha(0.3f);
				} else if(ev.getAction() == MotionEvent.ACTION_UP){
					mCloseButton.setAlpha(1.0f);
				}
				return false;
			}
		};
		mCloseButton.setOnTouchListener(mTouchListener);
		findViewById(R.id.close_button_spacer).setOnTouchListener(mTouchListener);
	}

	private void initDialog() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The back key does not cancel the dialog, but a touch outside it does.
		setCancelable(false);
		setCanceledOnTouchOutside(true);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
		// With FLAG_NOT_FOCUSABLE, focus and the soft keyboard stay with the window underneath.
		// NOT_TOUCH_MODAL passes outside touches through, and clearing DIM_BEHIND keeps the
		// content behind fully visible.
		getWindow().setFlags(
							WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
							WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
							| WindowManager.LayoutParams.FLAG_FULLSCREEN
							| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	private void calculatePosition() {
		int[] location = new int[2];
		mBanner.getLocationOnScreen(location);
		// Subtracts the indicator height from the banner's screen y. For example, 300 − 75 gives a
		// window y of 225. On API 15 and lower, non-handset devices add the height back, so y
		// stays 300.
		int position = location[1] - DeviceUtil.getIndicatorHeight(getContext());
		if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1 && !DeviceUtil.isHandSet(getContext())) {
			position = position + DeviceUtil.getIndicatorHeight(getContext()); 
		}
		getWindow().getAttributes().y = position;
		getWindow().getAttributes().width = DeviceUtil.getScreenSize(getContext(), false).x;
		getWindow().setGravity(Gravity.LEFT | Gravity.TOP);
		// Only positive results are remembered, so a banner at or above the indicator keeps the
		// earlier value.
		if(position > 0){
			mTopPosition = position;
		}
	}
	
	/**
	 * Repositions the window after rotation, then closes it when a handset turns to landscape.
	 */
	void onChangeOrientation() {
		calculatePosition();
		
		// On handsets the expanded banner is closed in landscape orientation.
		if(DeviceUtil.isHandSet(getContext()) && getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
			dismiss();
		}
	}

	/**
	 * Pins the window to the top-left corner at full width.
	 */
	void onFullMode() {
		getWindow().getAttributes().y = 0;
		getWindow().getAttributes().width = DeviceUtil.getScreenSize(getContext(), false).x;
		getWindow().setGravity(Gravity.LEFT | Gravity.TOP);
	}
	
	void onNormalMode(boolean isShowOtherMenu) {
		int y;
		// With no remembered position, a handset uses the action bar height, e.g. 56. Other
		// devices add the ribbon layout height, plus the ribbon tab height when isShowOtherMenu is
		// true.
		if(mTopPosition == 0){
			if(DeviceUtil.isHandSet(getContext())){
				y = AppCompatUtils.getActionbarSize(getContext());
			} else {
				y = AppCompatUtils.getActionbarSize(getContext()) + getContext().getResources().getDimensionPixelOffset(com.privenex.akaribbon.R.dimen.base_ribbon_layout_height);
				if(isShowOtherMenu){
					y += getContext().getResources().getDimensionPixelOffset(R.dimen.ribbon_tab_height);
				}
			}
		} else {
			y = mTopPosition;
		}
		getWindow().getAttributes().y = y;
		getWindow().getAttributes().width = DeviceUtil.getScreenSize(getContext(), false).x;
		getWindow().setGravity(Gravity.LEFT | Gravity.TOP);
	}
	
	private void setText() {
		// The description is parsed as HTML, so markup in it is rendered.
		mDescriptionExpandText.setText(Html.fromHtml(mBanner.mDescription));
		
		// The button label follows the function type. For OSS_FUNCTION the text comes from the DTO
		// held by OSSBannerListener, and any type not listed hides the button.
		switch(mBanner.mFunctionType){
		case ASK:
			mButtonText.setText(getContext().getResources().getString(R.string.banner_ask_button));
			break;
		case UPGRADE:
			mButtonText.setText(getContext().getResources().getString(R.string.banner_upgrade_button));
			break;
		case NETWORK_SETTING:
			mButtonText.setText(getContext().getResources().getString(R.string.banner_network_setting_button));
			break;
		case MORE: 
			mButtonText.setText(getContext().getResources().getString(R.string.banner_more_button));
			break;
		case OSS_FUNCTION:
			PoResultInAppMediaEditBannerResponseDTO bannerDTO = OSSBannerListener.getInstance().getEditBannerDTO();
			mButtonText.setText(bannerDTO.getButtonText());
			break;
		default:
			mButtonText.setVisibility(View.GONE);
			break;
		}
	}
	
	private void handleFunctionButton() {
		// The banner itself serves as the listener, and each function type maps to exactly one
		// callback.
		final BannerInternalListener listener = mBanner;
		
		switch(mBanner.mFunctionType){
		case ASK:
			listener.onAskButtonClicked();
			break;
		case UPGRADE:
			listener.onUpgradeButtonClicked();
			break;
		case NETWORK_SETTING:
			listener.onNetworkSettingButtonClicked();
			break;
		case MORE:
			listener.onMoreButtonClicked();
			break;
		case OSS_FUNCTION:
			listener.onOSSButtonClicked();
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * Callbacks the expanded dialog raises on the banner, one per function-button type.
	 */
	public interface BannerInternalListener{
		void onAskButtonClicked();
		void onUpgradeButtonClicked();
		void onNetworkSettingButtonClicked();
		void onMoreButtonClicked();
		void onOSSButtonClicked();
	}
}
