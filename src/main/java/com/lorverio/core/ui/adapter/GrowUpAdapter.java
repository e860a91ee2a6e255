/*
 * Feeds a ListView with growth-record rows built from GrowUpEntity items. getView inflates or
 * recycles a row and shows the creation date as year/month/day. It renders the content through
 * EmotionHelper, then colours each occurrence of keyWord red, and fills a nested ScrollGridView
 * with the row's pictures and optional video. Setting a keyword also turns the row background
 * white. Each bound row with media gets a fresh GridViewAdapter, and the gridViewAdapter field
 * keeps only the latest one, which update() refreshes.
 */
package com.lorverio.core.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorverio.core.R;
import com.lorverio.core.common.EmotionHelper;
import com.lorverio.core.mvp.model.GrowUpEntity;
import com.lorverio.core.mvp.model.Picture;
import com.lorverio.core.mvp.model.Video;
import com.lorverio.core.utils.Utils;
import com.lorverio.core.widget.ScrollGridView;

import java.util.ArrayList;
import java.util.List;

public class GrowUpAdapter extends BaseAdapter {
    /**
     * The data constructors replace this with the caller's own list, so removeAll also empties the
     * caller's list.
     */
    private List<GrowUpEntity> feeds = new ArrayList<GrowUpEntity>();
    private Context context;
    /**
     * Adapter of the most recently bound row that has media; each later binding overwrites it.
     */
    GridViewAdapter gridViewAdapter;
    /**
     * Highlight term; null or empty means no red spans and the main_color_bg background.
     */
    private String keyWord;
    private long student_id;
    private LayoutInflater inflater;

    public GrowUpAdapter() {
    }

    public GrowUpAdapter(Context context, List<GrowUpEntity> feeds, long student_id) {
        this.context = context;
        this.feeds = feeds;
        this.student_id = student_id;
        inflater = LayoutInflater.from(context);
    }

    /**
     * The boxed student_id is unboxed into the long field, so passing null throws a
     * NullPointerException.
     */
    public GrowUpAdapter(Context context, List<GrowUpEntity> feeds, Long student_id, String keyWord) {
        this.context = context;
        this.feeds = feeds;
        this.student_id = student_id;
        inflater = LayoutInflater.from(context);
        this.keyWord = keyWord;
    }

    public List<GrowUpEntity> getList() {
        return feeds;
    }

    /**
     * Only works after getView has bound at least one row with pictures or a video, because only
     * that path assigns gridViewAdapter.
     */
    public void update() {
        gridViewAdapter.notifyDataSetChanged();
    }

