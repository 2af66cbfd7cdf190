/*
 * Typed handle on the fragment_dialog_payment layout. It holds eight of the layout's views, among
 * them two ViewPagers, a TabLayout and an IconPageIndicator, plus a PurchaseViewModel variable.
 * FragmentDialogPaymentBindingImpl, which DataBinderMapperImpl creates for this layout, resolves
 * those views, passes them to the constructor and supplies setViewModel. Callers get an instance
 * from an inflate overload for a new view tree or from bind for an existing one.
 */
package com.privenex.office.link.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.privenex.office.link.R;
import com.privenex.service.setting.paymentpopup.viewmodel.PurchaseViewModel;
import com.viewpagerindicator.IconPageIndicator;

public abstract class FragmentDialogPaymentBinding extends ViewDataBinding {

  @NonNull
  public final TextView closeBtn;

  @NonNull
  public final TextView detailProductBtn;

  @NonNull
  public final IconPageIndicator iconPageIndicator;

  @NonNull
  public final ViewPager productViewPager;

  @NonNull
  public final ViewPager purchaseButtonViewPager;

  @NonNull
  public final TabLayout tab;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final TextView textView9;

  /**
   * Set only through the subclass's setViewModel; until then it stays null, and getViewModel
   * returns that null unchanged.
   */
  @Bindable
  protected PurchaseViewModel mViewModel;

  /**
   * Each view is stored once here and is final, so the fields stay tied to this inflated tree for
   * the binding's life. _localFieldCount tells the base class how many observables the subclass
   * watches.
   */
  protected FragmentDialogPaymentBinding(DataBindingComponent _bindingComponent, View _root,
                                         int _localFieldCount, TextView closeBtn, TextView detailProductBtn, IconPageIndicator iconPageIndicator,
                                         ViewPager productViewPager, ViewPager purchaseButtonViewPager, TabLayout tab, TextView textView8,
                                         TextView textView9) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeBtn = closeBtn;
    this.detailProductBtn = detailProductBtn;
    this.iconPageIndicator = iconPageIndicator;
    this.productViewPager = productViewPager;
    this.purchaseButtonViewPager = purchaseButtonViewPager;
    this.tab = tab;
    this.textView8 = textView8;
    this.textView9 = textView9;
  }

  public abstract void setViewModel(@Nullable PurchaseViewModel viewModel);

  @Nullable
  public PurchaseViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Without a component argument, the library's default DataBindingComponent is used, as in the
   * other component-less overloads.
   */
  @NonNull
  public static FragmentDialogPaymentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static FragmentDialogPaymentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<FragmentDialogPaymentBinding>inflate(inflater, R.layout.fragment_dialog_payment, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static FragmentDialogPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  /**
   * With a null parent and no attach, the returned root has no layout parameters from the XML
   * until the caller adds it to a container.
   */
  @NonNull
  public static FragmentDialogPaymentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<FragmentDialogPaymentBinding>inflate(inflater, R.layout.fragment_dialog_payment, null, false, bindingComponent);
  }
  public static FragmentDialogPaymentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  /**
   * Goes through the mapper, so the view must carry the tag "layout/fragment_dialog_payment_0".
   * Another tag throws IllegalArgumentException, and a missing tag throws RuntimeException.
   */
  public static FragmentDialogPaymentBinding bind(@NonNull View view,
                                                  @Nullable DataBindingComponent bindingComponent) {
    return (FragmentDialogPaymentBinding)bind(bindingComponent, view, R.layout.fragment_dialog_payment);
  }
}
