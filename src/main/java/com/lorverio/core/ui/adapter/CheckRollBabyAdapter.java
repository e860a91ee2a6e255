/*
 * Shows one attendance summary row per class, with the counts of present (normal), casual and
 * sick, whether the class has signed, and the onduty rate, and sends a tap to either a class
 * screen or the teacher attendance screen. is_signed drives both the display and the route. A
 * value of 0 shows 否 in red, 1 shows 是 in black, and any other value puts "/" in the casual, sick
 * and signed cells. A tap on a row whose is_signed is not -1 sends a copy of all rows, with the
 * staff row taken out, to KindergartenCheckActivity; a row with -1 opens
 * CheckRollRecordTeacherActivity.
 */
package com.lorverio.core.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorverio.core.R;
import com.lorverio.core.common.Constant;
import com.lorverio.core.mvp.model.CheckRollBaby;
import com.lorverio.core.mvp.ui.checkrollbaby.KindergartenCheckActivity;
import com.lorverio.core.mvp.ui.checkrollrecord.CheckRollRecordTeacherActivity;

import java.util.ArrayList;
import java.util.List;

/**
 *
 *  考勤适配器
 *
 */
public class CheckRollBabyAdapter extends RecyclerView.Adapter<CheckRollBabyAdapter.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    /**
     * The list that binds and counts read. The constructor also casts it to ArrayList into list,
     * so the caller must pass an ArrayList or construction throws ClassCastException.
     */
    private List<CheckRollBaby.DeptsBean> dept;

    /**
     * The ArrayList created here is replaced in the constructor and again on every click.
     */
    private ArrayList<CheckRollBaby.DeptsBean >list=new ArrayList<>();


    public CheckRollBabyAdapter(Context context, List<CheckRollBaby.DeptsBean> dept) {
        this.context = context;
        this.dept=dept;
        inflater = LayoutInflater.from(context);
        this.list= (ArrayList<CheckRollBaby.DeptsBean>) dept;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_checkroll_class,parent,false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final CheckRollBaby.DeptsBean deptsBean = dept.get(position);
        holder.mTvClassName.setText(deptsBean.getName());
        // Appending "" turns the count into a String, so setText shows it as text instead of
        // reading a number as a resource id.
        holder.mTvCasual.setText(deptsBean.getNum_of_casual() + "");
        holder.mTvNormal.setText(deptsBean.getNum_of_normal() + "");
        holder.mTvSick.setText(deptsBean.getNum_of_sick() + "");
        // For example, is_signed 0 gives a red 否 and 1 gives a black 是; the staff row, with -1,
        // takes the last branch below.
        if(deptsBean.getIs_signed()==0) {
            holder.tv_sigin.setText("否");
            holder.tv_sigin.setTextColor(context.getResources().getColor(R.color.red_accent));
        }else if(deptsBean.getIs_signed()==1){
            holder.tv_sigin.setText("是");
            holder.tv_sigin.setTextColor(context.getResources().getColor(R.color.black));
        } else {
            // Only casual, sick and signed get "/"; the normal count set above stays visible.
            holder.mTvCasual.setText("/");
            holder.mTvSick.setText("/");
            holder.tv_sigin.setText("/");
            holder.tv_sigin.setTextColor(context.getResources().getColor(R.color.black));
        }
        //设置签到率
        holder.tv_check_rate.setText(deptsBean.getOnduty());
        // A listener is set on every bind and captures this row's deptsBean, so the route and
        // extras follow the tapped row.
        holder.llayout_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops the staff row (name 教工, is_signed -1) so that only class rows are sent as
                // the "class" extra. list is first copied from dept, so the row stays in this
                // adapter's data.
                list = new ArrayList<>(dept);
                for (int i=0;i<list.size();i++){
                    if(list.get(i).getName().equals("教工")&&list.get(i).getIs_signed()==-1){
                        list.remove(i);
                    }
                }
                //判断是否为老师考勤
                if(deptsBean.getIs_signed()!=-1) {
                    //班级人数统计
                    Intent intent = new Intent(context, KindergartenCheckActivity.class);
                    // The filtered copy, not dept, goes out as "class" through the Serializable
                    // overload of putExtra, so each DeptsBean must be serializable for the intent
                    // to be delivered.
                    intent.putExtra("class",list);
                    intent.putExtra("isstudent",1);
                    // dept_ids and the title carry the id and name of the tapped class, which
                    // tells the next screen which class in the "class" list was chosen.
                    intent.putExtra("dept_ids",deptsBean.getDept_id());
                    intent.putExtra(Constant.KEY_TITLE,deptsBean.getName());
                    context.startActivity(intent);
                }else {
                    //老师考勤
                    Intent intent = new Intent(context,CheckRollRecordTeacherActivity.class);
                    // This route sends no extras.
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dept.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_check_rate;
        private TextView mTvClassName;

        private TextView mTvNormal;

        private TextView mTvCasual;

        private TextView mTvSick;

        private TextView tv_sigin;

        private LinearLayout llayout_root;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_check_rate = (TextView) itemView.findViewById(R.id.tv_check_rate);
            tv_sigin = (TextView) itemView.findViewById(R.id.tv_sigin);
            llayout_root = (LinearLayout) itemView.findViewById(R.id.llayout_root);
            // The layout id tv_name holds the class name and tv_check holds the normal count.
            mTvClassName = (TextView) itemView.findViewById(R.id.tv_name);
            mTvNormal = (TextView) itemView.findViewById(R.id.tv_check);
            mTvSick = (TextView) itemView.findViewById(R.id.tv_sick);
            mTvCasual = (TextView) itemView.findViewById(R.id.tv_casual);
        }
    }
}
