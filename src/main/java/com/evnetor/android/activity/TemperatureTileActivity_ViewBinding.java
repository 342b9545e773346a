/*
 * Fills the six view fields of TemperatureTileActivity by finding each id in the given source
 * view. The lookup fails with the quoted field name if a view is missing or has the wrong type.
 */
package com.evnetor.android.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.evnetor.android.R;

import butterknife.internal.Utils;

public class TemperatureTileActivity_ViewBinding implements Unbinder {
    public TemperatureTileActivity_ViewBinding(TemperatureTileActivity target, View source) {
        target.mTemperatureEditText = Utils.findRequiredViewAsType(source, R.id.temp_edittext, "field 'mTemperatureEditText'", EditText.class);

        target.mTemperatureUnitsText = Utils.findRequiredViewAsType(source, R.id.temp_units, "field 'mTemperatureUnitsText'", TextView.class);
        
        target.mPositiveButton = Utils.findRequiredViewAsType(source, R.id.positive_button, "field 'mPositiveButton'", Button.class);
        target.mNegativeButton = Utils.findRequiredViewAsType(source, R.id.negative_button, "field 'mNegativeButton'", Button.class);

        // The progress and content views have no type given, so they are stored as plain View.
        target.mProgressView = Utils.findRequiredView(source, R.id.progress, "field 'mProgressView'");
        target.mContentView = Utils.findRequiredView(source, R.id.content, "field 'mContentView'");
    }

    /**
     * Nothing is released here; the fields keep their view references after unbind.
     */
    @Override
    public void unbind() {
    }
}
