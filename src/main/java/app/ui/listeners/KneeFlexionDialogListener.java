/*
 * Click listener for a knee-flexion dialog that ignores both its activity and every button press.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.evnetor.android.activity.RomKneeFlexionTileActivity;

public class KneeFlexionDialogListener implements DialogInterface.OnClickListener {

    public KneeFlexionDialogListener(RomKneeFlexionTileActivity instance) {}

    @Override
    public void onClick(DialogInterface dialog, int button) {}

}
