/*
 * Fills in a sign-in card: it lists items to rate, takes a note of up to 500 characters and up to
 * three pictures, and submits them through a SignInContracter presenter. initView creates the
 * presenter and adapter, then initDate requests items for the bundle's date, which come back
 * through setSignItems. Ratings from the adapter callback are kept in map per item key. With
 * pictures, commit goes through presenter upload, setCommitData, an upload task on the thread pool
 * and its URL callback into commitData. setSignId returns the result and finishes.
 */
package com.lorverio.core.mvp.ui.sign;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorverio.core.R;
import com.lorverio.core.base.BaseActivity;
import com.lorverio.core.mainmedia.ImagePagerActivity;
import com.lorverio.core.mainmedia.SystemImageActivity;
import com.lorverio.core.mainmedia.utils.DeviceUtils;
import com.lorverio.core.model.feed.Feed;
import com.lorverio.core.mvp.model.SignItems;
import com.lorverio.core.mvp.model.SignSuccess;
import com.lorverio.core.thread.UploadFeedRunnableImage;
import com.lorverio.core.ui.adapter.SignItemsAdapter;
import com.lorverio.core.utils.ToastUtils;
import com.lorverio.core.widget.ScrollListView;
import com.lorverio.library.thread.ThreadPoolManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SignInActivity extends BaseActivity implements SignInContracter.View {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.list)
    ScrollListView list;
    @BindView(R.id.tv_limit_num)
    TextView tvLimitNum;
    @BindView(R.id.eidt)
    EditText eidt;
    @BindView(R.id.img_add_pic)
    ImageView imgAddPic;
    @BindView(R.id.horizontal_linear)
    LinearLayout horizontalLinear;
    @BindView(R.id.btn_commit)
    Button btnCommit;
    @BindView(R.id.llayout_content)
    LinearLayout llayoutContent;
    /**
     * Read from the msg extra and passed to getSignItems.
     */
    String date="";
    /**
     * Picture URLs joined by commas from the upload callback; stays empty when no pictures are
     * sent.
     */
    private String url="";
    private String theme_id="";
    private String learn="";
    /**
     * Holds the joined ratings on the direct path, or the sign_id given to setCommitData on the
     * picture path; commitData sends nothing while it is empty.
     */
    private String code="";
    private String sigh_id="";
    private ProgressDialog progressDialog=null;
    private SignItemsAdapter adapter;
    /**
     * Item keys in adapter row order; the rating callback's position indexes into this list.
     */
    private List<String> key_list=new ArrayList<>();
    Feed feed = new Feed();
    private int itemWidth;
    private ArrayList<String> imgPath = new ArrayList<>();
    /**
     * One rating string per item key, such as 7:4; a later rating for the same key replaces the
     * earlier one.
     */
    Map<String,String> map=new HashMap<>();
    List<SignItems> listdata=new ArrayList<>();
    private static final int REQUEST_ADD_PIC = 1001;
    private static final int REQUEST_MODIFY_PIC = 1003;
    private SignInContracter.Presenter presenter;
    private List<String> listpath = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        ButterKnife.bind(this);
        initToolBar(toolbar,getString(R.string.tv_sign));
        initView();
        // initView must run first because it creates presenter, which initDate uses at once.
        initDate();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    private void initDate() {
        date=getStringFromBundle("msg");
        presenter.getSignItems(date);
        eidt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str=s.toString();
                // Setting the text re-enters this watcher, but that pass sees exactly 500
                // characters and only updates the counter. Pasting 520 characters leaves 500, puts
                // the cursor at the end and shows 500/500.
                if (str.length()>500){
                    str = str.substring(0,500);
                    eidt.setText(str);
                    eidt.setSelection(str.length());
                }
                tvLimitNum.setText(str.length()+"/"+500);
            }
        });
        // Registered through a static setter on the upload task class, so the callback is not tied
        // to one task instance.
        UploadFeedRunnableImage.SetOnclick(new UploadFeedRunnableImage.SetOnclick() {
            @Override
            public void setPathClick(String string) {
                Log.w("Sign",string);
            }

            @Override
            public void setPathClick(List<String> urls) {
                Log.w("list",urls.toString());
                // List toString gives [a, b]; dropping the first and last characters leaves a, b,
                // whose spaces commitData later strips to a,b.
                url=urls.toString().substring(1,urls.toString().length()-1);
                commitData();

            }
        });
    }

    private void initView(){
        progressDialog=new ProgressDialog(this);
        // Thumbnails are squares a fifth of the screen width, e.g. 216 px on a 1080 px screen.
        itemWidth=DeviceUtils.getScreenWidth(this)/5;
        presenter=new SignItemsPresenter(this);
        adapter=new SignItemsAdapter(this,listdata);
        list.setAdapter(adapter);
        // Also a static setter, here on the adapter class.
        SignItemsAdapter.setSetOnclick(new SignItemsAdapter.SetOnclick() {
            @Override
            public void setOnclick(float f, int pos) {
                // The float rating is truncated, not rounded: key 7 rated 4.5 gives 7:4. pos must
                // be within key_list, which setSignItems fills alongside the rows.
                String key= key_list.get(pos)+":"+(int)f;
                map.put(key_list.get(pos),key);
            }
        });
    }

    @OnClick({R.id.img_add_pic, R.id.btn_commit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_add_pic:
                Bundle bundle = new Bundle();
                // The picker is told to allow at most three images.
                bundle.putInt("max", 3);
                openActivityForResault(SystemImageActivity.class, REQUEST_ADD_PIC, bundle);
                break;
            case R.id.btn_commit:
                listpath.clear();
                learn=eidt.getText().toString().trim();
                // With pictures, commitData runs only after the upload callback sets url. Without
                // pictures the ratings are joined here and it commits with url as it stands, empty at first.
                if (imgPath != null && imgPath.size() > 0) {
                    progressDialog.setMessage("稍等一会儿");
                    progressDialog.show();
                    presenter.upload(map,listdata,feed, imgPath);
                }else {
                    List<String> ratings = new ArrayList<>();
                    for (String key : key_list) if (map.get(key) != null) ratings.add(map.get(key));
                    // Ratings follow key_list order and skip unrated keys: 7:4 and 9:5 become 7:4,
                    // 9:5, and commitData makes that 7:4,9:5.
                    code = ratings.toString().substring(1, ratings.toString().length() - 1);
                    commitData();
                }
                break;
        }
    }

    private void commitData() {
        // code holds the joined ratings. With none, nothing is sent.
        if (code!=null&&code.length()>0){
            // The \s* pattern removes every whitespace character from the ratings and from the
            // URLs.
            presenter.saveSign(theme_id,code.replaceAll("\\s*",""),learn,url.replaceAll("\\s*",""));
        }else {
            ToastUtils.showShort(this,"参数有误");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from both the picker and the image pager go to the presenter together with the
        // current imgPath.
        presenter.onActivityResult(requestCode,resultCode,data,imgPath);

    }
    @Override
    public void setSignItems(List<SignItems> list, String theme_id, List<String> key_list) {
        this.theme_id=theme_id;
        listdata.clear();
        listdata.addAll(list);
        adapter.notifyDataSetChanged();
        this.key_list.clear();
        this.key_list.addAll(key_list);
    }

    @Override
    public void setPresenter(SignInContracter.Presenter presenter) {

    }

    @Override
    public void setImagUrl(String url) {

    }

    @Override
    public void setCommitData(String sign_id, Feed feed) {
        this.code=sign_id;
        UploadFeedRunnableImage run = new UploadFeedRunnableImage(getApplicationContext(), feed);
        ThreadPoolManager.getInstance().addAsyncTask(run);
    }

    @Override
    public void updateSelecteRes(ArrayList<String> list) {
        imgPath=list;
        if (horizontalLinear.getChildCount() > 0) {
            horizontalLinear.removeAllViews();
        }
        showSelectImage(list);
    }
    /**
     * setCropToPadding needs API 16, hence the lint suppression.
     */
    @SuppressLint("NewApi")
    private void showSelectImage(ArrayList<String> list) {
        if (list == null || list.size() <= 0) {
            return ;
        }
        for (int i = 0; i < list.size(); i++) {
            View vv = View.inflate(getBaseContext(), R.layout.item_grid_img_video, null);
            ImageView imageview = (ImageView) vv.findViewById(R.id.item_grid_img);
            imageview.setCropToPadding(true);
            imageview.setLayoutParams(new RelativeLayout.LayoutParams(itemWidth, itemWidth));
            ImageLoader.getInstance().displayImage("file://" + list.get(i), imageview);
            // The tag carries the path so the click listener can find its position; with duplicate
            // paths indexOf gives the first.
            vv.setTag(list.get(i));
            vv.setOnClickListener(mOnImgClickListener);
            horizontalLinear.addView(vv);
        }
    }

    @Override
    public void setSignId(String sign,String sign_id, SignSuccess data,List<String> key_count) {
        progressDialog.dismiss();
        sigh_id=sign;
        Intent intent=new Intent();
        intent.putStringArrayListExtra("key_count", (ArrayList<String>) key_count);
        intent.putExtra("key",data);
        intent.putExtra("msg",sign_id);
        setResult(RESULT_OK,intent);
        finish();
    }

    @Override
    public void showmsg(String msg) {
        progressDialog.dismiss();
        ToastUtils.showShort(this,msg);
    }

    private View.OnClickListener mOnImgClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String path = (String) v.getTag();
            int pos = imgPath.indexOf(path);
            Intent intent = new Intent(getBaseContext(), ImagePagerActivity.class);
            // Mode 3, the full path list and the tapped index go to the pager, which replies under
            // REQUEST_MODIFY_PIC.
            intent.putExtra("mode",3);
            intent.putExtra("image", imgPath);
            intent.putExtra("index", pos);
            startActivityForResult(intent, REQUEST_MODIFY_PIC);
        }
    };

    @OnClick(R.id.llayout_content)
    public void onClick() {
        InputMethodManager imm= (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
