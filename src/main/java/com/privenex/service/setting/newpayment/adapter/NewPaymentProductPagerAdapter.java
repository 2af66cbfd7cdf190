/*
 * Feeds a two-page pager. Page 0 is a benefits fragment and page 1 is an ad-free fragment. Each
 * page gets the current level and a new info presenter built around it. The adapter keeps the most
 * recent presenter for each page in its own field.
 */
package com.privenex.service.setting.newpayment.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.privenex.service.setting.newpayment.fragment.FmtNewPaymentProdBenefits;
import com.privenex.service.setting.newpayment.fragment.FmtNewPaymentProdAdFree;
import com.privenex.service.setting.newpayment.presenter.FmtNewPaymentProductInfoPresenter;
import com.privenex.service.setting.newpayment.presenter.FmtNewPaymentProductInfoPresenterImpl;

public class NewPaymentProductPagerAdapter extends FragmentPagerAdapter {

    private static final int PAGE_NUMBER = 2;

    /**
     * Read only when getItem builds a page. setLevel must therefore come before the pages are
     * created, and later changes do not reach fragments already built.
     */
    private int mLevel;
    private FmtNewPaymentProductInfoPresenter mBenefitsPresenter;
    private FmtNewPaymentProductInfoPresenter mAdFreePresenter;

    public NewPaymentProductPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setLevel(int level) {
        mLevel = level;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                FmtNewPaymentProdBenefits fmtBenefits = FmtNewPaymentProdBenefits.newInstance();
                fmtBenefits.setLevel(mLevel);
                // FragmentPagerAdapter calls getItem only when the fragment manager has no
                // fragment for that position. The presenter field is replaced only when the page
                // is actually rebuilt.
                mBenefitsPresenter = new FmtNewPaymentProductInfoPresenterImpl(fmtBenefits);
                return fmtBenefits;
            case 1:
                FmtNewPaymentProdAdFree fmtAdFree = FmtNewPaymentProdAdFree.newInstance();
                fmtAdFree.setLevel(mLevel);
                mAdFreePresenter = new FmtNewPaymentProductInfoPresenterImpl(fmtAdFree);
                return fmtAdFree;
        }

        // Any position other than 0 or 1 yields null. getCount keeps the pager inside these two.
        return null;
    }

    @Override
    public int getCount() {
        // Must match the number of cases that getItem handles.
        return PAGE_NUMBER;
    }
}
