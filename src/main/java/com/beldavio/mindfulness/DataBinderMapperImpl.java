/*
 * A data-binding mapper for a module with no layouts of its own. Every lookup table it holds is
 * empty or holds only the "_all" id. Both getDataBinder overloads return null, and their tag
 * checks read a table with no entries. collectDependencies returns the mappers of eleven other
 * libraries and modules, so binders for their layouts come from those mappers and not from this
 * one.
 */
package com.beldavio.mindfulness;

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


    @Override
    public String convertBrIdToString(int localId) {
        // Id 0 resolves to "_all". Any other id gets null from the SparseArray.
        return IdNameLookup.nameById.get(localId);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The initial capacity of 11 matches the number of mappers added below.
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
        // A null tag returns 0 without touching the map. An unknown tag also gives 0, because the
        // map lookup returns null.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = TagLookup.layoutIdByTag.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // SparseIntArray.get returns 0 for a missing key. With an empty table, localizedLayoutId
        // is always 0 and the tag check never throws.
        int localizedLayoutId = layoutIdsRequiringTag.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // A null or empty array returns null before views[0] is read, which avoids an index error.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIdsRequiringTag.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }
    /**
     * This is keyed by layout id, and a positive value marks a layout whose root view must carry a
     * tag. No entries are added here.
     */
    private static final SparseIntArray layoutIdsRequiringTag;
    static {
        layoutIdsRequiringTag = new SparseIntArray(0);
    }

    /**
     * A static holder for the id-to-name table. The private constructor keeps it from being
     * instantiated.
     */
    public static class IdNameLookup {
        public static final SparseArray<String> nameById = new SparseArray<String>(1);
        static {
            nameById.put(0, "_all");
        }

        private IdNameLookup() {}
    }

    public static class TagLookup {
        /**
         * Maps a layout tag to its layout id. It starts empty, so getLayoutId returns 0 for every
         * tag.
         */
        public static final HashMap<String, Integer> layoutIdByTag = new HashMap<String, Integer>(0);
        private TagLookup() {}
    }

}
