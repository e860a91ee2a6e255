package com.lorverio.core.chat.model;

/**
 * EventBus event posted when uploading a feed fails; carries the failure message.
 */
public class Error {
    private String error;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }
}
