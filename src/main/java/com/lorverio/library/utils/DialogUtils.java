/*
 * Builds and shows a modal message dialog from the dialog layout, with a confirm button and a
 * cancel button. The shorter showAlertDialog overloads pass empty strings and a null cancel
 * listener to the six-argument version. That version fills in the message and button labels, wires
 * both buttons, shows the dialog and then widens its window.
 */
package com.lorverio.library.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.lorverio.library.R;

public class DialogUtils {
    /**
     * Passing empty strings for both labels keeps whatever text the layout gives the buttons.
     */
    public static Dialog showAlertDialog(Context mContext, String msg, final DialogSureClickListener sureListener) {
        return showAlertDialog(mContext, msg, "", "", sureListener);
    }

    public static Dialog showAlertDialog(Context mContext, String msg, String sureBtnTxt, final DialogSureClickListener sureListener) {
        return showAlertDialog(mContext, msg, sureBtnTxt, "", sureListener);
    }

    public static Dialog showAlertDialog(Context mContext, String msg, String sureBtnTxt, String cancelBtnTxt, final DialogSureClickListener sureListener) {
        return showAlertDialog(mContext, msg, sureBtnTxt, cancelBtnTxt, sureListener, null);
    }

    public static Dialog showAlertDialog(Context mContext, String msg, String sureBtnTxt, String cancelBtnTxt, final DialogSureClickListener sureListener,
                                         final DialogCancelClickListener cancelListener) {
        final Dialog dialog = new Dialog(mContext, R.style.Theme_dialog);

        View view = View.inflate(mContext, R.layout.dialog, null);
        TextView dialog_msg = (TextView) view.findViewById(R.id.dialog_msg);
        // An empty or null msg leaves the layout's own message text in place, and the same rule
        // applies to both button labels below.
        if (!TextUtils.isEmpty(msg))
            dialog_msg.setText(msg);

        Button btn_sure = (Button) view.findViewById(R.id.btn_sure);
        if (!TextUtils.isEmpty(sureBtnTxt))
            btn_sure.setText(sureBtnTxt);

        Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        if (!TextUtils.isEmpty(cancelBtnTxt))
            btn_cancel.setText(cancelBtnTxt);

        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each button dismisses the dialog before its listener runs, so the listener's
                // work happens after this dialog is closed. With a null listener, the button only
                // closes the dialog.
                dialog.dismiss();
                if (cancelListener != null)
                    cancelListener.onCancelClick();
            }
        });
        view.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (sureListener != null)
                    sureListener.onSureClick();
            }
        });
        dialog.setContentView(view);
        // The width is set after show(). mContext must be an Activity because of the cast below.
        // The window gets 80% of the display width, so a 1080 px display gives 864 px.
        dialog.show();
        Display display = ((Activity) mContext).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = (int) (display.getWidth() * 0.8f);
        dialog.getWindow().setAttributes(params);
        return dialog;
    }

    public interface DialogSureClickListener {
        public void onSureClick();
    }

    public interface DialogCancelClickListener {
        public void onCancelClick();
    }
}
