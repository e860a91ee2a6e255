package com.lorverio.core.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lorverio.core.R;
import com.lorverio.core.base.BaseActivity;
import com.lorverio.core.mainmedia.utils.DownLoadPic;
import com.lorverio.library.imageloader.ImageLoaderFactory;
import com.lorverio.library.imageloader.ImageLoaderWrapper;
import com.lorverio.library.widget.BasePhotoView;

import java.util.ArrayList;

/**
 * Full-screen pager over image URLs passed as "image". "index" picks the first page and "mode" 2
 * turns on the action buttons.
 */
public class PagerImageActivity extends BaseActivity {
    private TextView mTitle;
    private ViewPager mPager;
    private ImagePagerAdapter mAdapter;
    private ArrayList<String> mImages;
    private int total;
    private int index;
    private ImageLoaderWrapper.DisplayOption mOption;
    private int mode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pager_image);

        mOption = new ImageLoaderWrapper.DisplayOption();
        mOption.loadingResId = R.mipmap.icon_default_tupian;
        mOption.loadErrorResId = R.mipmap.icon_default_tupian;

        getIntentData();
        initViews();
    }

    private void getIntentData() {
        Bundle extras = getIntent().getExtras();
        mImages = (ArrayList<String>) extras.get("image");
        // The "image" extra is required, and total is fixed at this size for the title.
        total = mImages.size();
        index = getIntent().getIntExtra("index", 0);
        // Any mode other than 2, including the default 1, leaves left, mid and right without
        // listeners.
        mode = getIntent().getIntExtra("mode", 1);
    }

    private void initViews() {
        mPager = (ViewPager) findViewById(R.id.pager);
        mAdapter = new ImagePagerAdapter();
        mPager.setAdapter(mAdapter); //设置适配器


        // The adapter is set first so the start page exists when selected.
        mPager.setCurrentItem(index);

        mTitle = (TextView) findViewById(R.id.title_tv);
        // The title is 1-based: index 0 of 5 images shows "1/5".
        mTitle.setText(index + 1 + "/" + total);


        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int i) {
                // index tracks the visible page so the download button saves the image on screen.
                index = i;
                mTitle.setText(i + 1 + "/" + total);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        findViewById(R.id.left_btn).setOnClickListener(mOnBackListener);
        ImageView right = (ImageView) findViewById(R.id.right);
        ImageView mid = (ImageView) findViewById(R.id.mid);
        ImageView left = (ImageView) findViewById(R.id.left);
        if (mode == 2) {
            left.setOnClickListener(mOnDownLoadListener);
            mid.setOnClickListener(mOnClickListener);
            right.setOnClickListener(mOnClickListener);
        }
    }

    View.OnClickListener mOnClickListener = v -> {
        switch (v.getId()) {
            case R.id.right:
                showToast("haha");
                break;
            case R.id.mid:
                showToast("hehe");
                break;
        }
    };

    private View.OnClickListener mOnBackListener = view -> onBackPressed();

    private View.OnClickListener mOnDownLoadListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            String url = mImages.get(index);
            DownLoadPic downLoadPic = new DownLoadPic(getBaseContext(), url, mHandler);
            downLoadPic.execute("");
        }
    };
    /**
     * what 3 means the save failed. what 4 means it succeeded, with the saved path in obj.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 3:
                    Toast.makeText(getBaseContext(), "保存失败请重试!", Toast.LENGTH_SHORT).show();
                    break;
                case 4:
                    String url = (String) msg.obj;
                    Toast.makeText(getBaseContext(), "文件已保存到相册(" + url + ")", Toast.LENGTH_SHORT).show();
                    try {

                        // A media-scan broadcast for the saved file lets the gallery list it. Any
                        // failure here is swallowed after the toast is already shown.
                        Uri uri = Uri.parse("file://" + url);
                        sendBroadcast(new Intent(
                                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                    } catch (Exception e) {
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mImages != null ? mImages.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its own view.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = LayoutInflater.from(getBaseContext()).inflate(R.layout.item_media_pager_image, null, false);
            assert view != null;
            final BasePhotoView imageView = (BasePhotoView) view.findViewById(R.id.image);
            imageView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ProgressBar mProgress = (ProgressBar) view.findViewById(R.id.loading);
            String url = mImages.get(position);
            ImageLoaderWrapper loader = ImageLoaderFactory.getLoader();
            loader.displayImageWithProgress(imageView, url, mOption, mProgress);
            // The page is added at index 0 and tagged with its position as the view id.
            container.addView(view, 0);
            view.setId(position);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
