/*
 * Static upload settings: method name, operator name and password, an upload maximum, a
 * compression level and a thumbnail suffix, as mutable fields.
 */
package com.lorverio.core.upyun;

public class UploadUtils {
    public static String UPLOAD_METHOD = "upyun";
    public static String IMAGE_ROOT;
    public static String OPERATOR_NAME = "admin";
    public static String OPERATOR_PWD = "YOUR_OPERATOR_PASSWORD";
    public static int UPLOAD_MAX = 10;
    public static int COMPRESS_LEVEL = 300;
    public static String UPLOAD_THUMB = "!small";
}
