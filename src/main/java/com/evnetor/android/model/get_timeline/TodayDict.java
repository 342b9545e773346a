/*
 * Wraps the timeline's list of today's items so Gson can bind it; getItems hands out the live
 * list, not a copy, so changes made to it show in this object.
 */
package com.evnetor.android.model.get_timeline;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Today's part of the timeline response: the items dated today. The list starts empty, so a
 * missing key leaves an empty list.
 */
public class TodayDict {

    @SerializedName("items")
    private List<Item> items = new ArrayList<Item>();

    /**
     * @return The items
     */
    public List<Item> getItems() {
        return items;
    }

    /**
     * @param items The items
     */
    public void setItems(List<Item> items) {
        // Replaces the list reference outright; a null passed here is stored as is, and getItems
        // then returns null.
        this.items = items;
    }

}
