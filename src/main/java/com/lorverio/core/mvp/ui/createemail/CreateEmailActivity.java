/*
 * Composes a message from text, a show-name toggle and up to three pictures, and submits it
 * through CreateEmailContract.Presenter. The done menu item either hands the pictures to the
 * presenter or goes straight to commit. With pictures, the presenter calls uploadImage with a
 * Feed; that shows the progress dialog and runs UploadFeedRunnableImage on a pool. The static
 * listener set in initView receives the uploaded URLs, joins them into url and calls commit.
 * uploadSuccess closes the dialog and finishes with RESULT_OK. Pictures picked or edited come back
 * through onActivityResult, replace imgPath and are redrawn as thumbnails.
 */
package com.lorverio.core.mvp.ui.createemail;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorverio.core.R;
import com.lorverio.core.base.BaseActivity;
import com.lorverio.core.common.FeedUtils;
import com.lorverio.core.mainmedia.ImagePagerActivity;
import com.lorverio.core.mainmedia.SystemImageActivity;
import com.lorverio.core.model.feed.Feed;
import com.lorverio.core.thread.UploadFeedRunnableImage;
import com.lorverio.core.utils.MainDeviceUtils;
import com.lorverio.core.utils.StringUtils;
import com.lorverio.core.utils.Utils;
import com.lorverio.core.widget.ExpressionLayout;
import com.lorverio.core.widget.LimitEditTextView;
import com.lorverio.library.imageloader.ImageLoaderFactory;
import com.lorverio.library.thread.ThreadPoolManager;

import java.util.ArrayList;
import java.util.List;

