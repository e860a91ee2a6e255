/*
 * Serializable holder for one keyword record, built either empty or from all eight values at once
 * and then read or changed through plain getters and setters. Every field is a String except type,
 * so numeric-looking values such as weights or num_blocked are kept as text and never parsed here.
 */
package com.lorverio.core.model.feed;

import java.io.Serializable;

/**
 * Being Serializable lets instances travel through Java serialization as long as all fields stay
 * serializable, which Strings and an int are.
 */
public class KeyWordsEntity implements Serializable {
    private String keyword_id;
    private String name;
    private String org_id;
    private String weights;
    private String creator_id;
    private String created_at;
    private String num_blocked;
    /**
     * The only primitive field, so it defaults to 0, whereas the String fields default to null.
     */
    private int type;

    /**
     * Leaves every String field null and type 0 until the setters fill them.
     */
    public KeyWordsEntity() {
    }

    /**
     * Assigns arguments positionally, so swapping two String arguments at a call site compiles
     * without complaint and stores them in the wrong fields.
     */
    public KeyWordsEntity(String keyword_id, String name, String org_id, String weights, String creator_id,
                          String created_at, String num_blocked, int type) {
        this.keyword_id = keyword_id;
        this.name = name;
        this.org_id = org_id;
        this.weights = weights;
        this.creator_id = creator_id;
        this.created_at = created_at;
        this.num_blocked = num_blocked;
        this.type = type;
    }

    @Override
    public String toString() {
        // Quotes every value, including the int type, so a type of 3 prints as type='3' and a null
        // name prints as name='null'.
        return "KeyWordsEntity{" +
                "keyword_id='" + keyword_id + '\'' +
                ", name='" + name + '\'' +
                ", org_id='" + org_id + '\'' +
                ", weights='" + weights + '\'' +
                ", creator_id='" + creator_id + '\'' +
                ", created_at='" + created_at + '\'' +
                ", num_blocked='" + num_blocked + '\'' +
                ", type='" + type + '\'' +
                '}';
    }

    public String getKeyword_id() {
        return keyword_id;
    }

    public void setKeyword_id(String keyword_id) {
        this.keyword_id = keyword_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOrg_id() {
        return org_id;
    }

    public void setOrg_id(String org_id) {
        this.org_id = org_id;
    }

    public String getWeights() {
        return weights;
    }

    public void setWeights(String weights) {
        this.weights = weights;
    }

    public String getCreator_id() {
        return creator_id;
    }

    public void setCreator_id(String creator_id) {
        this.creator_id = creator_id;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getNum_blocked() {
        return num_blocked;
    }

    public void setNum_blocked(String num_blocked) {
        this.num_blocked = num_blocked;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
