// Stand-in for the Pendo product-analytics SDK, which no registry here serves: it keeps the
// current visitor and the tracked events in memory and sends nothing anywhere.
package sdk.pendo.io;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class Pendo {

    static String visitorId;
    static final List<String> events = new ArrayList<>();

    private Pendo() {
    }

    /**
     * The context and API key are ignored here, unlike Pendo, which needs the key to start the
     * SDK.
     */
    public static void initSDK(Context context, String apiKey, PendoInitParams params) {
        visitorId = params == null ? null : params.visitorId;
    }

    public static void switchVisitor(String visitorId, String accountId, Map<String, Object> visitorData, Map<String, Object> accountData) {
        Pendo.visitorId = visitorId;
    }

    /**
     * Only the event name is kept; the properties map is dropped, unlike Pendo, which sends it
     * with the event.
     */
    public static void track(String event, Map<String, Object> properties) {
        events.add(event);
    }

    public static class PendoInitParams {
        String visitorId;
        String accountId;
        Map<String, Object> visitorData;

        public void setVisitorId(String visitorId) {
            this.visitorId = visitorId;
        }

        public void setAccountId(String accountId) {
            this.accountId = accountId;
        }

        public void setVisitorData(Map<String, Object> visitorData) {
            this.visitorData = visitorData;
        }
    }
}
