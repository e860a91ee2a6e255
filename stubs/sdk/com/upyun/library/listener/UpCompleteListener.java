// Stand-in for the UpYun upload SDK's UpCompleteListener: told once whether an upload succeeded and
// given the server's answer (or the error), so the app's code can run without the vendor service.
package com.upyun.library.listener;

public interface UpCompleteListener {
    void onComplete(boolean isSuccess, String result);
}
