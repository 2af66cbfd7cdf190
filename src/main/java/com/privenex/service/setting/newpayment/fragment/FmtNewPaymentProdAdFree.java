/*
 * Shows a single ad-free product description page. When its view is created, it asks the attached
 * presenter for data at the stored level. The presenter then fills the inflated layout through
 * setContentData with a title rendered from HTML and a plain description.
 */
package com.privenex.service.setting.newpayment.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.privenex.office.link.R;
import com.privenex.service.setting.newpayment.data.FmtNewPaymentProductItem;
import com.privenex.service.setting.newpayment.presenter.FmtNewPaymentProductInfoPresenter;

import java.util.ArrayList;

public class FmtNewPaymentProdAdFree extends Fragment implements FmtNewPaymentProductInfoPresenter.FmtNewPaymentProductInfoView<FmtNewPaymentProductInfoPresenter> {
    private View mMainView;

    /**
     * The level is passed to the presenter's getData. It stays 0 unless setLevel is called before
     * onCreateView.
     */
    private int mLevel;

    /* Present View */
    private FmtNewPaymentProductInfoPresenter mPresenter;

    public FmtNewPaymentProdAdFree(){ }

    public static FmtNewPaymentProdAdFree newInstance(){
        FmtNewPaymentProdAdFree freeFragment = new  FmtNewPaymentProdAdFree();
        return freeFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mMainView = inflater.inflate(R.layout.fmt_new_payment_remove_ad_content, container, false);
        // Data loads only if setPresenter was called before the view was created; otherwise the
        // layout stays as inflated.
        if(mPresenter != null){
            mPresenter.getData(getContext(), mLevel);
        }
        return mMainView;
    }

    public void setLevel(int level){
        mLevel = level;
    }

    public int getLevel(){
        return mLevel;
    }

    @Override
    public void setPresenter(FmtNewPaymentProductInfoPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void setContentData(FmtNewPaymentProductItem itemData) {
        // This reads mMainView, so it works only after onCreateView has inflated the layout.
        TextView title = mMainView.findViewById(R.id.tv_title);
        TextView desc = mMainView.findViewById(R.id.tv_desc);
        title.setText(Html.fromHtml(itemData.title));
        desc.setText(itemData.desc);
    }

    @Override
    public void setContentArrayData(ArrayList<FmtNewPaymentProductItem> itemData) {
        // 사용하지 않는다.
    }
}
