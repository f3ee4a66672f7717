/*
 * Answers the data binding library's lookups for this module: it maps tags to layout ids, creates
 * binders, names binding ids, and lists the mappers of other modules it depends on. Its lookup
 * tables are static and shared by all instances. tagRequiredLayouts holds no entries, so neither
 * getDataBinder method ever builds a binding.
 */
package com.beldavio.jiguang;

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
   * Holds layout ids whose root view must carry a tag; a layout missing from it reads as 0.
   */
  private static final SparseIntArray tagRequiredLayouts = new SparseIntArray(0);
  public DataBinderMapperImpl() {
  }
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A fresh list is built on each call, sized for its single entry, the base adapters mapper.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = TagLayoutIds.layoutIdsByTag.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // tagRequiredLayouts is empty, so get returns its default 0 for any layoutId, the tag check is
    // skipped and null comes back.
    int tagVal = tagRequiredLayouts.get(layoutId);
    if (tagVal > 0) {
      // validate tag
      final Object tag = view.getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // This check comes first, so views[0] below is never read from a null or empty array.
    if (views == null || views.length == 0) {
      return null;
    }
    if (tagRequiredLayouts.get(layoutId) > 0) {
      // validate tag
      final Object tag = views[0].getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }
  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get gives null for ids it lacks; id 0 yields "_all".
    return LocalIdNames.localIdNames.get(localId);
  }
  public static class TagLayoutIds {
    public static final HashMap<String, Integer> layoutIdsByTag = new HashMap<String, Integer>(0);
    private TagLayoutIds() {
    }
  }
  public static class LocalIdNames {
    public static final SparseArray<String> localIdNames = new SparseArray<String>(1);
    static {
      localIdNames.put(0, "_all");
    }
    private LocalIdNames() {
    }
  }
}
