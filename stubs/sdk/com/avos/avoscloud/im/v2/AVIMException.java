// Stand-in for the LeanCloud IM SDK's AVIMException: the error an IM call reports to its callback,
// so the app's code can run without the vendor service.
package com.avos.avoscloud.im.v2;

public class AVIMException extends Exception {

    public AVIMException(String message) {
        super(message);
    }
}
