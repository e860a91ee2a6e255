/*
 * Lets a user pick one of three monitoring levels and view, add or delete keywords shown as tags.
 * Radio choices go straight to the server through commitMonitorInfo. getFlag refetches the keyword
 * list on every resume, on each switch between view and edit mode, and after a delete, and
 * showFlag turns the parsed list into tag views. The flag field holds the mode: 0 builds plain
 * tags, and 1 builds tags that open a delete confirmation. keywordRequestSeq lets only the newest
 * fetch redraw the tags.
 */
package com.lorverio.core.ui.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorverio.core.R;
import com.lorverio.core.api.LorverioApi;
import com.lorverio.core.api.LorverioCallback;
import com.lorverio.core.base.BaseActivity;
import com.lorverio.core.common.Constant;
import com.lorverio.core.model.feed.KeyWordsEntity;
import com.lorverio.core.utils.JsonData;
import com.lorverio.core.widget.FlowTagsLayout;
import com.lorverio.core.widget.MyRadioGroup;

import java.util.ArrayList;
import java.util.List;

public class SetInfoMonitorActivity extends BaseActivity implements View.OnClickListener, MyRadioGroup.OnCheckedChangeListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.radiobtn_no)
    RadioButton radiobtnNo;
    @BindView(R.id.radiobtn_paraent)
    RadioButton radiobtnParaent;
    @BindView(R.id.radiobtn_paraentAndteacher)
    RadioButton radiobtnParaentAndteacher;
    @BindView(R.id.radiogroup)
    MyRadioGroup radiogroup;

    @BindView(R.id.imag_add_kword)
    ImageView imagAddKword;
    @BindView(R.id.img_edit)
    ImageView imgEdit;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.flow_tags)
    FlowTagsLayout flowTags;
    /**
     * Mode passed to getFlag: 0 for plain tags, 1 for deletable ones; onResume reuses it, so a
     * resume keeps the current mode.
     */
    private int flag = 0;

    /**
     * Replaced on every deleteKeyWordsDialog call and read by that dialog's button listeners.
     */
    Dialog dialog;
    View view;
    /**
     * Holds the last accepted fetch; getFlag clears and refills it before showFlag draws it.
     */
    List<KeyWordsEntity> keyWordsEntityList = new ArrayList<KeyWordsEntity>();
    /**
     * Last bundle value seen, so onResume can tell a new value from one already applied.
     */
    private String state = "";
    /**
     * Edit-mode counter: the edit icon acts only while this is 0 and raises it to 1, and the OK
     * button lowers it.
     */
    private int type=0;
    /** Sequence of the latest keyword request; older responses are ignored. */
    private int keywordRequestSeq = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_info_monitor);
        ButterKnife.bind(this);
        initToolBar(toolbar, getString(R.string.information_monitor_setting));
        radiogroup.setOnCheckedChangeListener(this);
        imgEdit.setOnClickListener(this);
        tvOk.setOnClickListener(this);
        imagAddKword.setOnClickListener(this);

    }

    /**
     * Maps the checked button to a setting code: 1 for radiobtnNo, 2 for radiobtnParaent, and 3
     * for any other id, which covers radiobtnParaentAndteacher.
     */
    @Override
    public void onCheckedChanged(MyRadioGroup radioGroup, int checkedId) {

        if (checkedId == radiobtnNo.getId()) {
            commitMonitorInfo(1);
        } else if (checkedId == radiobtnParaent.getId()) {
            commitMonitorInfo(2);
        } else {
            commitMonitorInfo(3);
        }
    }

    /**
     * Success changes nothing on screen; on failure only a toast appears and the button stays
     * checked.
     */
    private void commitMonitorInfo(int info) {
        LorverioApi.getInstance().postOrgSetting(info, new LorverioCallback() {
            @Override
            public void onSuccess(Object data, String message) {

            }

            @Override
            public void onError(int error, String reason) {
                showToast(reason);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only "1.0", "2.0" or "3.0" select a button, matching codes 1 to 3. Any other value
        // leaves the group unchanged.
        // The bundle choice is applied only when first read, so later resumes keep the user's pick.
        String savedState = getStringFromBundle(Constant.KEY_TYPE);
        // Example: on the first resume state is still empty, so "2.0" is fresh and checks
        // radiobtnParaent; a later resume reading "2.0" again is not fresh.
        boolean freshState = !savedState.equals(state);
        state = savedState;
        // Clears first because showFlag only appends; refetching here makes keywords added in
        // AddKeyWordsActivity appear on return.
        flowTags.removeAllViews();
        getFlag(flag);
        if (freshState && state.equals("1.0")) {
            radiobtnNo.setChecked(true);
        } else if (freshState && state.equals("2.0")) {
            radiobtnParaent.setChecked(true);
        } else if (freshState && state.equals("3.0")) {
            radiobtnParaentAndteacher.setChecked(true);

        }

    }

    private void getFlag(final int type) {
        // Each call takes a new number that its callback keeps; a response whose number is no
        // longer the latest is dropped, so overlapping fetches cannot both append tags. Example:
        // if fetches 3 and 4 overlap, only the response to 4 is drawn.
        final int seq = ++keywordRequestSeq;
        LorverioApi.getInstance().getKeywordList(new LorverioCallback() {
            @Override
            public void onSuccess(Object data, String message) {
                if (seq != keywordRequestSeq) {
                    return;
                }
                JsonData json = JsonData.create(data);
                keyWordsEntityList.clear();
                JsonData jsonArray = json.optJson("keywords");
                // An absent or empty array leaves the list empty and skips showFlag, so the tags
                // stay as the caller cleared them.
                if (jsonArray != null && jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JsonData object = jsonArray.optJson(i);
                        String keyword_id = object.optString("keyword_id");
                        String name = object.optString("name");
                        String org_id = object.optString("org_id");
                        String weights = object.optString("weights");
                        String creator_id = object.optString("creator_id");
                        String created_at = object.optString("created_at");
                        String num_blocked = object.optString("num_blocked");
                        // Each entity carries the requested mode, which showFlag reads.
                        KeyWordsEntity keyWordsEntity = new KeyWordsEntity(keyword_id, name, org_id, weights, creator_id, created_at, num_blocked,type);
                        keyWordsEntityList.add(keyWordsEntity);
                    }
                    showFlag();
                }
            }

            @Override
            public void onError(int error, String reason) {
                showToast(reason);
            }
        });
    }

    /**
     * Adds one tag per keyword without removing old ones, so callers clear flowTags first.
     */
    private void showFlag() {

        LayoutInflater mInflater = LayoutInflater.from(this);
        for (final KeyWordsEntity keyWordsEntity : keyWordsEntityList) {
            LinearLayout ll = (LinearLayout) mInflater.inflate(R.layout.rl, flowTags, false);
            TextView tv = (TextView) ll.findViewById(R.id.tv);
            TextView textView = (TextView) ll.findViewById(R.id.delete_tv);
            // Name and count are joined with no separator: "abc" and "3" show "abc3".
            tv.setText(keyWordsEntity.getName() + keyWordsEntity.getNum_blocked());
            flowTags.addView(ll);
            // Only mode 1 tags show the delete label and get a click handler.
            if (keyWordsEntity.getType()==1){
                textView.setVisibility(View.VISIBLE);
                tv.setOnClickListener(v -> deleteKeyWordsDialog(keyWordsEntity.getKeyword_id(), keyWordsEntity.getName()));
            }else {
                textView.setVisibility(View.GONE);
            }

        }


    }

    /**
     * Builds a new dialog on each call. Confirming deletes and dismisses, cancelling dismisses,
     * and because the dialog is cancelable a back press also closes it.
     */
    private void deleteKeyWordsDialog(final String keywordId, String keywordName) {
        dialog = new Dialog(this, R.style.MyDialogStyle);
        //将自定义的布局文件设置给dialog
        view = View.inflate(this, R.layout.dialog_delete_flag, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        Button btn_sure = (Button) view.findViewById(R.id.btn_sure);

        tv_title.setText("确定删除关键词“" + keywordName + "”?");
        btn_cancel.setOnClickListener(v -> dialog.dismiss());
        btn_sure.setOnClickListener(v -> {
            deleteFlag(keywordId);
            dialog.dismiss();
        });
        dialog.setContentView(view);
        //调整大小
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        getWindowManager().getDefaultDisplay();
        // The width is 80% of the screen width, truncated: a screen 1080 px wide gives 864 px.
        lp.width = (int) (dm.widthPixels * 0.8);
        dialog.getWindow().setAttributes(lp);
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * keyword_id must be a decimal integer string, or parseInt throws before any request. On
     * success the tags are refetched in mode 1, the only mode whose tags reach this call; on
     * failure the tags stay and a toast appears.
     */
    private void deleteFlag(String keyword_id) {
        LorverioApi.getInstance().postKeywordDelete(Integer.parseInt(keyword_id), new LorverioCallback() {
            @Override
            public void onSuccess(Object data, String message) {
                flowTags.removeAllViews();
                int flag = 1;
                getFlag(flag);
            }

            @Override
            public void onError(int error, String reason) {
                showToast(reason);

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imag_add_kword:
                // No refresh is needed here, because onResume refetches on return.
                openActivity(AddKeyWordsActivity.class);
                break;
            case R.id.img_edit:
                // Enters edit mode: refetches deletable tags and swaps the edit and add icons for
                // OK; further taps do nothing while type is 1.
                if (type==0){
                    flag = 1;
                    flowTags.removeAllViews();
                    getFlag(flag);
                    type++;
                    imgEdit.setVisibility(View.GONE);
                    imagAddKword.setVisibility(View.GONE);
                    tvOk.setVisibility(View.VISIBLE);
                }
                break;
            // Leaves edit mode by restoring the icons and refetching plain tags.
            case R.id.tv_ok:
                imgEdit.setVisibility(View.VISIBLE);
                imagAddKword.setVisibility(View.VISIBLE);
                tvOk.setVisibility(View.GONE);
                type--;
                flag = 0;
                flowTags.removeAllViews();
                getFlag(flag);
                break;
        }
    }

}
