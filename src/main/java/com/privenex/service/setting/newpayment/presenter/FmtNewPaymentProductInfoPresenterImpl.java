package com.privenex.service.setting.newpayment.presenter;

import android.content.Context;

import com.privenex.service.setting.newpayment.data.FmtNewPaymentProductDataSource;
import com.privenex.service.setting.newpayment.fragment.FmtNewPaymentProdBenefits;

public class FmtNewPaymentProductInfoPresenterImpl implements FmtNewPaymentProductInfoPresenter {

    private FmtNewPaymentProductInfoView mView;
    private FmtNewPaymentProductDataSource mData;

    public FmtNewPaymentProductInfoPresenterImpl(FmtNewPaymentProductInfoView view) {
        mView = view;
        // The presenter registers itself with the view as soon as it is built.
        mView.setPresenter(this);

        mData = new FmtNewPaymentProductDataSource();
    }

    public void getData(Context context, int buttonType) {
        // The page is picked by comparing simple class names, ignoring case. Any view other than
        // FmtNewPaymentProdBenefits loads page 2 and uses only the first item, so that list must not
        // be empty.
        if (mView.getClass().getSimpleName().equalsIgnoreCase(FmtNewPaymentProdBenefits.class.getSimpleName())) {
            // 1번 페이지 리스트용
            mData.getLoadItems(context, buttonType, 1, arrayList -> mView.setContentArrayData(arrayList));
        } else {
            // 2번 페이지 리스트용
            mData.getLoadItems(context, buttonType, 2, arrayList -> mView.setContentData(arrayList.get(0)));
        }
    }
}
