/*
 * Turns layout resource ids and root-view tags into binding objects for four layouts.
 * getDataBinder first narrows an R.layout id to a private constant through
 * INTERNAL_LAYOUT_ID_LOOKUP. It then requires the root view's tag to equal the expected
 * "layout/<name>_0" string before it builds the matching *BindingImpl. getLayoutId runs the
 * reverse path, from tag to R.layout id, through InnerLayoutIdLookup. convertBrIdToString names BR
 * variable ids, and collectDependencies hands the library's base-adapter mapper to the framework
 * so the layouts that mapper knows are resolved too. Every lookup table is filled once in a static
 * initializer and only read afterwards.
 */
package com.privenex.office.link;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.privenex.office.link.databinding.ActivityHelloKotlinBindingImpl;
import com.privenex.office.link.databinding.FragmentDialogPaymentBindingImpl;
import com.privenex.office.link.databinding.ItemPaymentProPageBindingImpl;
import com.privenex.office.link.databinding.ItemPaymentSmartPageBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACTIVITYHELLOKOTLIN = 1;

  private static final int LAYOUT_FRAGMENTDIALOGPAYMENT = 2;

  private static final int LAYOUT_ITEMPAYMENTPROPAGE = 3;

  private static final int LAYOUT_ITEMPAYMENTSMARTPAGE = 4;

  /**
   * Keys are R.layout ids and values are the constants above, which start at 1 because
   * SparseIntArray.get returns 0 for a missing key. Adding a layout needs a new constant, an entry
   * here, a case in the switch and an entry in InnerLayoutIdLookup.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_hello_kotlin, LAYOUT_ACTIVITYHELLOKOTLIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dialog_payment, LAYOUT_FRAGMENTDIALOGPAYMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_payment_pro_page, LAYOUT_ITEMPAYMENTPROPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_payment_smart_page, LAYOUT_ITEMPAYMENTSMARTPAGE);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A result of 0 means the id belongs to no layout listed here, so the method falls through and
    // returns null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The tag is what identifies the layout variant the view was inflated from; without it no
      // binding class can be chosen.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYHELLOKOTLIN: {
          // Example: a view inflated from activity_hello_kotlin carries the tag
          // "layout/activity_hello_kotlin_0" and gets an ActivityHelloKotlinBindingImpl. Any other
          // tag, even one belonging to another listed layout, throws.
          if("layout/activity_hello_kotlin_0".equals(tag)) {
            return new ActivityHelloKotlinBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_hello_kotlin is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDIALOGPAYMENT: {
          if("layout/fragment_dialog_payment_0".equals(tag)) {
            return new FragmentDialogPaymentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_dialog_payment is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPAYMENTPROPAGE: {
          if("layout/item_payment_pro_page_0".equals(tag)) {
            return new ItemPaymentProPageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_payment_pro_page is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPAYMENTSMARTPAGE: {
          if("layout/item_payment_smart_page_0".equals(tag)) {
            return new ItemPaymentSmartPageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_payment_smart_page is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  /**
   * Returns null for every input, but for a known layout it first throws when the first view has
   * no tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Unknown or null tags give 0, which callers read as no matching layout.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * Index 0 is the "_all" id used for whole-object changes and index 1 is the viewModel
     * variable; any other id gives null.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "viewModel");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(4);

    static {
      sKeys.put("layout/activity_hello_kotlin_0", R.layout.activity_hello_kotlin);
      sKeys.put("layout/fragment_dialog_payment_0", R.layout.fragment_dialog_payment);
      sKeys.put("layout/item_payment_pro_page_0", R.layout.item_payment_pro_page);
      sKeys.put("layout/item_payment_smart_page_0", R.layout.item_payment_smart_page);
    }
  }
}
