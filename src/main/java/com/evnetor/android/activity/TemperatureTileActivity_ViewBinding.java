package com.evnetor.android.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.evnetor.android.R;

import d.b.d_2;

public class TemperatureTileActivity_ViewBinding implements Unbinder {
    public TemperatureTileActivity_ViewBinding(TemperatureTileActivity target, View source) {
        target.mTemperatureEditText = d_2.b(source, R.id.temp_edittext, "field 'mTemperatureEditText'", EditText.class);

        target.mTemperatureUnitsText = d_2.b(source, R.id.temp_units, "field 'mTemperatureUnitsText'", TextView.class);
        
        target.mPositiveButton = d_2.b(source, R.id.positive_button, "field 'mPositiveButton'", Button.class);
        target.mNegativeButton = d_2.b(source, R.id.negative_button, "field 'mNegativeButton'", Button.class);

        target.mProgressView = d_2.a(source, R.id.progress, "field 'mProgressView'");
        target.mContentView = d_2.a(source, R.id.content, "field 'mContentView'");
    }

    /**
     * Nothing is released here; the fields keep their views after unbind.
     */
    @Override
    public void unbind() {
    }
}
