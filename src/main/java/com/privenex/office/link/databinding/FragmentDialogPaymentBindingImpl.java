/*
 * Keeps a PurchaseViewModel for fragment_dialog_payment and exposes eight views found by id, but
 * no view property depends on the model. The constructor maps the views and then calls
 * invalidateAll, which marks the binding dirty and asks for a rebind. setViewModel sets bit 0x1
 * and notifies observers of viewModel, and executeBindings only clears the flags.
 */
package com.privenex.office.link.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.privenex.office.link.R;

/**
 * Binding of fragment_dialog_payment. The layout binds no expression: its views are found by id
 * and the view model is only kept.
 */
public class FragmentDialogPaymentBindingImpl extends FragmentDialogPaymentBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each entry maps a view id to its slot in the array that mapBindings returns; slot 0 is
        // the root, which makes nine slots in all.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.close_btn, 1);
        sViewsWithIds.put(R.id.detail_product_btn, 2);
        sViewsWithIds.put(R.id.icon_page_indicator, 3);
        sViewsWithIds.put(R.id.product_view_pager, 4);
        sViewsWithIds.put(R.id.purchase_button_view_pager, 5);
        sViewsWithIds.put(R.id.tab, 6);
        sViewsWithIds.put(R.id.textView8, 7);
        sViewsWithIds.put(R.id.textView9, 8);
    }
    /**
     * Every bit starts set, so hasPendingBindings is true even before the constructor's
     * invalidateAll; only executeBindings brings it back to zero.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentDialogPaymentBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private FragmentDialogPaymentBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (com.viewpagerindicator.IconPageIndicator) bindings[3]
            , (android.support.v4.view.ViewPager) bindings[4]
            , (android.support.v4.view.ViewPager) bindings[5]
            , (android.support.design.widget.TabLayout) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            );
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, so any earlier bits are dropped; nothing is lost because
            // executeBindings treats every bit alike.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (com.privenex.office.link.BR.viewModel == variableId) {
            setViewModel((com.privenex.service.setting.paymentpopup.viewmodel.PurchaseViewModel) variable);
            return true;
        }
        // Any id other than viewModel is refused, which tells the caller that this layout has no
        // such variable.
        return false;
    }

    @Override
    public void setViewModel(@Nullable com.privenex.service.setting.paymentpopup.viewmodel.PurchaseViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.privenex.office.link.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is ever registered, so no field change can need a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
