/*
 * Adds a badge image beside the title of a preference row each time Android binds the row's view.
 * Before adding, it detaches any view with id ivRewardAD already in the row. It then inflates a
 * new badge, places it by RelativeLayout rules that depend on whether the device is a tablet, and
 * dims it while the preference is disabled.
 */
package com.privenex.service.setting;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.privenex.CommonContext;
import com.privenex.office.link.R;
import com.privenex.util.DeviceUtil;

public class PrefRemoveAdFree extends Preference {

    public PrefRemoveAdFree(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PrefRemoveAdFree(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PrefRemoveAdFree(Context context) {
        super(context);
    }

    /**
     * 타이틀 영역 구성방식을 위한 super를 호출 후 현재 클래스에 맞는 View를 추가한다.
     * @see android.preference.Preference#onBindView(android.view.View)
     */
    @Override
    protected void onBindView(View view) {
        super.onBindView(view);

        // The title's parent receives the badge at the end, so the RelativeLayout rules below only
        // take effect if that parent lays out its children by them.
        View title = view.findViewById(android.R.id.title);
        // Rows can be bound more than once, for example when a view is reused, so any earlier
        // ivRewardAD view is taken out before the new badge goes in.
        final ImageView iv = (ImageView) view.findViewById(R.id.ivRewardAD);
        if(iv != null) {
            final ViewParent parent = iv.getParent();
            if(parent != null) {
                ((ViewGroup) parent).removeView(iv);
            }
        }

        final LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a null root the layout's own root layout_ attributes are ignored, which is why
        // lpCtsInfo is set on the view explicitly.
        final RelativeLayout infoView = (RelativeLayout) inflater.inflate(R.layout.pref_img_remove_ad_free_badge, null);
        final RelativeLayout.LayoutParams lpCtsInfo = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        // Tablets keep the badge right after the title text; other devices push it to the row's
        // right edge. Both are centred vertically.
        if(DeviceUtil.isTablet(CommonContext.getApplicationContext())) {
            lpCtsInfo.addRule(RelativeLayout.RIGHT_OF, android.R.id.title);
            lpCtsInfo.addRule(RelativeLayout.CENTER_VERTICAL);
        } else {
            lpCtsInfo.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            lpCtsInfo.addRule(RelativeLayout.CENTER_VERTICAL);
        }
        infoView.setLayoutParams(lpCtsInfo);

        // Only the disabled case sets alpha; an enabled row needs no reset because each bind
        // inflates a fresh badge at full opacity.
        if( !isEnabled() ){
            infoView.setAlpha(0.25f);
        }

        final ViewGroup vg = (ViewGroup) title.getParent();
        vg.addView(infoView);
    }
}
