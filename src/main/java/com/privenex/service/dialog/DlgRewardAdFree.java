/*
 * Shows a promotional dialog with two action buttons, an optional checkbox and a close button, and
 * the constructor picks a phone or tablet layout. createDialog must be called after construction
 * to set the texts and wire the buttons. Each button reports which one was pressed to the given
 * listener and then dismisses the dialog. On phones in landscape the main image is swapped for a
 * spacer, both at construction and whenever the owner calls onConfigurationChanged.
 */
package com.privenex.service.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privenex.office.link.R;
import com.privenex.util.DeviceUtil;

public class DlgRewardAdFree extends Dialog{

    private Button mBtnClose;
    private Button mBtnAdFree;
    private CheckBox mBtnCheckbox;
    private Button mBtnRemoveAd;
    private TextView mTvTitle;

    public DlgRewardAdFreeListener mListener;

    private Activity mActivity;
	
    public interface DlgRewardAdFreeListener {
        void onClick(boolean defaultResult, boolean frontBtn2Result, boolean frontBtn3Result, boolean checkBoxResult);
    }

    public DlgRewardAdFree(@NonNull Context context) {
        super(context);
        // The context is cast to Activity, so it must be one; show() later checks whether that
        // activity is finishing.
        mActivity = (Activity)context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if(DeviceUtil.isPhone(context)){
            setContentView(R.layout.dlg_reward_ad_free);
        }else{
            setContentView(R.layout.dlg_reward_ad_free_tablet);
        }

        // A transparent window background leaves only what the layout itself draws visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        if(DeviceUtil.isPhone(context)){ //Phone일경우 가로모드시 이미지 사이즈 축소
            if(DeviceUtil.isLandscapeMode(context)) {
                ImageView ivMain = (ImageView) findViewById(R.id.iv_main);
                if (ivMain != null) ivMain.setVisibility(View.GONE);
                RelativeLayout dummySpace = (RelativeLayout) findViewById(R.id.dummy_space);
                if(dummySpace != null) dummySpace.setVisibility(View.VISIBLE);
            }
        }

        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mBtnAdFree = (Button) findViewById(R.id.btn_1);
        mBtnRemoveAd = (Button) findViewById(R.id.btn_2);
        mBtnCheckbox = (CheckBox) findViewById(R.id.btn_3);
        mBtnClose = (Button) findViewById(R.id.btn_4);
    }

    /**
     * Note the argument order: btn4Text, for the close button, comes before btn3Text, for the
     * checkbox. A null btn3Text hides the checkbox instead of labelling it.
     */
    public DlgRewardAdFree createDialog(String titleText, String btn1Text, String btn2Text, String btn4Text, String btn3Text, DlgRewardAdFreeListener mRewardAdFreeListener){

        mTvTitle.setText(Html.fromHtml(titleText));

        mBtnAdFree.setText(btn1Text);
        mBtnRemoveAd.setText(btn2Text);
        mBtnClose.setText(btn4Text);
        if(btn3Text != null) mBtnCheckbox.setText(btn3Text);
        else {
            mBtnCheckbox.setVisibility(View.GONE);
        }

        DlgRewardAdFree dialog = this;

        mBtnAdFree.setOnClickListener(v->{
            mRewardAdFreeListener.onClick(true,false,false,false); dialog.dismiss();
        });

        mBtnRemoveAd.setOnClickListener(v->{
            mRewardAdFreeListener.onClick(false, true, false, false); dialog.dismiss();
        });

        // The close button is the only one that reports the checkbox state, in the fourth flag,
        // and it sets the third flag rather than the second.
        mBtnClose.setOnClickListener(v->{
            boolean boolResult = mBtnCheckbox.isChecked();
            mRewardAdFreeListener.onClick(false, false, true, boolResult); dialog.dismiss();
        });

        return this;
    }

    /**
     * Takes no arguments and runs only when the owner calls it after a rotation. On phones it
     * fixes the window width to 336dp and, unlike the constructor, restores the image and hides
     * the spacer in portrait.
     */
    public void onConfigurationChanged(){
        if(DeviceUtil.isPhone(this.getContext())){ //Phone일경우 가로모드시 이미지 사이즈 축소
            getWindow().setLayout((int) DeviceUtil.convertDpToPixel(336), ViewGroup.LayoutParams.WRAP_CONTENT);
            if(DeviceUtil.isLandscapeMode(this.getContext())) {
                ImageView ivMain = (ImageView) findViewById(R.id.iv_main);
                if (ivMain != null) ivMain.setVisibility(View.GONE);
                RelativeLayout dummySpace = (RelativeLayout) findViewById(R.id.dummy_space);
                if(dummySpace != null) dummySpace.setVisibility(View.VISIBLE);
            }else{
                ImageView ivMain = (ImageView) findViewById(R.id.iv_main);
                if (ivMain != null) ivMain.setVisibility(View.VISIBLE);
                RelativeLayout dummySpace = (RelativeLayout) findViewById(R.id.dummy_space);
                if(dummySpace != null) dummySpace.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void show() {
        // Skipping show() while the activity is finishing avoids attaching a window to an activity
        // that is going away.
        if(!mActivity.isFinishing()){
            super.show();
        }
    }
}
