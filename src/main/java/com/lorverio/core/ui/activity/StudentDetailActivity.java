/*
 * Shows one student's details and lets the user edit them. On creation it reads the "student_id"
 * extra, fetches the record through LorverioApi and fills in the name, gender, birthday, the
 * master parent's row and one inflated row per other parent. The toolbar item's title acts as the
 * mode flag. edit() arms the row listeners and ok() disarms them, then posts gender and birthday.
 * Text edits go through EditActivity and come back in onActivityResult, which saves each one at
 * once using the account and user ids stored while parsing. For other parents, q_role, q_phone,
 * q_account_id and friend_user_id hold the row that was tapped last, so each result lands on that
 * row.
 */
package com.lorverio.core.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorverio.core.R;
import com.lorverio.core.api.LorverioApi;
import com.lorverio.core.api.LorverioCallback;
import com.lorverio.core.api.URLS;
import com.lorverio.core.base.BaseActivity;
import com.lorverio.core.common.Constant;
import com.lorverio.core.okhttp.OkHttpUtils;
import com.lorverio.core.okhttp.callback.StringCallback;
import com.lorverio.core.utils.JsonData;
import com.lorverio.core.widget.TimePickerView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class StudentDetailActivity extends BaseActivity implements Toolbar.OnMenuItemClickListener {
    @BindView(R.id.baby_name)
    TextView name;
    @BindView(R.id.rl_name)
    RelativeLayout rlName;
    @BindView(R.id.baby_gender)
    TextView gender;
    @BindView(R.id.rl_sexy)
    RelativeLayout rlSexy;
    @BindView(R.id.baby_birthday)
    TextView birthday;
    @BindView(R.id.rl_birthday)
    RelativeLayout rlBirthday;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.baby_layout)
    LinearLayout babyLayout;
    @BindView(R.id.baby_parent_name)
    TextView role;
    @BindView(R.id.rl_main)
    RelativeLayout rlMain;
    @BindView(R.id.baby_parent_phone)
    TextView phone;
    @BindView(R.id.rl_main_phone)
    RelativeLayout rlMainPhone;
    @BindView(R.id.baby_parent_p_layout)
    LinearLayout layout_p;
    @BindView(R.id.other_layout)
    LinearLayout otherLayout;
    @BindView(R.id.baby_parent_other_layout)
    LinearLayout layout_other;

    /**
     * Date-only picker, built once in initView and shown from the birthday row while in edit mode.
     * A picked date only changes the birthday text; ok() is what sends it to the server.
     */
    private TimePickerView pvTime;
    /**
     * Id of the student to load, read from the launching intent and sent to getStudentDetail.
     */
    private long mId;
    private TextView q_role;
    private TextView q_phone;
    /**
     * user_id is the student's own user, saved by ok(). b_account_id is used for name edits.
     * m_account_id and main_user_id belong to the master parent. q_account_id and friend_user_id
     * belong to whichever other parent was parsed or tapped last.
     */
    private long user_id;
    private long b_account_id;
    private long m_account_id;
    private long q_account_id;
    private long main_user_id;
    private long friend_user_id;
    /**
     * These codes tell onActivityResult which field the returned text belongs to, so each one must
     * be distinct.
     */
    private static final int REQUEST_EDIT_NAME=10240;
    private static final int REQUEST_EDIT_MAIN_PHONE=10241;
    private static final int REQUEST_EDIT_MAIN_SALUTATION=10242;
    private static final int REQUEST_EDIT_OTHER_SALUTATION=10244;
    private static final int REQUEST_EDIT_OTHER_PHONE=10243;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_detail);
        ButterKnife.bind(StudentDetailActivity.this);
        // The intent must carry "student_id" as a Long. A missing extra unboxes null and throws,
        // and any other type fails the cast.
        mId=(Long) getIntent().getExtras().get("student_id");
        initToolBar(toolbar,getString(R.string.baby_detail));
        // initView must run before getData so the picker exists. The menu listener is set here so
        // that taps on the edit item reach onMenuItemClick.
        initView();
        toolbar.setOnMenuItemClickListener(this);
        getData();

    }

    private void initView() {
         /*
        * @弹出时间控件时间
        * */
        pvTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        pvTime.setTime(new Date());
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                birthday.setText(getTime(date));
            }
        });
    }
    /**
     * Produces a 10-character yyyy-MM-dd string, the same length that parseAndsetData cuts server
     * birthdays to.
     */
    public static   String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_edit, menu);//加载menu文件到布局
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // The mode is read from the item's title, so these literals must match the titles set in
        // edit() and ok() exactly. Any other title does nothing.
        if (menuItem.getItemId() == R.id.action_edit) {
            if (menuItem.getTitle().equals("编辑")) {
                edit();
            } else if (menuItem.getTitle().equals("完成")) {
                ok();
            }
        }
        return false;
    }

    private void edit() {
        // Renaming the item to "完成" makes the next tap call ok().
        toolbar.getMenu().getItem(0).setTitle("完成");
        rlMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(StudentDetailActivity.this, EditActivity.class);
                Bundle b = new Bundle();
                b.putString(Constant.KEY_TITLE, "称谓");
                b.putString("action", "保存");
                // key_count is the character limit for the edit screen. The hint is cut to the
                // same limit, so a 7-character salutation shows only its first 5 characters.
                b.putInt("key_count",5);
                b.putString("key_hint",getResultName(role.getText().toString(),5));
                intent.putExtras(b);
                startActivityForResult(intent,REQUEST_EDIT_MAIN_SALUTATION);
            }
        });

        rlName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(StudentDetailActivity.this, EditActivity.class);
                Bundle b = new Bundle();
                b.putString(Constant.KEY_TITLE, "姓名");
                b.putString("action", "保存");
                b.putInt("key_count",8);
                b.putString("key_hint",getResultName(name.getText().toString(),8));
                intent.putExtras(b);
                startActivityForResult(intent,REQUEST_EDIT_NAME);
            }
        });

        rlMainPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(StudentDetailActivity.this, EditActivity.class);
                Bundle b = new Bundle();
                b.putString(Constant.KEY_TITLE, "手机号码");
                b.putString("action", "保存");
                b.putInt("key_count",11);
                // The phone hint is passed whole. Its limit is 11.
                b.putString("key_hint",phone.getText().toString());
                intent.putExtras(b);
                startActivityForResult(intent,REQUEST_EDIT_MAIN_PHONE);
            }
        });

        rlSexy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder mAlertDialog = new AlertDialog.Builder(StudentDetailActivity.this);
                //实例化alertdialog builder
                mAlertDialog.setSingleChoiceItems(R.array.sexy, 0,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                if (which == 0) {
                                    gender.setText("男");
                                } else {
                                    gender.setText("女");
                                }
                                dialog.dismiss();
                            }
                        });
                mAlertDialog.create().show();
            }
        });

        rlBirthday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pvTime.show();
            }
        });
    }

    private void ok() {
        MenuItem item = toolbar.getMenu().getItem(0);
        // Clearing every row listener makes the rows inert outside edit mode.
        rlName.setOnClickListener(null);
        rlSexy.setOnClickListener(null);
        rlBirthday.setOnClickListener(null);
        rlMain.setOnClickListener(null);
        rlMainPhone.setOnClickListener(null);
        item.setTitle("编辑");

        //网络请求改变信息
        String myGender;
        // Any text other than "男", including the blank shown for an unknown gender, is sent as
        // "0".
        if (gender.getText().toString().trim().equals("男")) {
            myGender = "1";
        } else {
            myGender = "0";
        }
        String myBirthday = birthday.getText().toString().trim();
        // The "未设置" placeholder becomes empty, so updateInfo leaves birthday out of the request.
        if (myBirthday.equals("未设置")) {
            myBirthday = "";
        }
        // The phone is passed as empty so it is not sent. Name, salutation and phone were already
        // saved one by one in onActivityResult.
        updateInfo(user_id, myGender, myBirthday, "");
    }

    /**
     * Posts user_id with gender, birthday and phone to /user/save, leaving out gender "-1" and
     * empty values. The request is tagged with this activity.
     * Failures are only logged, and any response body shows the success toast.
     */
    private void updateInfo(long userID, String gender, String birthday, String phone) {
        Map<String, String> mapParam = new HashMap<>();
        mapParam.put("user_id", String.valueOf(userID));
        // Phone edits from onActivityResult pass "-1" here, so that a phone-only save does not
        // overwrite gender.
        if (!"-1".equals(gender)) {
            mapParam.put("gender", gender);
        }
        if (!TextUtils.isEmpty(birthday)) {
            mapParam.put("birthday", birthday);
        }
        if (!TextUtils.isEmpty(phone)) {
            mapParam.put("phone", phone);
        }
        OkHttpUtils.post().url(URLS.url_head + "/user/save").params(mapParam).tag(this).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                Log.w("gz", e);
            }

            @Override
            public void onResponse(String response) {
                Log.w("gz", response);
                showToast(getResources().getString(R.string.save_success));
            }
        });
    }

    private void getData() {
        // On success the response goes straight to parseAndsetData. On error only the message is
        // shown, and the fields keep their layout defaults.
        LorverioApi.getInstance().getStudentDetail(String.valueOf(mId), new LorverioCallback() {
            @Override
            public void onSuccess(Object response, String message) {
                parseAndsetData(response);
            }

            @Override
            public void onError(int code, String error) {
                showToast(error);
            }
        });
    }

    private void parseAndsetData(Object response) {
        JsonData data = JsonData.create(response);
        name.setText(data.optString("display_name"));
        // Both ids arrive as strings and must be numeric, or Long.parseLong throws and the rest of
        // the screen stays unfilled.
        user_id=Long.parseLong(data.optString("user_id"));
        b_account_id=Long.parseLong(data.optString("account_id"));

        JsonData user = data.optJson("user");
        int gender = user.optInt("gender");
        // Any gender value other than the two constants leaves the text blank and uses the same
        // background as male.
        if (gender == Constant.GENDER_MALE) {
            this.gender.setText("男");
            babyLayout.setBackgroundColor(-1774082);
        } else if (gender == Constant.GENDER_FEMALE) {
            this.gender.setText("女");
            babyLayout.setBackgroundColor(-334358);
        } else {
            this.gender.setText("");
            babyLayout.setBackgroundColor(-1774082);

        }

        String birth = user.optString("birthday");
        // The literal text "null" shows "未设置". Longer values keep only the first 10 characters, so
        // a value of the form yyyy-MM-ddTHH:mm:ss keeps just yyyy-MM-dd.
        if (birth != null) {
            if (!birth.equals("null")) {
                if (birth.length() > 10) {
                    birthday.setText(birth.substring(0, 10));
                } else {
                    birthday.setText(birth);
                }
            } else {
                birthday.setText("未设置");
            }
        }

        JsonData parents = data.optJson("parents");
        // A missing parents array yields an empty one, so the loop simply does not run.
        JSONArray jsonArray = parents.optArrayOrNew();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject pobject = jsonArray.optJSONObject(i);

            String isMaster = pobject.optString("is_master");
            JSONObject friendObject = pobject.optJSONObject("user");
            // "1" fills the single fixed master row, so a later master entry overwrites an earlier
            // one. "0" appends a new row. Any other value is skipped.
            if (isMaster.equals("1")) {
                layout_p.setVisibility(View.VISIBLE);
                role.setText(pobject.optString("salutation"));
                phone.setText(friendObject.optString("phone"));
                // The number is also stored as the tag, because callClickListener dials the tag
                // and not the visible text.
                phone.setTag(friendObject.optString("phone"));
                phone.setOnClickListener(callClickListener);
//                總是出現最後一個parents
                m_account_id = pobject.optLong("account_id");
                main_user_id=friendObject.optLong("user_id");
            } else if (isMaster.equals("0")) {
                layout_other.setVisibility(View.VISIBLE);
                View item_other = View.inflate(this, R.layout.item_other_parent, null);
                q_role = (TextView) item_other.findViewById(R.id.other_parent_role);
                RelativeLayout rl_q_name = (RelativeLayout) item_other.findViewById(R.id.rl_q_name);
                RelativeLayout rl_q_phone = (RelativeLayout) item_other.findViewById(R.id.rl_q_phone);
                q_role.setText(pobject.optString("salutation"));

                q_phone = (TextView) item_other.findViewById(R.id.other_parent_phone);
                q_phone.setText(friendObject.optString("phone"));
                q_phone.setTag(friendObject.optString("phone"));
                q_account_id = pobject.optLong("account_id");
                friend_user_id=friendObject.optLong("user_id");
                // Final copies capture this row's views and ids. Each click handler restores the
                // shared fields from them, so the result is written to the tapped row and not to
                // the last row parsed.
                final TextView itemRole = q_role;
                final TextView itemPhone = q_phone;
                final long itemAccountId = q_account_id;
                final long itemUserId = friend_user_id;

                q_phone.setOnClickListener(callClickListener);

                rl_q_name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(StudentDetailActivity.this, EditActivity.class);
                        Bundle b = new Bundle();
                        b.putString(Constant.KEY_TITLE, "称谓");
                        b.putString("action", "保存");
                        b.putInt("key_count",5);
                        // The salutation path restores only q_role and q_account_id, which are the
                        // two fields onActivityResult reads for REQUEST_EDIT_OTHER_SALUTATION.
                        q_role = itemRole;
                        q_account_id = itemAccountId;
                        b.putString("key_hint",getResultName(q_role.getText().toString(),5));
                        intent.putExtras(b);
                        startActivityForResult(intent,REQUEST_EDIT_OTHER_SALUTATION);
                    }
                });

                rl_q_phone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(StudentDetailActivity.this, EditActivity.class);
                        Bundle b = new Bundle();
                        b.putString(Constant.KEY_TITLE, "手机号码");
                        b.putString("action", "保存");
                        b.putInt("key_count",11);
                        // The phone path restores q_phone and friend_user_id, which are the fields
                        // read for REQUEST_EDIT_OTHER_PHONE.
                        q_phone = itemPhone;
                        friend_user_id = itemUserId;
                        b.putString("key_hint",q_phone.getText().toString());
                        intent.putExtras(b);
                        startActivityForResult(intent,REQUEST_EDIT_OTHER_PHONE);
                    }
                });
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                int mag = (int) getResources().getDimension(R.dimen.margin_1);
                // Only rows after the first get a top margin, so the first row sits flush with its
                // container.
                if (otherLayout.getChildCount() != 0) {
                    params.topMargin = mag;
                }
                otherLayout.addView(item_other, params);
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled edits change nothing. A successful result must
        // carry a "msg" extra.
        if (resultCode == RESULT_OK) {
            String msg = data.getExtras().getString("msg");
            // Every text result updates its view and saves at once, unlike gender and birthday,
            // which wait for ok(). Phone saves pass "-1" and "", so only the phone is posted.
            if (requestCode == REQUEST_EDIT_NAME) {
                name.setText(msg);
                updateName(b_account_id,msg);
            } else if (requestCode == REQUEST_EDIT_MAIN_PHONE) {
                phone.setText(msg);
                updateInfo(main_user_id,"-1","",msg);
            } else if (requestCode == REQUEST_EDIT_MAIN_SALUTATION) {
                role.setText(msg);
                updateSalutation(m_account_id,msg);
            } else if (requestCode == REQUEST_EDIT_OTHER_SALUTATION) {
                // q_role and q_account_id point at the other-parent row whose click started this
                // edit.
                q_role.setText(msg);
                updateSalutation(q_account_id,msg);
            } else if (requestCode == REQUEST_EDIT_OTHER_PHONE) {
                q_phone.setText(msg);
                updateInfo(friend_user_id,"-1","",msg);
            }
        }
    }

    private void updateName(long accountId,String name) {
        // The name goes in the third argument with an empty salutation. The server's message is
        // shown either way.
        LorverioApi.getInstance().postAccountSave(accountId, "",name, new LorverioCallback() {
            @Override
            public void onSuccess(Object response, String message) {
                showToast(message);
            }
            @Override
            public void onError(int code, String error) {
                showToast(error);
            }
        });
    }
    private void updateSalutation(long accountId,String salutation) {
        // The mirror of updateName: the salutation is sent with an empty name.
        LorverioApi.getInstance().postAccountSave(accountId, salutation, "", new LorverioCallback() {
            @Override
            public void onSuccess(Object response, String message) {
                showToast(message);
            }
            @Override
            public void onError(int code, String error) {
                showToast(error);
            }
        });
    }

    private View.OnClickListener callClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The tag holds the raw number set during parsing. If no dialer app can take the
            // intent, the tap is ignored.
            String tvPhone = (String) view.getTag();
            try {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tvPhone));
                startActivity(intent);
            } catch (ActivityNotFoundException ex) {}
        }
    };

    /**
     * Returns the first num characters when the text is longer; for example "abcdefg" with 5 gives
     * "abcde". Shorter text comes back unchanged.
     */
    private String getResultName(String name, int num) {
        if (name.length()>num) {
            name=name.substring(0,num);
            return name;
        } else {
            return name;
        }
    }
}
