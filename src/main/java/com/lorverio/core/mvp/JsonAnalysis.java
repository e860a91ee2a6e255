/*
 * Static helpers that parse a JSON string with JsonData and return its data member as text, or
 * wrap it with the envelope fields in a Json object.
 */
package com.lorverio.core.mvp;

import com.lorverio.core.mvp.model.Json;
import com.lorverio.core.utils.JsonData;

public class JsonAnalysis {

    public static String getData(String str) {
        JsonData jsonData = JsonData.create(str);
        jsonData = jsonData.optJson("data");
        return  jsonData.toString();
    }

    public static Json getJson(String myData) {
        JsonData jsonData = JsonData.create(myData);
        JsonData data = jsonData.optJson("data");
        // Arguments go to Json in the order ver, code, message, errors, data.
        Json json = new Json(jsonData.optString("ver"),jsonData.optInt("code"),jsonData.optString("message"),jsonData.optString("errors"),jsonData.optJson("data"));
        return json;
    }
}
