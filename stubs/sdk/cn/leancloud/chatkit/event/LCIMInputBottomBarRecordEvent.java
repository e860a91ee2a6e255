// Stand-in for LeanCloud ChatKit's LCIMInputBottomBarRecordEvent: the input bar's "send recording"
// event carrying the audio file path and its length in seconds, so the app's code can run without the
// vendor kit.
package cn.leancloud.chatkit.event;

public class LCIMInputBottomBarRecordEvent extends LCIMInputBottomBarEvent {

    public final String audioPath;
    public final int audioDuration;

    public LCIMInputBottomBarRecordEvent(int action, String path, int duration, Object tag) {
        super(action, tag);
        this.audioPath = path;
        this.audioDuration = duration;
    }
}
