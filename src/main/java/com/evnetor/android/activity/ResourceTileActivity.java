/*
 * Shows a tile screen with fixed texts and a film glyph drawn in the glyph font. Its button sets
 * ForceApp.pendingDrawerPosition to 2 and ForceApp.statusCode to 1, opens whichever screen
 * resolveTileIntent returns for this class, and closes this one.
 */
package com.evnetor.android.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evnetor.android.R;
import com.evnetor.android.application.ForceApp;

public class ResourceTileActivity extends BaseActivity {
    @BindView(R.id.positive_button)
    public Button mPositiveButton = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resource_tile);
        ButterKnife.bind(this, getWindow().getDecorView());
        ((TextView)findViewById(R.id.top_text)).setText(getResources().getString(R.string.top_text_activity_resource_tile));
        // The glyph string only renders as an icon when it uses the font loaded from the asset
        // named by glyphicons_file.
        Typeface font = Typeface.createFromAsset(getAssets(), getResources().getString(R.string.glyphicons_file));
        TextView centerImageText = findViewById(R.id.center_image);
        centerImageText.setText(getResources().getString(R.string.glyphicon_film));
        centerImageText.setTypeface(font);
        ((TextView)findViewById(R.id.image_text)).setText(getResources().getString(R.string.image_text_activity_resource_tile));

        mPositiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These globals are set before startActivity, so they are in place when the next
                // screen is created.
                ForceApp.pendingDrawerPosition = 2;
                ForceApp.statusCode = 1;
                Intent intent = resolveTileIntent(ResourceTileActivity.class.getName());
                // CLEAR_TOP removes any activities above the target if it is already in the stack,
                // and finish removes this screen as well.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });
    }
}