public class CreateEmailActivity extends BaseActivity implements Toolbar.OnMenuItemClickListener
        , CreateEmailContract.View {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.eidt_content)
    LimitEditTextView eidtContent;
    @BindView(R.id.layout_expression)
    ExpressionLayout layoutExpression;
    @BindView(R.id.horizontal_linear)
    LinearLayout horizontalLinear;
    @BindView(R.id.toggbtn)
    ToggleButton toggbtn;
    @BindView(R.id.llayout_eidt)
    LinearLayout llayoutEidt;
    @BindView(R.id.btn_record_pic)
    ImageView btnRecordPic;
    @BindView(R.id.btn_record_emoj)
    ImageView btnRecordEmoj;
    @BindView(R.id.btn_add_tag)
    ImageView btnAddTag;
    @BindView(R.id.btn_record_video)
    ImageView btnRecordVideo;
    private String mContent = "";//草稿

    /**
     * True while the expression panel is shown instead of the keyboard; btn_record_emoj toggles
     * between the two states.
     */
    private boolean keybordflag;
    private static final int REQUEST_ADD_PIC = 1001;//提交图片
    private static final int REQUEST_MODIFY_PIC = 1003;//修改图片
    /**
     * Side length of each square picture thumbnail, set in onCreate.
     */
    private int itemWidth;
    private ProgressDialog dialog;
    private ArrayList<String> imgPath = new ArrayList<>();//提交图片数据
    private CreateEmailContract.Presenter presenter;
    /**
     * Uploaded picture URLs joined by commas; stays empty when no pictures are sent.
     */
    private String url = "";
    /**
     * Sent to the presenter as 1 or 0. It starts at 1 whatever the toggle's initial state, and
     * changes only when the toggle changes.
     */
    private int isshow_name = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_email);
        ButterKnife.bind(this);
        initToolBar(toolbar, getString(R.string.txt_write_to_leader));

        initView();//初始化view
        initEmojLayout();//初始化表情布局
        int screenWidth = MainDeviceUtils.getScreenWidth();
        // A fifth of the screen width, for example 1080 px gives 216 px thumbnails; it must be set
        // before updateImageAndVideoRes runs.
        itemWidth = screenWidth / 5;
    }

    /**
     * 初始化表情布局
     **/
    private void initEmojLayout() {
        eidtContent.setMaxCount(10000, 0);
        if (!TextUtils.isEmpty(mContent)) {
            eidtContent.setSelection(mContent.length());
        }
        layoutExpression.initExpressionData(eidtContent.getEditText());
    }


    private void initView() {
        btnRecordEmoj.setVisibility(View.GONE);
        dialog = new ProgressDialog(this);
        btnAddTag.setVisibility(View.GONE);
        btnRecordVideo.setVisibility(View.GONE);
        toolbar.setOnMenuItemClickListener(this);
        presenter = new CreateEmailPresenter(this);
        // This callback continues the submission once pictures are uploaded, so it must be
        // registered before the done item is used.
        UploadFeedRunnableImage.SetOnclick(new UploadFeedRunnableImage.SetOnclick() {
            @Override
            public void setPathClick(List<String> upurl) {
                // List.toString gives "[a, b]"; dropping the first and last characters leaves "a,
                // b", and commit later strips the spaces to "a,b".
                url = upurl.toString().substring(1, upurl.toString().length() - 1);
                commit();
            }

            @Override
            public void setPathClick(String path) {

            }
        });

        toggbtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    isshow_name = 1;
                } else {
                    isshow_name = 0;
                }

            }
        });
    }

    private void commit() {
        // With empty text nothing is sent; the dialog shown by uploadImage during a picture upload
        // is closed here.
        if (!StringUtils.isEmpty(eidtContent.getString())) {
            // The pattern \s* removes every whitespace character from the joined URLs.
            presenter.commit(isshow_name, eidtContent.getString(), url.replaceAll("\\s*", ""));

        } else {
            dialog.dismiss();

            Snackbar.make(toggbtn, "输入您想说的话后方可保存", Snackbar.LENGTH_SHORT).show();

        }
    }

    @Override
    public void setPresenter(CreateEmailContract.Presenter presenter) {

    }

    @Override
    public void showmsg(String msg) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the presenter's pending requests when the screen is destroyed.
        presenter.cancelHttp();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // With pictures, commit is not called here; it runs from the upload listener once URLs
        // arrive.
        if (imgPath.size() > 0) {
            //先上传图片
            presenter.updateImage(imgPath);
        } else {
            //直接发送文本
            commit();
        }
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_done, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @OnClick({R.id.llayout_eidt, R.id.btn_record_emoj, R.id.btn_record_pic})
    public void onClick(View view) {
        Bundle bundle;
        switch (view.getId()) {
            case R.id.llayout_eidt:
                //并弹出键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                // toggleSoftInput flips the keyboard, so tapping the edit area shows it if hidden
                // and hides it if shown.
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                break;
            case R.id.btn_record_emoj:
                if (!keybordflag) {
                    showEmojLayout();
                } else {
                    hideEmojLayout();
                }
                break;
            case R.id.btn_record_pic:
                bundle = new Bundle();
                // Tells the picker to allow at most three pictures.
                bundle.putInt("max", 3);
                openActivityForResault(SystemImageActivity.class, REQUEST_ADD_PIC, bundle);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks are ignored, so the current pictures stay.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_ADD_PIC:
                case REQUEST_MODIFY_PIC:
                    Bundle extras = data.getExtras();
                    // Both the picker and the pager return the full selection under "image", which
                    // replaces imgPath entirely; a missing entry makes addAll throw.
                    ArrayList<String> select = (ArrayList<String>) extras.get("image");
                    if (imgPath != null && imgPath.size() > 0) {
                        imgPath.clear();
                    }
                    imgPath.addAll(select);
                    updateImageAndVideoRes();
                    break;
            }
        }
    }


    @SuppressLint("NewApi")
    public void updateImageAndVideoRes() {

        // Old thumbnails are removed first so the row always matches imgPath.
        if (horizontalLinear.getChildCount() > 0) {
            horizontalLinear.removeAllViews();
        }
        if (imgPath != null && imgPath.size() > 0) {
            for (int i = 0; i < imgPath.size(); i++) {
                View ch = View.inflate(getBaseContext(), R.layout.item_grid_img_video, null);
                ImageView image = (ImageView) ch.findViewById(R.id.item_grid_img);
                image.setCropToPadding(true);
                image.setLayoutParams(new RelativeLayout.LayoutParams(itemWidth, itemWidth));
                ImageLoaderFactory.getLoader().displayImage(image, imgPath.get(i), FeedUtils.getImgDisplayOption());
                // The path is stored as the tag so the click handler can find its index; with
                // duplicate paths, indexOf returns the first.
                ch.setTag(imgPath.get(i));
                ch.setOnClickListener(mOnImgClickListener);
                horizontalLinear.addView(ch);
            }
        }
    }

    private View.OnClickListener mOnImgClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Intent intent = null;
            String tag = (String) v.getTag();
            int index = imgPath.indexOf(tag);

            // The pager gets the whole list and the tapped index; its result arrives under
            // REQUEST_MODIFY_PIC and is handled like a new pick.
            intent = new Intent(getBaseContext(), ImagePagerActivity.class);
            intent.putExtra("mode", 3);
            intent.putExtra("image", imgPath);
            intent.putExtra("index", index);

            startActivityForResult(intent, REQUEST_MODIFY_PIC);
        }
    };

    private void showEmojLayout() {
        btnRecordEmoj.setImageResource(R.mipmap.icon_keyboard);
        layoutExpression.setVisibility(View.VISIBLE);
        // The keyboard is hidden while the expression panel takes its place.
        Utils.hideKeyBoard(getBaseContext(), eidtContent.getEditText());
        keybordflag = true;
    }

    private void hideEmojLayout() {
        btnRecordEmoj.setImageResource(R.mipmap.icon_fice);
        layoutExpression.setVisibility(View.GONE);
        Utils.showKeyBoard(getBaseContext(), eidtContent.getEditText());
        keybordflag = false;
    }


    @Override
    public void uploadImage(Feed feed) {
        // The dialog stays up until uploadSuccess, or until commit finds the text empty.
        dialog.setMessage("发布中……");
        dialog.show();

        UploadFeedRunnableImage runnable = new UploadFeedRunnableImage(getApplicationContext(), feed);
        ThreadPoolManager.getInstance().addAsyncTask(runnable);
    }

    @Override
    public void uploadSuccess() {
        dialog.dismiss();
        setResult(Activity.RESULT_OK);
        finish();
    }
}
