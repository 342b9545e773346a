/*
 * Gson fills the list from the "assignments" key. The initializer means an answer without that key
 * leaves an empty list.
 */
package com.evnetor.android.model.get_case;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The case's assignments, as list_assignments answers them.
 */
public class Assignments {

    @SerializedName("assignments")
    private ArrayList<Assignment> assignments = new ArrayList<>();

    public ArrayList<Assignment> getAssignments() {
        return assignments;
    }
}
