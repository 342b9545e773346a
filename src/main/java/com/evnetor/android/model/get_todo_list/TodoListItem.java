/*
 * Holds one to-do entry as Gson parses it, with an optional Extra for its due date, expiry date
 * and URL. The two nested comparators give orderings for a list of these items: one by sort order
 * and one that puts incomplete items before completed ones.
 */
package com.evnetor.android.model.get_todo_list;

import com.google.gson.annotations.SerializedName;

import java.util.Comparator;

public class TodoListItem {

    @SerializedName("completed")
    private Boolean completed;
    @SerializedName("name")
    private String name;
    @SerializedName("type")
    private Integer type;
    /**
     * Read only by SortOrderComparator, which unboxes it, so a null sort order there throws
     * NullPointerException.
     */
    @SerializedName("sort_order")
    private Integer sortOrder;
    @SerializedName("subtext")
    private String subtext;
    @SerializedName("extra")
    private Extra extra;

    /**
     * @return The completed
     */
    public Boolean isCompleted() {
        return completed;
    }

    /**
     * @param completed The completed
     */
    public void setCompleted(Boolean completed) {
        this.completed = completed;
    }

    /**
     * @return The name
     */
    public String getName() {
        return name;
    }

    /**
     * @param name The name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return The type
     */
    public Integer getType() {
        return type;
    }

    /**
     * @param type The type
     */
    public void setType(Integer type) {
        this.type = type;
    }

    /**
     * @return The sortOrder
     */
    public Integer getSortOrder() {
        return sortOrder;
    }

    /**
     * @param sortOrder The sort_order
     */
    public void setSortOrder(Integer sortOrder) {
        this.sortOrder = sortOrder;
    }

    public String getSubtext() {
        return subtext;
    }

    public void setSubtext(String subtext) {
        this.subtext = subtext;
    }

    /**
     * @return The extra
     */
    public Extra getExtra() {
        return extra;
    }

    /**
     * @param extra The extra
     */
    public void setExtra(Extra extra) {
        this.extra = extra;
    }

    /**
     * Orders items by ascending sort order through subtraction: sort orders 3 and 7 give 3 - 7 =
     * -4, so the item with 3 comes first. Both items need a non-null sort order.
     */
    public static class SortOrderComparator implements Comparator<TodoListItem> {

        @Override
        public int compare(TodoListItem object1, TodoListItem object2) {
            return object1.getSortOrder() - object2.getSortOrder();
        }
    }

    /**
     * Puts incomplete items before completed ones: a pending item compared with a done item gives
     * -1, so the pending one sorts first.
     */
    public static class IsCompleteComparator implements Comparator<TodoListItem> {

        @Override
        public int compare(TodoListItem object1, TodoListItem object2) {
            // A null completed counts as not completed, as the to-do list shows it.
            boolean completed1 = Boolean.TRUE.equals(object1.isCompleted());
            boolean completed2 = Boolean.TRUE.equals(object2.isCompleted());
            // Two items with the same state compare as 0, so a stable sort such as
            // Collections.sort keeps their existing relative order.
            if (completed1 && completed2) {
                return 0;
            } else if (completed1 && !completed2) {
                return 1;
            } else if (!completed1 && completed2) {
                return -1;
            } else return 0;
        }
    }

}
