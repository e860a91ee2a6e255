/*
 * Composes a text entry for an archive around one image and sends it to the server. The image URL
 * arrives in the starting intent and a small version of it is shown. The text editor is capped at
 * 500 characters, and an emoji panel can be swapped with the soft keyboard. Pressing the send menu
 * item posts the current time, the text and the URL through LorverioApi. Success shows the server
 * message and closes the screen, while empty text only shows a toast.
 */
package com.lorverio.core.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorverio.core.R;
import com.lorverio.core.api.LorverioApi;
import com.lorverio.core.api.LorverioCallback;
import com.lorverio.core.base.BaseActivity;
import com.lorverio.core.common.FeedUtils;
import com.lorverio.core.upyun.Upyun;
import com.lorverio.core.utils.ToastUtils;
import com.lorverio.core.utils.Utils;
import com.lorverio.core.widget.ExpressionLayout;
import com.lorverio.core.widget.LimitEditTextView;
import com.lorverio.library.imageloader.ImageLoaderFactory;

public class AddArchiveActivity extends BaseActivity implements Toolbar.OnMenuItemClickListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.image_archive)
    ImageView image;
    @BindView(R.id.eidt_content)
    LimitEditTextView mEditText;
    @BindView(R.id.btn_record_pic)
    ImageView btnRecordPic;
    @BindView(R.id.btn_record_video)
    ImageView btnRecordVideo;
    @BindView(R.id.btn_add_tag)
    ImageView btnAddTag;
    @BindView(R.id.btn_record_emoj)
    ImageView btnRecordEmoj;
    @BindView(R.id.layout_expression)
    ExpressionLayout mLayoutExpression;
    /**
     * True while the emoji panel is showing and the keyboard is hidden; only showEmojLayout and
     * hideEmojLayout change it.
     */
    private boolean keybordflag;
    private String mContent = "";
    private String mUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_archive);
        ButterKnife.bind(this);
        initToolBar(toolbar, getString(R.string.edit_archive));
        initView();
        initEmojLayout();
        toolbar.setOnMenuItemClickListener(this);
    }


    private void initView() {
        // Only the emoji button stays visible; the picture, video and tag buttons are hidden on
        // this screen.
        btnAddTag.setVisibility(View.GONE);
        btnRecordPic.setVisibility(View.GONE);
        btnRecordVideo.setVisibility(View.GONE);
        // Keeps the soft keyboard closed when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Requires the starting intent to carry extras with a String under "key". Without extras,
        // getExtras() returns null and this line throws.
        mUrl = (String)getIntent().getExtras().get("key");
        ImageLoaderFactory.getLoader().displayImage(image, Upyun.getSmallPic(mUrl), FeedUtils.getAvatarDisplayOption());
    }

    @Override
    protected boolean isSupportSwipeBack() {
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_send, menu);
        return super.onCreateOptionsMenu(menu);
    }

    private void initEmojLayout() {
        mEditText.setMaxCount(500);
        // Moves the cursor to the end only when there is preset text; with mContent empty, the
        // editor keeps its default cursor position.
        if (!TextUtils.isEmpty(mContent)) {
            mEditText.setSelection(mContent.length());
        }
        // Gives the emoji panel the inner EditText it works on.
        mLayoutExpression.initExpressionData(mEditText.getEditText());
    }

    @OnClick({R.id.btn_record_emoj})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_record_emoj:
                // The same button toggles the input mode. The first tap shows the panel and hides
                // the keyboard, and the next tap hides the panel and brings the keyboard back.
                if (!keybordflag) {
                    showEmojLayout();
                } else {
                    hideEmojLayout();
                }
                break;
            default:
                break;
        }
    }

    private void showEmojLayout() {
        btnRecordEmoj.setImageResource(R.mipmap.icon_keyboard);
        mLayoutExpression.setVisibility(View.VISIBLE);
        Utils.hideKeyBoard(getBaseContext(), mEditText.getEditText());
        keybordflag = true;
    }

    private void hideEmojLayout() {
        btnRecordEmoj.setImageResource(R.mipmap.icon_fice);
        mLayoutExpression.setVisibility(View.GONE);
        Utils.showKeyBoard(getBaseContext(), mEditText.getEditText());
        keybordflag = false;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.action_send) {
            if (isContentNull()) {
                ToastUtils.showShort(getBaseContext(), R.string.toast_content_notnull);
            } else {
                // Milliseconds since the epoch, taken at the moment of sending rather than when
                // the screen opened.
                long time = System.currentTimeMillis();
                // finish() runs only on success, so after an error the text stays in place for
                // another attempt.
                LorverioApi.getInstance().postArchiveCreate(time,mEditText.getString(),mUrl,"",new LorverioCallback() {
                    @Override
                    public void onSuccess(Object object,String msg) {
                        BaseActivity.showToast(msg);
                        finish();
                    }

                    @Override
                    public void onError(int errCode,String msg) {
                        BaseActivity.showToast(msg);
                    }
                });

            }
        }
        // Reports the click as not handled for every item, including after a send.
        return false;
    }

    private boolean isContentNull() {
        // Whitespace-only text counts as content, because TextUtils.isEmpty rejects only null and
        // zero-length strings.
        return TextUtils.isEmpty(mEditText.getString());
    }
}
