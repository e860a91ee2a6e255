/*
 * Fills a ListView with staff attendance entries. Each row shows the creator's avatar, the photo
 * and puncher name of the first punch log, and the times of all punches in the entry, and tapping
 * the card opens the puncher's attendance history. It uses the BaseAdapter holder pattern: a row
 * is inflated once, its views are cached in its tag, and a reused row gets every shown field set
 * again. Every bind reads punch_logs.get(0), so each entry must have at least one punch log.
 */
package com.lorverio.core.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorverio.core.R;
import com.lorverio.core.common.Constant;
import com.lorverio.core.mvp.model.TeacherCheck;
import com.lorverio.core.mvp.ui.checkrollhistory.CheckrollHistoryActivity;
import com.lorverio.core.upyun.Upyun;
import com.lorverio.core.widget.CircleImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 *
 * 教工考勤适配器
 *
 */
public class CheckRollTeacherAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * The caller's list is held without a copy and read by count, item and bind.
     */
    private List<TeacherCheck.CheckrollsBean.NormalBean> normal;

    public CheckRollTeacherAdapter(Context context, List<TeacherCheck.CheckrollsBean.NormalBean> normal) {
        this.context= context;
        this.normal=normal;
        inflater=LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return normal.size();
    }

    @Override
    public Object getItem(int position) {
        return normal.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHoler holer;
        // Only a fresh row inflates and looks up its views; a recycled convertView gets its cached
        // holder back from the tag set below.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_teacher, parent, false);
            holer = new ViewHoler();
            holer.mImagePic = (CircleImageView) convertView.findViewById(R.id.image_pic);
            holer.mTvName = (TextView) convertView.findViewById(R.id.tv_name);
            holer.mTvTime = (TextView) convertView.findViewById(R.id.tv_time);
            holer.mImagePhoto = (ImageView) convertView.findViewById(R.id.image_photo);
            holer.cardview_root = (CardView) convertView.findViewById(R.id.cardview_root);
            convertView.setTag(holer);
        } else {
            holer= (ViewHoler) convertView.getTag();
        }
        final TeacherCheck.CheckrollsBean.NormalBean bean=normal.get(position);
        // With a null or empty avatar the default icon goes in as the background; any pending
        // load is cancelled and the image drawable is cleared.
        if (bean.getCreator().getAvatar() != null && bean.getCreator().getAvatar().length() > 0) {
            Picasso.with(context).load(Upyun.getPicRealUri(bean.getCreator().getAvatar(), Upyun.PicSizeType.SMALL))
                    .error(R.mipmap.icon_default_touxiang).into(holer.mImagePic);
        } else {
            Picasso.with(context).cancelRequest(holer.mImagePic);
            holer.mImagePic.setImageDrawable(null);
            holer.mImagePic.setBackgroundResource(R.mipmap.icon_default_touxiang);
        }
        // Same handling as the avatar, but for the photo file of the first punch log: load it when
        // present, otherwise cancel any load and show the default icon as background.
        if (bean.getPunch_logs().get(0).getFilename() != null && bean.getPunch_logs().get(0).getFilename().length() > 0) {
            Picasso.with(context).load(Upyun.getPicRealUri(bean.getPunch_logs().get(0).getFilename(), Upyun.PicSizeType.SMALL))
                    .error(R.mipmap.icon_default_touxiang).into(holer.mImagePhoto);
        } else {
            Picasso.with(context).cancelRequest(holer.mImagePhoto);
            holer.mImagePhoto.setImageDrawable(null);
            holer.mImagePhoto.setBackgroundResource(R.mipmap.icon_default_touxiang);
        }
        // The name shown is the first punch's puncher, while the avatar above comes from the
        // entry's creator.
        holer.mTvName.setText(bean.getPunch_logs().get(0).getPuncher());
        List<TeacherCheck.CheckrollsBean.NormalBean.PunchLogsBean> punch_logs = bean.getPunch_logs();
        StringBuilder sb=new StringBuilder("");
        for(int i=0;i<punch_logs.size();i++){
            // substring(11, 16) takes the HH:mm part of a timestamp in yyyy-MM-dd?HH:mm... form.
            // Each time is followed by a space, so punches at 08:01 and 17:30 give "08:01 17:30 ".
            String time=punch_logs.get(i).getPunched_at().substring(11,16)+" ";
            sb.append(time);
        }
        holer.mTvTime.setText(sb.toString());
        // A listener is set on every bind and captures this row's bean, so a recycled row opens
        // the right history.
        holer.cardview_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens history only when the entry has a punch log, and sends the id and name of
                // the first punch.
                if(bean.getPunch_logs().size()>0){
                    String name=bean.getPunch_logs().get(0).getPuncher();
                    String teacher_id=bean.getPunch_logs().get(0).getPuncher_id();
                    Intent intent = new Intent(context, CheckrollHistoryActivity.class);
                    Bundle bundle =new Bundle();
                    bundle.putString("student_ids",teacher_id);
                    bundle.putString(Constant.PREF_NAME,name);
                    // Staff rows send account_id 1, while the student adapters send 0. The teacher
                    // id still goes under the "student_ids" key.
                    bundle.putInt("account_id",1);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            }
        });

        return convertView;
    }
    /**
     * Stored in each row's tag so that getView can reuse the looked-up views.
     */
    private class ViewHoler {

        public CircleImageView mImagePic;

        public TextView mTvName;

        public TextView mTvTime;

        public ImageView mImagePhoto;

        public CardView cardview_root;
    }
}
