// Stand-in for LeanCloud ChatKit's LCIMInputBottomBarEvent: the event the chat input bar posts on
// EventBus when one of its actions is tapped, so the app's code can run without the vendor kit.
package cn.leancloud.chatkit.event;

public class LCIMInputBottomBarEvent {

    public final int eventAction;
    public final Object tag;

    public LCIMInputBottomBarEvent(int eventAction, Object tag) {
        this.eventAction = eventAction;
        this.tag = tag;
    }
}
