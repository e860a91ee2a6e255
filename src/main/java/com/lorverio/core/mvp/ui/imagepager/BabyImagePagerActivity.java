/*
 * Shows a feed's images in a full-screen pager, with each page carrying the text, voice and video
 * says attached to that picture. It posts feed_id and student_id to the sayingshow endpoint and
 * groups the returned says by picture URL into a SaysDataList. It then rebuilds the PageAdapter
 * with that list. Tapping a say opens the matching editor for a result; an OK result leads either
 * to a presenter save (text) or a reload (voice and video). Voice says are downloaded to a public
 * LorverioNetVoice folder, and onDestroy empties and deletes that folder.
 */
package com.lorverio.core.mvp.ui.imagepager;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorverio.core.R;
import com.lorverio.core.api.URLS;
import com.lorverio.core.common.Constant;
import com.lorverio.core.manager.UserManager;
import com.lorverio.core.model.user.Account;
import com.lorverio.core.mvp.JsonAnalysis;
import com.lorverio.core.mvp.model.Picture;
import com.lorverio.core.mvp.model.SaysData;
import com.lorverio.core.mvp.model.SaysDataList;
import com.lorverio.core.mvp.ui.speakphoto.SpeakPhotoActivty;
import com.lorverio.core.mvp.ui.speakvedio.SpeakVedioActivity;
import com.lorverio.core.okhttp.OkHttpUtils;
import com.lorverio.core.okhttp.callback.StringCallback;
import com.lorverio.core.ui.activity.EditActivity;
import com.lorverio.core.ui.adapter.PageAdapter;
import com.lorverio.core.upyun.Upyun;
import com.lorverio.core.utils.JsonData;
import com.lorverio.core.utils.SystemBarHelper;
import com.lorverio.core.widget.CoreViewPager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class BabyImagePagerActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener, BabyImagePagerContract.View {
    @BindView(R.id.pager)
    CoreViewPager pager;
    Account account = null;
    /**
     * Zero-based page index; the title shows it plus one. For example, index 2 with five images
     * shows "3/5".
     */
    private int mCurrentIndex = 0;
    public static final int MODE_PREVIEW = 0;
    private int mCurrentMode = MODE_PREVIEW;
    private static final String STATE_POSITION = "STATE_POSITION";
    private PageAdapter mAdapter;
    /**
     * Image URLs from the "images" extra, one per page. The extra is required, because the title
     * reads its size during initView.
     */
    private ArrayList<String> mImages;
    @BindView(R.id.left_btn)
    ImageButton leftBtn;

    private BabyImagePagerContract.Presenter presenter;
    /**
     * Request codes: REQUEST_EDIT_SAY_TEXT for the text editor, REQUEST_SAY_MEDIA for both the voice and the video
     * screens. The two must differ so onActivityResult can tell them apart.
     */
    private static final int REQUEST_EDIT_SAY_TEXT = 10250;
    private static final int REQUEST_SAY_MEDIA = 10240;
    @BindView(R.id.title_tv)
    TextView titleTv;
    /**
     * Indexed by pager position in the click handlers and in onPageSelected. It must therefore
     * line up with mImages in order and have at least as many entries.
     */
    List<Picture> pictures;
    /**
     * Picture URL sent with a saved text say. It follows the selected page and is overwritten by
     * the page of a text-say click.
     */
    private String img_path = "";
    private String feed_id = "";
    /**
     * Flat list of every say across all pictures. Each getData clears and refills it.
     */
    List<SaysData> list = new ArrayList<>();
    /**
     * Stays null until a response has been parsed. initData passes it to the adapter either way.
     */
    SaysDataList slist = null;
    @BindView(R.id.title_lay)
    RelativeLayout titleLay;
    private long student_id;
    /**
     * Picture URLs in the order of pictures, one per picture, given to SaysDataList together with
     * list.
     */
    List<String> listKey = new ArrayList<>();
    /**
     * Id of the say being edited, captured on a text-say click and sent with the save.
     */
    private String babyid = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baby_image_pager);
        ButterKnife.bind(this);
        SystemBarHelper.immersiveStatusBar(BabyImagePagerActivity.this, 0);
        initView();
        // initView has already read the intent's "index"; a saved position overrides it. The title
        // is redrawn to match.
        if (savedInstanceState != null) {
            mCurrentIndex = savedInstanceState.getInt(STATE_POSITION, mCurrentIndex);
            titleTv.setText((mCurrentIndex + 1) + "/" + mImages.size());
        }
        // The pager gets no adapter until this request finishes, whether it succeeds or fails.
        getData();

    }

    private void initView() {
        presenter = new BabyImagePagerPresenter(this);
        account = UserManager.getInstance().getCurrentAccount();
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("images")) {
                mImages = (ArrayList<String>) getIntent().getExtras().get("images");

            }
            if (getIntent().getExtras().containsKey("index")) {
                mCurrentIndex = getIntent().getExtras().getInt("index");
            }
            mCurrentMode = getIntent().getIntExtra(
                    Constant.KEY_TYPE, MODE_PREVIEW);
            feed_id = getIntent().getExtras().getString("feed_id");
            pictures = (List<Picture>) getIntent().getExtras().getSerializable("image");
            // Bundle.getLong gives 0 when the extra is absent.
            student_id = getIntent().getExtras().getLong("student_id");
        }
        titleTv.setText((mCurrentIndex + 1) + "/" + mImages.size());

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled editors change nothing. For a text result, the "msg" text is saved as type "1"
        // with the img_path and babyid captured at click time. The presenter then calls
        // saveWordSuccess, which reloads. The voice and video screens share one request code and
        // only trigger a reload.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_EDIT_SAY_TEXT) {
                String mContent = data.getExtras().getString("msg");
                presenter.setSayingCreate(feed_id, student_id, img_path, "1", mContent, babyid);

            }else if(requestCode == REQUEST_SAY_MEDIA){
                getData();
            }
        }
    }

    private void getData() {
        Map<String, Object> map = new HashMap<>();
        map.put("feed_id", feed_id);
        map.put("student_id", student_id);
        OkHttpUtils.post().url(URLS.url_head + URLS.sayingshow).params(map).tag(BabyImagePagerActivity.this).build().execute(new StringCallback() {

            // On failure the pager is still built with the images, after the flat say list is
            // cleared.
            @Override
            public void onError(Call call, Exception e) {
                list.clear();
                initData();
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onResponse(String response) {
                // "says" is an object keyed by picture URL, each value an array of says. With
                // pictures [a, b] and says {a: [x, y], b: []}, list becomes [x, y] and listKey
                // becomes [a, b].
                JsonData data = JsonData.create(JsonAnalysis.getData(response));

                    list.clear();
                    listKey.clear();
                    JsonData jsonData = data.optJson("says");
                    for(Picture pic : pictures){
                        JsonData json = jsonData.optJson(pic.getPicUrl());
                        listKey.add(pic.getPicUrl());
                        for(int i=0; i< json.length();i++){
                        JsonData json1 = json.optJson(i);
                        // Each SaysData keeps, as its last argument, the URL of the picture it
                        // belongs to.
                        SaysData sdata = new SaysData(json1.optString("type"),json1.optString("content"),json1.optString("baby_saying_id"),
                                json1.optString("feed_id"),json1.optString("student_id"),pic.getPicUrl());
                            list.add(sdata);
                            // Type "2" entries are queued with DownloadManager into the public
                            // LorverioNetVoice directory as baby_saying_id plus ".aac". Every reload
                            // queues them again.
                            if(json1.optString("type").equals("2")){

                         // 指定下载地址
                                DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
                                Uri uri = Uri.parse(Upyun.getVideoRealPath(json1.optString("content")));
                                DownloadManager.Request  request = new DownloadManager.Request(uri);
                                // Allows the download over both Wi-Fi and mobile networks.
                                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
                                request.setVisibleInDownloadsUi(true);
                                request.setDestinationInExternalPublicDir("/LorverioNetVoice",json1.optString("baby_saying_id")+".aac");
                                downloadManager.enqueue(request);

                            }
                    }

                        // Rebuilt after every picture, so the value that remains is the one made
                        // after the last picture, holding all says and keys. With no pictures,
                        // slist keeps its old value.
                        slist = new SaysDataList(list,listKey);



                }
                // Each successful reload replaces the adapter and re-attaches the click listeners.
                initData();
            }
        });
    }

    /**
     * Creates a fresh adapter each time and returns the pager to mCurrentIndex, so the page
     * position survives reloads.
     */
    private void initData() {
        mAdapter = new PageAdapter(this, mImages, slist);
        pager.setAdapter(mAdapter);
        pager.setCurrentItem(mCurrentIndex);
        pager.setOnPageChangeListener(this);
        mAdapter.setOnClick(new PageAdapter.OnClick<String>() {
            @Override
            public void OnWordOnClick(int pos, String word_id, String mContent) {
                // img_path and babyid are saved here because onActivityResult needs them once the
                // editor returns.
                img_path = pictures.get(pos).getPicUrl();
                babyid = word_id;
                Intent intent = new Intent(BabyImagePagerActivity.this, EditActivity.class);
                Bundle extras = new Bundle();
                extras.putString(Constant.KEY_TITLE, "编辑文字说说");
                extras.putString("action", "保存");
                extras.putInt("key_count", 200);
                extras.putString("key_hint", mContent);
                extras.putString("key", "说说");
                extras.putString("imag_path", img_path);
                extras.putLong("student_id",student_id);
                extras.putString("feed_id",feed_id);
                extras.putString("bby_id",word_id);
                intent.putExtras(extras);
                startActivityForResult(intent, REQUEST_EDIT_SAY_TEXT);
            }
        });
        mAdapter.setOnVoiceClick(new PageAdapter.OnVoiceClick() {
            @Override
            public void OnVoiceClick(int pos, String word_id, String voice_url, String person_url) {
                Intent intent = new Intent(BabyImagePagerActivity.this, SpeakPhotoActivty.class);
                Bundle extras = new Bundle();
                extras.putString("key",voice_url);
                extras.putString("bby_id",word_id);
                extras.putString("path",pictures.get(pos).getPicUrl());
                extras.putLong("student_id", student_id);
                extras.putString("feed_id", feed_id);
                extras.putString("voice_path",person_url);
                extras.putInt("position",pos);
                intent.putExtras(extras);
                // Shares its request code with the video screen, so an OK result from either one
                // only reloads the says.
                startActivityForResult(intent, REQUEST_SAY_MEDIA);
            }
        });
        mAdapter.setOnVideoClick(new PageAdapter.OnVideoClick() {
            @Override
            public void onVideoClick(int pos, String word_id, String video_url, String person_url) {
                Intent intent = new Intent(BabyImagePagerActivity.this, SpeakVedioActivity.class);
                Bundle extras = new Bundle();
                // Unlike the voice screen, "key" here carries person_url and the media URL goes
                // under "video_path".
                extras.putString("key",person_url);
                extras.putString("bby_id",word_id);
                extras.putString("path",pictures.get(pos).getPicUrl());
                extras.putLong("student_id",student_id);
                extras.putString("feed_id",feed_id);
                extras.putString("video_path",video_url);
                intent.putExtras(extras);
                startActivityForResult(intent, REQUEST_SAY_MEDIA);
            }
        });

    }

    @OnClick(R.id.left_btn)
    public void onClick() {
        finish();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate under the same key.
        outState.putInt(STATE_POSITION, pager.getCurrentItem());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        mCurrentIndex = position;
        titleTv.setText((mCurrentIndex + 1) + "/" + mImages.size());
        // Keeps img_path pointing at the picture now on screen.
        img_path = pictures.get(position).getPicUrl();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    @Override
    public void setData(SaysDataList list) {

    }

    @Override
    public void saveWordSuccess() {
        // Called by the presenter after a text say is saved; reloads so the new text appears.
        getData();
    }

    @Override
    public void setPresenter(BabyImagePagerContract.Presenter presenter) {

    }

    @Override
    public void showmsg(String message) {

    }

    @Override
    protected void onDestroy() {
        presenter.cancelHttp();
        super.onDestroy();
        // Deletes the direct entries of LorverioNetVoice and then the folder itself. External
        // storage must be mounted.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File path = new File(Environment.getExternalStorageDirectory() + "/LorverioNetVoice/");
            if (path.exists() && path.isDirectory()) {//判断是否存在，是否是文件夹
                File[] files = path.listFiles();
                if (files == null || files.length == 0) {//判断文件夹是否为空或者是否有文件
                    path.delete();
                } else {//判断文件夹下是否有文件
                    for (int a = 0; a < files.length; a++) {
                        File file = files[a];
                        file.delete();//删除文件
                    }
                    path.delete();//删除文件夹
                }
            }
        }
    }
}
