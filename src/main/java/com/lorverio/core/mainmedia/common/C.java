/*
 * Shared constants: three numeric scan modes (local images, network images, delete), two result
 * types telling whether an image comes back as a file (1) or as an address (2), and string
 * constants whose names mark them as keys, such as mode, image_path, image, video, type, choose,
 * path, max, index and archive.
 */
package com.lorverio.core.mainmedia.common;

/**
 * 公用Constants类
 */
public class C {

    /**
     * 扫描模式：扫描本地图片，扫描网络图片，删除
     */
    public static final int KEY_SCAN_MODE_SCAN_LOCAL = 1;
    /**
     * The three mode values must stay distinct so that a stored mode maps back to exactly one of
     * local, network or delete.
     */
    public static final int KEY_SCAN_MODE_SCAN_NET = 2;
    public static final int KEY_SCAN_MODE_SCAN_DELETE = 3;

    /** 模式的键值 */
    public static final String KEY_SCAN_MODE = "mode";

    /**
     * 获取的结果
     */
    public static final String KEY_IMAGE_PATH = "image_path";

    /**
     * 返回数据的键值
     */
    public static final String KEY_IMAGE = "image";
    public static final String KEY_VIDEO = "video";
    /** 返回的数据类型 */
    public static final String KEY_IMAGE_TYPE = "type";

    /** 返回图片文件 */
    public static final int IMAGE_TYPE_FILE = 1;
    /** 返回图片的地址 */
    public static final int IMAGE_TYPE_URL = 2;

    public static final String KEY_CHOOSE_TYPE = "choose";

    // 图片路径
    public static final String KEY_PATH = "path";

    public static final String KEY = "key";

    public static final String KEY_MAX = "max";

    public static final String KEY_INDEX = "index";

    public static final String KEY_ARCHIVE = "archive";
}
