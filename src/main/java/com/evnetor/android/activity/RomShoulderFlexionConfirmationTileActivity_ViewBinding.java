/*
 * Assigns the three view fields of RomShoulderFlexionConfirmationTileActivity by looking up the
 * top text, subtitle and positive button ids in the given source view. unbind() does nothing, so
 * the fields stay assigned.
 */
package com.evnetor.android.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import com.evnetor.android.R;

import butterknife.internal.Utils;

public class RomShoulderFlexionConfirmationTileActivity_ViewBinding implements Unbinder
{

    public RomShoulderFlexionConfirmationTileActivity_ViewBinding( RomShoulderFlexionConfirmationTileActivity target, View source )
    {
        // The quoted field description appears only in the exception thrown when the id is missing
        // or the view has another type.
        target.mTopText = Utils.findRequiredViewAsType( source, R.id.top_text, "field 'mTopText'", TextView.class );
        target.mSubtitleText = Utils.findRequiredViewAsType( source, R.id.subtitle_text, "field 'mSubtitleText'", TextView.class );
        target.mPositiveButton = Utils.findRequiredViewAsType( source, R.id.positive_button, "field 'mPositiveButton'", Button.class );
    }

    @Override
    public void unbind(){}
}
