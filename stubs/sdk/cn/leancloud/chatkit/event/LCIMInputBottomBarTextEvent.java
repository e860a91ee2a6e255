// Stand-in for LeanCloud ChatKit's LCIMInputBottomBarTextEvent: the input bar's "send text" event
// carrying the typed text, so the app's code can run without the vendor kit.
package cn.leancloud.chatkit.event;

public class LCIMInputBottomBarTextEvent extends LCIMInputBottomBarEvent {

    public final String sendContent;

    public LCIMInputBottomBarTextEvent(int action, String content, Object tag) {
        super(action, tag);
        this.sendContent = content;
    }
}
