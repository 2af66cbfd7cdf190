package com.privenex.service.setting.newpayment.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.privenex.service.setting.newpayment.fragment.FmtNewPaymentProdInfo1;
import com.privenex.service.setting.newpayment.fragment.FmtNewPaymentProdInfo2;
import com.privenex.service.setting.newpayment.presenter.FmtNewPaymentProductInfoPresenter;
import com.privenex.service.setting.newpayment.presenter.FmtNewPaymentProductInfoPresenterImpl;

/**
 * Always exactly two pages, at positions 0 and 1.
 */
public class NewPaymentProductPagerAdapter extends FragmentPagerAdapter {

    private static final int PAGE_NUMBER = 2;

    private int mLevel;
    private FmtNewPaymentProductInfoPresenter mPresenter1;
    private FmtNewPaymentProductInfoPresenter mPresenter2;

    public NewPaymentProductPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Must be called before the pages are created. FragmentPagerAdapter only calls getItem when
     * the FragmentManager holds no fragment for that position, so later calls do not reach pages
     * that already exist.
     */
    public void setLevel(int level) {
        mLevel = level;
    }

    @Override
    public Fragment getItem(int position) {
        // A new presenter is built each time a page is created; the field keeps only the latest
        // one.
        switch (position) {
            case 0:
                FmtNewPaymentProdInfo1 fmtInfo1 = FmtNewPaymentProdInfo1.newInstance();
                fmtInfo1.setLevel(mLevel);
                mPresenter1 = new FmtNewPaymentProductInfoPresenterImpl(fmtInfo1);
                return fmtInfo1;
            case 1:
                FmtNewPaymentProdInfo2 fmtInfo2 = FmtNewPaymentProdInfo2.newInstance();
                fmtInfo2.setLevel(mLevel);
                mPresenter2 = new FmtNewPaymentProductInfoPresenterImpl(fmtInfo2);
                return fmtInfo2;
        }

        // Unreachable while getCount stays at 2.
        return null;
    }

    @Override
    public int getCount() {
        return PAGE_NUMBER;
    }
}
