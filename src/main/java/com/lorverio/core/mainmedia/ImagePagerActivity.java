/*
 * Shows a swipeable full-screen pager over the image paths or URLs passed as "image", starting at
 * "index" with a "n/total" title. The "mode" extra picks the right-hand button: 3 deletes the
 * current image and hands the shortened list back on exit, 2 downloads it with DownLoadPic, whose
 * outcome comes back through mHandler. For the parents role a bottom bar replaces that button with
 * save and add-to-archive actions, the latter sending the "archive" entry at the current index.
 * index, total and mImages are shared by all the listeners and kept in step by the page-change
 * listener and the delete handler.
 */
package com.lorverio.core.mainmedia;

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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorverio.core.R;
import com.lorverio.core.common.Constant;
import com.lorverio.core.mainmedia.utils.DownLoadPic;
import com.lorverio.core.manager.UserManager;
import com.lorverio.core.ui.activity.AddArchiveActivity;
import com.lorverio.library.imageloader.ImageLoaderFactory;
import com.lorverio.library.imageloader.ImageLoaderWrapper;
import com.lorverio.library.widget.BasePhotoView;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片显示
 */
public class ImagePagerActivity extends BaseMediaActivity {
    private ViewPager mPager;
    /**
     * Current page; updated by onPageSelected and by the delete handler.
     */
    private int index;// 位置
    private ImagePagerAdapter mAdapter;
    /**
     * Read at the current page index to get the id sent to AddArchiveActivity.
     */
    private List<String> mDates;
    private ArrayList<String> mImages;
    private TextView mTitle;
    private ImageLoaderWrapper.DisplayOption mOption;
    /**
     * Cached size of mImages used in the title; refreshed after each delete.
     */
    private int total;
    /**
     * Defaults to 1 when the extra is absent, which shows no right-hand button.
     */
    private int mode;//用途，2:下载模式 3:删除模式

