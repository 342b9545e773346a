/*
 * Handles a tap on the attach button in the messages screen. If uploads are still being processed
 * it only shows a wait dialog. Otherwise, when the case owner allows message videos, it offers a
 * four-option media menu handled by MediaOptionsListener; without videos it goes straight to image
 * capture. Either path first requires the fragment's permissions and requests them with code 1 if
 * any are missing.
 */
package app.ui.listeners2;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.evnetor.android.R;
import com.evnetor.android.application.ForceApp;
import com.evnetor.android.fragment.MessagesFragment;

import java.util.ArrayList;

public final class AttachClickListener implements View.OnClickListener {
    public final MessagesFragment fragment;

    public AttachClickListener(MessagesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (!ForceApp.mainRedirectInit) {
            // The item order below must match the which indices 0 to 3 that MediaOptionsListener
            // switches on.
            if (fragment.currentCase.getOwner().getMessageVideosEnabled()) {
                ArrayList<CharSequence> list = new ArrayList<>();
                list.add("Take a Picture");
                list.add("Upload Photo from Gallery");
                list.add("Record a Video");
                list.add("Upload Video from Gallery");
                CharSequence[] items = list.toArray(new CharSequence[0]);
                AlertDialog.Builder builder = fragment.dialogBuilder;
                MediaOptionsListener listener = new MediaOptionsListener(fragment);
                // The items go onto the fragment's shared dialog builder, which is the same object
                // created and shown two lines below.
                builder.setItems(items, listener);
                if (fragment.hasAllPermissions(MessagesFragment.requiredPermissions)) {
                    fragment.dialogBuilder.create().show();
                } else {
                    // Only the permission request is made here; the menu is not shown on this tap
                    // once permissions are granted.
                    fragment.requestPermissions(MessagesFragment.requiredPermissions, 1);
                }
            } else if (fragment.hasAllPermissions(MessagesFragment.requiredPermissions)) {
                fragment.dispatchImageCapture();
            } else {
                fragment.requestPermissions(MessagesFragment.requiredPermissions, 1);
            }
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity(), R.style.CustomAlertDialogStyleDark);
            builder.setTitle("Processing uploads. Please wait...");
            builder.setMessage("Other uploads are currently in progress. Please wait while they are processed. This may take several minutes.");
            // OkClickListener does nothing, so pressing OK only dismisses the dialog.
            builder.setPositiveButton(R.string.action_ok, new OkClickListener(fragment));
            builder.show();
        }
    }
}
