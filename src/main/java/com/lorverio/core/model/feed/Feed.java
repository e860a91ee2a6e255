/*
 * Holds one feed message as a mutable bean. It carries text and media URLs, recipient-targeting id
 * strings, share fields, the creator, counters and the current viewer's read, like and favor
 * flags, plus nested lists of contacts, comments, liking accounts and tags. No method validates or
 * derives anything, so each getter returns exactly what was last stored by a constructor or
 * setter. Because it is Serializable, Java serialization writes every non-transient field, and
 * every object reached through them must itself be serializable at runtime.
 */
package com.lorverio.core.model.feed;

import com.lorverio.core.model.user.Account;
import com.lorverio.core.model.user.UserAccount;
import com.lorverio.core.mvp.model.Audio;
import com.lorverio.core.mvp.model.Video;

import java.io.Serializable;
import java.util.List;

public class Feed implements Serializable{
    /**
     * p_videos
     */
    private Video video;

    /**
     *
     * p_audio
     */
    private Audio audio;
    /**
     * 已读人数
     */
    private int accounts_has_read_num;
    /**
     * 未读人数
     */
    private int accounts_not_read_num;
    /**
     * p_contacts
     */
    private List<Account> contacts;
    /**
     * p_keywords : {"created_at":1449654784000,"records":[]}
     */
    private Keyword keyword;
    /**
     * p_comments : [{"comment_id":2,"comment_content":"文化广场阿里斯顿飞","likes_num":0,"is_top":0,"notif_status":0,"sender_id":14,"sender":{}},{"comment_id":1,"comment_content":"嘿嘿哈","likes_num":1,"is_top":0,"notif_status":0,"sender_id":13,"sender":{}}]
     */

    private List<CommentList> comments;
    /**
     * like_accounts
     */

    private List<UserAccount> like_accounts;

    /**
     * A primitive long, so it reads 0 when built through the short or no-arg constructor, where no
     * id is set.
     */
    private long feed_id;
    /**
     * 推送标题
     */
    private String title;
    /**
     * 推送内容
     */
    private String content;
    /**
     * 图片url
     */
    private String pic_urls;
    /**
     * 视频url
     */
    private String video_urls;
    /**
     * 音频url
     */
    private String audio_urls;
    /**
     * 推送时，推送的对象关系树类型，0=校园，1=指定学生，2=指定学生，3=学生分组，4=组织架构，5=区域
     */
    private Integer type;
    /**
     * 推送时，消息的样式，1=纯文本，2=图文消息，3=视频消息，4=转发分享
     */
    private int style;
    /**
     * 是否推送状态，1=推送成功，2=发送中，3=已撤回
     */
    private int notif_status;
    /**
     * 被创建时候传过来的接收对象
     */
    private String receiver_ids;
    /**
     * 被创建时候传过来的接收对象
     */
    private String student_ids;
    /**
     * 被创建时候传过来的接收对象
     */
    private String student_group_ids;
    /**
     * 被创建时候传过来的接收对象
     */
    private String province_ids;
    /**
     * 被创建时候传过来的接收对象
     */
    private String city_ids;
    /**
     * 被创建时候传过来的接收对象
     */
    private String org_ids;
    /**
     * 被创建时候传过来的接收对象
     */
    private String dept_ids;
    /**
     * 推送的发布者
     */
    private Long creator_id;
    /**
     * 推送创建时间
     */
    private String created_at;
    /**
     * 定位的地点称(名称)
     */
    private String location;
    /**
     * 定位的地点称(Id)
     */
    private int location_id;
    /**
     * 智能标签（以半角;逗号隔开的标签ID,还是标签名称？）
     */
    private String tag_ids;
    /**
     * 标题
     */
    private String share_title;
    /**
     * 分享的URL地址
     */
    private String share_url;
    /**
     * 分享摘要
     */
    private String share_content;
    /**
     * 分享的图片（显示的缩略图）
     */
    private String share_pic;
    /**
     * 是否公开通知消息，1=公开，0=不公开
     */
    private int is_public;
    /**
     * 微信同步，1=同步，0=不同步
     */
    private int sync_to_archive;
    /**
     * 是否紧急消息，1=紧急，0=不紧急
     */
    private int is_urgent;
    /**
     * 创建者
     */
    private UserAccount creator;
    /**
     * 评论数
     */
    private int comments_num;
    /**
     * 点赞数
     */
    private int likes_num;
    /**
     * 收藏数
     */
    private int favors_num;
    /**
     * 是否已读
     */
    private boolean has_read;
    /**
     * 是否已赞
     */
    private boolean has_liked;
    /**
     * 是否已经收藏
     */
    private boolean has_favored;
    /**
     * p_tags
     */
    private List<Tag> tags;
    /**
     * 消息状态
     */
    private int status;
    /**
     * 消息状态文字
     */
    private String upmsg;
    /**
     * Kept as a String. No format is checked or parsed here.
     */
    private String send_time;//预计发送时间

