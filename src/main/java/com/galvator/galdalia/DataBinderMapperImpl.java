/*
 * Maps two layout resource ids and their root-view tags to generated binding classes, and lists
 * the base adapters mapper so layouts this class does not know can be looked up there. layoutIds
 * turns a resource id into a local index 1 or 2. getDataBinder switches on that index and checks
 * the root view's tag before building ContentScrollingBinding or ReminderBinding. getLayoutId goes
 * the other way, from a tag string back to a resource id.
 */
package com.galvator.galdalia;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.ContentScrollingBinding;
import app.binding.ReminderBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * SparseIntArray.get returns 0 for a missing key, so 0 means the layout is not handled here and
   * the local indices start at 1.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(2);

  static {
    layoutIds.put(com.galvator.galdalia.R.layout.activity_common_scrolling, 1);
    layoutIds.put(com.galvator.galdalia.R.layout.activity_reminder, 2);
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // The data binding runtime can ask the mapper listed here about layouts missing from
    // layoutIds.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent mapperBinder, View view, int layoutId) {
    // A layoutId not in the table gives 0 here, so the method skips everything and returns null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root has no tag cannot be matched to a binding, so this throws
      // instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // The tag must match exactly; a known layout with any other tag throws below instead of
          // binding.
          if ("layout/activity_common_scrolling_0".equals(tag)) {
            return new ContentScrollingBinding(mapperBinder, view);
          }
          throw new IllegalArgumentException("The tag for activity_common_scrolling is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/activity_reminder_0".equals(tag)) {
            return new ReminderBinding(mapperBinder, view);
          }
          throw new IllegalArgumentException("The tag for activity_reminder is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent mapperBinder, View[] views, int layoutId) {
    // Neither layout has a merge root, so no multi-view binding exists.
    return null;
  }

  @Override
  public final int getLayoutId(String tag) {
    if ("layout/activity_common_scrolling_0".equals(tag)) {
      return com.galvator.galdalia.R.layout.activity_common_scrolling;
    }
    if ("layout/activity_reminder_0".equals(tag)) {
      return com.galvator.galdalia.R.layout.activity_reminder;
    }
    // 0 means this mapper does not recognise the tag.
    return 0;
  }

  @Override
  public final String convertBrIdToString(int localId) {
    // The layouts declare no variables.
    return null;
  }
}
