/*
 * Declares no fields, so Gson ignores every key in a notification object.
 */
package com.evnetor.android.model.get_patient;

public class Notification{

    public Notification() {
    }
}
