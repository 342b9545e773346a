/*
 * Shows a confirmation tile whose title and subtitle come from a Compliance object passed in the
 * launching intent. Its positive button moves on to the screen chosen by resolveTileIntent,
 * clearing the activities above it and finishing this one.
 */
package com.evnetor.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evnetor.android.R;
import com.evnetor.android.model.register_rom_shoulder_flexion.Compliance;

public class RomShoulderFlexionConfirmationTileActivity extends BaseActivity
{

    // UI references.
    @BindView(R.id.top_text) public TextView mTopText;

    @BindView(R.id.subtitle_text) public TextView mSubtitleText;

    @BindView(R.id.positive_button) public Button mPositiveButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rom_shoulder_flexion_confirmation_tile );
        ButterKnife.bind( this, getWindow().getDecorView() );

        // The intent must carry a serialized Compliance under the key "Compliance". If it is
        // absent, the cast yields null and the following call throws NullPointerException.
        Compliance thisCompliance = (Compliance)getIntent().getSerializableExtra( "Compliance" );
        thisCompliance.getShowRomShoulderFlexionConfirmationTile();

        mTopText.setText( thisCompliance.getRomShoulderFlexionConfirmationTitle() );
        mSubtitleText.setText( thisCompliance.getRomShoulderFlexionConfirmationSubtitle() );

        mPositiveButton.setOnClickListener( new View.OnClickListener() {
            public void onClick(View v ) {
                // The current class name is handed to the inherited resolveTileIntent, which
                // returns the intent to start next.
                Intent intent = resolveTileIntent( RomShoulderFlexionConfirmationTileActivity.class.getName() );
                intent.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
                RomShoulderFlexionConfirmationTileActivity.this.startActivity( intent );
                RomShoulderFlexionConfirmationTileActivity.this.finish();
            }
        });
    }
}
