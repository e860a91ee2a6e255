/*
 * Shows a list of accounts in a dialog pinned to the bottom of the activity's window. Tapping a
 * row opens the dialer prefilled with that account's number and closes the dialog; cancel or a
 * touch outside just closes it.
 */
package com.lorverio.core.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.lorverio.core.R;
import com.lorverio.core.model.user.Account;
import com.lorverio.core.ui.adapter.UserInfoAdapter;

import java.util.List;

/**
 * Bottom sheet listing contacts. Choosing one opens the dialer with that account's number filled
 * in; nothing is dialled without the user.
 */
public class CallPhoneDialog {
    private final Activity mActivity;

    private CallPhoneDialog(Activity activity) {
        mActivity = activity;
    }

    /**
     * Makes a new helper on each call; nothing is shared between dialogs.
     */
    public static CallPhoneDialog getInstance(Activity activity) {
        return new CallPhoneDialog(activity);
    }

    /**
     * The dialer is started from fragment, so the call returns to it.
     */
    public void showDialog(final Fragment fragment, final List<Account> users) {
        final Dialog dialog = new Dialog(mActivity, R.style.transparentFrameWindowStyle);
        // Inflated without a parent, so the width and height come from the layout params passed to
        // setContentView.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_call_phone, null);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        ListView lvUser = (ListView) view.findViewById(R.id.lv_user);
        TextView cancel = (TextView) view.findViewById(R.id.cancel_tv);
        lvUser.setAdapter(new UserInfoAdapter(mActivity, users));
        lvUser.setOnItemClickListener((parent, v, position, id) -> {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            // position indexes users directly, so the adapter must show the list in the same
            // order; getPhone_model supplies the number.
            intent.setData(Uri.parse("tel:" + users.get(position).getPhone_model()));
            fragment.startActivity(intent);
            dialog.dismiss();
        });
        cancel.setOnClickListener(v -> dialog.dismiss());
        Window win = dialog.getWindow();
        win.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.x = 0;
        // An offset of the full display height pushes the window to the bottom edge of the screen.
        lp.y = mActivity.getWindowManager().getDefaultDisplay().getHeight();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Applies the edited attributes to the window before it is shown.
        dialog.onWindowAttributesChanged(lp);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }
}
