// Stand-in for the Samsung Health Data SDK's HealthConnectionErrorResult (vendor SDK, not served here).
package com.samsung.android.sdk.healthdata;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class HealthConnectionErrorResult {

    public static final int PLATFORM_NOT_INSTALLED = 2;

    private final int errorCode;
    private final String packageName;

    HealthConnectionErrorResult(int errorCode, String packageName) {
        this.errorCode = errorCode;
        this.packageName = packageName;
    }

    public int getErrorCode() { return errorCode; }

    /**
     * Only a missing platform is resolvable here, while the SDK also resolves an outdated or
     * disabled Samsung Health.
     */
    public boolean hasResolution() { return errorCode == PLATFORM_NOT_INSTALLED; }

    /** Opens the store page of the Samsung Health app so the user can install it. */
    public void resolve(Activity activity) {
        if (!hasResolution()) {
            throw new IllegalStateException("No resolution for error " + errorCode);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
