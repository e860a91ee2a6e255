/*
 * Shows the wallet page: the user's nickname and avatar, the balance, a VIP badge, and a paged
 * list of wallet details that loads more rows when scrolled to its end. On creation the activity
 * makes a MyPagePresenter with itself as the view and sends two independent requests, user info
 * and wallet page 1; answers come back through setUserInfo and setShellInfo. The page counter,
 * lastCount and the details list shared with the adapter carry the paging state between those
 * callbacks and the scroll listener. The VIP button opens a code dialog, and the recharge button
 * starts RechargeActivity for a result that the presenter turns into paySuccess or payFailed.
 */
package com.lorverio.core.mvp.ui.mypage;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorverio.core.R;
import com.lorverio.core.base.BaseActivity;
import com.lorverio.core.manager.UserManager;
import com.lorverio.core.mvp.model.MypageEntity;
import com.lorverio.core.ui.adapter.MyPageAdapter;
import com.lorverio.core.upyun.Upyun;
import com.lorverio.core.utils.StringUtils;
import com.lorverio.core.utils.ToastUtils;
import com.lorverio.core.widget.RoundImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class MyPageActivity extends BaseActivity implements AbsListView.OnScrollListener, MyPageContract.View {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.imag_head)
    RoundImageView imagHead;
    @BindView(R.id.img_isvip)
    ImageView imgIsvip;
    @BindView(R.id.rl)
    RelativeLayout rl;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.imag)
    ImageView imag;
    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.btn_vip)
    Button btnVip;
    @BindView(R.id.btn_recharge)
    Button btnRecharge;
    @BindView(R.id.listview)
    ListView listview;

    /**
     * Assigned in initData, not through setPresenter.
     */
    private MyPageContract.Presenter presenter;
    private MyPageAdapter adapter;
    /**
     * Next page to request: it starts at 1, setShellInfo advances it only while pages remain, and
     * paySuccess resets it to 1.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * The adapter gets this same list, so appending to it or clearing it, then calling
     * notifyDataSetChanged, is what updates the ListView.
     */
    private List<MypageEntity.DetailsBean> details = new ArrayList<>();

    boolean isMore = false;  //是否上拉加载

    private int lastItem;
    int visibleItemCount;
    /**
     * 1 means the last response showed another page and no load has started yet; it is cleared
     * when a load starts, so one arrival at the bottom sends at most one request.
     */
    private int lastCount = 0;

    private Dialog dialog;
    private EditText mEditCode;
    private Button mBtnCancel;
    private Button mBtnActivate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_page);
        ButterKnife.bind(this);
        initToolBar(toolbar,getString(R.string.txt_mypage));
        initData();
    }

    /**
     * The presenter must exist before getUserInfo and getData use it, and the adapter must sit on
     * the details list before any response appends to it.
     */
    private void initData() {
        presenter = new MyPagePresenter(this);
        listview.setOnScrollListener(this);
        adapter = new MyPageAdapter(this, details);
        listview.setAdapter(adapter);
        getUserInfo();
        getData();
    }

    private void getUserInfo() {
        long account_id = UserManager.getInstance().getCurrentAccount().getAccount_id();
        presenter.getUserInfo(account_id+"");
    }

    private void getData() {
        presenter.getMyPageInfo(page,pageSize);
    }


    @OnClick({R.id.btn_vip, R.id.btn_recharge})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_vip:
                showVip();
                break;
            case R.id.btn_recharge:
                // Request code 1; the result comes back through onActivityResult.
                openActivityForResault(RechargeActivity.class,1);
                break;
        }
    }

    private void showVip() {
        // Each click builds a new dialog and new views, so mEditCode and the button fields always
        // refer to the latest dialog.
        dialog = new Dialog(this, R.style.Theme_dialog);
        // 得到加载view
        View v = LayoutInflater.from(this).inflate(R.layout.dialog_vip_code, null);
        // 设置布局
        dialog.setContentView(v, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mEditCode = (EditText) v.findViewById(R.id.edit_code);
        mBtnCancel = (Button) v.findViewById(R.id.btn_cancel);
        mBtnActivate = (Button) v.findViewById(R.id.btn_activate);
        mBtnActivate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A blank code sends nothing and leaves the dialog open; otherwise the trimmed
                // code goes to the presenter and the dialog closes.
                if (!StringUtils.isEmpty(mEditCode.getText().toString().trim())) {
                    presenter.getVip(mEditCode.getText().toString().trim());
                    dialog.dismiss();
                }
            }
        });

        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        //限制mEditCode输入框输入字符长度

        mEditCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String result = s.toString();//截获输入的字符
                //最多输入8个字符
                if (result.length() > 8) {
                    // Example: pasting a 10-character code keeps the first 8. The setText call
                    // fires afterTextChanged again, but the text is then 8 long, so it stops
                    // there.
                    result = result.substring(0, 8);
                    mEditCode.setText(result);
                    mEditCode.setSelection(result.length());//通过setText()使mEditCode变化，所以需要重新设置光标到末尾
                }

            }
        });


        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(d); // 获取屏幕宽、高用
        Display display = this.getWindowManager().getDefaultDisplay();
        // Example: on a screen 1080 pixels wide the dialog becomes 864 pixels wide, and its height
        // stays wrap_content.
        lp.width = (int) (d.widthPixels * 0.8); // 宽度设置为屏幕的0.8
        dialogWindow.setAttributes(lp);

        dialog.setCanceledOnTouchOutside(true); // 外部点击取消

        // 设置可以取消
        dialog.setCancelable(true);

        // 显示
        dialog.show();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case SCROLL_STATE_FLING:
                break;
            case SCROLL_STATE_IDLE://停止滚动
                // Example with 3 pages: page 1 arrives, page becomes 2 and lastCount 1. Stopping
                // on the last row clears lastCount and requests page 2. After page 3 arrives, page
                // stays 3 and lastCount stays 0, so no further request is sent.
                if (lastItem == adapter.getCount() - 1 && lastCount == 1) {
                    //如果lastCount 为触底状态则清零
                    lastCount = 0;
                    getData();
                }
                break;
            case SCROLL_STATE_TOUCH_SCROLL:
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: first visible row 5 with 6 rows visible gives lastItem 10.
        lastItem = firstVisibleItem + visibleItemCount - 1;
    }

    @Override
    public void setUserInfo(String nickname, String avatar) {
        tvName.setText(nickname);
        //头像
        if(avatar!=null&&avatar.length()>0){
            // A null or empty avatar skips loading and leaves the image the view already has; if
            // the load fails, the default avatar resource is shown.
            Picasso.with(this)
                    .load(Upyun.getPicRealUri(avatar, Upyun.PicSizeType.SMALL))
                    .error(R.mipmap.icon_default_touxiang)
                    .into(imagHead);
        }
    }

    @Override
    public void setShellInfo(String remains, List<MypageEntity.DetailsBean> details, MypageEntity.PgBean pg, MypageEntity entity) {
        tvMoney.setText(remains);
        // Rows are appended rather than replaced, so pages pile up in order.
        this.details.addAll(details);
        // The page is advanced only after its data arrives, so the next getData asks for the
        // following page.
        if (page < pg.getPage_count()) {
            page ++;
            lastCount =1;
        }else {
            lastCount =0;
        }
        adapter.notifyDataSetChanged();
        // is_vip 1 shows the gold badge, and any other value shows the platinum one.
        if(entity.getIs_vip()==1){
            imgIsvip.setBackgroundResource(R.mipmap.vip_gold);
        }else{
            imgIsvip.setBackgroundResource(R.mipmap.vip_platinum);
        }
    }

    @Override
    public void setVipId(String vip_id) {
        // Shows the gold badge after any successful activation; the returned id is not used here.
        imgIsvip.setBackgroundResource(R.mipmap.vip_gold);
    }

    @Override
    public void paySuccess() {
        // The counters and the list are reset before page 1 is requested again, so the new
        // response does not get appended to the old rows.
        getUserInfo();
        page = 1;
        lastCount = 0;
        details.clear();
        adapter.notifyDataSetChanged();
        presenter.getMyPageInfo(page,pageSize);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The presenter decides success or failure from the returned intent and calls paySuccess
        // or payFailed.
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void payFailed() {
        ToastUtils.showShort(this,"支付失败，请重试");
    }


    @Override
    public void setPresenter(MyPageContract.Presenter presenter) {

    }


    @Override
    public void showmsg(String msg) {
        ToastUtils.showShort(this, msg);
    }
}
