/*
 * Gson model of a pain-trigger reply with two values: a skipped flag from "pain_trigger_skipped"
 * and a text from "trigger_skip_message".
 */
package com.evnetor.android.model.create_pain_trigger_new;

import com.google.gson.annotations.SerializedName;

public class PainTrigger {

    @SerializedName("pain_trigger_skipped")
    private Boolean painTriggerSkipped;
    @SerializedName("trigger_skip_message")
    private String triggerSkipMessage;

    /**
     * This is a boxed Boolean, so it is null rather than false when the key is absent.
     */
    public Boolean getPainTriggerSkipped() {
        return painTriggerSkipped;
    }

    public void setPainTriggerSkipped(Boolean painTriggerSkipped) {
        this.painTriggerSkipped = painTriggerSkipped;
    }

    public String getTriggerSkipMessage() {
        return triggerSkipMessage;
    }

    public void setTriggerSkipMessage(String triggerSkipMessage) {
        this.triggerSkipMessage = triggerSkipMessage;
    }

}
