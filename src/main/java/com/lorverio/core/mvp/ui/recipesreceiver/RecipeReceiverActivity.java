/*
 * Lets the user choose a publishing week and either every receiver or a subset. It then goes on to
 * recipe creation, or to recipe editing when the passed recipe list already holds that week.
 * Receivers, the current recipe and the list arrive as intent extras, and the week comes from
 * DialogRecipeWeekPicker, which calls back into onItemClick. The all-receivers choice lives in
 * tvAll's Boolean tag, which initData sets before any click can read it. EventBus is registered in
 * onCreate and unregistered in onDestroy, and a SAVERECIPE event with extra data 1 returns the
 * week's first day to the caller and closes the screen.
 */
package com.lorverio.core.mvp.ui.recipesreceiver;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorverio.core.R;
import com.lorverio.core.base.BaseActivity;
import com.lorverio.core.common.Constant;
import com.lorverio.core.model.recipe.MyWeekDate;
import com.lorverio.core.model.recipe.Recipe;
import com.lorverio.core.model.recipe.RecipseReciver;
import com.lorverio.core.mvp.event.Event;
import com.lorverio.core.mvp.event.EventType;
import com.lorverio.core.mvp.ui.recipecreate.RecipeCreateEditActivity;
import com.lorverio.core.mvp.ui.recipeedit.RecipeEditActivity;
import com.lorverio.core.widget.DialogRecipeWeekPicker;
import com.lorverio.core.widget.FlowTagsLayout;
import com.lorverio.library.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 选择发布周期和收件人的界面
 */
public class RecipeReceiverActivity extends BaseActivity implements Toolbar.OnMenuItemClickListener, DialogRecipeWeekPicker.InterfaceRecipeWeekPicker {


