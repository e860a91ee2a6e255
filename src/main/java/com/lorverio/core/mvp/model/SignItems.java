package com.lorverio.core.mvp.model;

/**
 * One item to mark when signing in: its letter key and its text.
 */
public class SignItems {

    private String key;
    private String content;

    public SignItems(String key, String content) {
        this.key = key;
        this.content = content;
    }

    public String getKey() {
        return key;
    }

    public String getContent() {
        return content;
    }
}
