/*
 * Answers data-binding lookups for the user module, which registers no binding layouts itself.
 * Both lookup tables are empty, so getDataBinder returns null and getLayoutId returns 0.
 * collectDependencies returns new mappers for eleven libraries and modules: the share module's
 * list without the pay mapper. Id 0 is named "_all", and any other id gives null.
 */
package com.beldavio.user;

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
	// Layouts whose root view must carry a binding tag; empty for this module.
	private static final SparseIntArray tagRequiredLayouts = new SparseIntArray(0);

	@Override
	public List<DataBinderMapper> collectDependencies() {
		// Capacity 11 matches the eleven add calls below, so the list never has to grow.
		final ArrayList<DataBinderMapper> mappers = new ArrayList<DataBinderMapper>(11);
		mappers.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
		mappers.add(new com.chad.library.DataBinderMapperImpl());
		mappers.add(new com.beldavio.base.DataBinderMapperImpl());
		mappers.add(new com.beldavio.common.DataBinderMapperImpl());
		mappers.add(new com.beldavio.digital.DataBinderMapperImpl());
		mappers.add(new com.beldavio.download.DataBinderMapperImpl());
		mappers.add(new com.beldavio.lumeng.DataBinderMapperImpl());
		mappers.add(new com.beldavio.mycommon.DataBinderMapperImpl());
		mappers.add(new com.beldavio.network.DataBinderMapperImpl());
		mappers.add(new com.beldavio.servicemanager.DataBinderMapperImpl());
		mappers.add(new com.example.wheelpicker.DataBinderMapperImpl());
		return mappers;
	}

	@Override
	public String convertBrIdToString(int localId) {
		return LocalIdNames.namesById.get(localId);
	}

	@Override
	public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
		// No layout is in tagRequiredLayouts, so get returns 0 and the view's tag is never
		// checked.
		if (tagRequiredLayouts.get(layoutId) > 0) {
			if (view.getTag() == null) {throw new RuntimeException("view must have a tag");}
		}
		return null;
	}

	@Override
	public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
		// Null or empty arrays return null before views[0] is indexed.
		if (views == null || views.length == 0) {return null;}
		if (tagRequiredLayouts.get(layoutId) > 0) {
			if (views[0].getTag() == null) {throw new RuntimeException("view must have a tag");}
		}
		return null;
	}

	@Override
	public int getLayoutId(String tag) {
		if (tag == null) {return 0;}
		int layoutId = 0;
		// layoutIdsByTag is empty, so value is null and the default 0 is returned for every
		// non-null tag.
		Integer value = TagLookup.layoutIdsByTag.get(tag);
		if (value != null) { layoutId = value.intValue(); }
		return layoutId;
	}

	public static class LocalIdNames {
		public static final SparseArray<String> namesById = new SparseArray<>(1);

		static {
			// This is the only registered id, so SparseArray.get, and with it convertBrIdToString,
			// returns null for any id other than 0.
			namesById.put(0, "_all");
		}

		private LocalIdNames() {}
	}

	public static class TagLookup {
		public static final HashMap<String, Integer> layoutIdsByTag = new HashMap<>(0);

		private TagLookup() {}
	}
}
