/*
 * Common base for the app's screens. onCreate can wrap the window content in a swipe-back
 * SlidingPaneLayout, creates the loading dialog, sets window flags and registers the activity with
 * AppManager. onDestroy unregisters it, clears the ImageLoader memory cache and calls
 * LorverioApi's cancelHttp. The class also offers helpers for toasts, a two-button dialog whose
 * clicks call overridable hooks, reading intent extras with defaults, starting activities, toolbar
 * setup, and a Handler that shows or hides the loading dialog.
 */
package com.lorverio.core.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SlidingPaneLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.lorverio.core.R;
import com.lorverio.core.api.LorverioApi;
import com.lorverio.core.mvp.view.CustomDialog;
import com.lorverio.library.common.AppManager;
import com.lorverio.library.utils.UmengUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

public class BaseActivity extends AppCompatActivity implements SlidingPaneLayout.PanelSlideListener {

    /**
     * getClass() returns the runtime type, so each subclass gets its own simple class name as its
     * log tag.
     */
    protected final String TAG = getClass().getSimpleName();
    private CustomDialog customDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSwipeBackFinish();
        // The handler below uses this instance, so messages 1 and 2 must not be handled before
        // onCreate has run.
        customDialog = CustomDialog.createDialog(this);
        initWindow();
        // Paired with finishActivity in onDestroy.
        AppManager.getAppManager().addActivity(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        UmengUtils.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmengUtils.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        AppManager.getAppManager().finishActivity(this);
        // ImageLoader is a singleton, so this empties the memory cache for the whole app, not only
        // for this screen's images.
        ImageLoader.getInstance().clearMemoryCache();
        super.onDestroy();
        LorverioApi.getInstance().cancelHttp();
    }

