/*
 * Serves the data binding library's lookups for this module and names the twelve other mappers it
 * depends on, including the mapper in com.beldavio.jiguang. Its lookup tables are static and
 * shared by every instance. tagRequiredLayouts has no entries, so each getDataBinder call returns
 * null without building a binding.
 */
package com.beldavio.jpush;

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
  private static final SparseIntArray tagRequiredLayouts = new SparseIntArray(0);
  public DataBinderMapperImpl() {
  }
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Sized for the twelve add calls; each call builds a new list in the same fixed order.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(12);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.beldavio.base.DataBinderMapperImpl());
    result.add(new com.beldavio.common.DataBinderMapperImpl());
    result.add(new com.beldavio.digital.DataBinderMapperImpl());
    result.add(new com.beldavio.download.DataBinderMapperImpl());
    result.add(new com.beldavio.jiguang.DataBinderMapperImpl());
    result.add(new com.beldavio.lumeng.DataBinderMapperImpl());
    result.add(new com.beldavio.mycommon.DataBinderMapperImpl());
    result.add(new com.beldavio.network.DataBinderMapperImpl());
    result.add(new com.beldavio.servicemanager.DataBinderMapperImpl());
    result.add(new com.example.wheelpicker.DataBinderMapperImpl());
    return result;
  }
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // A tag missing from layoutIdsByTag yields null, which is mapped to 0 here rather than
    // unboxed.
    Integer tmpVal = TagLayoutIds.layoutIdsByTag.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For any layoutId the empty SparseIntArray returns 0, so tagVal > 0 fails and the method
    // falls through to return null.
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
    // Returns before views[0] is read, so a null or empty array yields null rather than an
    // exception.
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
    // Only key 0 maps to "_all" in localIdNames; any other id yields null from SparseArray.get.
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
