/*
 * Data-binding mapper for the OSS module that maps no layouts itself, since its tag-required table
 * and its tag-to-id map hold no entries. It lists the mappers of eleven dependency modules for the
 * runtime to consult. Binder lookups here return null, only id 0 has a name, and unknown tags give
 * 0.
 */
package com.beldavio.oss;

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
   * Nothing is ever put into this table, so get returns 0 for every layoutId and the tag branch is
   * never reached.
   */
  private static final SparseIntArray tagRequiredLayouts = new SparseIntArray(0);

  public DataBinderMapperImpl() {
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity equals the eleven mappers added below.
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
  public String convertBrIdToString(int localId) {
    // Only id 0, named "_all", is present; any other id yields null from SparseArray.get.
    return LocalIdNames.names.get(localId);
  }

  /**
   * Every id falls into the else branch here and returns null; a listed id with an untagged view
   * would throw instead.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
      // check if layoutId is a tag only layout
      if(tagRequiredLayouts.get(layoutId) > 0) {
          if (view.getTag() == null) throw new RuntimeException("view must have a tag");
      } else {
          return null;
      }
      return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
      // A null or empty array returns null before views[0] is read.
      if(views == null || views.length == 0) return null;
      // check if layoutId is a tag only layout
      if(tagRequiredLayouts.get(layoutId) > 0) {
          if (views[0].getTag() == null) throw new RuntimeException("view must have a tag");
      } else {
          return null;
      }
      return null;
  }

  @Override
  public int getLayoutId(String tag) {
      // A null tag or a tag missing from the map gives 0; for example, getLayoutId("main") returns
      // 0 while the map is empty.
      if(tag == null) return 0;
      Integer tmpVal = TagIdMap.ids.get(tag);
      return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Binding-variable names indexed by id, holding just the "_all" entry for id 0.
   */
  public static class LocalIdNames {
    public static final SparseArray<String> names = new SparseArray<String>(1);

    static {
      names.put(0, "_all");
    }

    private LocalIdNames() {}
  }

  public static class TagIdMap {
    public static final HashMap<String, Integer> ids = new HashMap<String, Integer>(0);

    private TagIdMap() {}
  }
}
