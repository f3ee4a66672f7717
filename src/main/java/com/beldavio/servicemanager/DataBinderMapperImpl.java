/*
 * Answers data-binding lookups for a module with no binding layouts of its own. Both lookup tables
 * are empty, so getDataBinder returns null and getLayoutId returns 0 for any tag.
 * collectDependencies returns the base-adapters mapper as its one dependency, and the only id it
 * can name is 0, as "_all".
 */
package com.beldavio.servicemanager;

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
		final ArrayList<DataBinderMapper> mappers = new ArrayList<DataBinderMapper>(1);
		mappers.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
		return mappers;
	}

	@Override
	public String convertBrIdToString(int localId) {
		return LocalIdNames.namesById.get(localId);
	}

	@Override
	public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
		// tagRequiredLayouts is empty, so get returns its default 0, the tag check never throws
		// and null is returned.
		if (tagRequiredLayouts.get(layoutId) > 0) {
			if (view.getTag() == null) {throw new RuntimeException("view must have a tag");}
		}
		return null;
	}

	@Override
	public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
		// A null or empty array returns null before views[0] is read.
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
		// layoutIdsByTag has no entries, so value stays null and every non-null tag gives 0.
		Integer value = TagLookup.layoutIdsByTag.get(tag);
		if (value != null) { layoutId = value.intValue(); }
		return layoutId;
	}

	public static class LocalIdNames {
		public static final SparseArray<String> namesById = new SparseArray<>(1);

		static {
			// This is the sole entry, and SparseArray.get returns null for any other id, so
			// convertBrIdToString does too.
			namesById.put(0, "_all");
		}

		private LocalIdNames() {}
	}

	public static class TagLookup {
		public static final HashMap<String, Integer> layoutIdsByTag = new HashMap<>(0);

		private TagLookup() {}
	}
}
