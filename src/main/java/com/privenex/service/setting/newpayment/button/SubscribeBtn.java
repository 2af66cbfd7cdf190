/*
 * A subscribe button that inflates one of two layouts once it knows its laid-out width, then shows
 * a white spinner until prices arrive. Callers must call attachSubscribeBtn and wait for onAttach
 * before calling createSubscribeBtn, updateButton, showBubbleSaving, setBubbleVisibility or
 * setClickableButton. Those methods use child views that exist only after inflation.
 * showProgressButton null-checks every view, so it can run at any time. A click reports the int
 * tag from setTag to the SubscribeBtnListener.
 */
package com.privenex.service.setting.newpayment.button;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privenex.office.link.R;
import com.privenex.util.DeviceUtil;

public class SubscribeBtn extends RelativeLayout {
    /**
     * The value handed to the click listener, 0 unless setTag(int) is called. This int overload
     * stores only here, not in View's tag.
     */
    int mTag = 0;

    RelativeLayout mRlButton;
    TextView mTvBasePrice;
    ImageView mIvSale;
    TextView mTvSaleOriginPrice;
    TextView mTvSalePrice;
    RelativeLayout mRlBubble;
    TextView mTvBubble;
    ProgressBar mPbLoading;
    /**
     * Bound only by the wide layout and stays null with the narrow one, which is why
     * showProgressButton checks it.
     */
    TextView mTvAdditionYear;

    SubscribeBtnViewListener mViewListener;
    SubscribeBtnListener mListener;

    public SubscribeBtn(Context context) {
        super(context);
    }

    public SubscribeBtn(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTag(int tag) {
        mTag = tag;
    }

    public void attachSubscribeBtn(SubscribeBtnViewListener listener) {
        mViewListener = listener;
        // Layout is chosen after measuring, depending on the button width
        post(() -> {
            float deviceConvertedWidth = DeviceUtil.convertPixelToDp(getWidth());
            View subscribeBtn = null;
            // The comparison is strict, so a width of exactly 300 dp takes the narrow layout.
            if (deviceConvertedWidth > 300) {
                // With the button as root, the layout is attached as its child and the root is
                // returned, so the lookups below search the whole button.
                subscribeBtn = inflate(getContext(), R.layout.subscribe_button_320, SubscribeBtn.this);
                mTvAdditionYear = (TextView) subscribeBtn.findViewById(R.id.tv_addition_payment_info_320);
             } else {
                subscribeBtn = inflate(getContext(), R.layout.subscribe_button, SubscribeBtn.this);
            }
            
            mRlButton = (RelativeLayout) subscribeBtn.findViewById(R.id.rl_button);

            mTvBasePrice = (TextView) subscribeBtn.findViewById(R.id.tv_base_price);

            mIvSale = (ImageView) subscribeBtn.findViewById(R.id.iv_sale);
            mTvSaleOriginPrice = (TextView) subscribeBtn.findViewById(R.id.tv_sale_origin_price);
            mTvSalePrice = (TextView) subscribeBtn.findViewById(R.id.tv_sale_price);
            mRlBubble = (RelativeLayout) subscribeBtn.findViewById(R.id.rl_bubble);
            mTvBubble = (TextView) subscribeBtn.findViewById(R.id.tv_bubble);
            mPbLoading = (ProgressBar) subscribeBtn.findViewById(R.id.pb_loading);
            // Fires only after every field above is bound, telling the caller the other methods
            // can now be used.
            mViewListener.onAttach();
        });
    }

    /**
     * Puts the button into its loading state: texts cleared, an indeterminate spinner tinted
     * white, and the bubble hidden. It then applies the background and wires the click.
     */
    public void createSubscribeBtn(int backgroundRes, SubscribeBtnListener listener) {
        mListener = listener;

        mTvBasePrice.setText("");
        mTvSaleOriginPrice.setText("");
        mTvSalePrice.setText("");
        mPbLoading.setVisibility(View.VISIBLE);
        mPbLoading.setIndeterminate(true);
        mPbLoading.setMax(100);
        mPbLoading.getIndeterminateDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        mRlBubble.setVisibility(View.INVISIBLE);
        
        mRlButton.setBackgroundResource(backgroundRes);
        mRlButton.setClickable(true);
        mRlButton.setOnClickListener(v -> {
            // mListener is read at click time, so a later createSubscribeBtn call redirects clicks
            // already wired.
            mListener.onClick(mTag);
        });
    }

    /**
     * basePrice takes priority, and saleOriginPrice is then ignored. dueDate is used only with
     * basePrice. If both prices are null, nothing changes and the spinner keeps running.
     */
    public void updateButton(@Nullable String basePrice, @Nullable SpannableString saleOriginPrice, int color, @Nullable String salePrice, @Nullable String dueDate) {
        if(basePrice != null) {
            mTvBasePrice.setText(Html.fromHtml(basePrice));
            if(dueDate != null) {
                mTvBubble.setText(dueDate);
                mRlBubble.setVisibility(View.VISIBLE);
            }
            mPbLoading.setVisibility(View.GONE);
        } else if(saleOriginPrice != null) {
            mTvSaleOriginPrice.setText(saleOriginPrice);
            mTvSaleOriginPrice.setTextColor(color);
            mTvSalePrice.setText(Html.fromHtml(salePrice));
            mIvSale.setVisibility(View.VISIBLE);
            // The sale layout hides the bubble even if an earlier call showed it.
            mRlBubble.setVisibility(View.INVISIBLE);
            mPbLoading.setVisibility(View.GONE);
        }
    }

    /**
     * Returns to the loading look but leaves the bubble and sale icon as they are.
     */
    public void showProgressButton() {
        if(mTvBasePrice != null) mTvBasePrice.setText("");
        if(mTvSaleOriginPrice != null) mTvSaleOriginPrice.setText("");
        if(mTvSalePrice != null) mTvSalePrice.setText("");
        if(mPbLoading != null) mPbLoading.setVisibility(View.VISIBLE);
        if(mTvAdditionYear != null) mTvAdditionYear.setText("");
    }

    public void showBubbleSaving(String dueDate) {
        // A null dueDate leaves the bubble as it was.
        if(dueDate != null) {
            mTvBubble.setText(dueDate);
            mRlBubble.setVisibility(View.VISIBLE);
        }
    }

    public void setBubbleVisibility(boolean isVisibility) {
        if(isVisibility) {
            mRlBubble.setVisibility(View.VISIBLE);
        } else {
            mRlBubble.setVisibility(View.INVISIBLE);
        }
    }

    public void setClickableButton(boolean clickable) {
        mRlButton.setClickable(clickable);
    }

    public interface SubscribeBtnViewListener {
        void onAttach();
    }

    public interface SubscribeBtnListener {
        void onClick(int tag);
    }
}
