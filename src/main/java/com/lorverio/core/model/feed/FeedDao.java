/*
 * Maps Feed objects to and from the FEED SQLite table for greenDAO. Properties gives each field an
 * ordinal, a Java type, a property name and a column name. createTable and dropTable manage the
 * schema. Both bindValues overloads copy an entity's fields into a prepared statement's 1-based
 * parameters, and the readEntity overloads copy them back out of a cursor starting at a 0-based
 * offset. The Properties list, the CREATE statement, both bindValues bodies and both readEntity
 * bodies must keep one column order: property ordinal n is bound as parameter n+1 and read from
 * offset+n, so inserting or reordering a column means editing all of them together.
 */
package com.lorverio.core.model.feed;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.Property;

/**
 * The key type is Long, but the entity keeps its id in a primitive long, so the key is boxed on
 * the way out (getKey) and unboxed on the way in (updateKeyAfterInsert).
 */
public class FeedDao extends AbstractDao<Feed, Long> {

    /**
     * Must match the quoted table name written literally in createTable and dropTable; renaming
     * the table means changing all three.
     */
    public static final String TABLENAME = "FEED";

    /**
     * Properties of Entity Feed.
     */
    public static class Properties {
        /**
         * The only property flagged as primary key, and the only one whose column name (_id)
         * differs from its upper-cased property name; its ordinal 0 is why readKey reads offset +
         * 0.
         */
        public final static Property Feed_id = new Property(0, long.class, "feed_id", true, "_id");//id 索引
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");//标题
        public final static Property Content = new Property(2, String.class, "content", false, "CONTENT");//内容
        public final static Property Pic_urls = new Property(3, String.class, "pic_urls", false, "PIC_URLS");//多个图片url
        public final static Property Video_urls = new Property(4, String.class, "video_urls", false, "VIDEO_URLS");//多个视频url
        public final static Property Audio_urls = new Property(5, String.class, "audio_urls", false, "AUDIO_URLS");//多个录音url
        /**
         * Type is the only boxed Integer here, while Style and the other int properties are
         * primitives; that is why its column lacks NOT NULL and why bind and read test it for
         * null.
         */
        public final static Property Type = new Property(6, Integer.class, "type", false, "TYPE");//类型
        public final static Property Style = new Property(7, int.class, "style", false, "STYLE");//样式
        public final static Property Notif_status = new Property(8, int.class, "notif_status", false, "NOTIF_STATUS");//通知状态
        public final static Property Receiver_ids = new Property(9, String.class, "receiver_ids", false, "RECEIVER_IDS");//接受人id列表
        public final static Property Student_ids = new Property(10, String.class, "student_ids", false, "STUDENT_IDS");//接受学生id列表
        public final static Property Student_group_ids = new Property(11, String.class, "student_group_ids", false, "STUDENT_GROUP_IDS");//接受学生组id列表
        public final static Property Province_ids = new Property(12, String.class, "province_ids", false, "PROVINCE_IDS");//接受省份id列表
        public final static Property City_ids = new Property(13, String.class, "city_ids", false, "CITY_IDS");//接受城市id列表
        public final static Property Org_ids = new Property(14, String.class, "org_ids", false, "ORG_IDS");//接受学校id列表
        public final static Property Dept_ids = new Property(15, String.class, "dept_ids", false, "DEPT_IDS");//接受部门id列表
        /**
         * Boxed Long, so a creator id can be absent; it is stored as a nullable INTEGER, bound
         * only when non-null and read back as null when the column is NULL.
         */
        public final static Property Creator_id = new Property(16, Long.class, "creator_id", false, "CREATOR_ID");//创建者id
        public final static Property Created_at = new Property(17, String.class, "created_at", false, "CREATED_AT");//创建时间
        public final static Property Location = new Property(18, String.class, "location", false, "LOCATION");//地点
        public final static Property Location_id = new Property(19, int.class, "location_id", false, "LOCATION_ID");//地点id
        public final static Property Tag_ids = new Property(20, String.class, "tag_ids", false, "TAG_IDS");//标签id集合
        public final static Property Share_title = new Property(21, String.class, "share_title", false, "SHARE_TITLE");//共享标题
        public final static Property Share_url = new Property(22, String.class, "share_url", false, "SHARE_URL");//共享url
        public final static Property Share_content = new Property(23, String.class, "share_content", false, "SHARE_CONTENT");//共享内容
        public final static Property Share_pic = new Property(24, String.class, "share_pic", false, "SHARE_PIC");//共享图片
        public final static Property Is_public = new Property(25, int.class, "is_public", false, "IS_PUBLIC");//是否公开
        public final static Property Sync_to_archive = new Property(26, int.class, "sync_to_archive", false, "SYNC_TO_ARCHIVE");//是否同步到档案
        public final static Property Is_urgent = new Property(27, int.class, "is_urgent", false, "IS_URGENT");//是否紧急
        public final static Property Comments_num = new Property(28, int.class, "comments_num", false, "COMMENTS_NUM");//评论数量
        public final static Property Likes_num = new Property(29, int.class, "likes_num", false, "LIKES_NUM");//点赞数量
        public final static Property Favors_num = new Property(30, int.class, "favors_num", false, "FAVORS_NUM");//收藏数量
        /**
         * The three boolean properties (ordinals 31 to 33) have no boolean column type and are
         * stored as INTEGER 0 or 1.
         */
        public final static Property Has_read = new Property(31, boolean.class, "has_read", false, "HAS_READ");//是否已读
        public final static Property Has_liked = new Property(32, boolean.class, "has_liked", false, "HAS_LIKED");//是否赞过
        public final static Property Has_favored = new Property(33, boolean.class, "has_favored", false, "HAS_FAVORED");//是否收藏
        public final static Property Status = new Property(34, int.class, "status", false, "STATUS");//状态
        public final static Property Upmsg = new Property(35, String.class, "upmsg", false, "UPMSG");
        /**
         * The last ordinal is 36, so a row has 37 columns and the highest bind parameter is 37.
         */
        public final static Property Send_time = new Property(36, String.class, "send_time", false, "SEND_TIME");//发送时间
    }


