// Stand-in for the Tencent open SDK's IUiListener: how a QQ share reports its outcome, so the app's
// code can run without the vendor service.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
