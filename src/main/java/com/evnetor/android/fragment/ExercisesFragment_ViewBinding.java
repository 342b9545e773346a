package com.evnetor.android.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;

import com.evnetor.android.R;

import d.b.d_2;

public class ExercisesFragment_ViewBinding implements Unbinder {
  public ExercisesFragment_ViewBinding(ExercisesFragment target, View source) {
    target.listView = d_2.b(source, R.id.exercises_listview, "field \'listView\'",ListView.class);
    target.mProgressView = d_2.a(source, R.id.progress, "field \'mProgressView\'");
    target.mExercisesView = d_2.a(source, R.id.relative_exercises, "field \'mExercisesView\'");
  }
}
