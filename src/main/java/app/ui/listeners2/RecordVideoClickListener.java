/*
 * The confirm button of the Wi-Fi warning. It starts VideoRecordActivity for a result with request
 * code 43, the same code MediaOptionsListener uses on Wi-Fi, so both paths return the recording
 * the same way.
 */
package app.ui.listeners2;

import android.content.DialogInterface;
import android.content.Intent;

import com.evnetor.android.activity.VideoRecordActivity;
import com.evnetor.android.fragment.MessagesFragment;

public class RecordVideoClickListener implements DialogInterface.OnClickListener {
    public final MessagesFragment fragment;

    public RecordVideoClickListener(MessagesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent i = new Intent(fragment.getActivity(), VideoRecordActivity.class);
        fragment.getActivity().startActivityForResult(i, 43);
    }
}
