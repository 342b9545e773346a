/*
 * Click listener for a knee-extension dialog that ignores both its activity and every button
 * press.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.evnetor.android.activity.RomKneeExtensionTileActivity;

public class KneeExtensionDialogListener implements DialogInterface.OnClickListener {

    public KneeExtensionDialogListener(RomKneeExtensionTileActivity instance) {}

    @Override
    public void onClick(DialogInterface dialog, int button) {}
}
