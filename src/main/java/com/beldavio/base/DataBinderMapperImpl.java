// The data-binding mapper that the data-binding compiler writes for the com.beldavio.base module,
// which no artifact holds. That module has no bound layouts, so it only delegates to the base
// adapters mapper and never builds a binding.
package com.beldavio.base;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Returns no binding for any layout, since no layout id is registered; only the tag check and the
 * BR name table carry behaviour.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Empty, so get falls back to 0 for every layout id and neither getDataBinder overload ever
   * demands a tagged root view.
   */
  private static final SparseIntArray layoutsNeedingTag = new SparseIntArray(0);

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The base adapters mapper is the only dependency this mapper reports.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is present, so every other id yields null.
    return BrIdNames.namesById.get(localId);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    if (layoutsNeedingTag.get(layoutId) > 0) {
      if (view.getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty input returns null before views[0] could be read.
    if (views == null || views.length == 0) {
      return null;
    }
    if (layoutsNeedingTag.get(layoutId) > 0) {
      if (views[0].getTag() == null) {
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
    // The map is empty, so any tag gives null and the method answers 0.
    Integer tmpVal = LayoutIdsByTag.idsByTag.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  public static class LayoutIdsByTag {
    public static final HashMap<String, Integer> idsByTag = new HashMap<String, Integer>(0);

    private LayoutIdsByTag() { }
  }

  public static class BrIdNames {
    public static final SparseArray<String> namesById = new SparseArray<String>(1);
    static {
      // Id 0 is the single entry the table holds.
      namesById.put(0, "_all");
    }

    private BrIdNames() { }
  }
}
