/*
 * Lets the user name a new tag, pick its color from a grid and post the tag to the server.
 * onCreate builds the color list from a string array resource with the first color preselected,
 * and the adapter draws each color with a check mark on the selected one. Grid taps move the
 * single selection held in mCheckColorTag. Save checks that the text is not empty, runs the edit
 * view's validation, and on success posts the name and color number, then closes with RESULT_OK.
 */
package com.lorverio.core.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.lorverio.core.R;
import com.lorverio.core.api.LorverioApi;
import com.lorverio.core.api.LorverioCallback;
import com.lorverio.core.base.BaseDetailActivity;
import com.lorverio.core.ui.adapter.BaseAdapterImp;
import com.lorverio.core.utils.MainDeviceUtils;
import com.lorverio.core.widget.LimitTextEditView;
import com.mobsandgeeks.saripaar.Rule;
import com.mobsandgeeks.saripaar.Validator;

import java.util.ArrayList;
import java.util.List;

public class TagAddActivity extends BaseDetailActivity  implements Toolbar.OnMenuItemClickListener,AdapterView.OnItemClickListener {

    private GridView mGridView;

    private MGridViewAdapter mGridViewAdapter;

    private List<TagColor> mTagColors = null;

    /**
     * The selected color. getStringarray sets it to the first entry, each grid tap replaces it,
     * and createTag reads it.
     */
    private TagColor mCheckColorTag = null;

    public LimitTextEditView mLimitEditTextView;

    private Toolbar mToolbar;

    public boolean mHasInstanced = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tag_add);
        initData();
    }

    private void initData() {
        mHasInstanced = true;
        // Must run before the adapter is built, because it both fills the list and sets the
        // initial selection.
        mTagColors = getStringarray(R.array.tag_colors);
        mGridViewAdapter = new MGridViewAdapter(getBaseContext(),mTagColors);
        mGridView = (GridView) findViewById(R.id.gridView);
        mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));

        mLimitEditTextView = (LimitTextEditView) findViewById(R.id.tag_edt);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);

        mLimitEditTextView.setText("");
        mLimitEditTextView.setMaxCount(10);
        initToolBar(mToolbar,"添加标签");
        mGridView.setAdapter(mGridViewAdapter);
        mGridView.setOnItemClickListener(this);
        mToolbar.setOnMenuItemClickListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int i = item.getItemId();
        if (i == R.id.action_save) {
            // Empty text only shows a toast and the screen stays open; only non-empty text goes on
            // to validation.
            if(TextUtils.isEmpty(mLimitEditTextView.getString())){
                showToast("不能为空");

            }else{
                createTagWithValidate();
            }

        }
        // Returns false in every branch, so the click is reported as not consumed.
        return false;

    }

    /**
     * Wraps each color string in a TagColor whose position is its array index. Index 0 is marked
     * checked and stored in mCheckColorTag as a side effect. An empty array yields an empty list
     * and leaves the selection unchanged.
     */
    public List<TagColor> getStringarray(int id) {
        List<TagColor> mTagColors = new ArrayList<>();
        String[] colors = getResources().getStringArray(id);
        for (int i = 0; i < colors.length; i++) {
            if (i == 0) {
                TagColor t = new TagColor(colors[i], true, i);
                mTagColors.add(t);
                mCheckColorTag = t;
            } else {
                TagColor t = new TagColor(colors[i], false, i);
                mTagColors.add(t);
            }
        }
        return mTagColors;
    }



    static class ViewHolder{
        View isChecked ;
        View main;
    }



    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clears every flag first so that exactly one color is checked after the tap, then redraws
        // the grid to move the check mark.
        for(TagColor l : mTagColors){
            l.isChecked = false;
        }
        TagColor tag = (TagColor) parent.getItemAtPosition(position);
        tag.isChecked = true;
        mCheckColorTag = tag;
        mGridViewAdapter.notifyDataSetChanged();
    }

    public class TagColor {

        public String color;
        public boolean isChecked = false;
        public int postion;

        public TagColor( String color, boolean isChecked,int position) {
            this.color = color;
            this.isChecked = isChecked;
            this.postion = position;
        }
    }

    public class MGridViewAdapter extends BaseAdapterImp<TagColor> {

        public MGridViewAdapter(Context context, List<TagColor> dataList) {
            super(context, dataList);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder vh = null;
            TagColor t = (TagColor) getItem(position);
            if(convertView == null){
                vh = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_tag_color_tv,null);
                vh.isChecked =  convertView.findViewById(R.id.imv);
                vh.main =  convertView.findViewById(R.id.main);
                // The check mark's height is a tenth of the screen width, e.g. 108 pixels on a
                // 1080-pixel-wide screen. It is set only when a new row is inflated, since
                // recycled rows keep their layout params.
                vh.isChecked.getLayoutParams().height = MainDeviceUtils.getScreenWidth()/10;
                convertView.setTag(vh);
            }else{
                vh = (ViewHolder) convertView.getTag();
            }
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
            // Visibility is set in both branches because a recycled row may still show its earlier
            // state; INVISIBLE keeps the mark's space.
            vh.main.setBackgroundColor(Color.parseColor(t.color));
            if(t.isChecked){
                vh.isChecked.setVisibility(View.VISIBLE);
            }else{
                vh.isChecked.setVisibility(View.INVISIBLE);
            }
            return convertView;
        }
    }

    public void createTagWithValidate() {
        mLimitEditTextView.validate(new Validator.ValidationListener() {
            @Override
            public void onValidationSucceeded() {
                createTag();
            }

            @Override
            public void onValidationFailed(View failedView, Rule<?> failedRule) {
            }
        });
    }

    private void createTag() {
        // The server gets the color's index plus one, so the first color in the array is sent as 1
        // and the third as 3. On success the result is RESULT_OK and the activity finishes; errors
        // leave the screen as it is.
        LorverioApi.getInstance().postTagCreate(mLimitEditTextView.getString(),mCheckColorTag.postion+1, new LorverioCallback() {
            @Override
            public void onSuccess(Object o,String message) {
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(int code,String error) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Asks the shared API instance to cancel its HTTP requests when this screen is destroyed.
        LorverioApi.getInstance().cancelHttp();
    }
}
