/*
 * Binds a PurchaseViewModel to a payment layout with monthly and yearly purchase buttons, keeping
 * price texts, progress and promotion indicators and button enablement in step with the model's
 * observable fields. Each of the eight observable fields owns one bit of mDirtyFlags (0x1 to
 * 0x80), a new view model sets 0x100 and a full invalidation sets 0x200. onFieldChange,
 * setViewModel and invalidateAll only set bits and ask for a rebind. executeBindings later takes
 * and clears the bits under the lock, re-reads only the fields whose own bit or 0x100/0x200 is
 * set, re-registers for their changes and writes the results to the views. Clicks on the two
 * buttons come back through _internalCallbackOnClick, which asks the view model for the monthly or
 * yearly purchase.
 */
package com.privenex.office.link.databinding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.privenex.office.link.R;
import com.privenex.util.BindingConverters;

/**
 * Implements the callback Listener so the two click listeners built in the constructor can hand
 * clicks back here, told apart by their source id.
 */
public class ItemPaymentProPageBindingImpl extends ItemPaymentProPageBinding implements com.privenex.office.link.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The layout has no included layouts, so there is nothing to pass for them to mapBindings.
        sIncludes = null;
        // Views that have ids but no binding expressions, mapped to their slots in the bindings
        // array: slush_month to 12 and slush_year to 13, the last two views the constructor passes
        // to the superclass.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.slush_month, 12);
        sViewsWithIds.put(R.id.slush_year, 13);
    }
    // views
    @NonNull
    private final android.widget.ImageView mboundView10;
    /**
     * Each index suffix is the view's slot in the bindings array: 10 and 4 follow isPromotion, 11
     * and 5 follow isProgress, and 9 shows proMonthDivideYearPrice.
     */
    @NonNull
    private final android.widget.ProgressBar mboundView11;
    @NonNull
    private final android.widget.ImageView mboundView4;
    @NonNull
    private final android.widget.ProgressBar mboundView5;
    @NonNull
    private final android.widget.TextView mboundView9;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * mapBindings walks the root once and fills a 14-slot array (indices 0 to 13) with the views
     * this binding needs; the private constructor then casts each slot to its widget type.
     */
    public ItemPaymentProPageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ItemPaymentProPageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 8 is the count of local observable fields, matching onFieldChange cases 0 to 7 and the
        // ids given to updateRegistration in executeBindings.
        super(bindingComponent, root, 8
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            );
        // Clearing each bound view's tag removes the marker used to find it during mapBindings;
        // setRootTag then attaches this binding to the root view.
        this.llPayment.setTag(null);
        this.mboundView10 = (android.widget.ImageView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.ProgressBar) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView4 = (android.widget.ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.ProgressBar) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.proMonthOriginalPrice.setTag(null);
        this.proMonthPrice.setTag(null);
        this.proYearOriginalPrice.setTag(null);
        this.proYearPrice.setTag(null);
        this.sbBtnMonth.setTag(null);
        this.sbBtnYear.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new com.privenex.office.link.generated.callback.OnClickListener(this, 2);
        mCallback3 = new com.privenex.office.link.generated.callback.OnClickListener(this, 1);
        // Must run after both callbacks exist, because the first pass it schedules is the one that
        // attaches them to the buttons.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, not OR: 0x200 alone matches every mask tested in
                // executeBindings, so any other pending bits would add nothing.
                mDirtyFlags = 0x200L;
        }
        // Only schedules executeBindings; the views change on a later pass, not in this call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the 0x200 left by the constructor, means executeBindings
            // still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 is the viewModel variable, the same id setViewModel passes to
        // notifyPropertyChanged; any other id is left alone and reported with false.
        if (1 == variableId) {
            setViewModel((com.privenex.service.setting.paymentpopup.viewmodel.PurchaseViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.privenex.service.setting.paymentpopup.viewmodel.PurchaseViewModel ViewModel) {
        // Bit 0x100 lies in every read mask of executeBindings, so the next pass re-reads all
        // eight observables from the new model and registers for their changes in place of the old
        // model's; a null model is accepted here.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id given to updateRegistration in executeBindings, so case n sets
        // dirty bit 1 << n; for example id 3 (proMonthPrice) sets 0x8, and an unknown id returns
        // false without a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsPromotion((android.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelProMonthOriginalPrice((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelIsProgress((android.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelProMonthPrice((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelProYearOriginalPrice((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelIsProEnable((android.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeViewModelProMonthDivideYearPrice((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeViewModelProYearPrice((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-object change (BR._all, which an ObservableField reports on set) marks the bit
     * and returns true; any other property id returns false. The seven handlers below follow the
     * same rule, each with its own bit.
     */
    private boolean onChangeViewModelIsPromotion(android.databinding.ObservableField<java.lang.Boolean> ViewModelIsPromotion, int fieldId) {
        if (fieldId == com.privenex.office.link.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelProMonthOriginalPrice(android.databinding.ObservableField<java.lang.String> ViewModelProMonthOriginalPrice, int fieldId) {
        if (fieldId == com.privenex.office.link.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsProgress(android.databinding.ObservableField<java.lang.Boolean> ViewModelIsProgress, int fieldId) {
        if (fieldId == com.privenex.office.link.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelProMonthPrice(android.databinding.ObservableField<java.lang.String> ViewModelProMonthPrice, int fieldId) {
        if (fieldId == com.privenex.office.link.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelProYearOriginalPrice(android.databinding.ObservableField<java.lang.String> ViewModelProYearOriginalPrice, int fieldId) {
        if (fieldId == com.privenex.office.link.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsProEnable(android.databinding.ObservableField<java.lang.Boolean> ViewModelIsProEnable, int fieldId) {
        if (fieldId == com.privenex.office.link.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelProMonthDivideYearPrice(android.databinding.ObservableField<java.lang.String> ViewModelProMonthDivideYearPrice, int fieldId) {
        if (fieldId == com.privenex.office.link.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelProYearPrice(android.databinding.ObservableField<java.lang.String> ViewModelProYearPrice, int fieldId) {
        if (fieldId == com.privenex.office.link.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a change that arrives while the views are being
        // written sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.databinding.ObservableField<java.lang.String> viewModelProMonthDivideYearPrice = null;
        java.lang.String viewModelProMonthDivideYearPriceGet = null;
        android.databinding.ObservableField<java.lang.String> viewModelProYearPrice = null;
        java.lang.String viewModelProYearPriceGet = null;
        android.databinding.ObservableField<java.lang.String> viewModelProYearOriginalPrice = null;
        java.lang.String viewModelProYearOriginalPriceGet = null;
        // The view model is read once for the whole pass; when it is null every observable stays
        // null, Booleans fall back to false and texts to null.
        com.privenex.service.setting.paymentpopup.viewmodel.PurchaseViewModel viewModel = mViewModel;
        android.databinding.ObservableField<java.lang.Boolean> viewModelIsProEnable = null;
        boolean viewModelIsProEnableGet = false;
        android.databinding.ObservableField<java.lang.String> viewModelProMonthPrice = null;
        java.lang.String viewModelProMonthPriceGet = null;
        android.databinding.ObservableField<java.lang.String> viewModelProMonthOriginalPrice = null;
        java.lang.String viewModelProMonthOriginalPriceGet = null;
        android.databinding.ObservableField<java.lang.Boolean> viewModelIsProgress = null;
        boolean viewModelIsProgressGet = false;
        int viewModelIsProgressViewVISIBLEViewGONE = 0;
        int viewModelIsProgressViewVISIBLEViewGONEViewModelIsProgressGet = 0;
        android.databinding.ObservableField<java.lang.Boolean> viewModelIsPromotion = null;
        boolean viewModelIsPromotionGet = false;
        int viewModelIsPromotionViewVISIBLEViewGONE = 0;

        // 0x3ff covers all ten bits, and each block below tests its own field bit together with
        // 0x100 and 0x200. For example, an isProgress change leaves 0x4, which matches 0x304 but
        // not 0x301, so only isProgress is re-read this pass.
        if ((dirtyFlags & 0x3ffL) != 0) {


            if ((dirtyFlags & 0x301L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.isPromotion
                        viewModelIsPromotion = viewModel.isPromotion();
                    }
                    // Runs even when the observable is null, so local field 0 always tracks the
                    // current model's isPromotion and changes reach onFieldChange case 0.
                    updateRegistration(0, viewModelIsPromotion);


                    // A missing observable and a null value both leave viewModelIsPromotionGet
                    // false, because safeUnbox turns a null Boolean into false.
                    if (viewModelIsPromotion != null) {
                        // read viewModel.isPromotion.get()
                        viewModelIsPromotionGet = android.databinding.ViewDataBinding.safeUnbox(viewModelIsPromotion.get());
                    }


                    if((dirtyFlags & 0x301L) != 0) {
                        // read BindingConverters.booleanToVisibility(viewModelIsPromotionGet)
                        viewModelIsPromotionViewVISIBLEViewGONE = BindingConverters.booleanToVisibility(viewModelIsPromotionGet);
                    }
            }
            // Text fields need no conversion: the String from get() goes to the view as is, and
            // stays null when the observable is missing.
            if ((dirtyFlags & 0x302L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.proMonthOriginalPrice
                        viewModelProMonthOriginalPrice = viewModel.getProMonthOriginalPrice();
                    }
                    updateRegistration(1, viewModelProMonthOriginalPrice);


                    if (viewModelProMonthOriginalPrice != null) {
                        // read viewModel.proMonthOriginalPrice.get()
                        viewModelProMonthOriginalPriceGet = viewModelProMonthOriginalPrice.get();
                    }
            }
            if ((dirtyFlags & 0x304L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.isProgress
                        viewModelIsProgress = viewModel.isProgress();
                    }
                    // Local field 2 follows isProgress; its one value drives both the progress
                    // bars and the buttons further down.
                    updateRegistration(2, viewModelIsProgress);


                    if (viewModelIsProgress != null) {
                        // read viewModel.isProgress.get()
                        viewModelIsProgressGet = android.databinding.ViewDataBinding.safeUnbox(viewModelIsProgress.get());
                    }


                    if((dirtyFlags & 0x304L) != 0) {
                        // read BindingConverters.booleanToVisibility(viewModelIsProgressGet)
                        viewModelIsProgressViewVISIBLEViewGONE = BindingConverters.booleanToVisibility(viewModelIsProgressGet);
                    }


                    // Inverted input: the buttons take the converter's result for !isProgress
                    // while the progress bars take it for isProgress, so the two sides switch
                    // opposite ways.
                    if((dirtyFlags & 0x304L) != 0) {
                        // read BindingConverters.booleanToVisibility(!viewModelIsProgressGet)
                        viewModelIsProgressViewVISIBLEViewGONEViewModelIsProgressGet = BindingConverters.booleanToVisibility(!viewModelIsProgressGet);
                    }
            }
            if ((dirtyFlags & 0x308L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.proMonthPrice
                        viewModelProMonthPrice = viewModel.getProMonthPrice();
                    }
                    updateRegistration(3, viewModelProMonthPrice);


                    if (viewModelProMonthPrice != null) {
                        // read viewModel.proMonthPrice.get()
                        viewModelProMonthPriceGet = viewModelProMonthPrice.get();
                    }
            }
            if ((dirtyFlags & 0x310L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.proYearOriginalPrice
                        viewModelProYearOriginalPrice = viewModel.getProYearOriginalPrice();
                    }
                    updateRegistration(4, viewModelProYearOriginalPrice);


                    if (viewModelProYearOriginalPrice != null) {
                        // read viewModel.proYearOriginalPrice.get()
                        viewModelProYearOriginalPriceGet = viewModelProYearOriginalPrice.get();
                    }
            }
            // isProEnable is read without conversion because it feeds setEnabled and the adapter
            // call directly as a boolean.
            if ((dirtyFlags & 0x320L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.isProEnable
                        viewModelIsProEnable = viewModel.isProEnable();
                    }
                    updateRegistration(5, viewModelIsProEnable);


                    if (viewModelIsProEnable != null) {
                        // read viewModel.isProEnable.get()
                        viewModelIsProEnableGet = android.databinding.ViewDataBinding.safeUnbox(viewModelIsProEnable.get());
                    }
            }
            // proMonthDivideYearPrice has no field on the superclass and reaches only mboundView9.
            if ((dirtyFlags & 0x340L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.proMonthDivideYearPrice
                        viewModelProMonthDivideYearPrice = viewModel.getProMonthDivideYearPrice();
                    }
                    updateRegistration(6, viewModelProMonthDivideYearPrice);


                    if (viewModelProMonthDivideYearPrice != null) {
                        // read viewModel.proMonthDivideYearPrice.get()
                        viewModelProMonthDivideYearPriceGet = viewModelProMonthDivideYearPrice.get();
                    }
            }
            if ((dirtyFlags & 0x380L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.proYearPrice
                        viewModelProYearPrice = viewModel.getProYearPrice();
                    }
                    updateRegistration(7, viewModelProYearPrice);


                    if (viewModelProYearPrice != null) {
                        // read viewModel.proYearPrice.get()
                        viewModelProYearPriceGet = viewModelProYearPrice.get();
                    }
            }
        }
        // View writes run after all reads and reuse each read block's mask, so views whose fields
        // were not re-read this pass keep their current state.
        if ((dirtyFlags & 0x304L) != 0) {
            this.mboundView11.setVisibility(viewModelIsProgressViewVISIBLEViewGONE);
            this.mboundView5.setVisibility(viewModelIsProgressViewVISIBLEViewGONE);
            this.sbBtnMonth.setVisibility(viewModelIsProgressViewVISIBLEViewGONEViewModelIsProgressGet);
            this.sbBtnYear.setVisibility(viewModelIsProgressViewVISIBLEViewGONEViewModelIsProgressGet);
        }
        // Both promotion views share one computed visibility, set from a single read of
        // isPromotion.
        if ((dirtyFlags & 0x301L) != 0) {
            this.mboundView10.setVisibility(viewModelIsPromotionViewVISIBLEViewGONE);
            this.mboundView4.setVisibility(viewModelIsPromotionViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x340L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, viewModelProMonthDivideYearPriceGet);
        }
        if ((dirtyFlags & 0x302L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.proMonthOriginalPrice, viewModelProMonthOriginalPriceGet);
        }
        if ((dirtyFlags & 0x308L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.proMonthPrice, viewModelProMonthPriceGet);
        }
        if ((dirtyFlags & 0x310L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.proYearOriginalPrice, viewModelProYearOriginalPriceGet);
        }
        if ((dirtyFlags & 0x380L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.proYearPrice, viewModelProYearPriceGet);
        }
        // Listeners are attached only on a full invalidation (0x200), which the constructor
        // triggers; a new view model alone does not reattach them, since they read mViewModel at
        // click time.
        if ((dirtyFlags & 0x200L) != 0) {
            this.sbBtnMonth.setOnClickListener(mCallback3);
            this.sbBtnYear.setOnClickListener(mCallback4);
        }
        // isProEnable drives both setEnabled and ViewBindingAdapter.setEnableAlaph on each button,
        // always with the same value for month and year.
        if ((dirtyFlags & 0x320L) != 0) {
            this.sbBtnMonth.setEnabled(viewModelIsProEnableGet);
            com.privenex.util.ViewBindingAdapter.setEnableAlaph(this.sbBtnMonth, viewModelIsProEnableGet);
            this.sbBtnYear.setEnabled(viewModelIsProEnableGet);
            com.privenex.util.ViewBindingAdapter.setEnableAlaph(this.sbBtnYear, viewModelIsProEnableGet);
        }
    }
    // callback impls
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    /**
     * sourceId is the id the clicked listener was built with: 1 asks for the monthly purchase and
     * 2 for the yearly one, and any other id does nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // mViewModel is read when the click happens, so a model set after binding is used;
                // with no model the click is ignored.
                com.privenex.service.setting.paymentpopup.viewmodel.PurchaseViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.requestPurchaseProMonth();
                }
                break;
            }
            case 2: {
                // Same as the monthly case, but calls requestPurchaseProYear.
                com.privenex.service.setting.paymentpopup.viewmodel.PurchaseViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.requestPurchaseProYear();
                }
                break;
            }
        }
    }

}