    // 清空数据
    public void removeAll() {
        // The null check guards a null list handed to a constructor; an already empty list skips
        // the redraw.
        if (feeds != null && feeds.size() > 0) {
            feeds.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return feeds.size();
    }

    @Override
    public Object getItem(int position) {
        return feeds.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A holder is built on every call but kept only for a newly inflated row; a recycled row
        // reuses the one stored in its tag.
        ViewHolder holder = new ViewHolder();
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_grow, parent, false);
            holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
            holder.scrollGridView = (ScrollGridView) convertView.findViewById(R.id.gridview_img);
            holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            holder.llayout_root = (LinearLayout) convertView.findViewById(R.id.llayout_root);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GrowUpEntity item = feeds.get(position);
        // getDate needs created_at to have at least ten characters in a year-month-day layout.
        holder.tv_date.setText(getDate(item.getCreated_at()));
        /**
         *  改变日志内容中的表情
         */
        String content = item.getContent().trim();
        SpannableString spannableString = EmotionHelper.replaceWithScale(holder.tv_content.getContext(), content);
        // The red spans go onto the same SpannableString that holds the emotion spans, with
        // offsets counted in the trimmed content.
        SpannableString spannableString1 = setSearchText(content, keyWord, spannableString, 0);
        holder.tv_content.setText(spannableString1);

        /** ----------changeColor---------- */
        if (!TextUtils.isEmpty(keyWord)) {
            holder.llayout_root.setBackgroundColor(context.getResources().getColor(R.color.white));
        } else {
            holder.llayout_root.setBackgroundColor(context.getResources().getColor(R.color.main_color_bg));
        }

        String pic_url = item.getPic_urls();
        List<Video> vodeoList = new ArrayList<>();
        List<Picture> pic_url_tag = new ArrayList<Picture>();
        // Comma-separated pictures, e.g. "a,b,c" gives three Picture entries; nothing is added
        // when Utils.isEmpty reports the value empty.
        if (!Utils.isEmpty(pic_url)) {
            String[] spl = pic_url.split(",");
            for (int j = 0; j < spl.length; j++) {
                pic_url_tag.add(new Picture(spl[j]));
            }
        }
        String video_url = item.getVideo_urls();
        if (!TextUtils.isEmpty(video_url)) {
            // At most one video. The value is split on colons: the first part is the thumbnail and
            // the second the video URL, e.g. "t:v". A value without a colon adds nothing, and
            // parts after the second are dropped.
            String temp[] = video_url.split(":");
            if (temp.length > 1) {
                Video video = new Video();
                video.setThumbUrl(temp[0]);
                video.setVideoUrl(temp[1]);
                vodeoList.add(video);
            }
        }

        // A total of 1, 2 or 4 media items uses two columns, so four items form a 2x2 grid. Any
        // other count, such as 3 or 5, uses three.
        if (pic_url_tag.size() + vodeoList.size() == 1
                || pic_url_tag.size() + vodeoList.size() == 2
                || pic_url_tag.size() + vodeoList.size() == 4) {
            holder.scrollGridView.setNumColumns(2);
        } else {
            holder.scrollGridView.setNumColumns(3);
        }

        if (pic_url_tag.size() + vodeoList.size() == 0) {
            holder.scrollGridView.setVisibility(View.GONE);
        } else {
            holder.scrollGridView.setVisibility(View.VISIBLE);
            gridViewAdapter = new GridViewAdapter(context, item, vodeoList, pic_url_tag, student_id);
            holder.scrollGridView.setAdapter(gridViewAdapter);
            // Disabling the grid and clearing its clickable and pressed state stops it from
            // reacting to touches itself.
            holder.scrollGridView.setClickable(false);
            holder.scrollGridView.setPressed(false);
            holder.scrollGridView.setEnabled(false);
        }

        return convertView;
    }

    /**
     * Caches the row's child views in the row's tag so recycled rows skip the lookups.
     */
    static class ViewHolder {
        TextView tv_date;
        ScrollGridView scrollGridView;
        TextView tv_content;
        LinearLayout llayout_root;
    }

    /**
     * 截取日期中的年月日
     */
    public String getDate(String datetime) {
        // Keeps characters 0-3, 5-6 and 8-9 and adds the year, month and day marks, so a value
        // shaped yyyy-MM-dd becomes yyyy年MM月dd日. Input shorter than ten characters throws
        // StringIndexOutOfBoundsException.
        return datetime.substring(0, 4) + "年" + datetime.substring(5, 7)
                + "月" + datetime.substring(8, 10) + "日";
    }

    // 用String的indexOf方法,查找字符串，然后更改span
    private SpannableString setSearchText(String content, String text,
                                          SpannableString ssb, int start) {
        // Recursively colours every non-overlapping match; start is the offset of content within
        // the full text. For content "abcab" and text "ab": the first call spans 0-2 and recurses
        // on "cab" with start 2. That call spans 1+2=3 to 5 and recurses on "", where it stops.
        // The same ssb is returned.
        if (!TextUtils.isEmpty(text) && content.contains(text)) {
            int tStart = content.indexOf(text);
            int tEnd = tStart + text.length();
            // 要让给定的起始和结束位置的文字高亮显示，代码如下
            ssb.setSpan(new ForegroundColorSpan(Color.RED), tStart + start, tEnd + start,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            String content1 = content.substring(tStart + text.length(),
                    content.length());
            setSearchText(content1, text, ssb, tStart + start + text.length());
        }
        return ssb;
    }
}
