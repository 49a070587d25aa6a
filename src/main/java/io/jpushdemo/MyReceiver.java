/*
 * Receives JPush broadcasts and turns them into local actions. Opening a notification starts
 * TestBundle with the push extras. A custom message is routed by the "type" field of its JSON
 * extras: "1" stores the message with the logged-in user's phone number through DBManager, and "0"
 * posts a system notification whose tap opens TestBundle. Parsing and both outcomes happen inside
 * processCustomMessage, which is also the only place the dbManager field is assigned.
 */
package io.jpushdemo;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.db.DBManager;
import com.pojo.TUser;
import com.obvitor.zwa.R;
import com.obvitor.zwa.TestBundle;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "JPush12345678";
    private int count = 5;

    /**
     * Assigned a new DBManager each time a type "1" message is stored, so it stays null until the
     * first such message.
     */
    private DBManager dbManager;

    /**
     * Dispatches on the broadcast action. A custom message goes to processCustomMessage, and an
     * opened notification starts TestBundle. Any other action reaches only the two log calls.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // String.valueOf turns an absent alert into the text "null", so both log calls receive a
        // non-null message.
        Log.d(TAG, String.valueOf(bundle.getString(JPushInterface.EXTRA_ALERT)));
        Log.d("<<<<", String.valueOf(bundle.getString(JPushInterface.EXTRA_ALERT)));

        if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            processCustomMessage(context, bundle, intent);

        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Log.d("<<<<", "" + JPushInterface.ACTION_NOTIFICATION_OPENED);
            // The push extras are copied whole, so TestBundle sees the same keys that arrived
            // here. NEW_TASK is required to start an activity from a receiver's context. CLEAR_TOP
            // finishes activities above an existing TestBundle and reuses that one.
            Intent i = new Intent(context, TestBundle.class);
            i.putExtras(bundle);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        }

    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        // Each value is read with the getter for its known type: the notification id as int, the
        // connection-change flag as boolean, and every other key as String. Each entry becomes one
        // "key:..., value:..." line followed by a marker. For a key whose value is not a String,
        // Bundle.getString returns null, so that line shows "null".
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key) + "***");
            } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key) + "&&&&");
            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key) + "^^^");
            }
        }
        return sb.toString();
    }

    // type "1": 保存到本地数据库; type "0": 弹出通知
    private void processCustomMessage(Context context, Bundle bundle, Intent intent) {
        String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
        String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
        // Two separate try blocks parse the same extras. A JSONException here, such as from
        // unparsable extras or a missing key, is only printed, and the notification pass below
        // still runs on its own parse.
        try {
            JSONObject extraJson = new JSONObject(extras);
            if (null != extraJson) {
                // org.json getString throws on a missing "type" key instead of returning null, so
                // that case lands in the catch rather than failing this check.
                if (message != null
                        && !message.equals("")
                        && extraJson.getString("type") != null
                        && extraJson.getString("type").equals("1")) {
                    dbManager = new DBManager(context);
                    // The stored row is tied to the phone number of the logged-in user, and
                    // without that number the message is dropped.
                    TUser user = dbManager.queryLogin();
                    if (user.getTel() != null) {
                        // "destNum" and "time" must both be present in the extras, or getString
                        // throws and nothing is stored.
                        String tel_fs = extraJson.getString("destNum").toString();
                        String gxsj = extraJson.getString("time").toString();
                        String jsd = message;// 接收到的内容
                        String tel_zj = user.getTel().toString();
                        String item = "1";

                        // Arguments go in this order: local number, sending number, item, message
                        // text, time.
                        dbManager.addsim(tel_zj, tel_fs, item, jsd, gxsj);// 保存到本地数据库
                    }
                }

                if (message != null
                        && !message.equals("")
                        && extraJson.getString("type") != null
                        && extraJson.getString("type").equals("0")) {
                    if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent
                            .getAction())) {
                        bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            Log.d("<<<<", message);
            JSONObject extraJson = new JSONObject(extras);
            if (null != extraJson) {
                if (message != null
                        && !message.equals("")
                        && extraJson.getString("type") != null
                        && extraJson.getString("type").equals("0")) {
                    // 弹出通知窗口
                    Intent msgIntent = new Intent(
                            "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION");
                    msgIntent.putExtra("message", message);
                    // setClass makes the intent explicit, so TestBundle opens whatever the action
                    // string is. The message text travels under the "message" extra.
                    msgIntent.setClass(context, TestBundle.class);
                    msgIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
                            context);
                    mBuilder.setContentTitle(message);
                    mBuilder.setDefaults(Notification.DEFAULT_VIBRATE);
                    // The body shows the orderId in brackets, e.g. "[A0012345678901]". A missing
                    // orderId throws here, and no notification is posted.
                    mBuilder.setContentText("[" + extraJson.getString("orderId") + "]");
                    mBuilder.setSmallIcon(R.drawable.logo);
                    // Every notification uses request code 1 and an intent that differs only in
                    // its extras, so the system keeps one PendingIntent and FLAG_UPDATE_CURRENT
                    // replaces its extras. Tapping any of them opens TestBundle with the most
                    // recent message.
                    PendingIntent contentIntent = PendingIntent.getActivity(context,
                            1, msgIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    mBuilder.setContentIntent(contentIntent);
                    Notification notification = mBuilder.build();
                    // Plain assignment replaces the flags the builder set, and AUTO_CANCEL removes
                    // the notification once it is tapped.
                    notification.flags = Notification.FLAG_AUTO_CANCEL;
                    NotificationManager mNotificationManager = (NotificationManager) context
                            .getSystemService(Context.NOTIFICATION_SERVICE);
                    Random randNum = new Random();
                    String num = extraJson.getString("orderId");
                    // The last nine characters of orderId become the notification id, e.g.
                    // "A0012345678901" gives "345678901", which is 345678901. Nine digits stay
                    // below Integer.MAX_VALUE (2147483647). A shorter orderId or a non-numeric
                    // tail uses the hash code of the whole orderId as the id instead. Orders
                    // sharing a tail share an id, so the later notification replaces the earlier
                    // one.
                    int notifyId;
                    try {
                        String zh = num.substring(num.length() - 9, num.length());
                        notifyId = Integer.valueOf(zh);
                    } catch (StringIndexOutOfBoundsException | NumberFormatException e) {
                        notifyId = num.hashCode();
                    }
                    randNum.nextInt(10);
                    // 以订单号后9位作为通知ID
                    mNotificationManager.notify(notifyId, notification);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
