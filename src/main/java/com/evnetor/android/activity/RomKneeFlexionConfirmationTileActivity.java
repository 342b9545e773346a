/*
 * Shows the title and subtitle of a knee flexion confirmation and, on the positive button,
 * continues to the next tile. onCreate expects the launching intent to carry a knee flexion
 * Compliance under the key "Compliance" and copies its title and subtitle into the two text views.
 * The button passes this class name to resolveTileIntent, clears activities above the target and
 * finishes this screen so Back does not return here.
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
import com.evnetor.android.model.register_rom_knee_flexion.Compliance;

public class RomKneeFlexionConfirmationTileActivity extends BaseActivity {

    @BindView(R.id.top_text)
    public TextView mTopText;
    @BindView(R.id.subtitle_text)
    public TextView mSubtitleText;
    @BindView(R.id.positive_button)
    public Button mPositiveButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rom_knee_flexion_confirmation_tile);
        ButterKnife.bind(this, getWindow().getDecorView());

        Intent intent = getIntent();
        // The cast requires the extra to be the register_rom_knee_flexion Compliance type, not the
        // extension one with the same simple name.
        Compliance compliance = (Compliance) intent.getSerializableExtra("Compliance");
        // The confirmation picture is read but not shown
        String imagePath = compliance.getRomKneeFlexionConfirmationPicture();
        String title = compliance.getRomKneeFlexionConfirmationTitle();
        String subtitle = compliance.getRomKneeFlexionConfirmationSubtitle();
        mTopText.setText(title);
        mSubtitleText.setText(subtitle);

        mPositiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = resolveTileIntent(
                        RomKneeFlexionConfirmationTileActivity.class.getName());
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                RomKneeFlexionConfirmationTileActivity.this.finish();
            }
        });
    }
}
