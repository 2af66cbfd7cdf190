/*
 * Presenter that owns the model, forwards argument and start-page calls to it, and passes the page
 * the model chooses back to the view. While pages scroll, it blends the status-bar and action-bar
 * colours between two pages and pushes both to the view.
 */
package com.privenex.service.setting.payment.fragment;

import android.animation.ArgbEvaluator;
import android.os.Bundle;
import android.support.annotation.ColorInt;

public class FmtPaymentContainerPresenterImpl implements FmtPaymentContainerPresenter {

    private FmtPaymentContainerModel mModel;
    private FmtPaymentContainerView mView;

    /**
     * One evaluator is reused for every scroll callback.
     */
    private ArgbEvaluator mEvaluator = new ArgbEvaluator();

    public FmtPaymentContainerPresenterImpl(FmtPaymentContainerView view) {
        mView = view;
        mModel = new FmtPaymentContainerModel(this);
    }

    @Override
    public void setArguments(Bundle args) {
        mModel.setArguments(args);
    }

    @Override
    public void setStartPage() {
        mModel.setStartPage();
    }

    @Override
    public int getUserLevel() {
        return mModel.getUserLevel();
    }

    @Override
    public void onPageSelected(@ColorInt int statusColorStart, @ColorInt int statusColorEnd) {
    }

    @Override
    public void onPageScrolled(@ColorInt int statusColorStart, @ColorInt int statusColorEnd, @ColorInt int actionColorStart, @ColorInt int actionColorEnd, float positionOffset) {
        // ARGB channels are interpolated one by one: positionOffset 0 gives the start colour, 1
        // gives the end colour, and 0.5 gives the midpoint of each channel.
        int statusColor = (int) mEvaluator.evaluate(positionOffset, statusColorStart, statusColorEnd);
        int actionbarColor = (int) mEvaluator.evaluate(positionOffset, actionColorStart, actionColorEnd);
        mView.onSetStatusBarColor(statusColor);
        mView.onSetActionBarColor(actionbarColor);
    }

    @Override
    public void onSetStartPage(int startPage) {
        mView.onSetStartPage(startPage);
    }
}
