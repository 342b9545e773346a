/*
 * Wraps the single message object that Gson reads from a "message" key.
 */
package com.evnetor.android.model.create_message;

public class Message {

    private Message_ message;

    public Message_ getMessage() {
        return message;
    }

    public void setMessage(Message_ message) {
        this.message = message;
    }

}
