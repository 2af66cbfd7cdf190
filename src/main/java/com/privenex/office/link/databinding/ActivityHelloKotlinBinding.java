/*
 * Typed handle on the activity_hello_kotlin layout, exposing its text view and a MainViewModel
 * variable whose setter ActivityHelloKotlinBindingImpl supplies. The inflate overloads fall back
 * to the library's default component when none is given, and all of them end in
 * DataBindingUtil.inflate with this layout. bind instead wraps a view tree that is already
 * inflated.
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
import android.widget.TextView;

import com.privenex.office.link.R;
import com.privenex.service.activity.MainViewModel;

public abstract class ActivityHelloKotlinBinding extends ViewDataBinding {

  @NonNull
  public final TextView textView4;

  /**
   * Written only through setViewModel in the subclass, so getViewModel returns null until that
   * first call.
   */
  @Bindable
  protected MainViewModel mViewModel;

  protected ActivityHelloKotlinBinding(DataBindingComponent _bindingComponent, View _root,
                                       int _localFieldCount, TextView textView4) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textView4 = textView4;
  }

  public abstract void setViewModel(@Nullable MainViewModel viewModel);

  @Nullable
  public MainViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityHelloKotlinBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ActivityHelloKotlinBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<ActivityHelloKotlinBinding>inflate(inflater, R.layout.activity_hello_kotlin, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static ActivityHelloKotlinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  /**
   * Inflates with no parent and no attach, so the root's layout_* attributes are not turned into
   * layout parameters until the caller adds the view somewhere.
   */
  @NonNull
  public static ActivityHelloKotlinBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<ActivityHelloKotlinBinding>inflate(inflater, R.layout.activity_hello_kotlin, null, false, bindingComponent);
  }
  public static ActivityHelloKotlinBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  /**
   * The cast holds because the mapper builds an ActivityHelloKotlinBindingImpl for this layout id.
   * A root view whose tag is not "layout/activity_hello_kotlin_0" makes the call throw
   * IllegalArgumentException instead.
   */
  public static ActivityHelloKotlinBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    return (ActivityHelloKotlinBinding)bind(bindingComponent, view, R.layout.activity_hello_kotlin);
  }
}
