package com.lorverio.core.chat.model;

/**
 * EventBus event: the upload progress text of a feed, or the mark that a new relative account was
 * added.
 */
public class Event {
    private String progress;
    private String newUser;

    public String getProgress() {
        return progress;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public String getNewUser() {
        return newUser;
    }

    public void setNewUser(String newUser) {
        this.newUser = newUser;
    }
}