    /**
     * Builds the DAO without a session.
     */
    public FeedDao(DaoConfig config) {
        super(config);
    }

    /**
     * Same as the other constructor, but also passes the owning DaoSession to AbstractDao.
     */
    public FeedDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true the statement begins CREATE TABLE IF NOT EXISTS "FEED" (; the
        // trailing space in the constant keeps the keywords apart from the quoted name.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Columns backed by Java primitives are declared NOT NULL, while strings and boxed numbers
        // may be NULL. Declaring _id as INTEGER PRIMARY KEY makes it an alias for the SQLite
        // rowid, which is what lets updateKeyAfterInsert treat the insert's row id as the feed id.
        db.execSQL("CREATE TABLE " + constraint + "\"FEED\" (" +
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: Feed_id
                "\"TITLE\" TEXT," + // 1: Title
                "\"CONTENT\" TEXT," + // 2: Content
                "\"PIC_URLS\" TEXT," + // 3: Pic_urls
                "\"VIDEO_URLS\" TEXT," + // 4: Video_urls
                "\"AUDIO_URLS\" TEXT," + // 5: Audio_urls
                "\"TYPE\" INTEGER," + // 6: Type
                "\"STYLE\" INTEGER NOT NULL ," + // 7: Style
                "\"NOTIF_STATUS\" INTEGER NOT NULL ," + // 8: Notif_status
                "\"RECEIVER_IDS\" TEXT," + // 9: Receiver_ids
                "\"STUDENT_IDS\" TEXT," + // 10: Student_ids
                "\"STUDENT_GROUP_IDS\" TEXT," + // 11: Student_group_ids
                "\"PROVINCE_IDS\" TEXT," + // 12: Province_ids
                "\"CITY_IDS\" TEXT," + // 13: City_ids
                "\"ORG_IDS\" TEXT," + // 14: Org_ids
                "\"DEPT_IDS\" TEXT," + // 15: Dept_ids
                "\"CREATOR_ID\" INTEGER," + // 16: Creator_id
                "\"CREATED_AT\" TEXT," + // 17: Created_at
                "\"LOCATION\" TEXT," + // 18: Location
                "\"LOCATION_ID\" INTEGER NOT NULL ," + // 19: Location_id
                "\"TAG_IDS\" TEXT," + // 20: Tag_ids
                "\"SHARE_TITLE\" TEXT," + // 21: Share_title
                "\"SHARE_URL\" TEXT," + // 22: Share_url
                "\"SHARE_CONTENT\" TEXT," + // 23: Share_content
                "\"SHARE_PIC\" TEXT," + // 24: Share_pic
                "\"IS_PUBLIC\" INTEGER NOT NULL ," + // 25: Is_public
                "\"SYNC_TO_ARCHIVE\" INTEGER NOT NULL ," + // 26: Sync_to_archive
                "\"IS_URGENT\" INTEGER NOT NULL ," + // 27: Is_urgent
                "\"COMMENTS_NUM\" INTEGER NOT NULL ," + // 28: Comments_num
                "\"LIKES_NUM\" INTEGER NOT NULL ," + // 29: Likes_num
                "\"FAVORS_NUM\" INTEGER NOT NULL ," + // 30: Favors_num
                "\"HAS_READ\" INTEGER NOT NULL ," + // 31: Has_read
                "\"HAS_LIKED\" INTEGER NOT NULL ," + // 32: Has_liked
                "\"HAS_FAVORED\" INTEGER NOT NULL ," + // 33: Has_favored
                "\"STATUS\" INTEGER NOT NULL ," + // 34: Status
                "\"UPMSG\" TEXT," + // 35: Upmsg
                "\"SEND_TIME\" TEXT);"); // 36: Send_time
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // For example, ifExists true yields DROP TABLE IF EXISTS "FEED", which does not fail when
        // the table is missing; false yields DROP TABLE "FEED".
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FEED\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Feed entity) {
        // Clearing first matters because null fields below are skipped rather than bound. A reused
        // statement would otherwise keep the previous entity's value in that slot, whereas a
        // cleared slot is written as SQL NULL.
        stmt.clearBindings();
        // Parameter 1 carries ordinal 0. It is bound unconditionally because the id is a primitive
        // and the column is NOT NULL.
        stmt.bindLong(1, entity.getFeed_id());

        // Each nullable field follows the same pattern: read it once, bind it only if non-null,
        // and otherwise leave the cleared slot as NULL.
        String Title = entity.getTitle();
        if (Title != null) {
            stmt.bindString(2, Title);
        }

        String Content = entity.getContent();
        if (Content != null) {
            stmt.bindString(3, Content);
        }

        String Pic_urls = entity.getPic_urls();
        if (Pic_urls != null) {
            stmt.bindString(4, Pic_urls);
        }

        String Video_urls = entity.getVideo_urls();
        if (Video_urls != null) {
            stmt.bindString(5, Video_urls);
        }

        String Audio_urls = entity.getAudio_urls();
        if (Audio_urls != null) {
            stmt.bindString(6, Audio_urls);
        }

        // The Integer is unboxed into bindLong only inside the null check; unboxing a null Type
        // would throw.
        Integer Type = entity.getType();
        if (Type != null) {
            stmt.bindLong(7, Type);
        }
        // Primitive int fields are bound unconditionally and widened to long, matching their NOT
        // NULL columns.
        stmt.bindLong(8, entity.getStyle());
        stmt.bindLong(9, entity.getNotif_status());

        String Receiver_ids = entity.getReceiver_ids();
        if (Receiver_ids != null) {
            stmt.bindString(10, Receiver_ids);
        }

        String Student_ids = entity.getStudent_ids();
        if (Student_ids != null) {
            stmt.bindString(11, Student_ids);
        }

        String Student_group_ids = entity.getStudent_group_ids();
        if (Student_group_ids != null) {
            stmt.bindString(12, Student_group_ids);
        }

        String Province_ids = entity.getProvince_ids();
        if (Province_ids != null) {
            stmt.bindString(13, Province_ids);
        }

        String City_ids = entity.getCity_ids();
        if (City_ids != null) {
            stmt.bindString(14, City_ids);
        }

        String Org_ids = entity.getOrg_ids();
        if (Org_ids != null) {
            stmt.bindString(15, Org_ids);
        }

        String Dept_ids = entity.getDept_ids();
        if (Dept_ids != null) {
            stmt.bindString(16, Dept_ids);
        }

        // Same null guard as Type; a null Creator_id leaves parameter 17 as NULL.
        Long Creator_id = entity.getCreator_id();
        if (Creator_id != null) {
            stmt.bindLong(17, Creator_id);
        }

        String Created_at = entity.getCreated_at();
        if (Created_at != null) {
            stmt.bindString(18, Created_at);
        }

        String Location = entity.getLocation();
        if (Location != null) {
            stmt.bindString(19, Location);
        }
        // Location_id (ordinal 19) is a primitive, so it is always bound, unlike the Location
        // string just before it.
        stmt.bindLong(20, entity.getLocation_id());

        String Tag_ids = entity.getTag_ids();
        if (Tag_ids != null) {
            stmt.bindString(21, Tag_ids);
        }

        String Share_title = entity.getShare_title();
        if (Share_title != null) {
            stmt.bindString(22, Share_title);
        }

        String Share_url = entity.getShare_url();
        if (Share_url != null) {
            stmt.bindString(23, Share_url);
        }

        String Share_content = entity.getShare_content();
        if (Share_content != null) {
            stmt.bindString(24, Share_content);
        }

        String Share_pic = entity.getShare_pic();
        if (Share_pic != null) {
            stmt.bindString(25, Share_pic);
        }
        // Ordinals 25 to 30 are primitive ints bound directly to parameters 26 to 31.
        stmt.bindLong(26, entity.getIs_public());
        stmt.bindLong(27, entity.getSync_to_archive());
        stmt.bindLong(28, entity.getIs_urgent());
        stmt.bindLong(29, entity.getComments_num());
        stmt.bindLong(30, entity.getLikes_num());
        stmt.bindLong(31, entity.getFavors_num());
        // Booleans become 1 or 0 here; readEntity turns any nonzero value back into true, so a
        // stored 1 reads as true and 0 as false.
        stmt.bindLong(32, entity.getHas_read() ? 1L : 0L);
        stmt.bindLong(33, entity.getHas_liked() ? 1L : 0L);
        stmt.bindLong(34, entity.getHas_favored() ? 1L : 0L);
        // Status is ordinal 34, so it goes to parameter 35.
        stmt.bindLong(35, entity.getStatus());

        String Upmsg = entity.getUpmsg();
        if (Upmsg != null) {
            stmt.bindString(36, Upmsg);
        }

        String Send_time = entity.getSend_time();
        if (Send_time != null) {
            // Send_time, ordinal 36, is the last parameter (37). Appending a column means adding
            // parameter 38 here, in the other overload and in the CREATE statement.
            stmt.bindString(37, Send_time);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, but against Android's SQLiteStatement
     * directly. The two bodies must stay identical in parameter numbers and null handling, or rows
     * written through one path would differ from the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Feed entity) {
        // Cleared for the same reason as in the other overload: skipped null fields rely on the
        // slot being NULL.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getFeed_id());

        String Title = entity.getTitle();
        if (Title != null) {
            stmt.bindString(2, Title);
        }

        String Content = entity.getContent();
        if (Content != null) {
            stmt.bindString(3, Content);
        }

        String Pic_urls = entity.getPic_urls();
        if (Pic_urls != null) {
            stmt.bindString(4, Pic_urls);
        }

        String Video_urls = entity.getVideo_urls();
        if (Video_urls != null) {
            stmt.bindString(5, Video_urls);
        }

        String Audio_urls = entity.getAudio_urls();
        if (Audio_urls != null) {
            stmt.bindString(6, Audio_urls);
        }

        Integer Type = entity.getType();
        if (Type != null) {
            stmt.bindLong(7, Type);
        }
        // Style and Notif_status are primitives and are always bound, as in the other overload.
        stmt.bindLong(8, entity.getStyle());
        stmt.bindLong(9, entity.getNotif_status());

        String Receiver_ids = entity.getReceiver_ids();
        if (Receiver_ids != null) {
            stmt.bindString(10, Receiver_ids);
        }

        String Student_ids = entity.getStudent_ids();
        if (Student_ids != null) {
            stmt.bindString(11, Student_ids);
        }

        String Student_group_ids = entity.getStudent_group_ids();
        if (Student_group_ids != null) {
            stmt.bindString(12, Student_group_ids);
        }

        String Province_ids = entity.getProvince_ids();
        if (Province_ids != null) {
            stmt.bindString(13, Province_ids);
        }

        String City_ids = entity.getCity_ids();
        if (City_ids != null) {
            stmt.bindString(14, City_ids);
        }

        String Org_ids = entity.getOrg_ids();
        if (Org_ids != null) {
            stmt.bindString(15, Org_ids);
        }

        String Dept_ids = entity.getDept_ids();
        if (Dept_ids != null) {
            stmt.bindString(16, Dept_ids);
        }

        Long Creator_id = entity.getCreator_id();
        if (Creator_id != null) {
            stmt.bindLong(17, Creator_id);
        }

        String Created_at = entity.getCreated_at();
        if (Created_at != null) {
            stmt.bindString(18, Created_at);
        }

        String Location = entity.getLocation();
        if (Location != null) {
            stmt.bindString(19, Location);
        }
        // Primitive Location_id is bound unconditionally to parameter 20.
        stmt.bindLong(20, entity.getLocation_id());

        String Tag_ids = entity.getTag_ids();
        if (Tag_ids != null) {
            stmt.bindString(21, Tag_ids);
        }

        String Share_title = entity.getShare_title();
        if (Share_title != null) {
            stmt.bindString(22, Share_title);
        }

        String Share_url = entity.getShare_url();
        if (Share_url != null) {
            stmt.bindString(23, Share_url);
        }

        String Share_content = entity.getShare_content();
        if (Share_content != null) {
            stmt.bindString(24, Share_content);
        }

        String Share_pic = entity.getShare_pic();
        if (Share_pic != null) {
            stmt.bindString(25, Share_pic);
        }
        stmt.bindLong(26, entity.getIs_public());
        stmt.bindLong(27, entity.getSync_to_archive());
        stmt.bindLong(28, entity.getIs_urgent());
        stmt.bindLong(29, entity.getComments_num());
        stmt.bindLong(30, entity.getLikes_num());
        stmt.bindLong(31, entity.getFavors_num());
        // Booleans are stored as 1 or 0, matching the other overload and the != 0 test in
        // readEntity.
        stmt.bindLong(32, entity.getHas_read() ? 1L : 0L);
        stmt.bindLong(33, entity.getHas_liked() ? 1L : 0L);
        stmt.bindLong(34, entity.getHas_favored() ? 1L : 0L);
        stmt.bindLong(35, entity.getStatus());

        String Upmsg = entity.getUpmsg();
        if (Upmsg != null) {
            stmt.bindString(36, Upmsg);
        }

        String Send_time = entity.getSend_time();
        if (Send_time != null) {
            // The last parameter, 37, as in the DatabaseStatement overload.
            stmt.bindString(37, Send_time);
        }
    }

    /**
     * The key is read from the first column of this entity's block of cursor columns. Offset is
     * where that block begins, so a row whose Feed columns start at column 5 reads its key from
     * column 5.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Read as a primitive long with no null test, since the _id column is NOT NULL.
        return cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public Feed readEntity(Cursor cursor, int offset) {
        // Builds a new Feed by passing the 37 columns positionally in ordinal order. The
        // constructor's parameter order must match Properties, or values land in the wrong fields
        // without any error.
        Feed entity = new Feed( //
                cursor.getLong(offset + 0), // Feed_id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Title
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Content
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Pic_urls
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // Video_urls
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // Audio_urls
                cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // Type
                cursor.getInt(offset + 7), // Style
                cursor.getInt(offset + 8), // Notif_status
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // Receiver_ids
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // Student_ids
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // Student_group_ids
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // Province_ids
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // City_ids
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // Org_ids
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // Dept_ids
                cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16), // Creator_id
                cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // Created_at
                cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // Location
                cursor.getInt(offset + 19), // Location_id
                cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // Tag_ids
                cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // Share_title
                cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // Share_url
                cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // Share_content
                cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // Share_pic
                cursor.getInt(offset + 25), // Is_public
                cursor.getInt(offset + 26), // Sync_to_archive
                cursor.getInt(offset + 27), // Is_urgent
                cursor.getInt(offset + 28), // Comments_num
                cursor.getInt(offset + 29), // Likes_num
                cursor.getInt(offset + 30), // Favors_num
                cursor.getShort(offset + 31) != 0, // Has_read
                cursor.getShort(offset + 32) != 0, // Has_liked
                cursor.getShort(offset + 33) != 0, // Has_favored
                cursor.getInt(offset + 34), // Status
                cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), // Upmsg
                cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36) // Send_time
        );
        // The caller gets a freshly built Feed that is detached from any existing instance.
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, Feed entity, int offset) {
        // Refills an existing Feed in place through its setters, overwriting all 37 fields from
        // the same offsets the constructor-based overload uses. The two readEntity overloads must
        // agree on every column.
        entity.setFeed_id(cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setContent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPic_urls(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setVideo_urls(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAudio_urls(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        // The null guard avoids passing a null into setType as anything but an explicit null; a
        // NULL column yields a null Type.
        entity.setType(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setStyle(cursor.getInt(offset + 7));
        entity.setNotif_status(cursor.getInt(offset + 8));
        entity.setReceiver_ids(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setStudent_ids(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setStudent_group_ids(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setProvince_ids(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setCity_ids(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setOrg_ids(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setDept_ids(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setCreator_id(cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16));
        entity.setCreated_at(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setLocation(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setLocation_id(cursor.getInt(offset + 19));
        entity.setTag_ids(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setShare_title(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setShare_url(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setShare_content(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setShare_pic(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setIs_public(cursor.getInt(offset + 25));
        entity.setSync_to_archive(cursor.getInt(offset + 26));
        entity.setIs_urgent(cursor.getInt(offset + 27));
        entity.setComments_num(cursor.getInt(offset + 28));
        entity.setLikes_num(cursor.getInt(offset + 29));
        entity.setFavors_num(cursor.getInt(offset + 30));
        // Same nonzero test as the constructor path, so both read paths decode booleans
        // identically.
        entity.setHas_read(cursor.getShort(offset + 31) != 0);
        entity.setHas_liked(cursor.getShort(offset + 32) != 0);
        entity.setHas_favored(cursor.getShort(offset + 33) != 0);
        entity.setStatus(cursor.getInt(offset + 34));
        entity.setUpmsg(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        // Offset + 36 is the last column, matching bind parameter 37.
        entity.setSend_time(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(Feed entity, long rowId) {
        // Called after an insert with the row id SQLite assigned. Because _id is the rowid alias,
        // that id is the feed id, and writing it back keeps the in-memory entity equal to its row;
        // an insert that returns 42 leaves feed_id set to 42.
        entity.setFeed_id(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(Feed entity) {
        // Returns null only for a null entity; any real entity yields its primitive id boxed, so
        // the key is never null for a non-null Feed.
        if (entity != null) {
            return entity.getFeed_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Feed entity) {
        // Reports a key for every entity, including one whose feed_id is still 0, because a
        // primitive id has no unset state to test.
        return true;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that Feed can be refilled in place, which is what the
        // setter-based readEntity overload supports.
        return true;
    }

}
