/*
 * Mutable data holder for one entry with a type, content, ids, a path and a flag. Its four
 * constructors fill progressively more fields, and any field a constructor leaves out stays null
 * until its setter runs.
 */
package com.lorverio.core.mvp.model;

public class SaysData {

    /**
     * All seven fields are Strings, ids included, so numeric ids are kept as text.
     */
    private String type;
    private String content;
    private String baby_saying_id;
    private String feed_id;
    private String student_id;
    private String path;
    private String flag;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    /**
     * Fills all seven fields, including flag.
     */
    public SaysData(String type, String content, String baby_saying_id, String feed_id, String student_id, String path, String flag) {
        this.type = type;
        this.content = content;
        this.baby_saying_id = baby_saying_id;
        this.feed_id = feed_id;
        this.student_id = student_id;
        this.path = path;
        this.flag = flag;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Same as the seven-argument form but without flag, so getFlag returns null until setFlag is
     * called.
     */
    public SaysData(String type, String content, String baby_saying_id, String feed_id, String student_id, String path) {
        this.type = type;
        this.content = content;
        this.baby_saying_id = baby_saying_id;
        this.feed_id = feed_id;
        this.student_id = student_id;
        this.path = path;
    }

    /**
     * Leaves every field null; the semicolon after the body is an empty member declaration with no
     * effect.
     */
    public SaysData(){};

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getBaby_saying_id() {
        return baby_saying_id;
    }

    public void setBaby_saying_id(String baby_saying_id) {
        this.baby_saying_id = baby_saying_id;
    }

    public String getFeed_id() {
        return feed_id;
    }

    public void setFeed_id(String feed_id) {
        this.feed_id = feed_id;
    }

    public String getStudent_id() {
        return student_id;
    }

    public void setStudent_id(String student_id) {
        this.student_id = student_id;
    }

    /**
     * Fills five fields only; for example, new SaysData("t", "c", "b", "f", "s") gives null from
     * both getPath() and getFlag().
     */
    public SaysData(String type, String content, String baby_saying_id, String feed_id, String student_id) {
        this.type = type;
        this.content = content;
        this.baby_saying_id = baby_saying_id;
        this.feed_id = feed_id;
        this.student_id = student_id;
    }

}
