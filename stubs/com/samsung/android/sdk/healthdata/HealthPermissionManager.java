// Stand-in for the Samsung Health Data SDK's HealthPermissionManager (vendor SDK, not served here). The
// permissions the user gave in Samsung Health are kept in GRANTED, which only a run's or a test's own
// setPermission call changes.
package com.samsung.android.sdk.healthdata;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class HealthPermissionManager {

    static final Set<PermissionKey> GRANTED = Collections.synchronizedSet(new HashSet<PermissionKey>());

    /** The user's answer in Samsung Health for one permission. */
    public static void setPermission(PermissionKey key, boolean granted) {
        if (granted) {
            GRANTED.add(key);
        } else {
            GRANTED.remove(key);
        }
    }

    /**
     * The SDK also has WRITE permissions; this stub offers only READ.
     */
    public enum PermissionType { READ }

    public static class PermissionKey {
        private final String dataType;
        private final PermissionType permissionType;

        public PermissionKey(String dataType, PermissionType permissionType) {
            this.dataType = dataType;
            this.permissionType = permissionType;
        }

        @Override public boolean equals(Object o) {
            return o instanceof PermissionKey && ((PermissionKey) o).dataType.equals(dataType)
                    && ((PermissionKey) o).permissionType == permissionType;
        }

        @Override public int hashCode() { return dataType.hashCode() * 31 + permissionType.hashCode(); }
    }

    public static class PermissionResult extends HealthResultHolder.BaseResult {
        private final Map<PermissionKey, Boolean> resultMap;

        PermissionResult(Map<PermissionKey, Boolean> resultMap) {
            super(STATUS_SUCCESSFUL);
            this.resultMap = resultMap;
        }

        public Map<PermissionKey, Boolean> getResultMap() { return resultMap; }
    }

    private final HealthDataStore store;

    public HealthPermissionManager(HealthDataStore store) {
        this.store = store;
    }

    public Map<PermissionKey, Boolean> isPermissionAcquired(Set<PermissionKey> keys) {
        store.checkConnected();
        Map<PermissionKey, Boolean> map = new HashMap<>();
        for (PermissionKey key : keys) {
            map.put(key, GRANTED.contains(key));
        }
        return map;
    }

    /** Asks the user; the answer is what the user has given in Samsung Health. */
    public HealthResultHolder<PermissionResult> requestPermissions(Set<PermissionKey> keys) {
        return new HealthResultHolder<>(new PermissionResult(isPermissionAcquired(keys)), null);
    }
}
