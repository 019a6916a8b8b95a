/*
 * Receives push messages as JSON in an Intent and turns each one into a UMessage. It then posts a
 * custom-layout notification, adding an image downloaded from the message's "image_url" extra when
 * one is present. After posting, it records a click with UTrack, then reads a "topic" field from
 * the custom payload and logs it. Any exception thrown in onMessage's body is caught and only
 * logged.
 */
package com.norrotia.course.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.RemoteViews;

import com.umeng.commonsdk.debug.UMLog;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengMessageService;
import com.umeng.message.entity.UMessage;
import com.norrotia.base.utils.YKLogger;
import com.norrotia.course.R;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;

import org.json.JSONObject;

public class UmPushIntentService extends UmengMessageService {

    private static final String TAG = UmPushIntentService.class.getName();

    /**
     * Shared by all instances; each posted notification takes the current value and then
     * increments it, so notifications get distinct ids and do not replace one another.
     */
    private static int notifyId;

    // Downloads the image at the given URL; returns null if it cannot be loaded.
    public static  Bitmap getBitmap( String source) {

        Bitmap bitmap = null;
        InputStream in = null;
        BufferedInputStream buf = null;
        try {

            URL url = null;

            // A null or malformed source throws here, so the catch block returns null.
            url = new URL(source);

            URLConnection conn = url.openConnection();

            HttpURLConnection httpConn = (HttpURLConnection) conn;

            // 600 * 3 gives 1800 ms for connecting and the same for reading.
            httpConn.setConnectTimeout(600 * 3);

            httpConn.setReadTimeout(600 * 3);

            // Reading a header opens the connection, which is why the timeouts are set above this
            // line.
            int length = conn.getContentLength();

            conn.connect();

            in = conn.getInputStream();

            // the content length is -1 when the server does not send it
            buf = length > 0 ? new BufferedInputStream(in, length) : new BufferedInputStream(in);

            // decodeStream returns null when the data is not a decodable image.
            bitmap = BitmapFactory.decodeStream(buf);


        } catch (Exception e) {

            e.printStackTrace();
        } finally {

            if (buf != null) {
                try {
                    buf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
        return bitmap;
    }

    /**
     * Fills the custom layout with the title and text, and adds the image from the "image_url"
     * extra when there is one. The notification is auto-cancelled when tapped.
     */
    private void showNotifacation(Context context, UMessage msg){

        Notification.Builder builder = new Notification.Builder(context);

        RemoteViews mRemoteViews = new RemoteViews(context.getPackageName(), R.layout.umeng_notification_layout);
        mRemoteViews.setTextViewText(R.id.notification_title, msg.title);
        mRemoteViews.setTextViewText(R.id.notification_text, msg.text);
        Map<String, String> extras = msg.extra;
        String imgUrl = null;
        if(extras!=null&&extras.containsKey("image_url")){
            imgUrl = extras.get("image_url");
            YKLogger.i("dealWithCustomAction  getNotification"+imgUrl);
        }

        // When the extra is missing, imgUrl stays null and getBitmap returns null, so the layout's
        // icon is left as it is.
        Bitmap bitmap = getBitmap(imgUrl);
        if (bitmap!=null){
			mRemoteViews.setImageViewBitmap(R.id.notification_icon, bitmap);
        }

        builder.setContent(mRemoteViews)
                .setSmallIcon(new UmengMessageHandler().getSmallIconId(context, msg))
                .setTicker(msg.ticker)
                .setAutoCancel(true);
        Notification notification=builder.getNotification();

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // With notifyId at 0, this notification is posted as id 0 and the next one as id 1.
        manager.notify(notifyId++,notification);
    }

    @Override
    public void onMessage(Context context, Intent intent) {
        try {
            String message = intent.getStringExtra("body");
            // The "body" extra must hold the message JSON; a missing or invalid body throws before
            // anything is shown.
            UMessage msg = new UMessage(new JSONObject(message));

            UMLog.getLogger(3).log(TAG, "message=" + message);    //消息体
            UMLog.getLogger(3).log(TAG, "custom=" + msg.custom);    //自定义消息的内容
            UMLog.getLogger(3).log(TAG, "title=" + msg.title);    //通知标题
            UMLog.getLogger(3).log(TAG, "text=" + msg.text);    //通知内容

            // The notification is shown and the click is tracked before the topic is parsed, so a
            // bad custom payload does not stop either one.
            showNotifacation(context,msg);
             // 对完全自定义消息的打开统计
            UTrack.getInstance(getApplicationContext()).trackMsgClick(msg);

            //获取消息中的topic参数
            JSONObject extras_obj = new JSONObject(msg.custom);
            // getString throws when "topic" is absent; the catch below logs that and nothing more
            // happens.
            String topic = extras_obj.getString("topic");
            UMLog.getLogger(3).log(TAG, "topic="+topic);
        } catch (Exception e){
            UMLog.getLogger(3).log(TAG, e.getMessage());
        }
    }

}
