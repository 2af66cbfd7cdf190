/*
 * Keeps textView4 in step with a MainViewModel: its text follows viewModel.name, and a click calls
 * viewModel.textClick. setViewModel, invalidateAll and the observable callback each record a
 * change as bits in mDirtyFlags under the object lock. setViewModel and invalidateAll then request
 * a rebind. executeBindings later takes and clears those bits in one step and writes only the
 * parts they cover. updateRegistration ties the current name observable to local field 0, so that
 * observable's changes come back through onFieldChange.
 */
package com.privenex.office.link.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.privenex.office.link.BR;
import com.privenex.service.activity.MainViewModel;

public class ActivityHelloKotlinBindingImpl extends ActivityHelloKotlinBinding implements com.privenex.office.link.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }   // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;

    /**
     * Bits follow the flag map at the end: 0x1 means name changed, 0x2 means view model replaced,
     * and 0x4 means full refresh. Starting at -1 reports pending work until the constructor's
     * invalidateAll sets the value to 0x4.
     */
    private long mDirtyFlags = -1L;
    
    public ActivityHelloKotlinBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are two slots: index 0 holds the ConstraintLayout root and index 1 the text view.
        // With no ids or includes, mapBindings finds both through their layout tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ActivityHelloKotlinBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed fields, the single slot used for viewModel.name.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        // Tags are cleared once the views are located, since they were only needed for this
        // mapping.
        this.mboundView0.setTag(null);
        this.textView4.setTag(null);
        setRootTag(root);
        // listeners
        mCallback5 = new com.privenex.office.link.generated.callback.OnClickListener(this, 1);
        // Schedules the first pass with the full-refresh bit, so that pass installs mCallback5 and
        // sets the text.
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, since 0x4 alone already passes both the 0x7 check and
                // the 0x4 check in executeBindings.
                mDirtyFlags = 0x4;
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
            if (BR.viewModel == variableId) {
                setViewModel((MainViewModel) variable);
            }
            else {
                variableSet = false;
        }
        return variableSet;
    }
    
    @Override
    public void setViewModel(@Nullable MainViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Example: with only 0x2 pending, executeBindings sees 0x2 & 0x7 != 0 and refreshes
            // the text. Because 0x2 & 0x4 == 0, the listener is not set again.
            mDirtyFlags |= 0x2;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelName((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelName(android.databinding.ObservableField<java.lang.String> ViewModelName, int fieldId) {
        // ObservableField reports value changes with BR._all, so only that id marks the text
        // dirty; other ids are ignored and return false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing inside the same lock means a change arriving during the pass sets fresh
            // bits and leads to another pass rather than being lost.
            mDirtyFlags = 0;
        }
        java.lang.String viewModelNameGet = null;
        com.privenex.service.activity.MainViewModel viewModel = mViewModel;
        android.databinding.ObservableField<java.lang.String> viewModelName = null;

        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.name
                    viewModelName = viewModel.getName();
                }
                // Called even when viewModelName is null, so the previous observable stops
                // triggering this binding after the view model is swapped or cleared.
                updateRegistration(0, viewModelName);


                if (viewModelName != null) {
                    // read viewModel.name.get()
                    viewModelNameGet = viewModelName.get();
                }
        }
        if ((dirtyFlags & 0x4L) != 0) {
            this.textView4.setOnClickListener(mCallback5);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // A null view model or a null name leaves viewModelNameGet null, and that null is
            // passed on as the text.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView4, viewModelNameGet);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.privenex.service.activity.MainViewModel viewModel = mViewModel;



        // Reads mViewModel into a local once, so a concurrent setViewModel cannot null it between
        // the check and the call. With no view model, the click does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.textClick();
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.name
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
