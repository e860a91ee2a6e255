/*
 * Shows student accounts sorted by pinyin, with a letter side bar that jumps into the list, and
 * shows the current department's rate and rank. onViewCreated wires the adapter over mList, the
 * side bar and the row click listener, then calls getData. getData sends two independent requests:
 * one fills and sorts mList and refreshes the adapter; the other finds the response entry whose
 * dept id matches the current account's and writes its rate and rank. A side-bar letter scrolls to
 * the first entry with that sort key, and a row tap opens the detail screen with the row's student
 * id.
 */
package com.lorverio.core.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorverio.core.R;
import com.lorverio.core.api.LorverioApi;
import com.lorverio.core.api.LorverioCallback;
import com.lorverio.core.base.BaseFragment;
import com.lorverio.core.manager.UserManager;
import com.lorverio.core.model.system.DownRate;
import com.lorverio.core.model.user.AccountManage;
import com.lorverio.core.ui.activity.CloudRateActivity;
import com.lorverio.core.ui.activity.StudentDetailActivity;
import com.lorverio.core.ui.adapter.ManagerStudentAdapter;
import com.lorverio.core.utils.CharacterParser;
import com.lorverio.core.utils.JsonData;
import com.lorverio.core.utils.Utils;
import com.lorverio.core.widget.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class StudentManagerFragment extends BaseFragment implements AdapterView.OnItemClickListener, SideBar.OnTouchingLetterChangedListener {

    @BindView(R.id.listView)
    ListView mListView;

    @BindView(R.id.text_sort)
    TextView mText;

    @BindView(R.id.list_slide_bar)
    SideBar mSideBar;

    @BindView(R.id.rate)
    TextView rate;

    @BindView(R.id.rank)
    TextView rank;

    @BindView(R.id.rel_fenyunb)
    RelativeLayout mRelativeLayout;

    /**
     * mList is read by the adapter, by the side-bar lookup and by the row click, so its order
     * after sorting defines the positions that all three use.
     */
    public List<AccountManage> mList = new ArrayList<>();

    public ManagerStudentAdapter mAdapter;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_manager_student, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mSideBar.setTextView(mText);
        mAdapter = new ManagerStudentAdapter(getContext(), mList, R.layout.item_manager_student);
        mListView.setAdapter(mAdapter);
        mSideBar.setOnTouchingLetterChangedListener(this);
        mListView.setOnItemClickListener(this);
        // getData runs last so the adapter and listeners already exist when the student callback
        // calls mAdapter.notifyDataSetChanged.
        getData();
    }

    public void getData() {

        // The two requests run independently, so their callbacks may arrive in either order; each
        // one updates different views.
        LorverioApi.getInstance().getStudentParents(new LorverioCallback() {
            @Override
            public void onSuccess(Object object, String msg) {
                JsonData jsonData = JsonData.create(object);
                JSONArray js = jsonData.optJson("accounts").optArrayOrNew();
                for (int i = 0; i < js.length(); i++) {
                    JSONObject jo = js.optJSONObject(i);

                    AccountManage accountManage = new AccountManage();
                    accountManage.setAccount_id(jo.optLong("account_id"));
                    accountManage.setStudentid(jo.optInt("student_id"));
                    accountManage.setDisplay_name(jo.optString("display_name"));
                    JSONObject userObject = jo.optJSONObject("user");
                    accountManage.setAvatar(userObject.optString("avatar"));
                    accountManage.setPhone(userObject.optString("phone"));
                    accountManage.setRelativecount(jo.optInt("relative_count"));
                    accountManage.setVersion(jo.optInt("version"));
                    accountManage.setLogin(jo.optInt("login"));
                    // The pinyin of the display name is the sort value, and its first spelling
                    // becomes the sort key. getAdapterPositon compares that key with equals
                    // against the side-bar letter, so the two must match exactly, including case.
                    String selling = CharacterParser.getInstance().getSelling(accountManage.getDisplay_name());
                    accountManage.setPinyin(selling);
                    String py = CharacterParser.getInstance().getFirstSpelling(accountManage.getPinyin());
                    accountManage.setSortkey(py);

                    // Entries are only appended inside the loop; ordering happens once, after all
                    // of them are added.
                    mList.add(accountManage);
                }
                // After this sort, getAdapterPositon's linear scan returns the first matching
                // index in pinyin order.
                Collections.sort(mList, new ComparatorPY());
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int errorCode, String msg) {
                showToast(msg);
            }
        });

        // The department id is read once, before the request, and captured for the callback.
        // String.valueOf turns it into text so it can be compared with the string dept ids in the
        // response.
        final Long dept_id = UserManager.getInstance().getCurrentAccount().getDept_id();
        LorverioApi.getInstance().getStaDownRate(0, new LorverioCallback<DownRate>() {
            @Override
            public void onSuccess(DownRate result, String msg) {
                List<DownRate.ListsBean> lists = result.getLists();
                for (DownRate.ListsBean bean : lists) {
                    String deptId = bean.getDept_id();
                    // Every bean whose dept id matches writes rate and rank, so if several match,
                    // the last one wins. If none match, both text views keep whatever they showed
                    // before.
                    if (String.valueOf(dept_id).equals(deptId)) {
                        String downRate = bean.getDown_rate();
                        // The down rate arrives as text; Double.parseDouble throws
                        // NumberFormatException if it is not numeric.
                        String format = Utils.getPercentFormat(Double.parseDouble(downRate), 0);
                        rate.setText(format);
                        rank.setText(String.valueOf(bean.getRank()));

                    }
                }
                // The rate area gets its click listener only after a successful rate response, so
                // before that, or after an error, tapping it does nothing.
                mRelativeLayout.setOnClickListener(v -> openActivity(CloudRateActivity.class));
            }

            @Override
            public void onError(int errorCode, String msg) {

            }
        });
    }

    /**
     * If no entry has the touched letter as its sort key, the position is -1 and the list does not
     * move.
     */
    @Override
    public void onTouchingLetterChanged(String s) {
        int position = getAdapterPositon(s);
        if (position != -1) {
            mListView.setSelection(position);
        }
    }

    /**
     * Scans from the top and returns the first index whose sort key equals s, or -1 when none
     * does.
     */
    private int getAdapterPositon(String s) {
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getSortkey().equals(s)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Orders accounts by pinyin, ignoring case. For example, "zhang" and "Li" compare as "zhang"
     * vs "li", so "Li" comes first because 'l' is before 'z'.
     */
    private class ComparatorPY implements Comparator<AccountManage> {
        @Override
        public int compare(AccountManage o1, AccountManage o2) {
            String pinyin1 = o1.getPinyin();
            String pinyin2 = o2.getPinyin();
            return pinyin1.compareToIgnoreCase(pinyin2);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


        // position indexes mList directly, so this relies on the adapter showing mList in the same
        // order with no extra rows.
        int student_id = mList.get(position).getStudentid();
        Bundle bundle = new Bundle();
        // The int student id is stored with putLong, so the receiving screen has to read
        // "student_id" as a long.
        bundle.putLong("student_id", student_id);
        openActivity(StudentDetailActivity.class, bundle);
    }
}
