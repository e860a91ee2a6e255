// Stand-in for LeanCloud ChatKit's LCIMPathUtils: names the file a voice recording is saved to, so the
// app's code can run without the vendor kit. Recordings go to <files dir>/record/, named by the
// current time.
package cn.leancloud.chatkit.utils;

import android.content.Context;

import java.io.File;

public class LCIMPathUtils {

    public static String getRecordPathByCurrentTime(Context context) {
        File dir = new File(context.getFilesDir(), "record");
        dir.mkdirs();
        return new File(dir, "record_" + System.currentTimeMillis()).getAbsolutePath();
    }
}
