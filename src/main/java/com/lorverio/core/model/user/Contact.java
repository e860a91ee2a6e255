package com.lorverio.core.model.user;

import android.net.Uri;

import java.util.List;

/**
 * A person read from the phone's contacts, with all of its numbers. sortKey is the upper-case
 * first letter of the pinyin, or "#" when the name does not start with a letter.
 */
public class Contact {

    private Long id;
    private String name;
    private List<String> number;
    private Uri photoUri;
    private String pinyin;
    private String sortKey;

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getNumber() {
        return number;
    }

    public void setNumber(List<String> number) {
        this.number = number;
    }

    public Uri getPhotoUri() {
        return photoUri;
    }

    public void setPhotoUri(Uri photoUri) {
        this.photoUri = photoUri;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getSortKey() {
        return sortKey;
    }

    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }
}
