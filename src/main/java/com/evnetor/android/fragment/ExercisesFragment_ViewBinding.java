/*
 * Binds the fragment's list, progress view and exercises container from an inflated view by id,
 * and clears those three fields on unbind.
 */
package com.evnetor.android.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;

import com.evnetor.android.R;

import butterknife.internal.Utils;

public class ExercisesFragment_ViewBinding implements Unbinder {
  private ExercisesFragment target;

  public ExercisesFragment_ViewBinding(ExercisesFragment target, View source) {
    this.target = target;
    // A required lookup throws, naming the quoted field, when the id is absent; the typed lookup
    // also checks that the view is a ListView.
    target.listView = Utils.findRequiredViewAsType(source, R.id.exercises_listview, "field \'listView\'",ListView.class);
    target.mProgressView = Utils.findRequiredView(source, R.id.progress, "field \'mProgressView\'");
    target.mExercisesView = Utils.findRequiredView(source, R.id.relative_exercises, "field \'mExercisesView\'");
  }

  @Override
  public void unbind() {
    ExercisesFragment target = this.target;
    // target is set to null on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.mProgressView = null;
    target.mExercisesView = null;
  }
}
