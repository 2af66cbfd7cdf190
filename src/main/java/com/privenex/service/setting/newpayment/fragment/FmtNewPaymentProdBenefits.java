/*
 * Shows a list of product benefit cells on one pager page. When its view is created, it asks the
 * attached presenter for data at the stored level. The presenter answers through
 * setContentArrayData, and each item fills the layout cell whose id is "cell" plus the item's
 * one-based position. Descriptions are hidden for a fixed set of languages.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.privenex.office.link.R;
import com.privenex.service.setting.newpayment.data.FmtNewPaymentProductItem;
import com.privenex.service.setting.newpayment.presenter.FmtNewPaymentProductInfoPresenter;

import java.util.ArrayList;

/**
 * 제품 스토어에 Pager 형식으로 정보를 넣는 fragment.
 */

public class FmtNewPaymentProdBenefits extends Fragment implements FmtNewPaymentProductInfoPresenter.FmtNewPaymentProductInfoView<FmtNewPaymentProductInfoPresenter> {
    private View mMainView;
    /**
     * Passed to the presenter's getData; it must be set through setLevel before onCreateView to
     * take effect.
     */
    private int mLevel;
    private FmtNewPaymentProductInfoPresenter mPresenter;

    public FmtNewPaymentProdBenefits(){ }

    public static FmtNewPaymentProdBenefits newInstance(){
        FmtNewPaymentProdBenefits pagerFragment = new  FmtNewPaymentProdBenefits();
        return pagerFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mMainView = inflater.inflate(R.layout.fmt_new_payment_product_info, container, false);
        // Nothing loads when no presenter has been set by this point.
        if(mPresenter != null){
            mPresenter.getData(getContext(), mLevel);
        }
        return mMainView;
    }

    @Override
    public void setPresenter(FmtNewPaymentProductInfoPresenter presenter) {
        mPresenter = presenter;
    }

    public void setLevel(int level){
        mLevel = level;
    }

    public int getLevel(){
        return mLevel;
    }

    @Override
    public void setContentData(FmtNewPaymentProductItem itemData) {
        // 단일 항목은 사용하지 않는다.
    }

    @Override
    public void setContentArrayData(ArrayList<FmtNewPaymentProductItem> itemData) {
        // Item i goes into the view with id "cell" + (i + 1); for example, three items fill cell1,
        // cell2 and cell3. The layout must contain a cellN view for every item.
        for(int count = 1; count < itemData.size()+1; count++){
            int resId = getResources().getIdentifier("cell" + count, "id", mMainView.getContext().getPackageName());
            View cell = mMainView.findViewById(resId);
            ImageView icon  = cell.findViewById(R.id.iv_icon);
            TextView title = cell.findViewById(R.id.tv_title);
            TextView desc = cell.findViewById(R.id.tv_desc);

            // Descriptions are hidden for the listed languages but still receive their text below.
            if(desc != null){
                desc.setVisibility(isRemoveDescriptionLocale() ? View.GONE : View.VISIBLE);
            }

            // A cell is filled only when it has both an icon and a title. Its description is
            // optional.
            if(icon != null && title != null){
                icon.setImageResource(itemData.get(count - 1).resId);
                title.setText(Html.fromHtml(itemData.get(count - 1).title));
                if(desc != null){
                    desc.setText(itemData.get(count - 1).desc);
                }
            }
        }
    }

    /**
     * 설명을 숨길 Locale 인지 확인한다.
     * @return      설명을 숨길 Locale 일 경우 true , 아닐 경우 false
     */
    private boolean isRemoveDescriptionLocale(){
        // Compares only the lowercased language code, so every region of Portuguese, Spanish,
        // Russian, German and Italian hides the descriptions.
        String language = getContext().getResources().getConfiguration().locale.getLanguage().toLowerCase();
        switch(language){
            case "pt":  // 포루투갈어
            case "es":  // 스페인어
            case "ru":  // 러시아어
            case "de":  // 독일어
            case "it":  // 이탈리아어
                return true;
        }
        return false;
    }
}
