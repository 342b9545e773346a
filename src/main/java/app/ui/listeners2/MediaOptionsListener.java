/*
 * Acts on the choice made in the attach menu built by AttachClickListener. Indexes 0 to 3 mean
 * take a photo, pick a photo, record a video, and pick a video. Each picker and the recorder are
 * started for a result, and their request codes 44, 45 and 43 let the activity's result callback
 * tell the sources apart. Recording a video first checks for Wi-Fi and asks for confirmation when
 * there is none.
 */
package app.ui.listeners2;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.provider.MediaStore;

import androidx.appcompat.app.AlertDialog;

import com.evnetor.android.R;
import com.evnetor.android.activity.VideoRecordActivity;
import com.evnetor.android.fragment.MessagesFragment;

public final class MediaOptionsListener implements DialogInterface.OnClickListener {
    public final MessagesFragment fragment;

    public MediaOptionsListener(MessagesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            fragment.dispatchImageCapture();
        } else {
            if (which == 1) {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                fragment.getActivity().startActivityForResult(intent, 44);
            } else {
                if (which == 2) {
                    // A missing connectivity service, no active network, or capabilities without
                    // Wi-Fi all leave isWifi false, so the warning dialog is shown in each of
                    // those cases.
                    ConnectivityManager managerConn = (ConnectivityManager) fragment.context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    boolean isWifi = false;
                    if (managerConn != null) {
                        NetworkCapabilities capabilities = managerConn.getNetworkCapabilities(managerConn.getActiveNetwork());
                        if (capabilities != null) {
                            isWifi = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
                        }
                    }
                    if (isWifi) {
                        Intent intent = new Intent(fragment.getActivity(), VideoRecordActivity.class);
                        fragment.getActivity().startActivityForResult(intent, 43);
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity(), R.style.CustomAlertDialogStyleDark);
                        builder.setTitle("Wi-Fi Access");
                        builder.setMessage("Video files can be large and can upload slowly if you are not connected to Wi-Fi. Are you sure you want to continue?");
                        // Confirming goes through RecordVideoClickListener, which starts the same
                        // recorder with the same code 43; cancelling does nothing beyond
                        // dismissing the dialog.
                        builder.setPositiveButton(R.string.action_ok, new RecordVideoClickListener(fragment));
                        builder.setNegativeButton(R.string.action_cancel, new CancelClickListener(fragment));
                        builder.show();
                    }
                } else {
                    // Any index other than 0 to 3 falls through without doing anything.
                    if (which == 3) {
                        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                        fragment.getActivity().startActivityForResult(intent, 45);
                    }
                }
            }
        }
    }
}