    private static final String TOP_RECIVER_ID = "0";
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_lable)
    TextView tvLable;
    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.receiver_container)
    FlowTagsLayout receiverContainer;
    @BindView(R.id.all_lay)
    LinearLayout allLay;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.date_lay)
    RelativeLayout dateLay;
    /**
     * Recipes passed under "all"; checkHasThisWeek compares each one's begin date with the chosen
     * week's first day.
     */
    List<Recipe> recipelist = new ArrayList<>();
    /**
     * Receivers passed under "key"; their checked flags decide checkNext and the id string sent to
     * the create screen.
     */
    private ArrayList<RecipseReciver> mRecivers;
    private List<View> mReciverViews = new ArrayList<>();
    /**
     * Currently chosen week, set to a default in initData and replaced each time the picker
     * reports a selection.
     */
    private MyWeekDate mDate = null;
    private DialogRecipeWeekPicker menuDialog;
    /**
     * Managed dialog id: showDialog and dismissDialog pass it, and onCreateDialog maps it to
     * menuDialog.
     */
    private static final int SHOW_MENU_DIALOG = 1000;
    private Recipe recipe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recipe_reciver);
        // 注册EventBus
        EventBus.getDefault().register(this);
        // Binding runs after setContentView because the views are found in that layout, and before
        // initToolBar and initData, which use toolbar, tvAll and tvDate.
        ButterKnife.bind(this);
        initToolBar(toolbar, getString(R.string.time_and_range));
        toolbar.setOnMenuItemClickListener(this);
        initData();



    }

    private void initData() {
        tvAll.setSelected(true);
        // The tag, not the selected state, is what onClick, checkNext and onMenuItemClick read as
        // the all-receivers flag; it starts true.
        tvAll.setTag(true);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // getSerializable returns null for a missing key, so each of these fields then holds
            // null.
            mRecivers = (ArrayList<RecipseReciver>) extras.getSerializable("key");//得到班级信息
            recipe = (Recipe) extras.getSerializable("msg");
            recipelist = (List<Recipe>) extras.getSerializable("all");
        }
        menuDialog = new DialogRecipeWeekPicker(this);//日历
        menuDialog.setmInterfaceRecipeWeekPicker(this);
        // Picks the entry at index 1 as the default week; onItemClick labels index 0 as the
        // current week, so the default is the entry after it and shows no such label.
        mDate = (MyWeekDate) DialogRecipeWeekPicker.getDialogData(8, 6).get(1);
        tvDate.setText(mDate.getDate());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_next, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @OnClick({R.id.tv_all, R.id.date_lay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_all:
                // Tag and selected state are flipped together so the drawn state always matches
                // the flag the other methods read.
                boolean isSelected = (boolean) view.getTag();
                if (!isSelected) {
                    view.setTag(true);
                    view.setSelected(true);
                } else {
                    view.setTag(false);
                    view.setSelected(false);
                }
                checkNext();
                break;
            case R.id.date_lay:
                showWeekListPicker();
                break;
        }
    }

    // 展示日期列表
    private void showWeekListPicker() {
        showDialog(SHOW_MENU_DIALOG);
    }
    /**
     * Scans recipelist in order and returns true on the first recipe whose begin string equals the
     * week's first day; an empty list gives false. The loop's local recipe hides the field of the
     * same name, which stays untouched.
     */
    private boolean checkHasThisWeek() {
        //流水的开始时间与选择的开始时间相同,
        boolean same = false;
        for(int i=0;i<recipelist.size();i++){
            Recipe recipe = recipelist.get(i);
            String firstDay = mDate.getFirstDay();
            //说明本班布置本周菜谱
            if(recipe.getBegin().equals(firstDay)){
                same=true;
                break;
            }
        }
        return same;
    }


    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_next) {
            //1.选择的收件人类型
             if (checkHasThisWeek()) {
                 DialogUtils.showAlertDialog(this, "您已经创建过该周食谱,要修改么？", getString(R.string.sure), getString(R.string.cancel), new DialogUtils.DialogSureClickListener() {
                     @Override
                     public void onSureClick() {
                         Bundle bundle = new Bundle();
                         // The date is plain concatenation with hyphens, so year, month and day
                         // appear exactly as the getters return them, with no padding added.
                         bundle.putString("msg", mDate.getFirstyear()+ "-" + mDate.getFirstMonthOfWeek()+ "-" + mDate.getFirstDayOfWeek());
                         openActivity(RecipeEditActivity.class,bundle);
                     }
                 }, null).show();

             } else {
                 StringBuilder builder = new StringBuilder();
                 // All receivers are encoded as "0"; otherwise checked ids are joined by commas,
                 // e.g. checked ids 3 and 7 give "3,7", and nothing checked gives an empty string.
                 if ((boolean) tvAll.getTag()) {
                     builder.append(0);
                 } else {
                     List<RecipseReciver> selectedReciver = new ArrayList<RecipseReciver>();
                     for (int i = 0; i < mRecivers.size(); i++) {
                         RecipseReciver reciver = mRecivers.get(i);
                         int id1 = reciver.getId();
                         String name = reciver.getName();
                         if (reciver.isChecked()) {
                             if (builder.length() > 0) {
                                 builder.append(",");
                             }
                             builder.append(reciver.getId());
                         }
                     }
                 }
                 Bundle bundle = new Bundle();
                 // KEY_TYPE false and the week object under "msg" go with the receiver string
                 // under "key" to the create screen.
                 bundle.putBoolean(Constant.KEY_TYPE, false);
                 bundle.putSerializable("msg", mDate);
                 bundle.putString("key",  builder.toString());
                 openActivity(RecipeCreateEditActivity.class, bundle);
             }
        }

        // Returns false on every path, including after handling the next action.
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //日历设置
        mDate = (MyWeekDate) parent.getItemAtPosition(position);
        if (position == 0) {
            tvDate.setText(mDate.getDate() + "(本周)");
        } else {
            tvDate.setText(mDate.getDate());
        }
        dismissDialog(SHOW_MENU_DIALOG);
        checkNext();
    }

    /**
     * True only when mDate is set and either the all-receivers tag is true or at least one
     * receiver is checked; the loop stops at the first checked receiver.
     */
    public boolean checkNext() {
        boolean next = false;
        boolean hasReceiver = false;
        for (int i = 0; i < mRecivers.size(); i++) {
            RecipseReciver reciver = mRecivers.get(i);
            if (reciver.isChecked()) {
                hasReceiver = true;
                break;
            }
        }
        //全班发布,不选人
        if ((boolean) tvAll.getTag()) {
            hasReceiver = true;
        }
        //选择时间周期
        if (mDate != null) {
            next = true;
        }

        if (next && hasReceiver) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog;
        switch (id) {
            case SHOW_MENU_DIALOG:
                dialog = menuDialog;
                break;
            default:
                dialog = super.onCreateDialog(id);
                break;
        }
        return dialog;
    }

    /**
     * Delivered on the main thread, so setting the result and finishing happen on the activity's
     * own thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event<Integer> event) {
        if (event.getEventType() == EventType.SAVERECIPE) {
            Log.e("RecipeReceiverActivity", mDate.getFirstDay());
            // Only extra data 1 ends the screen, returning the week's first day under "key" with
            // RESULT_OK; other values leave it open.
            if (event.getExtraData()==1) {
                Intent intent = new Intent();
                intent.putExtra("key",mDate.getFirstDay());
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops EventBus from holding and calling into the destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
