/*
 * Click listener for a shoulder-flexion dialog that ignores both its activity and every button
 * press.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.evnetor.android.activity.RomShoulderFlexionTileActivity;

public class ShoulderFlexionDialogListener implements DialogInterface.OnClickListener {

    public ShoulderFlexionDialogListener(RomShoulderFlexionTileActivity instance) {}

    @Override
    public void onClick(DialogInterface dialog, int button) {}
}
