/*
 * Data binding mapper for a module that declares no bound layouts. Its lookup tables are empty, so
 * getDataBinder always returns null and getLayoutId always returns 0. collectDependencies points
 * the framework to the base adapters mapper. The only binding resource name it knows is id 0,
 * "_all".
 */
package com.beldavio.digital;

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
   * Empty, so get(layoutId) yields the default 0 for every id and the tag checks below never
   * throw.
   */
  private static final SparseIntArray layoutsNeedingTag = new SparseIntArray(0);

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id other than 0, the only entry in BrIdNames.
    return BrIdNames.namesById.get(localId);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    if (layoutsNeedingTag.get(layoutId) > 0) {
      if (view.getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // No layout here has a binding, so callers must fall back to the mappers returned by
    // collectDependencies().
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read.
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
    // A null tag and an unknown tag both give 0. Because idsByTag is empty, every tag is unknown.
    if (tag == null) {
      return 0;
    }
    // HashMap.get returns null when the tag is absent, which the next line maps to 0.
    Integer tmpVal = LayoutIdsByTag.idsByTag.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  public static class LayoutIdsByTag {
    /**
     * Stays empty, so no tag resolves to a layout id.
     */
    public static final HashMap<String, Integer> idsByTag = new HashMap<String, Integer>(0);

    private LayoutIdsByTag() { }
  }
  public static class BrIdNames {
    public static final SparseArray<String> namesById = new SparseArray<String>(1);
    static {
      namesById.put(0, "_all");
    }

    private BrIdNames() { }
  }
}
