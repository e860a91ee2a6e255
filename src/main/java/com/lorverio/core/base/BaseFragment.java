/*
 * Gives fragments the same helpers as the activities. The loading dialog is built in onCreate from
 * the host activity and is driven by messages sent to handler, so code can post 1 or 2 instead of
 * touching the dialog directly. handler is bound to the looper of the thread that constructs the
 * fragment. Messages that arrive before onCreate are dropped.
 */
package com.lorverio.core.base;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;

import com.lorverio.core.mvp.view.CustomDialog;

/**
 * Common base for the app's fragments: the launch helpers, toast, loading dialog handler and
 * screen size of BaseActivity.
 */
public class BaseFragment extends Fragment {

    /**
     * Simple name of the runtime subclass, for log tags.
     */
    protected final String TAG = getClass().getSimpleName();
    private CustomDialog customDialog = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs getActivity(), which is only available once the fragment is attached, so the
        // dialog cannot be built in a field initializer.
        customDialog = CustomDialog.createDialog(getActivity());
    }

    // 1 shows the loading dialog, 2 dismisses it
    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // Without a dialog yet the message is dropped; any what value other than 1 or 2 is
            // ignored.
            if (customDialog != null) {
                switch (msg.what) {
                    case 1:
                        customDialog.show();
                        break;
                    case 2:
                        customDialog.dismiss();
                        break;
                }
            }
            super.handleMessage(msg);
        }
    };

    /**
     * The app's one shared toast, see BaseActivity.showToast.
     */
    public static void showToast(String msg) {
        BaseActivity.showToast(msg);
    }

    public int getWidth() {
        // Current display size in pixels, so the values change with orientation.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public int getHeight() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    protected void openActivity(Class<?> pClass) {
        openActivity(pClass, null);
    }

    protected void openActivity(Class<?> pClass, Bundle pBundle) {
        Intent intent = new Intent(getActivity(), pClass);
        // A null bundle starts the activity with no extras.
        if (pBundle != null)
            intent.putExtras(pBundle);
        startActivity(intent);
    }

    protected void openActivityForResault(Class<?> pClass, int requestCode) {
        openActivityForResault(pClass, requestCode, null);
    }

    protected void openActivityForResault(Class<?> pClass, int requestCode, Bundle pBundle) {
        Intent intent = new Intent(getActivity(), pClass);
        if (pBundle != null)
            intent.putExtras(pBundle);
        // Started through the fragment, so the result comes back to this fragment's
        // onActivityResult with the same request code.
        startActivityForResult(intent, requestCode);
    }

    /**
     * Returns its argument; throws NullPointerException when it is null.
     */
    public <T> T checkNotNull(T reference) {
        if (reference == null)
            throw new NullPointerException();
        return reference;
    }
}
