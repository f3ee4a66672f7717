/*
 * Answers data-binding lookups for the share module, which registers no binding layouts of its
 * own. Both lookup tables are empty, so getDataBinder returns null and getLayoutId returns 0 for
 * any tag. collectDependencies returns a new mapper for each of twelve other libraries and
 * modules. Id 0 maps to "_all", and other ids give null.
 */
package com.beldavio.share;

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
		// Capacity 12 equals the number of add calls below. Each call creates a new mapper, and
		// the servicemanager mapper added here returns the base-adapters mapper again from its own
		// collectDependencies.
		final ArrayList<DataBinderMapper> mappers = new ArrayList<DataBinderMapper>(12);
		mappers.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
		mappers.add(new com.chad.library.DataBinderMapperImpl());
		mappers.add(new com.beldavio.base.DataBinderMapperImpl());
		mappers.add(new com.beldavio.common.DataBinderMapperImpl());
		mappers.add(new com.beldavio.digital.DataBinderMapperImpl());
		mappers.add(new com.beldavio.download.DataBinderMapperImpl());
		mappers.add(new com.beldavio.lumeng.DataBinderMapperImpl());
		mappers.add(new com.beldavio.mycommon.DataBinderMapperImpl());
		mappers.add(new com.beldavio.network.DataBinderMapperImpl());
		mappers.add(new com.beldavio.pay.DataBinderMapperImpl());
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
		// With the empty table, get yields 0, so the tag check never throws here.
		if (tagRequiredLayouts.get(layoutId) > 0) {
			if (view.getTag() == null) {throw new RuntimeException("view must have a tag");}
		}
		return null;
	}

	@Override
	public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
		// A null or empty array yields null without touching views[0].
		if (views == null || views.length == 0) {return null;}
		if (tagRequiredLayouts.get(layoutId) > 0) {
			if (views[0].getTag() == null) {throw new RuntimeException("view must have a tag");}
		}
		return null;
	}

	@Override
	public int getLayoutId(String tag) {
		// A null tag returns 0 directly. Any other tag also gives 0, since layoutIdsByTag holds no
		// entries.
		if (tag == null) {return 0;}
		int layoutId = 0;
		Integer value = TagLookup.layoutIdsByTag.get(tag);
		if (value != null) { layoutId = value.intValue(); }
		return layoutId;
	}

	public static class LocalIdNames {
		public static final SparseArray<String> namesById = new SparseArray<>(1);

		static {
			// Id 0 is the only name registered, so convertBrIdToString returns null for every
			// other id.
			namesById.put(0, "_all");
		}

		private LocalIdNames() {}
	}

	public static class TagLookup {
		public static final HashMap<String, Integer> layoutIdsByTag = new HashMap<>(0);

		private TagLookup() {}
	}
}
