/*
 * Maps layout ids and binding-resource ids to data binding objects for this module, but its own
 * tables are empty. No layout yields a binding here, the only variable name is "_all" at id 0, and
 * every tag resolves to 0. The binders the app actually gets come from the mappers that
 * collectDependencies hands to the data binding framework. Both getDataBinder overloads only run a
 * tag check and then return null.
 */
package com.beldavio.eos;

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
     * Empty, so get returns its default 0 for any layoutId, and the "> 0" tag checks below never
     * throw as things stand.
     */
    private static final  SparseIntArray layoutTagRequirements = new SparseIntArray(0);

    public static class LocalIdLookup {
        public static final SparseArray<String> idToName;
        private LocalIdLookup() {
        }
        static {
            idToName = new SparseArray<>(1);
            // Id 0 is the catch-all "_all" entry. Any other id is absent, so convertBrIdToString
            // gets null from SparseArray.get.
            idToName.put(0, "_all");

        }
    }
    public static class TagLookup {
        public static final HashMap<String, Integer> tagToId;

        private TagLookup() {
        }
        static {
            // Empty map with zero initial capacity, so getLayoutId returns 0 for every non-null
            // tag.
            tagToId = new HashMap<>(0);


        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // A layout marked in layoutTagRequirements needs a tagged root view. Otherwise the method
        // returns null, meaning this mapper has no binding for the layout.
        if (layoutTagRequirements.get(layoutId) > 0 && view.getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }

        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // A null or empty array returns null before views[0] is read, which would otherwise throw.
        if (views == null || views.length == 0) {
            return null;
        }
        // Only the first view's tag is checked, whatever the length of the array.
        if (layoutTagRequirements.get(layoutId) > 0) {
            if (views[0].getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return LocalIdLookup.idToName.get(localId);
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag returns 0, the same value as an unknown tag, so callers cannot tell the two
        // apart.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = TagLookup.tagToId.get(tag);
        // Unboxing a null Integer would throw NullPointerException, so a missing key is turned
        // into 0 first.
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Capacity 11 matches the eleven mappers added below, so the list never has to grow.
        ArrayList<DataBinderMapper> result = new ArrayList<>(11);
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
}
