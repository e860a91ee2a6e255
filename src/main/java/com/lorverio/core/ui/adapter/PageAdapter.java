/*
 * Builds one pager page per image path. Each page shows the picture and three icons (text, voice,
 * video); an icon is dark when a matching entry exists in the SaysDataList and light when none
 * does. instantiateItem matches the page's pic_name entry against every SaysData path and writes
 * the found content and ids into the page's own TextViews. The click handlers later read those
 * TextViews back and pass the values to the listeners. The listeners are static, so setting one on
 * any instance replaces it for every PageAdapter; update swaps the data and notifies the pager.
 */
package com.lorverio.core.ui.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorverio.core.R;
import com.lorverio.core.mvp.model.SaysData;
import com.lorverio.core.mvp.model.SaysDataList;
import com.lorverio.core.utils.StringUtils;
import com.lorverio.core.widget.DonutProgress;
import com.lorverio.library.widget.BasePhotoView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class PageAdapter extends PagerAdapter {

    private Context mContext;
    private ArrayList<String> mImages;
    /**
     * Static listeners are shared by all instances, and the click handlers call them directly, so
     * they must be set before any icon on any page is tapped.
     */
    public static OnVoiceClick onVoiceClick;
    public static OnVideoClick onVideoClick;
    public static OnClick<String> onClick;
    SaysDataList saysDataList = new SaysDataList();
    /**
     * Each instantiateItem that finds a match overwrites these, so they hold the values of the
     * last page built, not of the page on screen; the per-page TextViews carry the data that the
     * click handlers use.
     */
    private String videoPath = "", audioPath = "", txt = "", baby_saying_id = "";

    /**
     * 取得数据传递到adapter
     */
    public PageAdapter(Context context, ArrayList<String> images, SaysDataList mSaysDataList) {
        super();
        mContext = context;
        mImages = images;
        saysDataList = mSaysDataList;
    }

    public void setOnClick(OnClick<String> onWordOnClick) {
        onClick = onWordOnClick;
    }

    public void setOnVoiceClick(OnVoiceClick onVoiceClicks) {
        onVoiceClick = onVoiceClicks;
    }

    public void setOnVideoClick(OnVideoClick onVideoOnClick) {
        onVideoClick = onVideoOnClick;
    }

    /**
     * Because getItemPosition is not overridden, the base PagerAdapter keeps the pages it already
     * created; this changes the count and the data seen by pages instantiated afterwards.
     */
    public void update(ArrayList<String> images, SaysDataList mSaysDataList) {
        mImages = images;
        saysDataList = mSaysDataList;
        notifyDataSetChanged();
    }

    /**
     * Removes the same view that instantiateItem added and returned as this page's key object.
     */
    @Override
    public void destroyItem(ViewGroup view, int position, Object object) {
        view.removeView((View) object);
    }

    /**
     * 显示图片个数
     */
    @Override
    public int getCount() {
        // The page count comes from the image list alone; getPic_name is read at the same
        // position, so it needs at least as many entries.
        return mImages.size();
    }

    /**
     * 显示加载图片
     */
    @Override
    public Object instantiateItem(ViewGroup view, final int position) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_baby_pager_image, null, false);
        assert v != null;
        final BasePhotoView photoView = (BasePhotoView) v.findViewById(R.id.image);
        DonutProgress progressView = (DonutProgress) v.findViewById(R.id.loading);
        final ImageView btn_voice = (ImageView) v.findViewById(R.id.btn_voice);
        final ImageView img_pan = (ImageView) v.findViewById(R.id.img_pan);
        final ImageView btn_video = (ImageView) v.findViewById(R.id.btn_video);
        RelativeLayout rl_content = (RelativeLayout) v.findViewById(R.id.rl_content);
        final TextView tv_content = (TextView) v.findViewById(R.id.tv_content);
        final TextView tv_bby_id = (TextView) v.findViewById(R.id.tv_bby_id);
        final TextView tv_voice_path = (TextView) v.findViewById(R.id.tv_voice_path);
        final TextView tv_video_path = (TextView) v.findViewById(R.id.tv_video_path);
        final TextView tv_bby_id_a = (TextView) v.findViewById(R.id.tv_bby_id_a);
        final TextView tv_bby_id_v = (TextView) v.findViewById(R.id.tv_bby_id_v);
        progressView.setVisibility(View.GONE);

        // Entry types are "1" text, "2" voice and "3" video. For each type the last matching entry
        // wins, because later setText calls overwrite earlier ones; e.g. two type "2" entries for
        // one path leave the second one's content in tv_voice_path.
        if (saysDataList != null && saysDataList.getName() != null && saysDataList.getPic_name() != null) {
            List<SaysData> mList = saysDataList.getName();
            String path = null;
            if (saysDataList.getPic_name() != null) {
                path = saysDataList.getPic_name().get(position);
            }
            for (int z = 0; z < mList.size(); z++) {
                SaysData data = mList.get(z);
                if (path.equals(data.getPath())) {
                    if (data.getType().equals("1")) {
                        tv_content.setVisibility(View.VISIBLE);
                        txt = data.getContent();
                        tv_content.setText(txt);
                        baby_saying_id = data.getBaby_saying_id();
                        tv_bby_id.setText(baby_saying_id);
                    } else if (data.getType().equals("2")) {
                        audioPath = data.getContent();
                        tv_voice_path.setText(audioPath);
                        tv_bby_id_a.setText(data.getBaby_saying_id());
                    } else if (data.getType().equals("3")) {
                        videoPath = data.getContent();
                        tv_video_path.setText(videoPath);
                        tv_bby_id_v.setText(data.getBaby_saying_id());
                    }
                }
            }
        }

        // 有语音的设置为深色
        if (!StringUtils.isEmpty(tv_voice_path.getText().toString().trim())) {
            btn_voice.setBackgroundResource(R.mipmap.bg_deep_voice);
        } else {
            btn_voice.setBackgroundResource(R.mipmap.bg_white_voice);
        }
        // The same rule holds for text and video: the icon is dark when the hidden TextView filled
        // above is non-blank after trimming, and white otherwise.
        if (!StringUtils.isEmpty(tv_content.getText().toString().trim())) {
            img_pan.setBackgroundResource(R.mipmap.bg_deep_pan);
        } else {
            img_pan.setBackgroundResource(R.mipmap.bg_white_pan);
        }
        if (!StringUtils.isEmpty(tv_video_path.getText().toString().trim())) {
            btn_video.setBackgroundResource(R.mipmap.bg_deep_video);
        } else {
            btn_video.setBackgroundResource(R.mipmap.bg_white_video);
        }

        // The path is captured in a final local so the voice and video handlers report this page's
        // image path.
        String localPath = mImages.get(position);
        final String finalPath = localPath;
        // The handlers read the TextViews at click time rather than the shared fields, so each
        // page reports its own id and content.
        btn_voice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onVoiceClick.OnVoiceClick(position, tv_bby_id_a.getText().toString(), finalPath, tv_voice_path.getText().toString());
            }
        });
        img_pan.setOnClickListener(new View.OnClickListener() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View view) {
                onClick.OnWordOnClick(position, tv_bby_id.getText().toString(), tv_content.getText().toString());
            }
        });
        btn_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onVideoClick.onVideoClick(position, tv_bby_id_v.getText().toString(), tv_video_path.getText().toString(), finalPath);
            }
        });
        //显示图片
        String imageSrc = localPath;
        // Paths not starting with "http" are loaded as local files through the "file:/" prefix; an
        // empty path is passed to Picasso unchanged.
        if (!TextUtils.isEmpty(localPath)) {
            if (!localPath.startsWith("http")) {
                imageSrc = "file:/" + localPath;//初始就取本地图片
            }
        }

        // Tagging each request with the context lets all requests for that context be paused or
        // cancelled together by that tag.
        Picasso.with(mContext).load(imageSrc)
                .tag(mContext)
                .placeholder(R.mipmap.icon_default_tupian)
                .into(photoView);
        view.addView(v, 0);
        // The page view gets an id equal to its index in the pager.
        v.setId(position);
        return v;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A page belongs to a key object only when it is the very view that instantiateItem
        // returned.
        return view.equals(object);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    /**
     * No state is saved or restored, so after recreation the pager rebuilds its pages from the
     * current data.
     */
    @Override
    public Parcelable saveState() {
        return null;
    }

    public interface OnVoiceClick {
        void OnVoiceClick(int position, String baby_say_id, String path, String content);
    }

    /**
     * In onVideoClick, "path" receives the video path and
     * "content" the image path.
     */
    public interface OnVideoClick {
        void onVideoClick(int position, String baby_say_id, String path, String content);
    }

    public interface OnClick<T> {
        void OnWordOnClick(int position, String baby_say_id, String content);
    }
}
