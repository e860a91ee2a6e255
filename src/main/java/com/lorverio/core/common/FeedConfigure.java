/*
 * Holds one feed query's settings as a Serializable bean, so a whole configuration can travel
 * through a Bundle extra and come back with every field intact. The mode starts at
 * Constant.FEED_MODE_DEFAULT unless the constructor or setMode sets it. Numeric filters start at 0
 * and text filters at null until they are set.
 */
package com.lorverio.core.common;

import java.io.Serializable;

/**
 * The query behind one feed list: the mode (one of Constant.FEED_MODE_*) and the filters that
 * mode sends. Passed between screens in bundles.
 */
public class FeedConfigure implements Serializable {
    /**
     * The default for the no-argument constructor; FeedConfigure(int) overwrites it.
     */
    private int mode = Constant.FEED_MODE_DEFAULT;
    private int type;
    private String keyword;
    /**
     * Stays 0 until setKeyword_id is called.
     */
    private int keyword_id;
    private int today;
    private String tagIds;
    private String orgIds;
    private String deptIds;
    private String role;
    private String creatorId;
    private String startTime;
    private String endTime;
    /**
     * Kept as a long; stays 0 until setAccountId is called.
     */
    private long accountId;

    public FeedConfigure() {
    }

    public FeedConfigure(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public int getKeyword_id() {
        return keyword_id;
    }

    public void setKeyword_id(int keyword_id) {
        this.keyword_id = keyword_id;
    }

    /**
     * 1 limits the blocked list to today, 0 takes all days.
     */
    public int getToday() {
        return today;
    }

    public void setToday(int today) {
        this.today = today;
    }

    public String getTagIds() {
        return tagIds;
    }

    public void setTagIds(String tagIds) {
        this.tagIds = tagIds;
    }

    public String getOrgIds() {
        return orgIds;
    }

    public String getDeptIds() {
        return deptIds;
    }

    public void setDeptIds(String deptIds) {
        this.deptIds = deptIds;
    }

    public String getRole() {
        return role;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public long getAccountId() {
        return accountId;
    }

    public void setAccountId(long accountId) {
        this.accountId = accountId;
    }
}