    /**
     * Neither constructor sets video or audio, so they are null until their setters run.
     */
    public Video getVideo() {
        return video;
    }

    public void setVideo(Video video) {
        this.video = video;
    }

    public Audio getAudio() {
        return audio;
    }

    public void setAudio(Audio audio) {
        this.audio = audio;
    }

    /**
     * Neither constructor touches the read and unread counts. They stay 0 unless this setter or
     * its pair is called.
     */
    public int getAccounts_has_read_num() {
        return accounts_has_read_num;
    }

    public void setAccounts_has_read_num(int accounts_has_read_num) {
        this.accounts_has_read_num = accounts_has_read_num;
    }

    public int getAccounts_not_read_num() {
        return accounts_not_read_num;
    }

    public void setAccounts_not_read_num(int accounts_not_read_num) {
        this.accounts_not_read_num = accounts_not_read_num;
    }

    /**
     * Returns the stored list reference itself, not a copy, so changes a caller makes to it are
     * seen through this Feed. The other list getters behave the same way.
     */
    public List<Account> getContacts() {
        return contacts;
    }

    public void setContacts(List<Account> contacts) {
        this.contacts = contacts;
    }

    public Keyword getKeyword() {
        return keyword;
    }

    public void setKeyword(Keyword keyword) {
        this.keyword = keyword;
    }

    /**
     * comments_num is stored separately and is never recomputed from this list's size.
     */
    public List<CommentList> getComments() {
        return comments;
    }

    public void setComments(List<CommentList> comments) {
        this.comments = comments;
    }

    public List<UserAccount> getLike_accounts() {
        return like_accounts;
    }

    public void setLike_accounts(List<UserAccount> like_accounts) {
        this.like_accounts = like_accounts;
    }

    public long getFeed_id() {
        return feed_id;
    }

