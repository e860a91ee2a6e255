/*
 * Records one voice clip to external storage and makes the server calls around it.
 * mkdirLorverioNetVoice must run before startRecorder, because it sets the folder that
 * startRecorder joins with the given name to make an .amr file. That file is kept in saveFilePath,
 * which deleteLocalFile and saveVoiceFile both use. recorderStop and recorderRelease act on the
 * shared MediaRecorder only when one exists. The network methods post to the saying endpoints and
 * call the view back only when the reply's code is 0; if a request fails, they show its error
 * message instead.
 */
package com.lorverio.core.mvp.ui.speakphoto;

import android.media.MediaRecorder;
import android.os.Environment;

import com.lorverio.core.api.URLS;
import com.lorverio.core.model.feed.Feed;
import com.lorverio.core.mvp.JsonAnalysis;
import com.lorverio.core.okhttp.OkHttpUtils;
import com.lorverio.core.okhttp.callback.StringCallback;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 类描述：语音录制、更新、删除相关逻辑
 */
public class SpeakPhotoPresenter implements SpeakPhotoContract.Presenter {

    private MediaRecorder mRecorder;
    private File saveFilePath=null;
    private SpeakPhotoContract.View view;
    private String path ;
    /**
     * Becomes true once a recording has started; deleteNetFile reads it to choose between the .amr
     * and .aac extensions.
     */
    private boolean localtype=false;
    private String paths;

    private int progress=0;

    public SpeakPhotoPresenter(SpeakPhotoContract.View view) {
        this.view=view;
    }

    /**
     * One object is reused for every saveVoiceFile call, so each call overwrites its audio path
     * and hands the same instance to the view.
     */
    Feed feed =new Feed();

    /**
     * 开始录制语音
     * @param path
     */
    @Override
    public void startRecorder(String path) {
        try {
            mRecorder = new MediaRecorder();
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
            // AMR narrowband encoding matches the .amr extension given to the file below.
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);

            // this.path is the folder set by mkdirLorverioNetVoice, so that must run first. For
            // example, the name "abc" gives ".../LorverioNetVoice/abc.amr".
            paths=this.path+"/"+path+".amr";

            saveFilePath=new File(paths);
            mRecorder.setOutputFile(saveFilePath.getAbsolutePath());
            // createNewFile throws IOException when the folder does not exist, which sends control
            // to the catch below.
            saveFilePath.createNewFile();
            // prepare must come after every setter and before start; an IOException from prepare
            // also lands in the catch.
            mRecorder.prepare();
            mRecorder.start();
            localtype=true;
            progress=60;
            view.recorder(localtype,progress);
            view.startTimer(60);
        } catch (IOException e) {
            e.printStackTrace();
            // Releasing and nulling the recorder makes recorderStop and recorderRelease skip it
            // afterwards.
            mRecorder.release();
            mRecorder = null;
            view.showmsg(e.getMessage());
        }
    }

    /**
     * 取消http网络请求
     */
    @Override
    public void cancleHttp() {
    }

    @Override
    public void mkdirLorverioNetVoice() {
        try {
            // If getCanonicalPath throws, path keeps its previous value, which is null on the
            // first call, and setPath below still receives that value.
            path= Environment.getExternalStorageDirectory().getCanonicalPath().toString()+"/LorverioNetVoice";
            File file = new File(path);
            if (!file.exists())
                file.mkdir();

        } catch (IOException e) {
            e.printStackTrace();
        }
        view.setPath(path);
    }

    @Override
    public void recorderStop() {
        if (mRecorder != null) {
            // The recorder field stays set after stop, so recorderRelease can still free it.
            mRecorder.stop();
        }
    }

    @Override
    public void recorderRelease() {
        if (mRecorder != null) {
            mRecorder.release();
        }
    }

    @Override
    public void startTimer(int time) {
        view.startTimer(time);
    }

    /**
     * 删除本地语音文件
     */
    @Override
    public void deleteLocalFile() {
        // Deletes the file created by the latest startRecorder; the view is told of success
        // whatever delete returns.
        saveFilePath.delete();
        view.deleteLocalSuccess();//删除本地语音成功
    }

    @Override
    public void deleteNetFile(String baby_saying_id) {

        //先删本地文件
        String paths="";
        // The local copy is named after the saying id: .amr once this presenter has started a
        // recording, .aac otherwise. For example, id 42 with no recording gives
        // .../LorverioNetVoice/42.aac.
        if(localtype){
            paths= Environment.getExternalStorageDirectory()+"/LorverioNetVoice/"+baby_saying_id+".amr";
        }else{
            paths= Environment.getExternalStorageDirectory()+"/LorverioNetVoice/"+baby_saying_id+".aac";
        }
        File f=new File(paths);
        // The local file is removed before the request is sent, whatever the request's outcome.
        f.delete();
        OkHttpUtils
                .post()
                .url(URLS.url_head + URLS.sayingdelete)
                .addParams("baby_saying_id", baby_saying_id)
                .tag(view)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        view.showmsg(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response) {
                        // Only code 0 reaches deleteNetSuccess; any other code produces no
                        // callback.
                        if(JsonAnalysis.getJson(response).getCode()==0){
                            view.deleteNetSuccess();
                        }
                    }
                });
    }


    /**
     * 保存语音文件地址到feed中
     */
    @Override
    public void saveVoiceFile() {
        // saveFilePath has to be set by an earlier startRecorder.
        String path=saveFilePath.getAbsolutePath();
        feed.setAudio_urls(path);
        view.updateAudio(feed);
    }

    @Override
    public void setSayingCreate(String feed_id, long student_id, String photo_url, String type, String content) {
        // A raw map lets the long student_id sit beside the string fields.
        Map map =new HashMap();
        map.put("feed_id",feed_id);
        map.put("student_id",student_id);
        map.put("photo_url",photo_url);
        map.put("type",type);
        map.put("content",content);
        OkHttpUtils.post()
                .url(URLS.url_head + URLS.sayingcreate)
                .params(map)
                .tag(view)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        view.showmsg(e.getMessage());
                    }
                    @Override
                    public void onResponse(String response) {
                        // Code 0 means the saying was created, and the view is then told
                        // updateAudioSuccess.
                        if(JsonAnalysis.getJson(response).getCode()==0){
                            view.updateAudioSuccess();
                        }
                    }
                });
    }
}
