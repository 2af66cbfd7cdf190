/*
 * Acts as the view of ActPOSInducePresenterImpl. Clicks and lifecycle events call the presenter,
 * and the presenter answers through the ActPosInduceView callbacks: account type, mail result,
 * event URL, snackbar and scheduler ticks. Each tick moves the pager one page forward, and the
 * page-change listener jumps back from the padding pages. mAccountType, set by onAccountTextType,
 * decides what the mail button does. The scheduler is created in onCreate, runs between onResume
 * and onPause, and the presenter is finished in onDestroy.
 */
package com.privenex.service.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.privenex.common.base.ActPoAppCompatBase;
import com.privenex.office.link.R;
import com.privenex.service.induce.ActPOSInducePresenter;
import com.privenex.service.induce.ActPOSInducePresenterImpl;
import com.privenex.service.induce.PosInduceDefine;
import com.privenex.service.induce.adapter.PoPcInduceViewPagerAdapter;
import com.viewpagerindicator.IconPageIndicator;

/**
 * Invitation to install the PC app: pages that turn by themselves, the install link sent by mail
 * to the account's address (a guest signs in first) or shared another way.
 */
public class ActPOSInduce extends ActPoAppCompatBase implements ActPOSInducePresenter.ActPosInduceView, PoPcInduceViewPagerAdapter.ViewPagerCallback {
    /**
     * Scheduler interval in milliseconds; a page turns every three seconds.
     */
    private static final int PAGE_TURN_MS = 3000;

    private ActPOSInducePresenter mPresenter;
    private ViewPager mPager;
    private PoPcInduceViewPagerAdapter mAdapter;
    private TextView mTvAccount;
    private Button mBtnSendMail;
    /**
     * Null until the presenter reports the account; until then a mail click takes the non-guest
     * branch.
     */
    private PosInduceDefine.PosAccountType mAccountType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_pos_induce);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.po_install_induce_link);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        mPresenter = new ActPOSInducePresenterImpl(this);
        mPresenter.setView(this);

        mPager = (ViewPager) findViewById(R.id.vpInduce);
        mAdapter = new PoPcInduceViewPagerAdapter(this, this);
        mPager.setAdapter(mAdapter);
        IconPageIndicator indicator = (IconPageIndicator) findViewById(R.id.ipInduce);
        indicator.setViewPager(mPager);
        // Starts on page 1, the first real page, because page 0 is the wrap copy.
        indicator.setCurrentItem(1);
        // Pages 0 and max+1 repeat the last and the first page, so the pages turn round endlessly.
        indicator.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                // The jump waits until a scroll has settled, so the animated move onto a copy page
                // ends first; setCurrentItem(..., false) then swaps to the matching real page with
                // no animation. With three real pages the positions are 0 to 4: settling on 4
                // jumps to 1, and settling on 0 jumps to 3.
                if (state != ViewPager.SCROLL_STATE_IDLE) return;
                int position = mPager.getCurrentItem();
                if (position == 0) {
                    mPager.setCurrentItem(mAdapter.getMaxItemCount(), false);
                } else if (position == mAdapter.getMaxItemCount() + 1) {
                    mPager.setCurrentItem(1, false);
                }
            }
        });

        mTvAccount = (TextView) findViewById(R.id.tvInduceAccount);
        mBtnSendMail = (Button) findViewById(R.id.btnInduceSendMail);
        // A guest is sent to sign in instead of getting mail, since a guest has no address; other
        // accounts log the click before the send request.
        mBtnSendMail.setOnClickListener(v -> {
            if (mAccountType == PosInduceDefine.PosAccountType.GUEST) {
                mPresenter.requestSwitchLogin(this);
            } else {
                mPresenter.recordMailSendLog("SendMail");
                mPresenter.requestSendPcInstallMail(null);
            }
        });
        findViewById(R.id.btnInduceSendLink).setOnClickListener(v -> mPresenter.sendLink());

        // The scheduler is only set up here; onResume starts it.
        mPresenter.initScheduler(PAGE_TURN_MS);
        mPresenter.requestAccountType();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.startScheduler();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mPresenter.pauseScheduler();
    }

    @Override
    protected void onDestroy() {
        // The presenter is finished before the activity's own teardown.
        mPresenter.finish();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded unfiltered; the presenter decides which request codes it handles.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSchedulerTick() {
        // A tick may come from a thread other than the UI thread, so the pager is moved on the UI
        // thread. Moving past the last real page lands on the copy page, which the scroll listener
        // then wraps.
        runOnUiThread(() -> mPager.setCurrentItem(mPager.getCurrentItem() + 1, true));
    }

    @Override
    public void onSendMailResult(boolean isSuccess, String email) {
        Toast.makeText(this, isSuccess ? getString(R.string.induce_mail_sent_settings, email) : getString(R.string.induce_mail_failed_settings), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onEventUrl(String url) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    @Override
    public void onAccountTextType(PosInduceDefine.PosAccountType accountType, String email) {
        mAccountType = accountType;
        // GUEST keeps the button, which then leads to sign-in. NONE hides it because there is no
        // address. Every other type shows the address the mail goes to.
        switch (accountType) {
            case GUEST:
                mTvAccount.setText(R.string.induce_guest_settings);
                mBtnSendMail.setVisibility(View.VISIBLE);
                break;
            case NONE:
                mTvAccount.setText(R.string.induce_no_email_settings);
                mBtnSendMail.setVisibility(View.GONE);
                break;
            default:
                mTvAccount.setText(getString(R.string.induce_mail_to_settings, email));
                mBtnSendMail.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onShowPcInstallSnackbar(boolean connected) {
        Snackbar.make(mPager, connected ? R.string.induce_pc_connected_settings : R.string.induce_pc_not_connected_settings, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void OnClickEventText() {
        // The logged position counts the padding page, so the first real page is logged as 1.
        mPresenter.recordClickEvent("Review", mPager.getCurrentItem());
        mPresenter.requestEventUrl();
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