    public void setFeed_id(long feed_id) {
        this.feed_id = feed_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * pic_urls, video_urls and audio_urls are each a single String. This class does no splitting
     * or URL checking.
     */
    public String getPic_urls() {
        return pic_urls;
    }

    public void setPic_urls(String pic_urls) {
        this.pic_urls = pic_urls;
    }

    public String getVideo_urls() {
        return video_urls;
    }

    public void setVideo_urls(String video_urls) {
        this.video_urls = video_urls;
    }

    public String getAudio_urls() {
        return audio_urls;
    }

    public void setAudio_urls(String audio_urls) {
        this.audio_urls = audio_urls;
    }

    /**
     * Returns an Integer that may be null, for example after the no-arg constructor. Unboxing it,
     * as in int t = feed.getType(), then throws a NullPointerException.
     */
    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    /**
     * style is a primitive int, so it reads 0 when unset.
     */
    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public int getNotif_status() {
        return notif_status;
    }

    public void setNotif_status(int notif_status) {
        this.notif_status = notif_status;
    }

    /**
     * This and the province, city, org, dept, student and student-group id fields are plain
     * Strings, stored and returned unchanged with no parsing.
     */
    public String getReceiver_ids() {
        return receiver_ids;
    }

    public void setReceiver_ids(String receiver_ids) {
        this.receiver_ids = receiver_ids;
    }

    public String getStudent_ids() {
        return student_ids;
    }

    public void setStudent_ids(String student_ids) {
        this.student_ids = student_ids;
    }

    public String getStudent_group_ids() {
        return student_group_ids;
    }

    public void setStudent_group_ids(String student_group_ids) {
        this.student_group_ids = student_group_ids;
    }

    public String getProvince_ids() {
        return province_ids;
    }

    public void setProvince_ids(String province_ids) {
        this.province_ids = province_ids;
    }

    public String getCity_ids() {
        return city_ids;
    }

    public void setCity_ids(String city_ids) {
        this.city_ids = city_ids;
    }

    public String getOrg_ids() {
        return org_ids;
    }

    public void setOrg_ids(String org_ids) {
        this.org_ids = org_ids;
    }

    public String getDept_ids() {
        return dept_ids;
    }

    public void setDept_ids(String dept_ids) {
        this.dept_ids = dept_ids;
    }

    /**
     * A Long that may be null. It is independent of the creator object: the full constructor sets
     * creator_id but never creator.
     */
    public Long getCreator_id() {
        return creator_id;
    }

    public void setCreator_id(Long creator_id) {
        this.creator_id = creator_id;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public int getLocation_id() {
        return location_id;
    }

    public void setLocation_id(int location_id) {
        this.location_id = location_id;
    }

    /**
     * tag_ids and the tags list are held separately. Setting one does not update the other.
     */
    public String getTag_ids() {
        return tag_ids;
    }

    public void setTag_ids(String tag_ids) {
        this.tag_ids = tag_ids;
    }

    public String getShare_title() {
        return share_title;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getShare_content() {
        return share_content;
    }

    public void setShare_content(String share_content) {
        this.share_content = share_content;
    }

    public String getShare_pic() {
        return share_pic;
    }

    public void setShare_pic(String share_pic) {
        this.share_pic = share_pic;
    }

    /**
     * is_public, sync_to_archive and is_urgent are ints rather than booleans, and the setters
     * accept any value, not only 0 or 1.
     */
    public int getIs_public() {
        return is_public;
    }

    public void setIs_public(int is_public) {
        this.is_public = is_public;
    }

    public int getSync_to_archive() {
        return sync_to_archive;
    }

    public void setSync_to_archive(int sync_to_archive) {
        this.sync_to_archive = sync_to_archive;
    }

    public int getIs_urgent() {
        return is_urgent;
    }

    public void setIs_urgent(int is_urgent) {
        this.is_urgent = is_urgent;
    }

    public UserAccount getCreator() {
        return creator;
    }

    public void setCreator(UserAccount creator) {
        this.creator = creator;
    }

    /**
     * The comment, like and favor counts are set only through the full constructor or these
     * setters. Nothing adjusts them when has_liked or has_favored changes.
     */
    public int getComments_num() {
        return comments_num;
    }

    public void setComments_num(int comments_num) {
        this.comments_num = comments_num;
    }

    public int getLikes_num() {
        return likes_num;
    }

    public void setLikes_num(int likes_num) {
        this.likes_num = likes_num;
    }

    public int getFavors_num() {
        return favors_num;
    }

    public void setFavors_num(int favors_num) {
        this.favors_num = favors_num;
    }

    /**
     * isHas_read here and getHas_read further down both read the same field, and setHas_read sets
     * it. The liked and favored flags follow the same pattern.
     */
    public boolean isHas_read() {
        return has_read;
    }

    public void setHas_read(boolean has_read) {
        this.has_read = has_read;
    }

    public boolean isHas_liked() {
        return has_liked;
    }

    public void setHas_liked(boolean has_liked) {
        this.has_liked = has_liked;
    }

    public boolean isHas_favored() {
        return has_favored;
    }

    public void setHas_favored(boolean has_favored) {
        this.has_favored = has_favored;
    }

    public List<Tag> getTags() {
        return tags;
    }

    public void setTags(List<Tag> tags) {
        this.tags = tags;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUpmsg() {
        return upmsg;
    }

    public void setUpmsg(String upmsg) {
        this.upmsg = upmsg;
    }

    public String getSend_time() {
        return send_time;
    }

    public void setSend_time(String send_time) {
        this.send_time = send_time;
    }

    /**
     * Returns the same field as isHas_favored, so code using either getter naming convention sees
     * the same value.
     */
    public boolean getHas_favored() {
        return has_favored;
    }

    public boolean getHas_liked() {
        return has_liked;
    }

    public boolean getHas_read() {
        return has_read;
    }

    /**
     * Assigns 19 fields for a new, unsent message. Every other field keeps its Java default:
     * feed_id 0, style 0, notif_status 0, audio_urls and creator_id null, lists null and booleans
     * false. The parameter order differs from the field order, and is_urgent, is_public,
     * sync_to_archive and location_id are all ints. Swapping two of them still compiles, so
     * callers must follow this exact order.
     */
    public Feed(String title, Integer type, int is_urgent, String content, String pic_urls, String video_urls,
                String send_time, String tag_ids, int is_public,
                String province_ids, String city_ids, String org_ids, String dept_ids,
                String receiver_ids, String student_ids, String student_group_ids, int sync_to_archive,
                int location_id, String location) {
        this.title = title;
        this.type = type;
        this.is_urgent = is_urgent;
        this.content = content;
        this.pic_urls = pic_urls;
        this.video_urls = video_urls;
        this.send_time = send_time;
        this.tag_ids = tag_ids;
        this.is_public = is_public;
        this.province_ids = province_ids;
        this.city_ids = city_ids;
        this.org_ids = org_ids;
        this.dept_ids = dept_ids;
        this.receiver_ids = receiver_ids;
        this.student_ids = student_ids;
        this.student_group_ids = student_group_ids;
        this.sync_to_archive = sync_to_archive;
        this.location_id = location_id;
        this.location = location;
    }


    /**
     * Assigns all 37 scalar fields in parameter order. It leaves video, audio, contacts, keyword,
     * comments, like_accounts, creator, tags and the two read-count ints at their defaults.
     */
    public Feed(long feed_id, String title, String content, String pic_urls, String video_urls, String audio_url,
                Integer type, int style, int notif_status, String receiver_ids, String student_ids,
                String student_group_ids, String province_ids, String city_ids, String org_ids,
                String dept_ids, Long creator_id, String created_at, String location, int location_id,
                String tag_ids, String share_title, String share_url, String share_content,
                String share_pic, int is_public, int sync_to_archive, int is_urgent, int comments_num,
                int likes_num, int favors_num, boolean has_read, boolean has_liked, boolean has_favored, int status, String upmsg, String send_time) {
        this.feed_id = feed_id;
        this.title = title;
        this.content = content;
        this.pic_urls = pic_urls;
        this.video_urls = video_urls;
        // The parameter is named audio_url but fills the audio_urls field.
        this.audio_urls = audio_url;
        this.type = type;
        this.style = style;
        this.notif_status = notif_status;
        this.receiver_ids = receiver_ids;
        this.student_ids = student_ids;
        this.student_group_ids = student_group_ids;
        this.province_ids = province_ids;
        this.city_ids = city_ids;
        this.org_ids = org_ids;
        this.dept_ids = dept_ids;
        this.creator_id = creator_id;
        this.created_at = created_at;
        this.location = location;
        this.location_id = location_id;
        this.tag_ids = tag_ids;
        this.share_title = share_title;
        this.share_url = share_url;
        this.share_content = share_content;
        this.share_pic = share_pic;
        this.is_public = is_public;
        this.sync_to_archive = sync_to_archive;
        this.is_urgent = is_urgent;
        this.comments_num = comments_num;
        this.likes_num = likes_num;
        this.favors_num = favors_num;
        // These three booleans arrive by position after the three counts. Passing them in a
        // different order still compiles and silently swaps their meaning.
        this.has_read = has_read;
        this.has_liked = has_liked;
        this.has_favored = has_favored;
        this.status = status;
        this.upmsg = upmsg;
        this.send_time = send_time;
    }

    /**
     * Builds an instance with every field at its default, to be filled through setters.
     */
    public Feed() {
    }
}
