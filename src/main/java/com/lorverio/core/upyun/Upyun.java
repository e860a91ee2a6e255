/*
 * Builds upload requests and public URLs for images, videos and audio on UpYun storage. Each
 * upload method puts a bucket and a save-key into a map, then hands the local file, that map, the
 * matching form secret and the caller's listeners to UploadManager's block upload. Both save keys
 * and display URLs go through getDir, which nests a name under a root in five two-character
 * folders. Because of that, a name made by getImageName, getVideoName or getAudioName resolves to
 * the same path at upload and at lookup. The static root, bucket and secret fields are shared
 * settings read on every call.
 */
package com.lorverio.core.upyun;

import com.lorverio.core.api.URLS;
import com.lorverio.core.utils.MD5Utils;
import com.lorverio.core.utils.Utils;
import com.lorverio.library.common.L;
import com.upyun.library.common.UploadManager;
import com.upyun.library.listener.UpCompleteListener;
import com.upyun.library.listener.UpProgressListener;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class Upyun {

    public static String IMAGE_ROOT;
    public static String VIDEO_ROOT;

    /**
     * 空间名字
     */
    public static String BUCKET_NAME_IMAGE = "your-bucket-name";
    public static String BUCKET_NAME_VIDEO = "your-bucket-name";

    /**
     * 表单API秘钥
     */
    public static String SECRET_IMG;
    public static String SECRET_VIDEO;


    /**
     * The save-key is IMAGE_ROOT plus the nested folders plus fileName, so fileName should be the
     * name later passed to getPicRealUri.
     */
    public static void uploadImage(String filePath, String fileName, UpProgressListener upProgressListener, UpCompleteListener upCompleteListener) {
        Map<String, Object> paramsMap = new HashMap<>();
        //上传空间
        paramsMap.put("bucket", BUCKET_NAME_IMAGE);

        //存储路径
        paramsMap.put("save-key", getImageSavePath(fileName));

        UploadManager uploadManager = UploadManager.getInstance();

        // The completion listener comes before the progress listener here, the reverse of this
        // method's parameter order.
        uploadManager.blockUpload(new File(filePath), paramsMap, SECRET_IMG, upCompleteListener, upProgressListener);
    }

    public static void uploadVideo(String filePath, String fileName, UpProgressListener upProgressListener, UpCompleteListener upCompleteListener) {
        Map<String, Object> paramsMap = new HashMap<>();
        //上传空间
        paramsMap.put("bucket", BUCKET_NAME_VIDEO);

        //存储路径
        paramsMap.put("save-key", getVideoSavePath(fileName));

        UploadManager uploadManager = UploadManager.getInstance();

        uploadManager.blockUpload(new File(filePath), paramsMap, SECRET_VIDEO, upCompleteListener, upProgressListener);
    }

    /**
     * Audio uses the video bucket, VIDEO_ROOT and SECRET_VIDEO, so audio and video files share one
     * space and path scheme.
     */
    public static void uploadAudio(String filePath, String fileName, UpProgressListener upProgressListener, UpCompleteListener upCompleteListener) {
        Map<String, Object> paramsMap = new HashMap<>();
        //上传空间
        paramsMap.put("bucket", BUCKET_NAME_VIDEO);

        //存储路径
        paramsMap.put("save-key", getVideoSavePath(fileName));

        UploadManager uploadManager = UploadManager.getInstance();

        uploadManager.blockUpload(new File(filePath), paramsMap, SECRET_VIDEO, upCompleteListener, upProgressListener);
    }

    /**
     * The name is the MD5 of the file's contents plus ".jpg", so identical files get the same name
     * and path. If reading fails, the empty initial name is returned.
     */
    public static String getImageName(String filePath) {
        String name = "";File localFile = new File(filePath);
        try {
            name = MD5Utils.md5(localFile) + ".jpg";
        } catch (IOException e) {
            e.printStackTrace();
        }
        return name;
    }

    /**
     * getDir exceptions are not caught here; a name shorter than ten characters makes substring
     * throw out of this method.
     */
    private static String getImageSavePath(String fileName) {
        String dirPath = getDir(fileName, IMAGE_ROOT);
        return dirPath + fileName;
    }

    public static String getVideoName(String filePath) {
        String name = "";
        File localFile = new File(filePath);
        try {
            name = MD5Utils.md5(localFile) +".mp4";
        } catch (IOException e) {
            e.printStackTrace();
        }
        return name;
    }
    public static String getAudioName(String filePath) {
        String name = "";
        File localFile = new File(filePath);
        try {
            name = MD5Utils.md5(localFile) +".amr";
        } catch (IOException e) {
            e.printStackTrace();
        }
        return name;
    }

    private static String getVideoSavePath(String fileName) {
        String dirPath = getDir(fileName, VIDEO_ROOT);
        return dirPath + fileName;
    }

    public static String getSmallPic(String picUrl) {
        return getPicRealUri(picUrl, Upyun.PicSizeType.SMALL);
    }

    public static String geDefaultPic(String picUrl) {
        return getPicRealUri(picUrl, Upyun.PicSizeType.DEFALT);
    }

    /**
     * An empty or null picUrl gives an empty result, which is still logged. Otherwise the URL is
     * the image prefix, the nested folders, the name and a size suffix. Example: "abcdef0123.jpg"
     * with SMALL becomes prefix + IMAGE_ROOT + "ab/cd/ef/01/23/" + "abcdef0123.jpg" + "!small".
     */
    public static String getPicRealUri(String picUrl, PicSizeType picSizeType) {
        StringBuffer stringBuilder = new StringBuffer();
        if (!Utils.isEmpty(picUrl)) {
            stringBuilder.append(URLS.prefixupyunimage);
            try {
                // A name shorter than ten characters makes getDir throw. The folder part, root
                // included, is then skipped, and the URL is just prefix plus name.
                stringBuilder.append(getDir(picUrl, IMAGE_ROOT));
            } catch (StringIndexOutOfBoundsException e) {
            }
            stringBuilder.append(picUrl);
            String thumb = "";
            // DEFALT appends no suffix and so addresses the stored file itself. Each other type
            // appends a fixed processing suffix after the name.
            switch (picSizeType) {
                case SMALL:
                    thumb = "!small";
                    break;
                case DEFALT:
                    thumb = "";
                    break;
                case MIDDLE:
                    thumb = "!middle";
                    break;
                case LARGER:
                    thumb = "!large";
                    break;
                case FEEDPIC:
                    thumb = "!upyun123/both/500x500/format/webp/unsharp/true";
                    break;
            }
            stringBuilder.append(thumb);
        }
        L.v("upyun", stringBuilder.toString());
        return stringBuilder.toString();
    }

    /**
     * Unlike getPicRealUri, there is no empty check: the video prefix is always written, followed
     * by the folders and the name.
     */
    public static String getVideoRealPath(String videoUrl) {
        StringBuffer stringBuilder = new StringBuffer();
        stringBuilder.append(URLS.prefixupyunvideo);
        try {
            stringBuilder.append(getDir(videoUrl, VIDEO_ROOT));
        } catch (StringIndexOutOfBoundsException e) {
        }
        stringBuilder.append(videoUrl);
        return stringBuilder.toString();
    }

    public enum PicSizeType {
        DEFALT, SMALL, MIDDLE, LARGER, FEEDPIC
    }

    /**
     * Example: fileName "abcdef0123.mp4" with root R gives R + "ab/cd/ef/01/23/"; only the first
     * ten characters are used, and the name itself is not appended.
     */
    public static String getDir(String fileName, String rootPath) {
        /**
         * 把名字md5之后取位数做存储空间的目录
         */
        StringBuilder sb = new StringBuilder(rootPath);
        try {
            // A null fileName is caught below and yields just the root. A name shorter than ten
            // characters throws StringIndexOutOfBoundsException, which this method does not catch.
            sb.append(fileName.substring(0, 2));
            sb.append("/");
            sb.append(fileName.substring(2, 4));
            sb.append("/");
            sb.append(fileName.substring(4, 6));
            sb.append("/");
            sb.append(fileName.substring(6, 8));
            sb.append("/");
            sb.append(fileName.substring(8, 10));
            sb.append("/");
        } catch (NullPointerException e) {
        }
        return sb.toString();
    }

}
