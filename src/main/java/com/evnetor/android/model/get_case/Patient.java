package com.evnetor.android.model.get_case;

/**
 * Gson binding for the "patient" object of a case. Nothing reads its keys, so it holds none.
 */
public class Patient {
}
