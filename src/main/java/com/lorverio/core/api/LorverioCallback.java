/*
 * Reports a call's outcome: a typed payload with a message, or an error code with a message.
 */
package com.lorverio.core.api;

public interface LorverioCallback<T> {
    public void onSuccess(T json, String message);
    public void onError(int errorCode, String message);
}
