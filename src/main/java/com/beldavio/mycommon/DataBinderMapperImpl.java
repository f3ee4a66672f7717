/*
 * Answers data-binding lookups for this module, which has no layouts or tags of its own: both
 * getDataBinder overloads return null, getLayoutId returns 0 for any tag, and convertBrIdToString
 * knows only id 0. Its real work is collectDependencies, which gives the data-binding runtime a
 * fixed list of ten other modules' mappers to consult.
 */
package com.beldavio.mycommon;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Has no entries, and SparseIntArray.get returns 0 for a missing key, so every getDataBinder
   * call sees 0 and skips the tag check.
   */
  private static final SparseIntArray layoutIdLookup = new SparseIntArray(0);

  public static class IdNames {
    public static final SparseArray<String> names = new SparseArray<String>(1);

    static {
      // Id 0 is the only id convertBrIdToString can turn into a name.
      names.put(0, "_all");
    }

    private IdNames() {
    }
  }

  public static class TagIds {
    public static final HashMap<String, Integer> tagIds = new HashMap<String, Integer>(0);

    private TagIds() {
    }
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    final ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(10);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.beldavio.base.DataBinderMapperImpl());
    result.add(new com.beldavio.common.DataBinderMapperImpl());
    result.add(new com.beldavio.digital.DataBinderMapperImpl());
    result.add(new com.beldavio.download.DataBinderMapperImpl());
    result.add(new com.beldavio.lumeng.DataBinderMapperImpl());
    result.add(new com.beldavio.network.DataBinderMapperImpl());
    result.add(new com.beldavio.servicemanager.DataBinderMapperImpl());
    result.add(new com.example.wheelpicker.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    int localizedLayoutId = layoutIdLookup.get(layoutId);
    // Only a positive localized id would demand a tagged view; with the empty lookup this branch
    // is not entered and null is returned.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // Checked first so views[0] is never read from a null or empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIdLookup.get(layoutId);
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
    Integer tmpVal = TagIds.tagIds.get(tag);
    // An unknown tag gives null from the map, which becomes 0 instead of being unboxed.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int layoutId) {
    // Any id other than 0 yields null.
    String tmpVal = IdNames.names.get(layoutId);
    return tmpVal;
  }
}
