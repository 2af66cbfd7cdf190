/*
 * Declares the view fields and the factory methods for the item_payment_smart_page layout, holding
 * a PurchaseViewModel variable that a concrete subclass binds through setViewModel. Every inflate
 * overload and bind goes through DataBindingUtil with that layout id, uses the default
 * DataBindingComponent when none is given, and returns the result as this type.
 */
package com.privenex.office.link.databinding;

import android.databinding.Bindable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

public abstract class ItemPaymentSmartPageBinding extends android.databinding.ViewDataBinding {
    // views
    @NonNull
    public final android.widget.LinearLayout llPayment;
    @NonNull
    public final android.widget.RelativeLayout sbBtnMonth;
    @NonNull
    public final android.widget.RelativeLayout sbBtnYear;
    @NonNull
    public final android.widget.TextView slushMonth;
    @NonNull
    public final android.widget.TextView slushYear;
    @NonNull
    public final android.widget.TextView smartMonthOriginalPrice;
    @NonNull
    public final android.widget.TextView smartMonthPrice;
    @NonNull
    public final android.widget.TextView smartYearOriginalPrice;
    @NonNull
    public final android.widget.TextView smartYearPrice;
    // variables
    @Bindable
    protected com.privenex.service.setting.paymentpopup.viewmodel.PurchaseViewModel mViewModel;

    /**
     * _localFieldCount is the number of observables the subclass tracks and goes straight to the
     * superclass; the views come from the subclass's lookup and are stored as given.
     */
    protected ItemPaymentSmartPageBinding(android.databinding.DataBindingComponent _bindingComponent, android.view.View _root, int _localFieldCount
        , android.widget.LinearLayout llPayment
        , android.widget.RelativeLayout sbBtnMonth
        , android.widget.RelativeLayout sbBtnYear
        , android.widget.TextView slushMonth
        , android.widget.TextView slushYear
        , android.widget.TextView smartMonthOriginalPrice
        , android.widget.TextView smartMonthPrice
        , android.widget.TextView smartYearOriginalPrice
        , android.widget.TextView smartYearPrice
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.llPayment = llPayment;
        this.sbBtnMonth = sbBtnMonth;
        this.sbBtnYear = sbBtnYear;
        this.slushMonth = slushMonth;
        this.slushYear = slushYear;
        this.smartMonthOriginalPrice = smartMonthOriginalPrice;
        this.smartMonthPrice = smartMonthPrice;
        this.smartYearOriginalPrice = smartYearOriginalPrice;
        this.smartYearPrice = smartYearPrice;
    }
    /**
     * Abstract so the subclass can mark the variable dirty and schedule a rebind; getViewModel
     * only returns the stored field and is null until one is set.
     */
    public abstract void setViewModel(@Nullable com.privenex.service.setting.paymentpopup.viewmodel.PurchaseViewModel viewModel);

    @Nullable
    public com.privenex.service.setting.paymentpopup.viewmodel.PurchaseViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ItemPaymentSmartPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With no component given, the default from DataBindingUtil is used, and the four-argument
        // overload does the work.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemPaymentSmartPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ItemPaymentSmartPageBinding>inflate(inflater, com.privenex.office.link.R.layout.item_payment_smart_page, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemPaymentSmartPageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and attachToRoot false, so the caller has to add the returned root
     * view to a hierarchy itself.
     */
    @NonNull
    public static ItemPaymentSmartPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ItemPaymentSmartPageBinding>inflate(inflater, com.privenex.office.link.R.layout.item_payment_smart_page, null, false, bindingComponent);
    }
    public static ItemPaymentSmartPageBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Casts whatever binding the superclass returns for this view and the item_payment_smart_page
     * layout id to this type.
     */
    public static ItemPaymentSmartPageBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ItemPaymentSmartPageBinding)bind(bindingComponent, view, com.privenex.office.link.R.layout.item_payment_smart_page);
    }
}
