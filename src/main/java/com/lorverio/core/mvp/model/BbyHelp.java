/*
 * Data holder for one page of feed items: source, a has_more flag, a total_items count and the
 * feeds list of FeedsBean entries. Every field is stored and returned unchanged by its accessors,
 * with nothing parsed or checked. Many FeedsBean fields are typed Object, so their getters give
 * back whatever was set and callers must test the runtime type before casting.
 */
package com.lorverio.core.mvp.model;

import java.util.List;

public class BbyHelp {

    /**
     * Plain String with no checks; null until set.
     */
    private String source;
    /**
     * Defaults to false; its getter is isHas_more, following the is-prefix naming used for boolean
     * accessors.
     */
    private boolean has_more;
    /**
     * Defaults to 0 and is set on its own; nothing here compares it with the size of feeds.
     */
    private int total_items;


    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public boolean isHas_more() {
        return has_more;
    }

    public void setHas_more(boolean has_more) {
        this.has_more = has_more;
    }

    public int getTotal_items() {
        return total_items;
    }

    public void setTotal_items(int total_items) {
        this.total_items = total_items;
    }

    /**
     * Reads the feeds field declared further down, which Java allows; returns the stored list
     * reference, or null before setFeeds.
     */
    public List<FeedsBean> getFeeds() {
        return feeds;
    }

    public void setFeeds(List<FeedsBean> feeds) {
        this.feeds = feeds;
    }

    /**
     * Null until setFeeds runs; the list passed in is stored as the same reference.
     */
    private List<FeedsBean> feeds;

    /**
     * Static nested class for one feed item; its fields mix String, for ids and flags, with Object
     * for values whose type is not fixed here.
     */
    public static class FeedsBean {
        private String appager_url;
        /**
         * Object rather than a list or String, while org_ids, dept_ids, province_ids and
         * receiver_ids below are Strings; check which type each field holds before converting.
         */
        private Object city_ids;
        private String content;
        private Object cms_ctg;
        private String creator_id;
        private String feed_id;
        /**
         * is_deleted, is_public and is_urgent are Strings, not booleans, so tests on them are
         * string comparisons.
         */
        private String is_deleted;
        private String is_public;
        private String is_urgent;
        /**
         * location and location_id are both untyped and set independently.
         */
        private Object location;
        private Object location_id;
        private String notif_status;
        private String org_ids;
        /**
         * Untyped, so a caller must check its runtime type and null before reading picture entries
         * from it.
         */
        private Object pic_urls;
        private String province_ids;
        private String receiver_ids;
        private Object ref_id;
        /**
         * share_content, share_pic, share_title and share_url are four separate Strings with no
         * checks linking them.
         */
        private String share_content;
        private String share_pic;
        private String share_title;
        private String share_url;
        private Object student_group_ids;
        /**
         * student_ids and student_group_ids are Object, unlike the String org_ids above.
         */
        private Object student_ids;
        /**
         * style and type are free Strings; no allowed values are enforced here.
         */
        private String style;
        /**
         * sync_to_archive and sync_to_cms are Strings, read and written as given.
         */
        private String sync_to_archive;
        private String sync_to_cms;
        private Object tag_ids;
        private String type;
        /**
         * video_qrcodes, video_urls and audio_urls are all untyped; none is converted to a list
         * here.
         */
        private Object video_qrcodes;

        private Object video_urls;

        private Object audio_urls;


        private String dept_ids;
        /**
         * Object, not String, so showing it needs a cast or String.valueOf, which turns null into
         * the text null.
         */
        private Object title;
        /**
         * Raw text; no date parsing happens here.
         */
        private String created_at;


        public String getSync_to_archive() {
            return sync_to_archive;
        }

        public void setSync_to_archive(String sync_to_archive) {
            this.sync_to_archive = sync_to_archive;
        }

        /**
         * Returns the stored Object as-is; the declared type gives callers no help, so a wrong
         * cast fails only at run time with ClassCastException.
         */
        public Object getPic_urls() {
            return pic_urls;
        }

        public void setPic_urls(Object pic_urls) {
            this.pic_urls = pic_urls;
        }

        public Object getLocation() {
            return location;
        }

        public void setLocation(Object location) {
            this.location = location;
        }

        public String getIs_urgent() {
            return is_urgent;
        }

