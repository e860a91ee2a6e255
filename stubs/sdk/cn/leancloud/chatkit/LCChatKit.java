// Stand-in for LeanCloud ChatKit's LCChatKit: opens the in-memory IM client for a user id, so the
// app's code can run without the vendor service.
package cn.leancloud.chatkit;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;

public class LCChatKit {

    private static final LCChatKit instance = new LCChatKit();

    public static LCChatKit getInstance() {
        return instance;
    }

    private String currentUserId;

    /** Opens the user's client; once it is open it becomes the current one, as in the SDK. */
    public void open(final String userId, final AVIMClientCallback callback) {
        AVIMClient.getInstance(userId).open(new AVIMClientCallback() {
            @Override
            public void done(AVIMClient client, AVIMException e) {
                if (e == null) {
                    currentUserId = userId;
                }
                callback.done(client, e);
            }
        });
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    /** The open client of the current user, or null before one is opened. */
    public AVIMClient getClient() {
        return currentUserId == null ? null : AVIMClient.getInstance(currentUserId);
    }
}
