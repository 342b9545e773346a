package com.evnetor.android.model.get_todo_list;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TodoList {

    /**
     * An Integer, so it stays null when the response omits the percentage.
     */
    @SerializedName("percentage")
    private Integer percentage;
    /**
     * Starts as an empty list, so a response without list_items yields no items rather than null.
     */
    @SerializedName("list_items")
    private List<TodoListItem> todoListItems = new ArrayList<TodoListItem>();

    /**
     * @return The percentage
     */
    public Integer getPercentage() {
        return percentage;
    }

    /**
     * @param percentage The percentage
     */
    public void setPercentage(Integer percentage) {
        this.percentage = percentage;
    }

    /**
     * @return The todoListItems
     */
    public List<TodoListItem> getTodoListItems() {
        return todoListItems;
    }

    /**
     * @param todoListItems The list_items
     */
    public void setTodoListItems(List<TodoListItem> todoListItems) {
        this.todoListItems = todoListItems;
    }

}
