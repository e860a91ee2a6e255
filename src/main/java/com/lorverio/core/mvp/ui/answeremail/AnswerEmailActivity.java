/*
 * Shows one mailbox message and, for roles other than parents, lets the user send a reply to it.
 * onCreate binds the views and calls initView, which reads the extras and asks the presenter to
 * load the message. The presenter later calls setDetails with the parsed message. setDetails fills
 * in the text, then either shows the existing reply or enables the toolbar menu listener, and
 * loads up to three thumbnails. Tapping the menu item sends the typed reply, and answerAccess
 * returns RESULT_OK and closes the screen. Tapping a thumbnail opens the image pager at that
 * picture.
 */
package com.lorverio.core.mvp.ui.answeremail;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorverio.core.R;
import com.lorverio.core.base.BaseActivity;
import com.lorverio.core.common.Constant;
import com.lorverio.core.common.EmotionHelper;
import com.lorverio.core.mainmedia.ImagePagerActivity;
import com.lorverio.core.manager.UserManager;
import com.lorverio.core.mvp.model.AnswerEmail;
import com.lorverio.core.upyun.Upyun;
import com.lorverio.core.utils.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class AnswerEmailActivity extends BaseActivity implements Toolbar.OnMenuItemClickListener, AnswerEmailContract.View {
    /**
     * Created in initView rather than received through setPresenter; onDestroy uses it to cancel
     * requests still in flight.
     */
    private AnswerEmailContract.Presenter presenter;

    @BindView(R.id.toolbar)
    Toolbar toolbar;



    @BindView(R.id.tv_parent_name)
    TextView tvParentName;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.llayout_content)
    LinearLayout llayoutContent;
    @BindView(R.id.img_1)
    ImageView img1;
    @BindView(R.id.img_2)
    ImageView img2;
    @BindView(R.id.img_3)
    ImageView img3;
    @BindView(R.id.llayout_imag)
    LinearLayout llayoutImag;
    @BindView(R.id.tv_answer)
    TextView tvAnswer;
    @BindView(R.id.llayout_answer)
    LinearLayout llayoutAnswer;
    @BindView(R.id.edit_answer)
    EditText editAnswer;
    @BindView(R.id.llayout_bottom)
    LinearLayout llayoutBottom;
    /**
     * Value of the "key" extra; onCreateOptionsMenu adds the done menu only when it equals "0".
     */
    private String is_respond="";
    /**
     * msg_id of the loaded message, set in setDetails and sent back as text by onMenuItemClick; it
     * stays zero until the details arrive.
     */
    private int email_id;
    /**
     * Full URLs of every attached picture, in order, passed whole to the pager; positions 0 to 2
     * match img1 to img3.
     */
    private ArrayList<String> imgPath=new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer_email);
        // Must follow setContentView, because binding looks the fields up in the inflated layout,
        // and the toolbar is used on the next line.
        ButterKnife.bind(this);
        initToolBar(toolbar,getString(R.string.txt_detail));


        initView( );
    }



    private void initView() {
       is_respond= getStringFromBundle("key");
        presenter=new AnswerEmailPresenter(this);
        // The request is asynchronous, so email_id and imgPath stay unset until the presenter
        // calls setDetails.
        presenter.getDetails(getStringFromBundle("key_account"));

        // Parents never get the reply bar; setDetails also hides it once a reply exists.
        if(UserManager.getInstance().getCurrentRole()==Constant.ROLE_PARENTS){
            llayoutBottom.setVisibility(View.GONE);
        }
    }


    @Override
    public void setPresenter(AnswerEmailContract.Presenter presenter) {

    }

    @Override
    public void showmsg(String msg) {
        Snackbar.make(toolbar, msg, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void setDetails(AnswerEmail answerEmail) {
        email_id=answerEmail.getMsg_id();
        SpannableString span= EmotionHelper.replaceWithScale(this, answerEmail.getMessage());
        tvContent.setText(span);
        // Shows only the first ten characters of the creation timestamp.
        tvDate.setText((answerEmail.getCreated_at()).substring(0,10));
        tvParentName.setText(answerEmail.getCreator_name());
        // A value of 1 shows the stored reply behind a fixed prefix and hides the input bar. Any
        // other value keeps the reply area hidden and makes this activity the menu listener, so
        // the done item can submit.
        if(answerEmail.getIs_responded()==1){
            llayoutAnswer.setVisibility(View.VISIBLE);
            tvAnswer.setText("回复："+answerEmail.getRespond().getContent());
            llayoutBottom.setVisibility(View.GONE);
        }else {
            toolbar.setOnMenuItemClickListener(this);
            llayoutAnswer.setVisibility(View.GONE);
        }
        // pic_urls is comma-separated: "a,b,c,d" puts four URLs in imgPath and thumbnails a, b and
        // c, and the pager can still reach d. A null or empty value hides the image row.
        if (answerEmail.getPic_urls() != null && answerEmail.getPic_urls().length() > 0) {
            String[] path = answerEmail.getPic_urls().split(",");

                // Only the first three pictures are shown, but all are kept for the pager
                for(int i=0;i<path.length;i++){
                    // Each path is converted with the DEFALT size type, both for the pager list
                    // and for its thumbnail.
                    imgPath.add(Upyun.getPicRealUri(path[i], Upyun.PicSizeType.DEFALT));
                    if (i == 0) {
                        ImageLoader.getInstance().displayImage(Upyun.getPicRealUri(path[i], Upyun.PicSizeType.DEFALT),
                                img1);
                    } else if (i == 1) {
                        ImageLoader.getInstance().displayImage(Upyun.getPicRealUri(path[i], Upyun.PicSizeType.DEFALT),
                                img2);
                    } else if (i == 2) {
                        ImageLoader.getInstance().displayImage(Upyun.getPicRealUri(path[i], Upyun.PicSizeType.DEFALT),
                                img3);
                    }
                }



        }else {
            llayoutImag.setVisibility(View.GONE);
        }
    }

    @Override
    public void answerAccess() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu appears only when the "key" extra is "0" and the role is not parent.
        if(is_respond.equals("0")&& UserManager.getInstance().getCurrentRole()!=Constant.ROLE_PARENTS){
            getMenuInflater().inflate(R.menu.menu_done, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
       // Trimmed, so text that is only spaces counts as empty; empty text sends nothing and the
       // screen stays open.
       String content= editAnswer.getText().toString().trim();
        if(!StringUtils.isEmpty(content)){
            presenter.respondEmail(email_id+"",content);
        }
        return false;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels every request the presenter tagged with this activity, both the detail load and
        // the reply.
        presenter.cancelHttp();
    }


    /**
     * Each thumbnail opens the pager at its own position in imgPath.
     */
    @OnClick({R.id.img_1, R.id.img_2,R.id.img_3})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_1:
                showImage(0);
                break;
            case R.id.img_2:
                showImage(1);
                break;
            case R.id.img_3:
                showImage(2);
                break;

        }
    }

    private void showImage(int position) {
        Intent img = new Intent(this, ImagePagerActivity.class);
        img.putExtra("mode", 2);
        img.putExtra("image", imgPath);
        img.putExtra("index", position);
        // The pager is started with FLAG_ACTIVITY_NEW_TASK added to the intent.
        img.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(img);
    }
}
