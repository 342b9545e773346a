package com.evnetor.android.model.get_case_compliance_data;

/**
 * The author of a case note Message; none of its keys is read.
 */
public class User {
}