        public void setIs_urgent(String is_urgent) {
            this.is_urgent = is_urgent;
        }

        public String getDept_ids() {
            return dept_ids;
        }

        public void setDept_ids(String dept_ids) {
            this.dept_ids = dept_ids;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getFeed_id() {
            return feed_id;
        }

        public void setFeed_id(String feed_id) {
            this.feed_id = feed_id;
        }

        public Object getTag_ids() {
            return tag_ids;
        }

        public void setTag_ids(Object tag_ids) {
            this.tag_ids = tag_ids;
        }

        /**
         * Declared to return Object, so code expecting a String title must cast or convert it.
         */
        public Object getTitle() {
            return title;
        }

        public void setTitle(Object title) {
            this.title = title;
        }

        public String getAppager_url() {
            return appager_url;
        }

        public void setAppager_url(String appager_url) {
            this.appager_url = appager_url;
        }

        public String getNotif_status() {
            return notif_status;
        }

        public void setNotif_status(String notif_status) {
            this.notif_status = notif_status;
        }

        public String getStyle() {
            return style;
        }

        public void setStyle(String style) {
            this.style = style;
        }

        public String getIs_public() {
            return is_public;
        }

        public void setIs_public(String is_public) {
            this.is_public = is_public;
        }

        public Object getVideo_qrcodes() {
            return video_qrcodes;
        }

        public void setVideo_qrcodes(Object video_qrcodes) {
            this.video_qrcodes = video_qrcodes;
        }

        public String getShare_url() {
            return share_url;
        }

        public void setShare_url(String share_url) {
            this.share_url = share_url;
        }

        public String getShare_pic() {
            return share_pic;
        }

        public void setShare_pic(String share_pic) {
            this.share_pic = share_pic;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public Object getCity_ids() {
            return city_ids;
        }

        public void setCity_ids(Object city_ids) {
            this.city_ids = city_ids;
        }

        public String getShare_title() {
            return share_title;
        }

        public void setShare_title(String share_title) {
            this.share_title = share_title;
        }

        public String getSync_to_cms() {
            return sync_to_cms;
        }

        public void setSync_to_cms(String sync_to_cms) {
            this.sync_to_cms = sync_to_cms;
        }

        public String getShare_content() {
            return share_content;
        }

        public void setShare_content(String share_content) {
            this.share_content = share_content;
        }

        public Object getStudent_ids() {
            return student_ids;
        }

        public void setStudent_ids(Object student_ids) {
            this.student_ids = student_ids;
        }

        public String getOrg_ids() {
            return org_ids;
        }

        public void setOrg_ids(String org_ids) {
            this.org_ids = org_ids;
        }

        public String getCreator_id() {
            return creator_id;
        }

        public void setCreator_id(String creator_id) {
            this.creator_id = creator_id;
        }

        public Object getLocation_id() {
            return location_id;
        }

        public void setLocation_id(Object location_id) {
            this.location_id = location_id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getReceiver_ids() {
            return receiver_ids;
        }

        public void setReceiver_ids(String receiver_ids) {
            this.receiver_ids = receiver_ids;
        }

        public String getIs_deleted() {
            return is_deleted;
        }

        public void setIs_deleted(String is_deleted) {
            this.is_deleted = is_deleted;
        }

        public Object getCms_ctg() {
            return cms_ctg;
        }

        public void setCms_ctg(Object cms_ctg) {
            this.cms_ctg = cms_ctg;
        }

        public Object getStudent_group_ids() {
            return student_group_ids;
        }

        public void setStudent_group_ids(Object student_group_ids) {
            this.student_group_ids = student_group_ids;
        }

        public Object getRef_id() {
            return ref_id;
        }

        public void setRef_id(Object ref_id) {
            this.ref_id = ref_id;
        }

        /**
         * Returns Object, so using it as anything more specific needs a type check and cast first.
         */
        public Object getVideo_urls() {
            return video_urls;
        }

        public void setVideo_urls(Object video_urls) {
            this.video_urls = video_urls;
        }

        public String getProvince_ids() {
            return province_ids;
        }

        public void setProvince_ids(String province_ids) {
            this.province_ids = province_ids;
        }

        public Object getAudio_urls() {
            return audio_urls;
        }

        public void setAudio_urls(Object audio_urls) {
            this.audio_urls = audio_urls;
        }
    }
}
