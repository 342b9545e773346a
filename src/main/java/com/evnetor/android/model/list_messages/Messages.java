/*
 * Gson binds the "messages" array into the list; getMessages returns that same list, which is
 * empty rather than null when the key is missing.
 */
package com.evnetor.android.model.list_messages;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The case's messages, as list_messages answers them.
 */
public class Messages {

    @SerializedName("messages")
    private List<Message> messages = new ArrayList<>();

    public List<Message> getMessages() {
        return messages;
    }
}
