package com.evnetor.android.model.get_case_compliance_data;

/**
 * The patient nested in CurrentCase; none of its keys is read.
 */
public class Patient {
}
