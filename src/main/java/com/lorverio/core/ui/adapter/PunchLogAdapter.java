/*
 * Lists punch log entries in a ListView, each row showing the time of day from getPunched_at and a
 * photo from getFilename. getView reuses rows through the ViewHoler stored in the view tag and
 * loads the photo with Picasso from the URL that Upyun builds. The adapter holds the list passed
 * in rather than its own list, so remove empties the caller's list as well.
 */
package com.lorverio.core.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorverio.core.R;
import com.lorverio.core.mvp.model.CheckrollHistory;
import com.lorverio.core.upyun.Upyun;
import com.squareup.picasso.Picasso;

import java.util.List;

public class PunchLogAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<CheckrollHistory.CheckrollsBean.PunchLogsBean> punch_logs;

    public PunchLogAdapter(Context context, List<CheckrollHistory.CheckrollsBean.PunchLogsBean> punch_logs) {
        this.context = context;
        this.punch_logs = punch_logs;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Clears the list object that was given to the constructor, so the caller's list is emptied
     * too.
     */
    public void remove() {
        punch_logs.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return punch_logs.size();
    }

    @Override
    public Object getItem(int position) {
        return punch_logs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The new holder is kept only when a row is inflated; for a recycled row it is replaced by
        // the one stored in the tag.
        ViewHoler holer = new ViewHoler();
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_punch_log, parent, false);
            holer.imageView = (ImageView) convertView.findViewById(R.id.image_pic);
            holer.textView = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(holer);
        } else {
            holer = (ViewHoler) convertView.getTag();
        }

        CheckrollHistory.CheckrollsBean.PunchLogsBean punchLogsBean = punch_logs.get(position);
        String time = punchLogsBean.getPunched_at();
        // When the string is long enough, characters 11 to 16 are kept; e.g. "2016-12-12 08:30:45"
        // gives "08:30". A string of 12 to 16 characters keeps everything from index 11 to its
        // end, and one of 11 characters or fewer is shown whole.
        String substring = time.substring(time.length() > 11 ? 11 : 0, time.length() > 16 ? 16 : time.length());
        holer.textView.setText(substring);
        String filename = punchLogsBean.getFilename();
        // Both branches set the image, so a recycled row never keeps the previous row's photo; the
        // default picture doubles as placeholder and error image.
        if (!TextUtils.isEmpty(filename)) {
            Picasso.with(context).load(Upyun.getPicRealUri(filename,
                    Upyun.PicSizeType.DEFALT))
                    .placeholder(R.mipmap.icon_default_tupian)
                    .error(R.mipmap.icon_default_tupian)
                    .into(holer.imageView);
        }else {
            holer.imageView.setImageResource(R.mipmap.icon_default_tupian);
        }

        return convertView;
    }

    public static class ViewHoler {
        public ImageView imageView;
        public TextView textView;
    }
}
