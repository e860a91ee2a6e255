/*
 * Pairs a list of SaysData with a list of picture names, both clearable at once.
 */
package com.lorverio.core.mvp.model;

import java.util.ArrayList;
import java.util.List;

public class SaysDataList {
    /**
     * Both lists start empty, so the getters return non-null lists unless null was set.
     */
    private List<SaysData> name = new ArrayList<>();
    private List<String> pic_name = new ArrayList<>();

    public SaysDataList() {
    }

    public SaysDataList(List<SaysData> name) {
        this.name = name;
    }

    public SaysDataList(List<SaysData> name, List<String> pic_name) {
        this.name = name;
        this.pic_name = pic_name;
    }

    /**
     * Clears in place, so any list passed in by constructor or setter is also emptied for its
     * other holders.
     */
    public void clean() {
        name.clear();
        pic_name.clear();
    }

    public List<String> getPic_name() {
        return pic_name;
    }

    public void setPic_name(List<String> pic_name) {
        this.pic_name = pic_name;
    }

    public List<SaysData> getName() {
        return name;
    }

    public void setName(List<SaysData> name) {
        this.name = name;
    }
}
