/*
 * Binds one row per managed account: avatar, name, phone, count of linked relatives, last-login
 * text, invite status and an alphabetical section letter. The rows also carry SMS-invite, dial and
 * chat actions. The first three come from each AccountManage item through CommonAdapter's convert
 * callback. The section letter also reads the previous entry in mList, so that list must keep the
 * order the adapter shows. The chat action works only if setOnChatClickListener has been called
 * before rows are bound.
 */
package com.lorverio.core.ui.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.lorverio.core.R;
import com.lorverio.core.common.FeedUtils;
import com.lorverio.core.manager.UserManager;
import com.lorverio.core.model.user.Account;
import com.lorverio.core.model.user.AccountManage;
import com.lorverio.core.upyun.Upyun;
import com.lorverio.core.utils.Utils;
import com.lorverio.core.widget.CircleImageView;
import com.lorverio.core.widget.CustomViewHolder;
import com.lorverio.library.imageloader.ImageLoaderFactory;

import java.util.List;

public class ManagerStudentAdapter extends CommonAdapter<AccountManage>{
	
	private Context mContext;
	private View.OnClickListener mOnClickListener;
	/**
	 * The same list object passed to the superclass; convert reads the previous position from it
	 * to decide whether to show the section letter.
	 */
	public List<AccountManage> mList;

	public ManagerStudentAdapter(Context context, List<AccountManage> datas, int layoutId) {
		super(context, datas, layoutId);
		mContext = context;
		mList = datas;
	}

	@Override
	public void convert(CustomViewHolder holder, int position, AccountManage item) {
		final AccountManage mStudent = item;
		// The current account is read once per bind and captured by the SMS click handler, so the
		// message uses the account that was current when the row was drawn.
		final Account mAccount = UserManager.getInstance().getCurrentAccount();
		
		CircleImageView headView = (CircleImageView) holder.getImageView(R.id.item_manager_student_head);

		if (Utils.isEmpty(item.getAvatar())) {
			headView.setImageResource(R.mipmap.icon_default_touxiang);
		} else {
			ImageLoaderFactory.getLoader().displayImage(headView, Upyun.getSmallPic(item.getAvatar()), FeedUtils.getAvatarDisplayOption());
		}
		
		holder.setText(R.id.item_manager_student_letter, item.getSortkey());
		/**名字**/
		holder.setText(R.id.item_manager_student_name, item.getDisplay_name());
		/**电话**/
		holder.setText(R.id.item_manager_student_phone, item.getPhone());
		
		
		/**关系人数**/
		int relativecount = item.getRelativecount();
		TextView reView = (TextView) holder.getView(R.id.item_manager_student_relate);
		// A count of 0 hides the label; otherwise, for example with 3, the text is "3" followed by
		// the count_relate string.
		if(relativecount == 0){
			reView.setVisibility(View.GONE);
		}else{
			reView.setVisibility(View.VISIBLE);
			reView.setText(relativecount+mContext.getResources().getString(R.string.count_relate));
		}
		
		/**成员登录信息**/
		TextView logView = (TextView) holder.getView(R.id.item_manager_student_login);
		// The default colour is reset first because a recycled row may still carry the red set for
		// a never-logged-in account.
		logView.setTextColor(mContext.getResources().getColor(R.color.textcolor_msg));
		// Login value -1 means never (in red), 0 the last day and above 30 the last month; 1 to 30
		// shows the number followed by login_daybefore, so 7 gives "7" plus that string.
		int login = item.getLogin();
		if(login == -1){
			logView.setTextColor(mContext.getResources().getColor(R.color.textcolor_red));
			logView.setText(R.string.login_never);
		}else if(login == 0){
			logView.setText(R.string.login_oneday);
		}else if(login > 30){
			logView.setText(R.string.login_month);
		}else{			
			logView.setText(login+mContext.getResources().getString(R.string.login_daybefore));
		}
		
		/**邀请状态**/
		TextView verView = (TextView) holder.getView(R.id.item_manager_student_version);
		// Version 0 and 1 show the invite label with different texts, and 2 hides it.
		int version = item.getVersion();
		if(version == 0){
			verView.setVisibility(View.VISIBLE);
			verView.setText(R.string.noti_version);
		}else if(version == 1){
			verView.setVisibility(View.VISIBLE);
			verView.setText(R.string.noti_version_update);
		}else if(version == 2){
			verView.setVisibility(View.GONE);
		}
	
		// 首字母分组标题，与上一项相同则隐藏
		TextView letterView = (TextView) holder.getView(R.id.item_manager_student_letter);
		// The section letter shows only when the sort key differs from the previous row's; for
		// keys A, A, B it shows at positions 0 and 2 and is hidden at 1. It overrides the text set
		// earlier from getSortkey.
		boolean isLetter = false;
		String letter = "";
		if(position > 0){
			String presort = mList.get(position-1).getSortkey();
			letter = item.getSortkey();
			if(presort.equals(letter)){
				isLetter = false;
				letter = "";
			}else{
				isLetter= true;
			}
		}else{
			isLetter= true;
			letter = item.getSortkey();
		}
		
		if(isLetter){
			letterView.setVisibility(View.VISIBLE);
			letterView.setText(letter);
		}else{
			letterView.setVisibility(View.GONE);
		}
		/**邀请按钮**/
		holder.setOnClickListener(R.id.item_manager_student_version, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens an SMS composer addressed to the student's phone, prefilled with an invite
				// built from the student's name and the teacher's organisation, department and
				// name. If no app can handle it, the tap does nothing.
				String phoneNumber = mStudent.getPhone();
				try {
					Intent sendIntent = new Intent(
							Intent.ACTION_SENDTO, Uri.parse("smsto:" + phoneNumber));
					sendIntent.putExtra("sms_body", mStudent.getDisplay_name()+"家长您好,我是"+mAccount.getOrg_name()+
							mAccount.getDept_name()+ mAccount.getDisplay_name()+"老师,为促进家园沟通与合作,请及时下载Kidora家园互动APP(http://app.kidora.example),"
							+ "账号为手机号码,密码为YOUR_DEFAULT_PASSWORD,我们将会在APP里发布通知、宝贝照片、考勤记录等幼儿园信息");
					mContext.startActivity(sendIntent);
				} catch (ActivityNotFoundException e) {
					return;
				}
			}
		});
		
		/**信息**/
		if (mOnClickListener != null ) {
			// The row's AccountManage is stored as the view tag so the shared chat listener can
			// tell which account was tapped.
			View msgView = holder.getView(R.id.item_manager_student_msg);
			msgView.setTag(item);
			msgView.setOnClickListener(mOnClickListener);
			
			
		}
		
		/**电话**/
		holder.setOnClickListener(R.id.item_manager_student_tel, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the dialer with the number filled in and does not place the call; a
				// missing dialer app is ignored.
				String phoneNumber = mStudent.getPhone();
				try {
					Intent dialIntent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:" + phoneNumber));
					mContext.startActivity(dialIntent);
				} catch (ActivityNotFoundException e) {
					return;
				}
			}
		});
	}
	
	/**
	 * Must be set before rows are bound, because convert attaches the listener only when it is
	 * non-null at bind time.
	 */
	public void setOnChatClickListener(View.OnClickListener listener) {
		this.mOnClickListener = listener;
	}
}
