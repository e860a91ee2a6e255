package com.lorverio.core.mvp.model;

import java.io.Serializable;

/**
 * A picture of a feed or archive entry, by its UpYun file name. checked marks it as chosen in a
 * picker and starts false.
 */
public class Picture implements Serializable {

    private String picUrl;
    private boolean checked;

    public Picture(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public boolean isChecked() {
        return checked;
    }
}
