package com.lorverio.core.model.api;

/**
 * The server's answer envelope. code 0 is success; message is meant for the user; data is the
 * payload (a model when the service method names one, untyped otherwise).
 */
public class BaseBean<T> {

    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
