/*
 * Checked exception holding only a message, passed straight to Exception.
 */
package com.evnetor.android.exception;

public class ForceDataException extends Exception {

	public ForceDataException(String message) {
		super(message);
	}
}
