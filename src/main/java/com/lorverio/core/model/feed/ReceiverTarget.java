package com.lorverio.core.model.feed;

/**
 * One receiver of a sent notice as the receiver page lists it. type "0" is a class (only a name),
 * type "1" a person with name and avatar.
 */
public class ReceiverTarget {

    private String name;
    private String avatar;
    private String type;

    public ReceiverTarget(String name, String type) {
        this.name = name;
        this.type = type;
    }

    public ReceiverTarget(String name, String avatar, String type) {
        this.name = name;
        this.avatar = avatar;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }
}