    /**
     * Reads the default display's metrics on each call; widthPixels is in pixels and follows the
     * current orientation.
     */
    public int getWidth() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        return width;
    }

    public int getHeight() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        return height;
    }

    private void initWindow() {
        Window window = getWindow();
        // The translucent status and navigation flags are applied only on API 19 and above.
        if (android.os.Build.VERSION.SDK_INT >= 19) {
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        // Full screen hides the status bar. Otherwise SystemBarTintManager draws colorPrimaryDark
        // behind the status bar.
        if (isFullScreen()) {
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.colorPrimaryDark);
        }
    }

    /**
     * Subclasses return true to get FLAG_FULLSCREEN instead of the tinted status bar; it is read
     * once, during onCreate.
     */
    protected boolean isFullScreen() {
        return false;
    }

    /**
     * One Toast shared by all screens and built on the application context. Repeated calls change
     * the shown text instead of queuing new toasts, and no activity is kept by it.
     */
    private static Toast toast;

    public static void showToast(String msg) {
        if (toast == null) {
            toast = Toast.makeText(BaseApplication.context(), msg, Toast.LENGTH_SHORT);
        }
        toast.setText(msg);
        toast.show();
    }

    /**
     * Builds a two-button dialog from R.layout.dialog; an empty msg, left or right keeps the
     * layout's own text. left labels btn_sure and right labels btn_cancel. Each button dismisses
     * the dialog and then passes position to onDialogSureClick or onDialogCancelClick, so one
     * dialog can serve several list items. context must be an Activity because of the cast below.
     */
    public void showDialog(Context context, String msg, String left, String right, final int position) {
        final Dialog dialog = new Dialog(context, R.style.Theme_dialog);
        View view = View.inflate(context, R.layout.dialog, null);

        TextView tvView = (TextView) view.findViewById(R.id.dialog_msg);
        if (!TextUtils.isEmpty(msg)) {
            tvView.setText(msg);
        }
        Button btnSure = (Button) view.findViewById(R.id.btn_sure);
        if (!TextUtils.isEmpty(left)) {
            btnSure.setText(left);
        }
        Button btnCancel = (Button) view.findViewById(R.id.btn_cancel);
        if (!TextUtils.isEmpty(right)) {
            btnCancel.setText(right);
        }

        view.findViewById(R.id.btn_cancel).setOnClickListener(v -> {
            dialog.dismiss();
            onDialogCancelClick(position);
        });
        view.findViewById(R.id.btn_sure).setOnClickListener(v -> {
            dialog.dismiss();
            onDialogSureClick(position);
        }
        );
        dialog.setContentView(view);
        dialog.show();
        // The dialog is sized to 80% of the display width after it is shown; for example, a
        // 1080-pixel display gives 864.
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = (int) (display.getWidth() * 0.8f);
        dialog.getWindow().setAttributes(lp);
    }

    protected void onDialogSureClick(int position) {
    }

    protected void onDialogCancelClick(int position) {
    }

    /**
     * With no extras at all this returns "", but with extras present and the key missing, Bundle
     * returns null.
     */
    public String getStringFromBundle(String key) {
        Bundle bundle = getIntent().getExtras();
        return bundle != null ? bundle.getString(key) : "";
    }

    /**
     * -1 means there are no extras at all; when extras exist but the key is absent, Bundle returns
     * 0.
     */
    public long getLongFromBundle(String key) {
        Bundle bundle = getIntent().getExtras();
        return bundle != null ? bundle.getLong(key) : -1;
    }

    /**
     * Same rule as the long reader: -1 without extras, 0 for a missing key.
     */
    public int getIntFromBundle(String key) {
        Bundle bundle = getIntent().getExtras();
        return bundle != null ? bundle.getInt(key) : -1;
    }

    public boolean getBooleanFromBundle(String key) {
        Bundle bundle = getIntent().getExtras();
        // Gives false both when there are no extras and when the key is missing.
        return bundle != null ? bundle.getBoolean(key) : false;
    }

    protected void openActivity(Class<?> pClass) {
        openActivity(pClass, null);
    }

    public void openActivity(Class<?> pClass, Bundle pBundle) {
        Intent intent = new Intent(this, pClass);
        if (pBundle != null)
            intent.putExtras(pBundle);
        startActivity(intent);
    }

    protected void openActivity(String pAction) {
        openActivity(pAction, null);
    }

    /**
     * Starts an implicit intent by action; startActivity throws ActivityNotFoundException when no
     * activity handles the action.
     */
    protected void openActivity(String pAction, Bundle pBundle) {
        Intent intent = new Intent(pAction);
        if (pBundle != null)
            intent.putExtras(pBundle);
        startActivity(intent);
    }

    protected void openActivityForResault(Class<?> pClass, int requestCode) {
        openActivityForResault(pClass, requestCode, null);
    }

    /**
     * The result arrives in onActivityResult together with the same requestCode.
     */
    protected void openActivityForResault(Class<?> pClass, int requestCode, Bundle pBundle) {
        Intent intent = new Intent(this, pClass);
        if (pBundle != null)
            intent.putExtras(pBundle);
        startActivityForResult(intent, requestCode);
    }

    // 1 shows the loading dialog, 2 dismisses it
    public Handler handler = new Handler() {
        // The no-argument Handler binds to the thread that builds the activity, so dialog calls
        // run on that thread.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    customDialog.show();
                    break;
                case 2:
                    customDialog.dismiss();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Returns true for every item, so subclasses must handle their own items in an override; only
     * home is acted on here, by going back.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return true;
    }

    /**
     * Needs an AppBarLayout with id appBar whose first child has AppBarLayout.LayoutParams.
     * Otherwise findViewById returns null or the cast fails. With scroll on, that child scrolls
     * away and comes back on any downward scroll.
     */
    public void setToolBarScrollEnable(boolean scroll) {
        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.appBar);
        View childAt = appBarLayout.getChildAt(0);
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) childAt.getLayoutParams();
        if (scroll) {
            params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);
        } else {
            params.setScrollFlags(16);
        }
    }

    /**
     * Call this after setContentView so the toolbar exists. backEnable decides whether the home
     * arrow shows, and tapping it reaches onOptionsItemSelected, which calls onBackPressed.
     */
    public void initToolBar(Toolbar toolbar, String title) {
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(backEnable());
        getSupportActionBar().setHomeButtonEnabled(backEnable());
    }

    protected boolean backEnable() {
        return true;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // This runs only when the activity declares that it handles orientation changes itself;
        // otherwise the activity is recreated instead.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Toast.makeText(BaseActivity.this, "landscape", Toast.LENGTH_SHORT).show();
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            Toast.makeText(BaseActivity.this, "portrait", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Moves the window's content into a SlidingPaneLayout next to a transparent, full-size left
     * pane. Dragging the content to the right opens the pane, and onPanelOpened then finishes the
     * activity.
     */
    private void initSwipeBackFinish() {
        if (!isSupportSwipeBack()) {
            return;
        }
        SlidingPaneLayout slidingPaneLayout = new SlidingPaneLayout(this);
        // Sets the pane's private field f to 0 by reflection. If that fails, the exception is
        // printed and setup carries on.
        try {
            Field f_overHang = SlidingPaneLayout.class.getDeclaredField("f");
            f_overHang.setAccessible(true);
            f_overHang.set(slidingPaneLayout, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        slidingPaneLayout.setPanelSlideListener(this);
        // A transparent fade color means no tint is drawn over the panes while sliding.
        slidingPaneLayout.setSliderFadeColor(getResources().getColor(android.R.color.transparent));
        View leftView = new View(this);
        leftView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        slidingPaneLayout.addView(leftView, 0);

        ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
        ViewGroup decorChild = (ViewGroup) decorView.getChildAt(0);
        // The moved content gets a white background because it now slides over the transparent
        // left pane.
        decorChild.setBackgroundColor(getResources().getColor(android.R.color.white));
        // A view can have only one parent, so the child must be detached from decorView before it
        // is added to the sliding pane.
        decorView.removeView(decorChild);
        decorView.addView(slidingPaneLayout);

        slidingPaneLayout.addView(decorChild, 1);
    }

    /**
     * Subclasses return true to enable swipe-back; it is checked once, in onCreate.
     */
    protected boolean isSupportSwipeBack() {
        return false;
    }

    @Override
    public void onPanelClosed(View arg0) {
    }

    @Override
    public void onPanelOpened(View arg0) {
        // Ends the screen once the pane is fully open, with no enter animation and slide_out_right
        // as the exit animation.
        finish();
        overridePendingTransition(0, R.anim.slide_out_right);
    }

    @Override
    public void onPanelSlide(View arg0, float arg1) {
    }

    /**
     * Returns the argument unchanged, so the check can be used inline, for example
     * checkNotNull(view).setText(text).
     */
    public <T> T checkNotNull(T reference) {
        if (reference == null)
            throw new NullPointerException();
        else return reference;
    }

    /**
     * A static Handler that holds the activity only through a WeakReference, so queued messages
     * don't keep a destroyed activity in memory. Once the activity has been collected, messages
     * are dropped without reaching mHandlerMsg.
     */
    public static class UnLeakHandler extends Handler{
        HandlerMsg mHandlerMsg;
        WeakReference<Activity> mActivityReference;
        public UnLeakHandler(Activity activity, HandlerMsg handlerMsg){
            mActivityReference = new WeakReference<Activity>(activity);
            this.mHandlerMsg = handlerMsg;
        }

        @Override
        public void handleMessage(Message msg) {
            final Activity activity = mActivityReference.get();
            if(activity == null) return;
            if(mHandlerMsg != null) mHandlerMsg.handleMessage(msg);
        }

    }
    public interface HandlerMsg{
        void handleMessage(Message msg);
    }

}
