/*
 * Carries one chat event, either a typed instant message or a plain string, tagged with a Type;
 * each constructor fills one of the two payloads and leaves the other null.
 */
package com.lorverio.core.chat.model;

import com.avos.avoscloud.im.v2.AVIMTypedMessage;

public class MessageEvent {
    private AVIMTypedMessage message;
    private Type type;
    private String msg;

    public static enum Type {
        Come, // 有人发来消息
        Receipt,  //  回执
        Feed  // 新的评论
    }

    public MessageEvent(AVIMTypedMessage message, Type type) {
        this.message = message;
        this.type = type;
    }

    public MessageEvent(String msg, Type type) {
        this.msg = msg;
        this.type = type;
    }

    public AVIMTypedMessage getMessage() {
        return message;
    }

    public Type getType() {
        return type;
    }
}
