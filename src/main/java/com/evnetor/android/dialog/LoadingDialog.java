/*
 * Shows the dialog_loading layout as a dialog fragment with no title bar on a transparent window,
 * so only the layout's own views are visible; onCreateDialog builds the bare window and
 * onCreateView supplies its content.
 */
package com.evnetor.android.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

import com.evnetor.android.R;

public class LoadingDialog extends DialogFragment {

    public LoadingDialog() {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), getTheme());
        // The title feature has to be requested before any content is added, which is why it
        // happens here, ahead of onCreateView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_loading, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
