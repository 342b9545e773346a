package app.ui.listeners;

import android.os.Bundle;

import com.evnetor.android.activity.MainActivity;

import e.e.a.b.e.g.c_2;
import m.a.a;

public class ConnectionStateListener implements c_2.b_2 {

    /**
     * The activity argument is not stored.
     */
    public ConnectionStateListener(MainActivity activity) {
    }

    /**
     * Only causes 1 and 2 are logged. Any other value is ignored.
     */
    @Override public void c(int cause) {
        if (cause == 2) {
            a.e("Connection lost.  Cause: Network Lost.");
        }
        else if (cause == 1) {
            a.e("Connection lost.  Reason: Service Disconnected");
        }
    }

    @Override public void g(Bundle connectionHint) {
    }
}
