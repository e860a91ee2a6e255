/*
 * Shows an article list for either a publishing account or a tag, chosen by the "key" intent
 * extra. The value after the marker in that string is passed to the chosen fragment as its "key"
 * argument.
 */
package com.lorverio.core.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorverio.core.R;
import com.lorverio.core.base.BaseActivity;
import com.lorverio.core.ui.fragment.PublicArticleFragment;
import com.lorverio.core.ui.fragment.TagArticleFragment;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DiscoverArticleActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discover_acticle);
        ButterKnife.bind(this);
        initToolBar(toolbar, "文章");
        initFragment();
    }

    private void initFragment() {
        //判断是哪一个fragment
        String message = (String) getIntent().getExtras().get("key");
        Pattern p = Pattern.compile("publish_account=");
        Matcher m = p.matcher(message);
        boolean s = m.find();
        if (s) {//是官方帐号

            PublicArticleFragment publicArticleFragment = new PublicArticleFragment();
            // The last split piece is the text after the marker; "x?publish_account=42" splits
            // into "x?" and "42", so "42" is passed on.
            String[] split = message.split("publish_account=");
            Log.w("hehe", split[split.length - 1]);
            Bundle bundle = new Bundle();

            //换成切割好的
            bundle.putString("key", split[split.length - 1]);
            publicArticleFragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().replace(R.id.feed_list_container, publicArticleFragment, TAG).show(publicArticleFragment).commit();
            // Running the pending transaction now attaches the fragment before onCreate returns,
            // instead of on a later loop.
            getSupportFragmentManager().executePendingTransactions();
        } else {//是tag
            // Any key without the account marker is treated as a tag; "tag_id=7" yields "7", and a
            // string with neither marker is passed on whole.
            String[] split = message.split("tag_id=");
            Log.w("hehe", split[split.length - 1]);
            TagArticleFragment tagArticleFragment = new TagArticleFragment();
            Bundle bundle = new Bundle();
            bundle.putString("key", split[split.length - 1]);
            tagArticleFragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().replace(R.id.feed_list_container, tagArticleFragment, TAG).show(tagArticleFragment).commit();
            getSupportFragmentManager().executePendingTransactions();
        }
    }
}
