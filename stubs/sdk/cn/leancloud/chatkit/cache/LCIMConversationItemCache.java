// Stand-in for LeanCloud ChatKit's LCIMConversationItemCache: unread message counts per conversation
// id, kept in memory, so the app's code can run without the vendor service. Without the service no
// message arrives, so counts only grow through increaseUnreadCount.
package cn.leancloud.chatkit.cache;

import java.util.HashMap;
import java.util.Map;

public class LCIMConversationItemCache {

    private static final LCIMConversationItemCache instance = new LCIMConversationItemCache();

    private final Map<String, Integer> unreadCounts = new HashMap<>();

    public static LCIMConversationItemCache getInstance() {
        return instance;
    }

    /** 0 for a conversation that has no unread message. */
    public synchronized int getUnreadCount(String convId) {
        Integer count = unreadCounts.get(convId);
        return count == null ? 0 : count;
    }

    /** Counts one more unread message in the conversation, as a received message would. */
    public synchronized void increaseUnreadCount(String convId) {
        unreadCounts.put(convId, getUnreadCount(convId) + 1);
    }
}
