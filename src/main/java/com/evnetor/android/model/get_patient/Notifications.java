/*
 * Groups a total count, an unread count and a list of Notification items, with plain getters and
 * setters and no @SerializedName annotations.
 */
package com.evnetor.android.model.get_patient;

import java.util.ArrayList;
import java.util.List;

public class Notifications{
    private Integer count;
    /**
     * Starts empty; with no annotation, Gson fills it from a key named notificationList under
     * default naming.
     */
    private List<Notification> notificationList = new ArrayList<>();
    private Integer unread_count;

    public Integer getCount() {
        return count;
    }

    public List<Notification> getNotificationList() {
        return notificationList;
    }

    public Integer getUnread_count() {
        return unread_count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public void setNotificationList(List<Notification> notificationList) {
        this.notificationList = notificationList;
    }

    public void setUnread_count(Integer unread_count) {
        this.unread_count = unread_count;
    }
}
