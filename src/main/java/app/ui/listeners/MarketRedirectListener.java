/*
 * On the dialog's positive button, opens the store listing for a provider app through the market
 * URI scheme. If no app handles that scheme, it falls back to the same listing as a web page.
 * Other buttons do nothing.
 */
package app.ui.listeners;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.evnetor.android.activity.LoginActivity;

public class MarketRedirectListener implements DialogInterface.OnClickListener {
    public final LoginActivity activity;

    public MarketRedirectListener(LoginActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int btn) {
        if (btn == DialogInterface.BUTTON_POSITIVE) {
            Uri uri = Uri.parse("market://details?id=com.example.provider");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // These flags keep the store screen out of the back stack and let it open as a
            // separate task and document.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            try {
                this.activity.startActivity(intent);
            } catch (ActivityNotFoundException anfe) {
                // This second launch is not wrapped in a try, so if nothing handles the web URI
                // either, the exception propagates to the caller.
                this.activity.startActivity(
                        new Intent(Intent.ACTION_VIEW, Uri.parse(
                                "http://play.google.com/store/apps/details?id=com.example.provider")));
            }
        }
    }
}
