/*
 * Looks up the two views ExerciseFragment binds by id, assigns them to its fields, and on unbind
 * clears those fields.
 */
package com.evnetor.android.fragment;

import android.view.View;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnetor.android.R;
import com.evnetor.android.view.VideoEnabledWebView;

public class ExerciseFragment_ViewBinding implements Unbinder {
    private ExerciseFragment target;

    public ExerciseFragment_ViewBinding(ExerciseFragment exerciseFragment, View view) {
        this.target = exerciseFragment;
        // Each lookup fails with the quoted field name when the view is missing or not of the
        // given type.
        exerciseFragment.mExerciseDetails = Utils.findRequiredViewAsType(view, R.id.exercise_details, "field 'mExerciseDetails'", ScrollView.class);
        exerciseFragment.webView = Utils.findRequiredViewAsType(view, R.id.webview, "field 'webView'", VideoEnabledWebView.class);
    }

    /**
     * Clears the bound fields; a second call throws, as the library's generated bindings do.
     */
    @Override
    public void unbind() {
        ExerciseFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes any later unbind call hit the check above.
        this.target = null;

        target.mExerciseDetails = null;
        target.webView = null;
    }
}
