package com.lorverio.core.okhttp.callback;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorverio.core.api.Constant;

import okhttp3.Response;

/**
 * Reads the {ver, code, message, errors, data} envelope and hands only the JSON text of its
 * "data" member to onResponse ("null" when there is none). A code other than 0 goes to onError
 * with the envelope's message.
 */
public abstract class StringGsonCallback extends Callback<String> {

    @Override
    public String parseNetworkResponse(Response response) throws Exception {
        JsonObject envelope = new JsonParser().parse(response.body().string()).getAsJsonObject();
        JsonElement code = envelope.get("code");
        if (code != null && !code.isJsonNull() && code.getAsInt() != Constant.RESPONSE_OK) {
            JsonElement message = envelope.get("message");
            throw new Exception(message == null || message.isJsonNull() ? Constant.RESPONSE_FAILED : message.getAsString());
        }
        JsonElement data = envelope.get("data");
        return data == null ? "null" : data.toString();
    }
}
