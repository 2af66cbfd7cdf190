/*
 * Typed handle on the item_payment_pro_page layout. It holds nine of that layout's views (one
 * LinearLayout, six TextViews and two RelativeLayouts) plus a PurchaseViewModel variable. That is
 * the same view model type the payment dialog binding carries, so one instance can be bound to
 * both. ItemPaymentProPageBindingImpl, chosen by DataBinderMapperImpl, finds the views and
 * implements setViewModel. inflate and bind are the ways to obtain an instance.
 */
package com.privenex.office.link.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privenex.office.link.R;
import com.privenex.service.setting.paymentpopup.viewmodel.PurchaseViewModel;

public abstract class ItemPaymentProPageBinding extends ViewDataBinding {

  @NonNull
  public final LinearLayout llPayment;

  @NonNull
  public final TextView proMonthOriginalPrice;

  @NonNull
  public final TextView proMonthPrice;

  @NonNull
  public final TextView proYearOriginalPrice;

  @NonNull
  public final TextView proYearPrice;

  @NonNull
  public final RelativeLayout sbBtnMonth;

  @NonNull
  public final RelativeLayout sbBtnYear;

  @NonNull
  public final TextView slushMonth;

  @NonNull
  public final TextView slushYear;

  /**
   * Null until the subclass's setViewModel runs; nothing in this class observes it.
   */
  @Bindable
  protected PurchaseViewModel mViewModel;

  /**
   * The subclass passes views in the order listed here. Swapping two arguments of the same type,
   * such as two TextViews, would still compile but bind the wrong view to each field.
   */
  protected ItemPaymentProPageBinding(DataBindingComponent _bindingComponent, View _root,
                                      int _localFieldCount, LinearLayout llPayment, TextView proMonthOriginalPrice,
                                      TextView proMonthPrice, TextView proYearOriginalPrice, TextView proYearPrice,
                                      RelativeLayout sbBtnMonth, RelativeLayout sbBtnYear, TextView slushMonth, TextView slushYear) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llPayment = llPayment;
    this.proMonthOriginalPrice = proMonthOriginalPrice;
    this.proMonthPrice = proMonthPrice;
    this.proYearOriginalPrice = proYearOriginalPrice;
    this.proYearPrice = proYearPrice;
    this.sbBtnMonth = sbBtnMonth;
    this.sbBtnYear = sbBtnYear;
    this.slushMonth = slushMonth;
    this.slushYear = slushYear;
  }

  public abstract void setViewModel(@Nullable PurchaseViewModel viewModel);

  @Nullable
  public PurchaseViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemPaymentProPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ItemPaymentProPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // Attaches to root only when attachToRoot is true and root is not null.
    return DataBindingUtil.<ItemPaymentProPageBinding>inflate(inflater, R.layout.item_payment_pro_page, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static ItemPaymentProPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ItemPaymentProPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
    // Inflated detached and without a parent, so the XML root's layout attributes are dropped
    // until the view is added to a container.
    return DataBindingUtil.<ItemPaymentProPageBinding>inflate(inflater, R.layout.item_payment_pro_page, null, false, bindingComponent);
  }
  public static ItemPaymentProPageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  public static ItemPaymentProPageBinding bind(@NonNull View view,
                                               @Nullable DataBindingComponent bindingComponent) {
    // The mapper checks for the tag "layout/item_payment_pro_page_0" before building
    // ItemPaymentProPageBindingImpl, so either the cast succeeds or the call throws.
    return (ItemPaymentProPageBinding)bind(bindingComponent, view, R.layout.item_payment_pro_page);
  }
}
