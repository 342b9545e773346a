/*
 * Binds the three views that ResourcesFragment marks with BindView, failing with the field name if
 * a required view is missing from the inflated layout. unbind nulls those fields and the target so
 * the views are no longer held.
 */
package com.evnetor.android.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnetor.android.R;

public class ResourcesFragment_ViewBinding implements Unbinder {
  private ResourcesFragment target;

  public ResourcesFragment_ViewBinding(ResourcesFragment target, View source) {
    this.target = target;
    target.mProgressView = Utils.findRequiredView(source, R.id.progress, "field 'mProgressView'");
    target.mResourcesView = Utils.findRequiredView(source, R.id.resources, "field 'mResourcesView'");
    target.listView = Utils.findRequiredViewAsType(source, R.id.resources_listview, "field 'listView'", ListView.class);
  }

  @Override
  public void unbind() {
    ResourcesFragment target = this.target;
    // A second unbind throws, since the first one nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressView = null;
    target.mResourcesView = null;
    target.listView = null;
  }
}
