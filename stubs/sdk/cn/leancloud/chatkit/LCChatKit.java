// Stand-in for LeanCloud ChatKit's LCChatKit: opens the in-memory IM client for a user id, so the
// app's code can run without the vendor service.
package cn.leancloud.chatkit;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;

public class LCChatKit {

    private static final LCChatKit instance = new LCChatKit();

    public static LCChatKit getInstance() {
        return instance;
    }

    public void open(String userId, AVIMClientCallback callback) {
        AVIMClient.getInstance(userId).open(callback);
    }
}
