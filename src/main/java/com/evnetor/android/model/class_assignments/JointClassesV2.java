/*
 * Lets a JSON array of assignments bind straight into a list. getAssignments returns this same
 * object, not a copy.
 */
package com.evnetor.android.model.class_assignments;

import com.evnetor.android.model.get_case.Assignment;

import java.util.ArrayList;

/**
 * The class assignments due for a case; the portal answers them as a plain list.
 */
public class JointClassesV2 extends ArrayList<Assignment> {

    public ArrayList<Assignment> getAssignments() {
        return this;
    }
}
