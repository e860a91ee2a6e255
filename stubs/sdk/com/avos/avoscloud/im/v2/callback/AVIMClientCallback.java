// Stand-in for the LeanCloud IM SDK's AVIMClientCallback: the callback an AVIMClient call reports to,
// so the app's code can run without the vendor service.
package com.avos.avoscloud.im.v2.callback;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMException;

public abstract class AVIMClientCallback {

    public abstract void done(AVIMClient client, AVIMException e);
}
