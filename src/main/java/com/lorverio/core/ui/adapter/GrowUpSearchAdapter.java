/*
 * Feeds a ListView with rows for search results of type Feed. Each row shows the date as
 * year/month/day and the content with emotion images, with every occurrence of keyWord coloured
 * red. A nested ScrollGridView lists the item's pictures and optional video. A set keyword gives a
 * white row background. Each bound row with media gets a fresh GridViewSearchAdapter, and the
 * gridViewAdapter field holds only the latest, which update() refreshes.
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
import com.lorverio.core.model.feed.Feed;
import com.lorverio.core.mvp.model.Picture;
import com.lorverio.core.mvp.model.Video;
import com.lorverio.core.utils.Utils;
import com.lorverio.core.widget.ScrollGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 成长记录搜索适配器
 */
public class GrowUpSearchAdapter extends BaseAdapter {
    /**
     * The data constructors swap this for the caller's list, so clearing here clears the caller's
     * copy too.
     */
    private List<Feed> feeds = new ArrayList<Feed>();
    private Context context;
    /**
     * Overwritten on every binding of a row with media, so it points at the last such row's grid
     * adapter.
     */
    GridViewSearchAdapter gridViewAdapter;
    private String keyWord;
    private long student_id;
    private LayoutInflater inflater;

    public GrowUpSearchAdapter() {
    }

    public GrowUpSearchAdapter(Context context, List<Feed> feeds, long student_id) {
        this.context = context;
        this.feeds = feeds;
        this.student_id = student_id;
        inflater = LayoutInflater.from(context);
    }

    /**
     * A null student_id throws a NullPointerException when unboxed into the long field.
     */
    public GrowUpSearchAdapter(Context context, List<Feed> feeds, Long student_id, String keyWord) {
        this.context = context;
        this.feeds = feeds;
        this.student_id = student_id;
        inflater = LayoutInflater.from(context);
        this.keyWord = keyWord;
    }

    public List<Feed> getList() {
        return feeds;
    }

    /**
     * Requires getView to have bound a row with pictures or a video first; until then
     * gridViewAdapter is null.
     */
    public void update() {
        gridViewAdapter.notifyDataSetChanged();
    }

    // 清空数据
    public void removeAll() {
        // Tolerates a null list and avoids a redraw when nothing is there to clear.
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A fresh holder is only kept when inflating; recycled views hand back their tagged holder
        // instead.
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

        Feed item = feeds.get(position);
        // created_at must be at least ten characters long for getDate's substrings.
        holder.tv_date.setText(getDate(item.getCreated_at()));
        /**
         *  改变日志内容中的表情
         */
        String content = item.getContent().trim();
        SpannableString spannableString = EmotionHelper.replaceWithScale(holder.tv_content.getContext(), content);
        // The keyword spans are laid over the emotion spans in one SpannableString, using offsets
        // in the trimmed text.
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
        // Splits on commas, so "x,y" yields two Picture entries; an empty value, as Utils.isEmpty
        // reports it, yields none.
        if (!Utils.isEmpty(pic_url)) {
            String[] spl = pic_url.split(",");
            for (int j = 0; j < spl.length; j++) {
                pic_url_tag.add(new Picture(spl[j]));
            }
        }
        String video_url = item.getVideo_urls();
        if (!TextUtils.isEmpty(video_url)) {
            // The value is split on colons. With at least two parts, part 0 becomes the thumbnail
            // and part 1 the video URL. Otherwise no video is added.
            String temp[] = video_url.split(":");
            if (temp.length > 1) {
                Video video = new Video();
                video.setThumbUrl(temp[0]);
                video.setVideoUrl(temp[1]);
                vodeoList.add(video);
            }
        }

        // The grid's column count is not set in this adapter, so it keeps the layout's value.
        if (pic_url_tag.size()+vodeoList.size()==0){
            holder.scrollGridView.setVisibility(View.GONE);
        }else{
            holder.scrollGridView.setVisibility(View.VISIBLE);
            gridViewAdapter = new GridViewSearchAdapter(context, item,vodeoList ,pic_url_tag,student_id);
            holder.scrollGridView.setAdapter(gridViewAdapter);
            // Turning off clicking, pressed state and enabled state keeps the grid from handling
            // touches itself.
            holder.scrollGridView.setClickable(false);
            holder.scrollGridView.setPressed(false);
            holder.scrollGridView.setEnabled(false);
        }

        return convertView;
    }

    /**
     * Holds the row's child views in the row's tag so rebinding avoids repeated lookups.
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
        // Takes characters 0-3, 5-6 and 8-9 with the year, month and day marks between them. Fewer
        // than ten characters throws StringIndexOutOfBoundsException.
        return datetime.substring(0, 4) + "年" + datetime.substring(5, 7)
                + "月" + datetime.substring(8, 10) + "日";
    }

    // 用String的indexOf方法,查找字符串，然后更改span
    private SpannableString setSearchText(String content, String text,
                                          SpannableString ssb, int start) {
        // Colours each non-overlapping match and recurses on the remainder, carrying its offset.
        // For "xaxa" and "xa": span 0-2, then on "xa" with start 2, span 2-4, then stop on "".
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
