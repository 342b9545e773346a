/*
 * A dialog button listener that ignores both the fragment it is given and the click, so pressing
 * its button only dismisses the dialog.
 */
package app.ui.listeners2;

import android.content.DialogInterface;

import com.evnetor.android.fragment.MessagesFragment;

public class OkClickListener implements DialogInterface.OnClickListener{
    public OkClickListener(MessagesFragment fragment) {

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
