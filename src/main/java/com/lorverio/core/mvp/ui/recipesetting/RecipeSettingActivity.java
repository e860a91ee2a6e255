/*
 * Lets the user choose three, four or five meals per day and name each one, then saves the choice
 * to the server through RecipeSettingPresenter. onCreate binds the views, shows the default count
 * of 3 and asks the presenter to load the stored setting, which comes back through showCount and
 * then getrecipeNames. The count buttons change which name rows are visible. The save menu item
 * checks the visible fields and joins them into one comma-separated string in the StringBuffer
 * field sf, which is reset when the save succeeds (dataSaveOk) or fails (showmsg).
 */
package com.lorverio.core.mvp.ui.recipesetting;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorverio.core.R;
import com.lorverio.core.base.BaseActivity;
import com.lorverio.core.utils.ToastUtils;
import com.lorverio.core.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 食谱设置
 */
public class RecipeSettingActivity extends BaseActivity implements RecipeSettingContract.View {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_five)
    TextView tvFive;
    @BindView(R.id.tv_four)
    TextView tvFour;
    @BindView(R.id.tv_three)
    TextView tvThree;
    @BindView(R.id.rlayout_recipe_count)
    RelativeLayout rlayoutRecipeCount;
    @BindView(R.id.split)
    View split;
    @BindView(R.id.edit_one)
    EditText editOne;
    @BindView(R.id.rlayout_first_recipe)
    RelativeLayout rlayoutFirstRecipe;
    @BindView(R.id.edit_two)
    EditText editTwo;
    @BindView(R.id.rlayout_second_recipe)
    RelativeLayout rlayoutSecondRecipe;
    @BindView(R.id.edit_three)
    EditText editThree;
    @BindView(R.id.rlayout_third_recipe)
    RelativeLayout rlayoutThirdRecipe;
    @BindView(R.id.edit_four)
    EditText editFour;
    @BindView(R.id.rlayout_forth_recipe)
    RelativeLayout rlayoutForthRecipe;
    @BindView(R.id.edit_five)
    EditText editFive;
    @BindView(R.id.rlayout_fifth_recipe)
    RelativeLayout rlayoutFifthRecipe;
    @BindView(R.id.sfresh)
    SwipeRefreshLayout sfresh;

    /**
     * Expected to be 3, 4 or 5. Any other value matches no case: showPage leaves row visibility
     * unchanged, and saveSetting sends only the first two names followed by a comma, e.g. "A,B,".
     */
    private int mCurrentRecipeCount = 3;//当前餐数
    /**
     * Meal names by position: entry i fills the i-th EditText. getrecipeNames makes this field
     * refer to the list passed in rather than a copy.
     */
    private List<String> mRecipeNames = new ArrayList<>();
    /**
     * The five name fields in slot order, filled in initView. More than five names would make the
     * fill loops throw IndexOutOfBoundsException.
     */
    private List<EditText> mRecipseEdts = new ArrayList<>();

    private RecipeSettingContract.Presenter presenter;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recipe_setting);
        ButterKnife.bind(this);
        initToolBar(toolbar,"餐数设置");
        initView();

        // Created after initView so the list of fields exists before any loaded names are written
        // into it.
        presenter=new RecipeSettingPresenter(this);
        presenter.loadData();
    }

    @Override public void setPresenter(RecipeSettingContract.Presenter presenter) {

    }

    private void initView() {
        mRecipseEdts.add(editOne);
        mRecipseEdts.add(editTwo);
        mRecipseEdts.add(editThree);
        mRecipseEdts.add(editFour);
        mRecipseEdts.add(editFive);

        // mRecipeNames is still empty here, so the loop below does nothing on first creation;
        // names appear when getrecipeNames calls showPage.
        showPage(mCurrentRecipeCount);
        for (int i = 0; i < mRecipeNames.size(); i++) {
            mRecipseEdts.get(i).setText(mRecipeNames.get(i));
        }
    }

    /**
     * Each button sets the count and redraws the rows. Hidden rows keep their text, but it is not
     * checked or saved.
     */
    @OnClick({R.id.tv_five, R.id.tv_four, R.id.tv_three}) public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_five:
                mCurrentRecipeCount = 5;
                showPage(mCurrentRecipeCount);
                break;
            case R.id.tv_four:
                mCurrentRecipeCount = 4;
                showPage(mCurrentRecipeCount);
                break;
            case R.id.tv_three:
                mCurrentRecipeCount = 3;
                showPage(mCurrentRecipeCount);
                break;
        }
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // Only the save item is handled; every selection still goes on to super and returns its
        // result.
        if (id == R.id.action_save) {
            if (!check()) {
                ToastUtils.showShort(this,"亲，信息不完整不能保存哦！");
            }else{
                saveSetting();
            }
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Holds the joined names for one save. saveSetting only appends, so clearing it in dataSaveOk
     * and showmsg keeps a retry after a failed save from carrying the earlier names.
     */
    private StringBuffer sf=new StringBuffer();
    @Override public void dataSaveOk() {
        sf.setLength(0);
        setResult(RESULT_OK);
        finish();

    }


    /**
     * Only stores the count; rows are redrawn when getrecipeNames calls showPage, which the
     * presenter calls right after this.
     */
    @Override public void showCount(int number) {
        this.mCurrentRecipeCount=number;

    }

    /**
     * The old list is emptied, then the field is pointed at the caller's list, and the rows are
     * redrawn with the new count.
     */
    @Override public void getrecipeNames(List<String> list) {
        this.mRecipeNames.clear();
        this.mRecipeNames=list;
        showPage(mCurrentRecipeCount);

    }

    @Override public void showmsg(String msg) {
        ToastUtils.showShort(this,msg);
        sf.setLength(0);
    }

    /**
     * Selects exactly one count button; row four is shown for 4 and 5, row five only for 5, and
     * rows one to three are never hidden here.
     */
    private void showPage(int recipeCount) {
        switch (recipeCount) {
            case 3:
                tvThree.setSelected(true);
                tvFour.setSelected(false);
                tvFive.setSelected(false);
                rlayoutFifthRecipe.setVisibility(View.GONE);
                rlayoutForthRecipe.setVisibility(View.GONE);
                break;
            case 4:
                tvThree.setSelected(false);
                tvFour.setSelected(true);
                tvFive.setSelected(false);
                rlayoutFifthRecipe.setVisibility(View.GONE);
                rlayoutForthRecipe.setVisibility(View.VISIBLE);
                break;
            case 5:
                tvThree.setSelected(false);
                tvFour.setSelected(false);
                tvFive.setSelected(true);
                rlayoutFifthRecipe.setVisibility(View.VISIBLE);
                rlayoutForthRecipe.setVisibility(View.VISIBLE);
                break;
        }

        // Rewrites the first mRecipeNames.size() fields with the loaded names on every call, so
        // text the user typed there is replaced whenever the count changes.
        for (int i = 0; i < mRecipeNames.size(); i++) {
            mRecipseEdts.get(i).setText(mRecipeNames.get(i));
        }
    }

    /**
     * Text is trimmed before testing. The first three names are always required, the fourth for
     * counts 4 and 5, the fifth only for 5; with count 4 an empty fifth field still passes.
     */
    private boolean check() {
        boolean flag = true;
        if (Utils.isEmpty(editOne.getText().toString().trim())) {
            flag = false;
        }

        if (Utils.isEmpty(editTwo.getText().toString().trim())) {
            flag = false;
        }

        if (Utils.isEmpty(editThree.getText().toString().trim())) {
            flag = false;
        }

        // All checks run before returning; flag only goes from true to false.
        switch (mCurrentRecipeCount) {
            case 3:
                break;
            case 4:
                if (Utils.isEmpty(editFour.getText().toString().trim())) {
                    flag = false;
                }
                break;
            case 5:
                if (Utils.isEmpty(editFour.getText().toString().trim())
                        || Utils.isEmpty(editFive.getText().toString().trim())) {
                    flag = false;
                }
                break;
        }

        return flag;
    }

    /**
     * Names are joined in slot order with commas only between them: count 4 with A, B, C, D gives
     * "A,B,C,D". Hidden rows are left out even if they hold text.
     */
    private void saveSetting() {
        sf.append(editOne.getText().toString().trim()).append(",");
        sf.append(editTwo.getText().toString().trim()).append(",");

        switch (mCurrentRecipeCount) {
            case 3:
                sf.append(editThree.getText().toString().trim());
                break;
            case 4:
                sf.append(editThree.getText().toString().trim()).append(",");
                sf.append(editFour.getText().toString().trim());
                break;
            case 5:
                sf.append(editThree.getText().toString().trim()).append(",");
                sf.append(editFour.getText().toString().trim()).append(",");
                sf.append(editFive.getText().toString().trim());
                break;
        }

        // sf is not cleared here; the presenter's callback clears it through dataSaveOk or
        // showmsg.
        presenter.saveSettingData(mCurrentRecipeCount,  sf.toString());
    }



}
