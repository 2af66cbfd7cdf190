/*
 * Pushes a PurchaseViewModel's observable prices and its promotion, progress and enable flags into
 * the Smart purchase page, and turns taps on its month and year buttons into purchase requests. A
 * change to a registered field, or a new view model, sets bits in mDirtyFlags and asks for a
 * rebind. executeBindings then takes and clears those bits, and re-reads and re-applies only the
 * fields whose bits are set. Each field it reads is also re-registered under its local id, which
 * is how later changes reach onFieldChange. Clicks come back through _internalCallbackOnClick,
 * carrying the id given to each callback.
 */
package com.privenex.office.link.databinding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.privenex.office.link.R;
import com.privenex.util.BindingConverters;

/**
 * Binds the Smart purchase page (item_payment_smart_page) to a PurchaseViewModel, the same way
 * ItemPaymentProPageBindingImpl binds the Pro page: dirty bits 0x1 to 0x80 for the eight
 * observable fields, 0x100 a new view model, 0x200 a full rebind.
 */
public class ItemPaymentSmartPageBindingImpl extends ItemPaymentSmartPageBinding implements com.privenex.office.link.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // These two views have ids but no binding expression. They take slots 12 and 13, after the
        // slots 0 to 11 found through binding tags, which is why mapBindings is asked for
        // fourteen.
        sViewsWithIds.put(R.id.slush_month, 12);
        sViewsWithIds.put(R.id.slush_year, 13);
    }
    /**
     * Slots 4, 5, 9, 10 and 11 are not passed to the base class, so this class keeps them itself;
     * executeBindings sets their visibility or text.
     */
    @NonNull
    private final android.widget.ImageView mboundView10;
    @NonNull
    private final android.widget.ProgressBar mboundView11;
    @NonNull
    private final android.widget.ImageView mboundView4;
    @NonNull
    private final android.widget.ProgressBar mboundView5;
    @NonNull
    private final android.widget.TextView mboundView9;
    /**
     * Every bit stays set until the constructor's invalidateAll replaces the whole value with
     * 0x200.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemPaymentSmartPageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ItemPaymentSmartPageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 8 is the number of observable fields this binding can register, matching local ids 0
        // to 7 in onFieldChange.
        super(bindingComponent, root, 8
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            );
        // Clearing the tags removes the binding markers that mapBindings used to find these views.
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
        this.smartMonthOriginalPrice.setTag(null);
        this.smartMonthPrice.setTag(null);
        this.smartYearOriginalPrice.setTag(null);
        this.smartYearPrice.setTag(null);
        this.sbBtnMonth.setTag(null);
        this.sbBtnYear.setTag(null);
        setRootTag(root);
        // The ids 1 and 2 come back as sourceId in _internalCallbackOnClick. 1 belongs to the
        // month button's callback and 2 to the year button's, as they are attached in
        // executeBindings.
        mCallback4 = new com.privenex.office.link.generated.callback.OnClickListener(this, 2);
        mCallback3 = new com.privenex.office.link.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the full-rebind bit is set. Because 0x200 is in every mask of
                // executeBindings, this bit alone re-reads all eight fields and re-attaches both
                // click listeners.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 1 is the only one accepted; any other id returns false and leaves the
        // binding unchanged.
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
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x100 is in every field mask, so a new view model re-reads all eight fields and
            // re-registers them on the new model's fields. It does not touch the click listeners,
            // which need 0x200.
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index that executeBindings passed to updateRegistration. Each case
        // casts the object to the field type registered under that index and sets its own dirty
        // bit, from 0x1 for id 0 up to 0x80 for id 7.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsPromotion((android.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelSmartMonthOriginalPrice((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelIsProgress((android.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelSmartMonthPrice((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelSmartYearOriginalPrice((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelIsSmartEnable((android.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeViewModelSmartMonthDivideYearPrice((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeViewModelSmartYearPrice((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsPromotion(android.databinding.ObservableField<java.lang.Boolean> ViewModelIsPromotion, int fieldId) {
        // Only a change of the whole field (BR._all) marks it dirty. Returning true tells the base
        // class to schedule a rebind; returning false ignores the event.
        if (fieldId == com.privenex.office.link.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSmartMonthOriginalPrice(android.databinding.ObservableField<java.lang.String> ViewModelSmartMonthOriginalPrice, int fieldId) {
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
    private boolean onChangeViewModelSmartMonthPrice(android.databinding.ObservableField<java.lang.String> ViewModelSmartMonthPrice, int fieldId) {
        if (fieldId == com.privenex.office.link.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSmartYearOriginalPrice(android.databinding.ObservableField<java.lang.String> ViewModelSmartYearOriginalPrice, int fieldId) {
        if (fieldId == com.privenex.office.link.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsSmartEnable(android.databinding.ObservableField<java.lang.Boolean> ViewModelIsSmartEnable, int fieldId) {
        if (fieldId == com.privenex.office.link.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSmartMonthDivideYearPrice(android.databinding.ObservableField<java.lang.String> ViewModelSmartMonthDivideYearPrice, int fieldId) {
        if (fieldId == com.privenex.office.link.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSmartYearPrice(android.databinding.ObservableField<java.lang.String> ViewModelSmartYearPrice, int fieldId) {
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
        // The flags are taken and cleared under the lock. A change that arrives while the views
        // are being updated then sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.databinding.ObservableField<java.lang.String> viewModelSmartMonthDivideYearPrice = null;
        java.lang.String viewModelSmartMonthDivideYearPriceGet = null;
        android.databinding.ObservableField<java.lang.String> viewModelSmartYearPrice = null;
        java.lang.String viewModelSmartYearPriceGet = null;
        android.databinding.ObservableField<java.lang.String> viewModelSmartYearOriginalPrice = null;
        java.lang.String viewModelSmartYearOriginalPriceGet = null;
        com.privenex.service.setting.paymentpopup.viewmodel.PurchaseViewModel viewModel = mViewModel;
        android.databinding.ObservableField<java.lang.Boolean> viewModelIsSmartEnable = null;
        boolean viewModelIsSmartEnableGet = false;
        android.databinding.ObservableField<java.lang.String> viewModelSmartMonthPrice = null;
        java.lang.String viewModelSmartMonthPriceGet = null;
        android.databinding.ObservableField<java.lang.String> viewModelSmartMonthOriginalPrice = null;
        java.lang.String viewModelSmartMonthOriginalPriceGet = null;
        android.databinding.ObservableField<java.lang.Boolean> viewModelIsProgress = null;
        boolean viewModelIsProgressGet = false;
        int viewModelIsProgressViewVISIBLEViewGONE = 0;
        int viewModelIsProgressViewVISIBLEViewGONEViewModelIsProgressGet = 0;
        android.databinding.ObservableField<java.lang.Boolean> viewModelIsPromotion = null;
        boolean viewModelIsPromotionGet = false;
        int viewModelIsPromotionViewVISIBLEViewGONE = 0;

        // 0x3ff covers the eight field bits, the view-model bit and the full-rebind bit. Each
        // block below tests its own bit plus 0x300. For example, a change of isPromotion alone
        // (0x1) re-reads only that field and touches only the two promotion images.
        if ((dirtyFlags & 0x3ffL) != 0) {


            if ((dirtyFlags & 0x301L) != 0) {
                    if (viewModel != null) {
                        viewModelIsPromotion = viewModel.isPromotion();
                    }
                    // Registering even a null field replaces whatever was registered under id 0,
                    // so a field of an earlier view model no longer triggers rebinds here.
                    updateRegistration(0, viewModelIsPromotion);


                    if (viewModelIsPromotion != null) {
                        // safeUnbox turns a null Boolean into false, so a missing field or a
                        // missing view model feeds false to booleanToVisibility.
                        viewModelIsPromotionGet = android.databinding.ViewDataBinding.safeUnbox(viewModelIsPromotion.get());
                    }


                    if((dirtyFlags & 0x301L) != 0) {
                        viewModelIsPromotionViewVISIBLEViewGONE = BindingConverters.booleanToVisibility(viewModelIsPromotionGet);
                    }
            }
            if ((dirtyFlags & 0x302L) != 0) {
                    if (viewModel != null) {
                        viewModelSmartMonthOriginalPrice = viewModel.getSmartMonthOriginalPrice();
                    }
                    updateRegistration(1, viewModelSmartMonthOriginalPrice);


                    if (viewModelSmartMonthOriginalPrice != null) {
                        // With no view model, or an empty field, the text stays null and setText
                        // below receives null.
                        viewModelSmartMonthOriginalPriceGet = viewModelSmartMonthOriginalPrice.get();
                    }
            }
            if ((dirtyFlags & 0x304L) != 0) {
                    if (viewModel != null) {
                        viewModelIsProgress = viewModel.isProgress();
                    }
                    updateRegistration(2, viewModelIsProgress);


                    if (viewModelIsProgress != null) {
                        viewModelIsProgressGet = android.databinding.ViewDataBinding.safeUnbox(viewModelIsProgress.get());
                    }


                    if((dirtyFlags & 0x304L) != 0) {
                        // The progress bars take booleanToVisibility of isProgress and the two buy
                        // buttons take it of the negation, so the two groups always get the values
                        // for opposite inputs.
                        viewModelIsProgressViewVISIBLEViewGONE = BindingConverters.booleanToVisibility(viewModelIsProgressGet);
                    }


                    if((dirtyFlags & 0x304L) != 0) {
                        viewModelIsProgressViewVISIBLEViewGONEViewModelIsProgressGet = BindingConverters.booleanToVisibility(!viewModelIsProgressGet);
                    }
            }
            if ((dirtyFlags & 0x308L) != 0) {
                    if (viewModel != null) {
                        viewModelSmartMonthPrice = viewModel.getSmartMonthPrice();
                    }
                    updateRegistration(3, viewModelSmartMonthPrice);


                    if (viewModelSmartMonthPrice != null) {
                        viewModelSmartMonthPriceGet = viewModelSmartMonthPrice.get();
                    }
            }
            if ((dirtyFlags & 0x310L) != 0) {
                    if (viewModel != null) {
                        viewModelSmartYearOriginalPrice = viewModel.getSmartYearOriginalPrice();
                    }
                    updateRegistration(4, viewModelSmartYearOriginalPrice);


                    if (viewModelSmartYearOriginalPrice != null) {
                        viewModelSmartYearOriginalPriceGet = viewModelSmartYearOriginalPrice.get();
                    }
            }
            if ((dirtyFlags & 0x320L) != 0) {
                    if (viewModel != null) {
                        viewModelIsSmartEnable = viewModel.isSmartEnable();
                    }
                    updateRegistration(5, viewModelIsSmartEnable);


                    if (viewModelIsSmartEnable != null) {
                        // A null isSmartEnable unboxes to false, which disables both buttons
                        // below.
                        viewModelIsSmartEnableGet = android.databinding.ViewDataBinding.safeUnbox(viewModelIsSmartEnable.get());
                    }
            }
            if ((dirtyFlags & 0x340L) != 0) {
                    if (viewModel != null) {
                        viewModelSmartMonthDivideYearPrice = viewModel.getSmartMonthDivideYearPrice();
                    }
                    updateRegistration(6, viewModelSmartMonthDivideYearPrice);


                    if (viewModelSmartMonthDivideYearPrice != null) {
                        viewModelSmartMonthDivideYearPriceGet = viewModelSmartMonthDivideYearPrice.get();
                    }
            }
            if ((dirtyFlags & 0x380L) != 0) {
                    if (viewModel != null) {
                        viewModelSmartYearPrice = viewModel.getSmartYearPrice();
                    }
                    updateRegistration(7, viewModelSmartYearPrice);


                    if (viewModelSmartYearPrice != null) {
                        viewModelSmartYearPriceGet = viewModelSmartYearPrice.get();
                    }
            }
        }
        // Each apply block tests the same mask as the block that computed its value. A view is
        // therefore only touched when its value was just recomputed; otherwise the local would
        // still hold its default and would overwrite the view wrongly.
        if ((dirtyFlags & 0x304L) != 0) {
            this.mboundView11.setVisibility(viewModelIsProgressViewVISIBLEViewGONE);
            this.mboundView5.setVisibility(viewModelIsProgressViewVISIBLEViewGONE);
            this.sbBtnMonth.setVisibility(viewModelIsProgressViewVISIBLEViewGONEViewModelIsProgressGet);
            this.sbBtnYear.setVisibility(viewModelIsProgressViewVISIBLEViewGONEViewModelIsProgressGet);
        }
        if ((dirtyFlags & 0x301L) != 0) {
            this.mboundView10.setVisibility(viewModelIsPromotionViewVISIBLEViewGONE);
            this.mboundView4.setVisibility(viewModelIsPromotionViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x340L) != 0) {
            // mboundView9 shows getSmartMonthDivideYearPrice. It is the only bound text here that
            // is not one of the base class's price views.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, viewModelSmartMonthDivideYearPriceGet);
        }
        if ((dirtyFlags & 0x302L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.smartMonthOriginalPrice, viewModelSmartMonthOriginalPriceGet);
        }
        if ((dirtyFlags & 0x308L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.smartMonthPrice, viewModelSmartMonthPriceGet);
        }
        if ((dirtyFlags & 0x310L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.smartYearOriginalPrice, viewModelSmartYearOriginalPriceGet);
        }
        if ((dirtyFlags & 0x380L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.smartYearPrice, viewModelSmartYearPriceGet);
        }
        // The callbacks never change, so they are attached only on a full rebind, not on each
        // view-model change.
        if ((dirtyFlags & 0x200L) != 0) {
            this.sbBtnMonth.setOnClickListener(mCallback3);
            this.sbBtnYear.setOnClickListener(mCallback4);
        }
        if ((dirtyFlags & 0x320L) != 0) {
            // setEnableAlaph receives the same flag as setEnabled for each button.
            this.sbBtnMonth.setEnabled(viewModelIsSmartEnableGet);
            com.privenex.util.ViewBindingAdapter.setEnableAlaph(this.sbBtnMonth, viewModelIsSmartEnableGet);
            this.sbBtnYear.setEnabled(viewModelIsSmartEnableGet);
            com.privenex.util.ViewBindingAdapter.setEnableAlaph(this.sbBtnYear, viewModelIsSmartEnableGet);
        }
    }
    /**
     * Both are created once in the constructor and kept for the life of the binding, so
     * re-attaching them on a full rebind reuses the same listeners.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id given to each callback in the constructor: 1 is the month button and
        // 2 is the year button.
        switch(sourceId) {
            case 1: {
                // mViewModel is read once into a local, so the null check and the call use the
                // same instance; a tap before any view model is set does nothing.
                com.privenex.service.setting.paymentpopup.viewmodel.PurchaseViewModel viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.requestPurchaseSmartMonth();
                }
                break;
            }
            // This is the year button. Like case 1, it ignores taps while no view model is set,
            // then asks for the yearly Smart purchase.
            case 2: {
                com.privenex.service.setting.paymentpopup.viewmodel.PurchaseViewModel viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.requestPurchaseSmartYear();
                }
                break;
            }
        }
    }

}
