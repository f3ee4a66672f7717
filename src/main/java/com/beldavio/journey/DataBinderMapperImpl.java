/*
 * Serves the data binding library's lookups for this module: tag to layout id, binder creation and
 * binding-id names, plus the chain of other modules' mappers. Every lookup reads static tables
 * shared across instances. tagRequiredLayouts is empty and both getDataBinder methods end in
 * return null, so this mapper never builds a binding itself. collectDependencies hands back eleven
 * other mappers in a fixed order.
 */
package com.beldavio.journey;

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
    // Capacity 11 matches the eleven add calls below; a new list in the same fixed order is built
    // on each call.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(11);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.beldavio.base.DataBinderMapperImpl());
    result.add(new com.beldavio.common.DataBinderMapperImpl());
    result.add(new com.beldavio.digital.DataBinderMapperImpl());
    result.add(new com.beldavio.download.DataBinderMapperImpl());
    result.add(new com.beldavio.lumeng.DataBinderMapperImpl());
    result.add(new com.beldavio.mycommon.DataBinderMapperImpl());
    result.add(new com.beldavio.network.DataBinderMapperImpl());
    result.add(new com.beldavio.servicemanager.DataBinderMapperImpl());
    result.add(new com.example.wheelpicker.DataBinderMapperImpl());
    return result;
  }
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 before the HashMap lookup, and an unknown tag also gives 0, so callers
    // cannot tell the two cases apart.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = TagLayoutIds.layoutIdsByTag.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // With no entries in tagRequiredLayouts, tagVal is 0 for every layoutId, so the view's tag is
    // never inspected.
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
    // Guards the views[0] read below against a null or empty array; both cases return null.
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
    // Only id 0 is registered, mapping to "_all"; SparseArray.get returns null for any other id.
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