    private View.OnClickListener mOnBackListener = v -> onBackPressed();
    private View.OnClickListener mOnDeleteListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (index <= total - 1) {
                mImages.remove(index);
                total = mImages.size();
                if (total > 0) {
                    // Setting the adapter again makes the pager rebuild every page; PagerAdapter's
                    // default getItemPosition keeps existing views, so a plain notify would not
                    // drop the removed image.
                    mPager.setAdapter(mAdapter);
                    // Deleting the last page steps back one; with 3 images and index 2, two
                    // remain, index becomes 1 and the title reads "2/2".
                    index = index <= mImages.size() - 1 ? index : index - 1;
                    mPager.setCurrentItem(index);
                    mTitle.setText((index + 1) + "/" + total);
                } else {        //删除完了最后一张图片
                    mAdapter.notifyDataSetChanged();
                    // Going through onBackPressed in mode 3 returns the now empty list to the
                    // caller.
                    onBackPressed();
                }
            }
        }
    };
    private View.OnClickListener mOnDownLoadListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = mImages.get(index);
                // The result arrives through mHandler: what 3 for failure, what 4 with the saved
                // path in obj.
                DownLoadPic downLoadPic = new DownLoadPic(getBaseContext(), url, mHandler);
                downLoadPic.execute("");
            }
        };

    View.OnClickListener onAddArchiveListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            try {
                // Any failure here, for example when no "archive" list was passed, is caught and
                // only printed.
                String Id = mDates.get(index);

                //传递参数
                Bundle extras = new Bundle();
                extras.putString("key", Id);

                openActivity(AddArchiveActivity.class, extras);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Created during field initialisation on the UI thread, so it posts its toasts on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String show;
            switch (msg.what) {
                case 3: {
                    show = "保存失败请重试!";
                    Toast.makeText(ImagePagerActivity.this.getBaseContext(), show,
                            Toast.LENGTH_SHORT).show();
                    break;
                }
                case 4: {
                    String sstr = (String) msg.obj;
                    show = "文件已保存到相册(" + sstr + ")";
                    Toast.makeText(ImagePagerActivity.this.getBaseContext(), show,
                            Toast.LENGTH_SHORT).show();
                    try {
                        // Asks the media scanner to index the saved file so it shows in the
                        // gallery; a failure is ignored because the file is already saved.
                        Uri uri = Uri.parse("file://" + sstr);
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                uri));
                    } catch (Exception e) {
                    }
                    break;
                }

            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_pager);
        mOption = new ImageLoaderWrapper.DisplayOption();
        mOption.loadingResId = R.mipmap.icon_default_tupian;
        mOption.loadErrorResId = R.mipmap.icon_default_tupian;
        getIntentData();
        initViews();
    }

    private void getIntentData() {
        mImages = (ArrayList<String>) getIntent().getExtras().get("image");
        mDates = (ArrayList<String>) getIntent().getExtras().get("archive");
        total = mImages.size();
        // Missing "index" opens the first image.
        index = getIntent().getIntExtra("index", 0);
        mode = getIntent().getIntExtra("mode", 1);
    }

    private void initViews() {
        mPager = (ViewPager) findViewById(R.id.pager);
        mAdapter = new ImagePagerAdapter();
        // The adapter is attached before setCurrentItem so the requested page exists.
        mPager.setAdapter(mAdapter);
        mPager.setCurrentItem(index);
        mTitle = (TextView) findViewById(R.id.title_tv);
        // The title is 1-based: index 0 of 5 shows "1/5".
        mTitle.setText((index + 1) + "/" + total);
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                index = position;
                mTitle.setText((position + 1) + "/" + total);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        findViewById(R.id.left_btn).setOnClickListener(mOnBackListener);
        ImageView right = (ImageView) findViewById(R.id.right_btn);
        // The right button stays hidden in other modes; mode 3 keeps the icon from the layout.
        if (mode == 3) {
            right.setVisibility(View.VISIBLE);
            right.setOnClickListener(mOnDeleteListener);
        } else if (mode == 2) {
            right.setVisibility(View.VISIBLE);
            right.setImageResource(R.drawable.ic_cloud_download_white_24dp);
            right.setOnClickListener(mOnDownLoadListener);
        }


        //获得角色
        int role = UserManager.getInstance().getCurrentRole();
        RelativeLayout main = (RelativeLayout) findViewById(R.id.jiazhang);
        ImageView btnOne = (ImageView) findViewById(R.id.baocun);
        ImageView btnTwo = (ImageView) findViewById(R.id.jiaru);

        // For parents the bottom bar hides the right button even in modes 2 and 3, so save reuses
        // the download listener instead.
        if (role == Constant.ROLE_PARENTS) {
            //设置底部导航条可见，并设定事件
            main.setVisibility(View.VISIBLE);
            right.setVisibility(View.GONE);

            btnOne.setOnClickListener(mOnDownLoadListener);
            btnTwo.setOnClickListener(onAddArchiveListener);
        }
    }

    @Override
    public void onBackPressed() {
        // In delete mode the possibly shortened list goes back as "image" so the caller can drop
        // removed images.
        if (mode == 3) {
            Intent result = new Intent();
            result.putExtra("image", mImages);
            setResult(RESULT_OK, result);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // The count follows mImages, so deletions show once the adapter is reattached.
            return mImages != null ? mImages.size() : 0;
        }


        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Matches because instantiateItem returns the page view itself as its key.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            View view = LayoutInflater.from(getBaseContext()).inflate(R.layout.item_media_pager_image, null, false);
            assert view != null;
            BasePhotoView imageView = (BasePhotoView) view.findViewById(R.id.image);
            imageView.setLayoutParams(new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            final ProgressBar loading = (ProgressBar) view.findViewById(R.id.loading);

            String imagePath = mImages.get(position);
            // A null entry shows the placeholder instead of loading.
            if (imagePath != null) {
                ImageLoaderFactory.getLoader().displayImageWithProgress(imageView, imagePath, mOption, loading);
            } else {
                imageView.setBackgroundResource(R.mipmap.icon_default_tupian);
            }
            container.addView(view, 0);
            // The page view's id is set to its position in the list.
            view.setId(position);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

    }

}
