package com.privenex.service.setting;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.privenex.common.base.ActPoAppCompatBase;
import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.office.link.R;
import com.privenex.util.PoLinkServiceUtil;

import java.util.Locale;

/**
 * Shows one web page of the settings: the notices (or a single announcement passed as text), the
 * terms of use, or the copyright notice. The page is chosen by the KEY_URLTYPE extra, an URLTYPE
 * name.
 */
public class ActPOSettingWebView extends ActPoAppCompatBase {
    public static final String KEY_URLTYPE = "KEY_URLTYPE";
    public static final String KEY_SPECIFIC_ANNOUNCEMEN = "KEY_SPECIFIC_ANNOUNCEMENT";

    public enum URLTYPE {
        URLTYPE_NOTICE,
        URLTYPE_COPYRIGHT,
        URLTYPE_REGIST_TERMS
    }

    /** page_id of the notice list on the notice server. */
    private static final int NOTICE_PAGE_LIST = 1;

    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWebView = new WebView(this);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        mWebView.setWebViewClient(new WebViewClient());
        setContentView(mWebView);

        // A missing extra (null) or an unknown name makes valueOf throw.
        URLTYPE type = URLTYPE.valueOf(getIntent().getStringExtra(KEY_URLTYPE));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(getTitleRes(type));
        }
        switch (type) {
            case URLTYPE_NOTICE: {
                String announcement = getIntent().getStringExtra(KEY_SPECIFIC_ANNOUNCEMEN);
                if (announcement != null) {
                    mWebView.loadDataWithBaseURL(null, announcement, "text/html", "UTF-8", null);
                } else {
                    // The format gets five arguments in order: NOTICE_PAGE_LIST, "android", the
                    // device language code such as "en", the user level, and the current time in
                    // whole seconds. Locale.US keeps the formatted digits ASCII.
                    mWebView.loadUrl(String.format(Locale.US, PoLinkServiceUtil.getNoticeUrl(), NOTICE_PAGE_LIST, "android",
                            Locale.getDefault().getLanguage(), PoLinkUserInfo.getInstance().getUserLevel(), System.currentTimeMillis() / 1000L));
                }
                break;
            }
            case URLTYPE_REGIST_TERMS:
                mWebView.loadUrl(PoLinkServiceUtil.getPORuleUrl(this));
                break;
            case URLTYPE_COPYRIGHT:
                mWebView.loadDataWithBaseURL(null, getString(R.string.copyright_notice_settings), "text/html", "UTF-8", null);
                break;
        }
    }

    private static int getTitleRes(URLTYPE type) {
        switch (type) {
            case URLTYPE_NOTICE:
                return R.string.announcement;
            case URLTYPE_REGIST_TERMS:
                return R.string.terms_of_use_settings;
            // URLTYPE_COPYRIGHT lands here.
            default:
                return R.string.copyright_settings;
        }
    }

    @Override
    public void onBackPressed() {
        // Back first steps through pages visited inside the WebView; the Up button, by contrast,
        // closes the screen at once.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
