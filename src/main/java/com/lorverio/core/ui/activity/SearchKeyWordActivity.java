/*
 * Keyword search screen with a SearchView and a frame that shows a SearchKeyWordFragment for the
 * keyword and content type. The query hint depends on the numeric type passed in the intent. A
 * result fragment is placed on each submit, and also at start when the intent already carries
 * "key_keyword", so the screen can open with results shown.
 */
package com.lorverio.core.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.SearchView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorverio.core.R;
import com.lorverio.core.base.BaseActivity;
import com.lorverio.core.common.Constant;
import com.lorverio.core.ui.fragment.SearchKeyWordFragment;

public class SearchKeyWordActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.search_view)
    SearchView mSearchView;
    @BindView(R.id.search_result_layout)
    FrameLayout searchResultLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_keyword);
        ButterKnife.bind(this);
        initToolBar(mToolbar, "");

        //键盘保持不升起
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Expanding the view right after setting it to iconified by default leaves the field open
        // at start, while the window mode keeps the keyboard hidden.
        mSearchView.setIconifiedByDefault(true);
        mSearchView.setSubmitButtonEnabled(true);
        mSearchView.onActionViewExpanded();
        initData();
    }


    private void initData() {
        // The type must be a numeric string, because Integer.parseInt throws on null or
        // non-numeric input. Types 1 and 2 get their own hints; any other number, such as 3, gets
        // the third hint.
        String type = getStringFromBundle(Constant.KEY_TYPE);
        if (Integer.parseInt(type) == 1) {
            mSearchView.setQueryHint("动态");
        } else if (Integer.parseInt(type) == 2) {
            mSearchView.setQueryHint("通知");

        } else {
            mSearchView.setQueryHint("成长足迹");
        }
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Each submit replaces whatever fragment is in the result frame with a new one for
                // this query and type.
                SearchKeyWordFragment fragment = new SearchKeyWordFragment();
                Bundle bundle = new Bundle();
                bundle.putString("key_keyword", query);
                bundle.putInt(Constant.KEY_TYPE, Integer.parseInt(type));
                fragment.setArguments(bundle);
                getSupportFragmentManager().beginTransaction().replace(R.id.search_result_layout,
                        fragment, TAG).show(fragment)
                        .commit();
                // Runs the queued transaction at once instead of on a later main-thread pass.
                getSupportFragmentManager().executePendingTransactions();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context
                        .INPUT_METHOD_SERVICE);
                // getCurrentFocus must be non-null here, since its window token is used to hide
                // the keyboard.
                imm.hideSoftInputFromWindow(SearchKeyWordActivity.this.getCurrentFocus()
                        .getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (TextUtils.isEmpty(newText)) {

                }

                // Text changes are consumed without action; results change only on submit.
                return true;
            }
        });
        // Places a fragment the same way as on submit, for a keyword supplied by the launching
        // intent. No keyboard call is made here, because the window mode already keeps the
        // keyboard hidden.
        if (!TextUtils.isEmpty(getStringFromBundle("key_keyword"))) {
            String keyWord = getStringFromBundle("key_keyword");
            SearchKeyWordFragment fragment = new SearchKeyWordFragment();
            Bundle bundle1 = new Bundle();
            bundle1.putString("key_keyword", keyWord);
            bundle1.putInt(Constant.KEY_TYPE, Integer.parseInt(type));
            fragment.setArguments(bundle1);
            getSupportFragmentManager().beginTransaction().replace(R.id.search_result_layout,
                    fragment, TAG).show(fragment)
                    .commit();
            getSupportFragmentManager().executePendingTransactions();

        }

    }

    @Override
    protected boolean isSupportSwipeBack() {
        // Returning true opts this screen into the base class's swipe-back handling.
        return true;
    }


}
