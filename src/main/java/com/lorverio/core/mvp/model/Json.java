package com.lorverio.core.mvp.model;

import com.lorverio.core.utils.JsonData;

/**
 * The server's answer envelope {ver, code, message, errors, data} as JsonAnalysis reads it. code 0
 * is success; message is the text shown to the user.
 */
public class Json {

    private String ver;
    private int code;
    private String message;
    private String errors;
    private JsonData data;

    public Json(String ver, int code, String message, String errors, JsonData data) {
        this.ver = ver;
        this.code = code;
        this.message = message;
        this.errors = errors;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public JsonData getData() {
        return data;
    }
}
