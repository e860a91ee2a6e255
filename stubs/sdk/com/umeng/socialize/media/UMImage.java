// Stand-in for the Umeng share SDK's UMImage: the image attached to a share, here a drawable
// resource id, so the app's code can run without the vendor service.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    private final int resId;

    public UMImage(Context context, int resId) {
        this.resId = resId;
    }

    public int getResId() {
        return resId;
    }
}
