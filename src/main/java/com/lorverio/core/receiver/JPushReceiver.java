package com.lorverio.core.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lorverio.core.ui.activity.NotifysPushDetailActivity;

import org.json.JSONException;
import org.json.JSONObject;

import cn.jpush.android.api.JPushInterface;

/**
 * Receives the push SDK's "notification opened" broadcast and opens the notice it is about: the push's
 * custom fields carry the notice's feed_id.
 */
public class JPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            return;
        }
        String extras = intent.getStringExtra(JPushInterface.EXTRA_EXTRA);
        if (extras == null) {
            return;
        }
        try {
            long feedId = Long.parseLong(new JSONObject(extras).getString("feed_id"));
            Intent open = new Intent(context, NotifysPushDetailActivity.class);
            // The detail screen reads "key" as a boxed Long.
            open.putExtra("key", feedId);
            open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(open);
        } catch (JSONException | NumberFormatException e) {
            // A push about something else, or without a usable id: nothing to open.
        }
    }
}
