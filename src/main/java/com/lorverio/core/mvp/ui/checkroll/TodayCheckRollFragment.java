/*
 * Shows one day's roll-call list, lets the user mark each child's attendance and memo, and submits
 * the result. onActivityCreated reads the date and type arguments, then initView builds the
 * presenter and adapter before getData asks the presenter for the list, which answers through
 * setCheckRollDetail. The adapter holds the same checkrolls list, so edits made in the click
 * callbacks show up in the rows, while oldCheckrolls keeps the loaded status and memo for counting
 * changes. The sign and holiday flags set on load decide the label text, the bottom bar and
 * whether submitting first asks for confirmation.
 */
package com.lorverio.core.mvp.ui.checkroll;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorverio.core.R;
import com.lorverio.core.base.BaseFragment;
import com.lorverio.core.common.Constant;
import com.lorverio.core.mvp.model.TodayCheckRoll;
import com.lorverio.core.ui.activity.EditActivity;
import com.lorverio.core.ui.adapter.TodayCheckRollAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TodayCheckRollFragment extends BaseFragment implements TodayCheckRollContract.View, TodayCheckRollAdapter.CheckrollTodayListener {


    /**
     * Root view inflated in onCreateView; ButterKnife binds the annotated fields from it, so they
     * are null until then.
     */
    View view;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_no_check)
    TextView tvNoCheck;
    @BindView(R.id.btn_commit)
    Button btnCommit;
    @BindView(R.id.rlayout_bottom)
    RelativeLayout rlayoutBottom;

    private LinearLayoutManager linearLayoutManager;
    private TodayCheckRollAdapter adapter;
    private TodayCheckRollContract.Presenter presenter;
    /**
     * Date sent as attd_date with both the load and the submit request; replaced by the "date"
     * argument when arguments are present.
     */
    private String date = "";
    /**
     * The same list instance is handed to the adapter, so it is cleared and refilled in place
     * rather than replaced.
     */
    private List<TodayCheckRoll.CheckrollsBean> checkrolls = new ArrayList<>();
    /**
     * Copy of each loaded row's status, memo and checkroll_id, in the same order as checkrolls;
     * getCount compares the two lists by index.
     */
    private List<TodayCheckRoll.CheckrollsBean> oldCheckrolls = new ArrayList<>();
    private boolean sign;//签到情况
    private boolean holiday;//节假日情况
    /**
     * Request code passed when opening EditActivity for a memo and matched again in
     * onActivityResult.
     */
    private int request_memo = 10001;
    /**
     * Compared with "1" in commitSuccess, where "1" closes the host activity after a successful
     * submit.
     */
    private String type = "2";
    private int memopos;//修改备注数据的位置

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_today_check, container, false);
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle argument = getArguments();
        if (argument != null) {
            date = argument.getString("date");
            type = argument.getString("type");
        }
        // initView must run before getData, because getData calls the presenter that initView
        // creates.
        initView();
        getData();
    }

    private void getData() {
        presenter.getCheckRollDetail(date);
    }

    private void initView() {
        // The presenter is created here; setPresenter is left empty.
        presenter = new TodayCheckRollPresenter(this);
        adapter = new TodayCheckRollAdapter(getActivity(), checkrolls);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        // The listener is set through a static method, so the adapter calls back into whichever
        // fragment registered last.
        TodayCheckRollAdapter.setListener(this);
    }


    @OnClick(R.id.btn_commit)
    public void onClick() {
        // The holiday flag comes from the last load; on a holiday the submit waits for the user to
        // confirm in a dialog.
        if (holiday) {
            AlertDialog.Builder aDialog = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogStyle).setMessage("今天是节假日，确认提交点名吗？");
            aDialog.setNegativeButton("取消", (dialog, which) -> dialog.dismiss());
            aDialog.setPositiveButton("确认", (dialog, which) -> {
                commitDate();
                dialog.dismiss();
            }).create().show();

        } else {
            commitDate();
        }
    }

    /**
     * Removes every non-digit and parses what is left; for the label setCheckNum builds from "3",
     * the result is 3.
     */
    private int getNums(String data) {
        Pattern pat = Pattern.compile("[^0-9]");
        Matcher matcher = pat.matcher(data);
        return Integer.valueOf(matcher.replaceAll("").trim());
    }

    private void commitDate() {
        // Before the day is signed, submitting is refused while the label still counts unmarked
        // children; once signed this check is skipped.
        if (!sign && getNums(tvNoCheck.getText().toString()) != 0) {
            Snackbar.make(recyclerView, "还有宝贝未点名哦，请点名后再提交", -1).show();
        } else {
            JSONArray jsonArray = new JSONArray();

            // Each row becomes an object with account_id taken from the student id, plus status
            // and memo, at the same index as in checkrolls.
            for (int i = 0; i < checkrolls.size(); i++) {
                TodayCheckRoll.CheckrollsBean checkrollsBean = checkrolls.get(i);
                try {
                    JSONObject rollObject = new JSONObject();
                    rollObject.put("account_id", checkrollsBean.getStudent_id());
                    rollObject.put("status", checkrollsBean.getStatus());
                    rollObject.put("memo", checkrollsBean.getMemo());

                    jsonArray.put(i, rollObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // The "1" makes the presenter add attd_date to the request.
            presenter.commitCheckData(jsonArray.toString(), "1", date);
        }
    }

    @Override
    public void setPresenter(TodayCheckRollContract.Presenter presenter) {

    }

    @Override
    public void showmsg(String msg) {
        showToast(msg);
    }

    @Override
    public void setCheckRollDetail(TodayCheckRoll checkRoll) {
        checkrolls.clear();
        oldCheckrolls.clear();
        // The loaded list is copied into checkrolls rather than kept, and the adapter is refreshed
        // before the counters are worked out.
        List<TodayCheckRoll.CheckrollsBean> checkrollsBeanList = checkRoll.getCheckrolls();
        checkrolls.addAll(checkrollsBeanList);
        adapter.notifyDataSetChanged();
        int unCheckNums = 0;

        for (int i = 0; i < checkrollsBeanList.size(); i++) {
            TodayCheckRoll.CheckrollsBean checkrollsBean = checkrollsBeanList.get(i);
            // New beans are built so later status or memo changes on checkrolls don't reach the
            // snapshot.
            TodayCheckRoll.CheckrollsBean newList = new TodayCheckRoll.CheckrollsBean();
            newList.setStatus(checkrollsBean.getStatus());
            newList.setMemo(checkrollsBean.getMemo());
            newList.setCheckroll_id(checkrollsBean.getCheckroll_id());

            oldCheckrolls.add(newList);
            // Status "0" means not yet marked; for statuses "1", "0", "0" the count is 2.
            if (checkrollsBean.getStatus().equals("0")) {
                unCheckNums++;
            }
        }

        // Any nonzero is_holiday counts as a holiday.
        if (checkRoll.getIs_holiday() == 0) {
            holiday = false;
        } else {
            holiday = true;
        }

        if (checkRoll.getIs_signed() == 0) {
            //未签到
            rlayoutBottom.setVisibility(View.VISIBLE);
            // Not yet signed: the label counts unmarked children.
            setCheckNum(unCheckNums + "");
            sign = false;
        } else {
            //已签到
            rlayoutBottom.setVisibility(View.GONE);
            sign = true;
            // Already signed: the label counts changed children, which is 0 right after loading
            // since the snapshot matches.
            setEditkNum(getCount() + "");
        }
    }

    public interface SetOnclick {
        void setOnclick();
    }

    /**
     * Static hook shared by every instance of this fragment, run after each successful submit.
     */
    public static SetOnclick setOnclick = null;

    public static void setOnclickLisner(SetOnclick clickLisner) {
        setOnclick = clickLisner;
    }

    @Override
    public void commitSuccess() {
        rlayoutBottom.setVisibility(View.GONE);
        if (setOnclick != null) {
            setOnclick.setOnclick();
        }
        // Type "1" closes the host activity; other values leave it open.
        if (type.equals("1")) {
            getActivity().finish();
        }
    }


    //查询未签到的人数，未点名
    public int unCheck() {
        // Counts rows whose status parses to 0; it reads the live list, so it reflects status taps
        // made since loading.
        int num = 0;
        for (int i = 0; i < checkrolls.size(); i++) {
            TodayCheckRoll.CheckrollsBean checkrollsBean = checkrolls.get(i);
            if (Integer.valueOf(checkrollsBean.getStatus()) == 0) {
                num++;
            }
        }
        return num;
    }

    public void setCheckNum(String num) {
        tvNoCheck.setText("");
        // Only the number is coloured green; the surrounding words keep the default text colour.
        SpannableString spannableString = new SpannableString(num);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.main_color_green)), 0, spannableString
                .length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvNoCheck.append("还有");
        tvNoCheck.append(spannableString);
        tvNoCheck.append("位宝贝未点名");
    }

    /**
     * Same layout as setCheckNum but for the number of changed children.
     */
    public void setEditkNum(String num) {
        tvNoCheck.setText("");
        SpannableString spannableString = new SpannableString(num);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.main_color_green)), 0, spannableString
                .length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvNoCheck.append("已修改");
        tvNoCheck.append(spannableString);
        tvNoCheck.append("位宝贝出勤状态");
    }


    @Override
    public void onAvatarClick(int position) {

    }

    @Override
    public void onCheckViewClick(int position, int viewId) {
        int status;
        // Maps the tapped view to a status code: 1, 2 or 3 for the three named views, 0 for any
        // other view.
        switch (viewId) {
            case R.id.check_view_chuqin:
                status = 1;
                break;
            case R.id.check_view_bingjia:
                status = 2;
                break;
            case R.id.check_view_shijia:
                status = 3;
                break;
            default:
                status = 0;
                break;
        }
        // Setting the status on the shared list is enough for the adapter to hold the new value;
        // no notify call is made here.
        checkrolls.get(position).setStatus(status + "");
        // When signed, the bottom bar appears only while at least one row differs from the loaded
        // snapshot, and the label ends up showing the changed count; when not signed, it shows the
        // remaining unmarked count.
        if (sign) {
            if (getCount() != 0) {
                rlayoutBottom.setVisibility(View.VISIBLE);
                setCheckNum(getCount() + "");
            } else {
                rlayoutBottom.setVisibility(View.GONE);
            }
            setEditkNum(getCount() + "");
        } else {
            setCheckNum(unCheck() + "");
        }
    }

    @Override
    public void onMemoClick(int position) {
        // The position is kept because the result arrives later in onActivityResult, which needs
        // to know which row to update.
        memopos = position;
        Bundle bundle = new Bundle();
        bundle.putString(Constant.KEY_TITLE, "备注");
        bundle.putString("action", getResources().getString(R.string.save));
        // Passes 30 under key_count together with the title and action label.
        bundle.putInt("key_count", 30);
        openActivityForResault(EditActivity.class, request_memo, bundle);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Only an OK result for the memo request that carries a "msg" extra changes anything;
            // other results are ignored.
            if (requestCode == request_memo && data != null && data.getExtras().containsKey("msg")) {
                String memo = data.getExtras().getString("msg");
                checkrolls.get(memopos).setMemo(memo);
                // Only the edited row is redrawn.
                adapter.notifyItemChanged(memopos);

                if (sign) {
                    if (getCount() != 0) {
                        rlayoutBottom.setVisibility(View.VISIBLE);
                        setEditkNum(getCount() + "");
                    } else {
                        rlayoutBottom.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Holds the last result of getCount; reset to 0 on every call.
     */
    int count = 0;
    //修改了几位宝贝的出勤状态或备注
    private int getCount() {
        // Status is compared first, so a row with a changed status never reaches the memo check; a
        // row with unchanged status and a null current memo makes equals throw, which is caught,
        // and the count gathered before that row is returned.
        try {
            count = 0;
            for (int i = 0; i < checkrolls.size(); i++) {
                if (!TextUtils.equals(checkrolls.get(i).getStatus(), oldCheckrolls.get(i).getStatus()) ||
                        !checkrolls.get(i).getMemo().equals(oldCheckrolls.get(i).getMemo())) {
                    count++;
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return count;
    }
}
