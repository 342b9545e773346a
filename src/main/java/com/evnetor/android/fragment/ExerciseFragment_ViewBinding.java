package com.evnetor.android.fragment;

import android.view.View;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnetor.android.R;
import com.evnetor.android.view.VideoEnabledWebView;

public class ExerciseFragment_ViewBinding implements Unbinder {
    /**
     * Throws if either view is missing or of another type; the message names the field.
     */
    public ExerciseFragment_ViewBinding(ExerciseFragment exerciseFragment, View view) {
        exerciseFragment.mExerciseDetails = Utils.findRequiredViewAsType(view, R.id.exercise_details, "field 'mExerciseDetails'", ScrollView.class);
        exerciseFragment.webView = Utils.findRequiredViewAsType(view, R.id.webview, "field 'webView'", VideoEnabledWebView.class);
    }

    /**
     * Nothing is released; the fields keep their views after unbind.
     */
    @Override
    public void unbind() {
    }
}
