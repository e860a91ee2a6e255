/*
 * Data holder for a message and its optional reply, with the reply kept as a nested RespondBean;
 * every field is stored and returned unchanged by plain accessors, with no checks or derived
 * values.
 */
package com.lorverio.core.mvp.model;

public class AnswerEmail {

    private String message;
    private int org_id;
    /**
     * All picture addresses arrive as one String; any splitting into separate entries is left to
     * callers.
     */
    private String pic_urls;
    /**
     * An int flag that reads 0 until set; nothing here ties it to whether respond is null.
     */
    private int is_responded;
    /**
     * Null until setRespond runs, so chained reads such as getRespond().getContent() need a null
     * check first.
     */
    private RespondBean respond;
    private String created_at;
    private int msg_id;
    /**
     * creator_id and creator_name are independent fields; setting one does not update the other.
     */
    private int creator_id;
    private String creator_name;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getOrg_id() {
        return org_id;
    }

    public void setOrg_id(int org_id) {
        this.org_id = org_id;
    }

    public String getPic_urls() {
        return pic_urls;
    }

    public void setPic_urls(String pic_urls) {
        this.pic_urls = pic_urls;
    }

    public RespondBean getRespond() {
        return respond;
    }

    public void setRespond(RespondBean respond) {
        this.respond = respond;
    }

    public int getMsg_id() {
        return msg_id;
    }

    public void setMsg_id(int msg_id) {
        this.msg_id = msg_id;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public int getIs_responded() {
        return is_responded;
    }

    public void setIs_responded(int is_responded) {
        this.is_responded = is_responded;
    }

    public String getCreator_name() {
        return creator_name;
    }

    public void setCreator_name(String creator_name) {
        this.creator_name = creator_name;
    }

    public int getCreator_id() {
        return creator_id;
    }

    public void setCreator_id(int creator_id) {
        this.creator_id = creator_id;
    }

    /**
     * Static nested reply record with its own msg_id and creator_id, set separately from the outer
     * message's fields; nothing keeps the two msg_id values equal.
     */
    public static class RespondBean {
        private String content;
        private String created_at;
        private int creator_id;
        private int msg_id;
        /**
         * Reads 0 until set, like the other int ids here.
         */
        private int rsd_id;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getMsg_id() {
            return msg_id;
        }

        public void setMsg_id(int msg_id) {
            this.msg_id = msg_id;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public int getRsd_id() {
            return rsd_id;
        }

        public void setRsd_id(int rsd_id) {
            this.rsd_id = rsd_id;
        }

        public int getCreator_id() {
            return creator_id;
        }

        public void setCreator_id(int creator_id) {
            this.creator_id = creator_id;
        }
    }
}
