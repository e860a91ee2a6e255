/*
 * Dialog subclass whose static createDialog builds a loading dialog using the MyDialogStyleBottom
 * theme and the dialog_loading layout, with centered gravity. Both constructors store the given
 * Context in a field. createDialog is the only path shown that applies the theme and the window
 * settings.
 */
package com.lorverio.core.mvp.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;

import com.lorverio.core.R;

public class CustomDialog extends Dialog {

    private Context context = null;

    public CustomDialog(Context context) {
        super(context);
        this.context=context;
    }

    public CustomDialog(Context context, int theme) {
        super(context, theme);
        this.context=context;
    }

    public static CustomDialog createDialog(Context context) {
        CustomDialog customDialog = new CustomDialog(context, R.style.MyDialogStyleBottom);
        // The back button dismisses it, and so do touches outside the dialog, which are enabled
        // further down.
        customDialog.setCancelable(true);
        // The window attributes are read, changed and written back with setAttributes so that the
        // new alpha takes effect.
        WindowManager.LayoutParams m = customDialog.getWindow().getAttributes();
        m.alpha = 100;
        customDialog.getWindow().setAttributes(m);
        customDialog.setCanceledOnTouchOutside(true);
        customDialog.setContentView(R.layout.dialog_loading);
        customDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        return customDialog;

    }


}
