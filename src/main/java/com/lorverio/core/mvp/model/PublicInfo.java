package com.lorverio.core.mvp.model;

/**
 * The publisher of discover articles (/discover/public_info).
 */
public class PublicInfo {

    private String nickname;
    private String avatar;

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }
}
