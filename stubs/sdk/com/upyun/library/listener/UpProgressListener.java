// Stand-in for the UpYun upload SDK's UpProgressListener: told how many bytes of an upload have been
// sent, so the app's code can run without the vendor service.
package com.upyun.library.listener;

public interface UpProgressListener {
    void onRequestProgress(long bytesWrite, long contentLength);
}
