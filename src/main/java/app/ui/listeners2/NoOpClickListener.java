package app.ui.listeners2;

import android.content.DialogInterface;

/**
 * A stateless dialog listener that does nothing on click, so a single static instance can be
 * reused wherever a no-op button is needed.
 */
public final class NoOpClickListener implements DialogInterface.OnClickListener {
    public static final NoOpClickListener instance = new NoOpClickListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
