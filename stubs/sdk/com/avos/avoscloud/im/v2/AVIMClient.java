// Stand-in for the LeanCloud IM SDK's AVIMClient: an in-memory chat client, one per client id, that
// opens locally, so the app's code can run without the vendor service. Callbacks come on the main
// thread, as the SDK delivers them.
package com.avos.avoscloud.im.v2;

import android.os.Handler;
import android.os.Looper;

import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;

import java.util.HashMap;
import java.util.Map;

public class AVIMClient {

    private static final Map<String, AVIMClient> clients = new HashMap<>();

    private final String clientId;

    private AVIMClient(String clientId) {
        this.clientId = clientId;
    }

    public static synchronized AVIMClient getInstance(String clientId) {
        AVIMClient client = clients.get(clientId);
        if (client == null) {
            client = new AVIMClient(clientId);
            clients.put(clientId, client);
        }
        return client;
    }

    public String getClientId() {
        return clientId;
    }

    /** Opens the session; an empty client id is refused with an AVIMException. */
    public void open(final AVIMClientCallback callback) {
        final AVIMException error;
        if (clientId == null || clientId.length() == 0) {
            error = new AVIMException("client id is empty");
        } else {
            error = null;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.done(AVIMClient.this, error);
            }
        });
    }
}
