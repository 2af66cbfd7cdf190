/*
 * Attaches a progress bar to the right of a preference's title on every bind and lets callers
 * toggle it with showLoading and hideLoading. The bar is tagged with this class object, so a later
 * bind finds the previous bar, removes it and adds a new one. The field then points at the newest
 * bar, and both toggles do nothing before the first bind.
 */
package com.privenex.service.setting;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.privenex.office.link.R;

public class PrefVersionCheck extends Preference {

    /**
     * Null until onBindView first runs, then replaced on every bind, so it refers only to the bar
     * in the current row view.
     */
    private ProgressBar mPbUpdateCheck;

    public PrefVersionCheck(Context context) {
        super(context);
    }

    public PrefVersionCheck(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PrefVersionCheck(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 타이틀 영역 구성방식을 위한 super를 호출 후 현재 클래스에 맞는 View를 추가한다.
     * @see android.preference.Preference#onBindView(android.view.View)
     */
    @Override
    protected void onBindView( View view ){
        super.onBindView(view);

        View title = view.findViewById(android.R.id.title);
        LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A newly inflated bar starts with the layout's own visibility, so a state set earlier
        // through showLoading or hideLoading is not carried across a rebind. The null root means
        // the layout parameters must be applied by hand below.
        mPbUpdateCheck = (ProgressBar) inflater.inflate( R.layout.pref_progress_versioncheck, null);

        RelativeLayout.LayoutParams lpCtsInfo = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lpCtsInfo.addRule(RelativeLayout.RIGHT_OF, android.R.id.title);
        lpCtsInfo.addRule(RelativeLayout.CENTER_VERTICAL);

        mPbUpdateCheck.setLayoutParams( lpCtsInfo );

        ViewGroup vg = (ViewGroup) title.getParent();
        // The class-object tag marks bars this preference added, so only such a bar is removed and
        // the row never holds two.
        View oldPb = vg.findViewWithTag(PrefVersionCheck.class);
        if (oldPb != null) {
            ((ViewGroup) oldPb.getParent()).removeView(oldPb);
        }
        mPbUpdateCheck.setTag(PrefVersionCheck.class);
        vg.addView(mPbUpdateCheck);
    }

    public void showLoading() {
        if( mPbUpdateCheck != null) {
            mPbUpdateCheck.setVisibility(View.VISIBLE);
        }
    }

    public void hideLoading() {
        if( mPbUpdateCheck != null) {
            mPbUpdateCheck.setVisibility(View.GONE);
        }
    }
}
