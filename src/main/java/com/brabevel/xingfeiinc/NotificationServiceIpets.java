/*
 * Posts one system notification per start request: onStartCommand reads the "title_r" and "tips_r"
 * extras and passes them to NotifyPhoneShow, which builds a notification that opens
 * UnityPlayerNativeActivity and then stops the service. A static counter gives each notification
 * its own id, so a new post adds an entry instead of replacing the last one.
 */
package com.brabevel.xingfeiinc;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.os.IBinder;
import android.util.Log;

import com.galrifen.txbb.bichen.R;

@SuppressLint("NewApi")
public class NotificationServiceIpets extends Service {

    private static final String TAG = "[PlugIn]";
    public static UnityPlayerNativeActivity Instance;
    private String m_title;
    private String m_tips;
    private NotificationManager m_manager;
    private Resources res;
    /**
     * Incremented before each post, so the first notification gets id 1001; the count starts again
     * whenever the process restarts.
     */
    private static int NotifyId = 1000;

    public NotificationServiceIpets(){
        m_title = "";
        m_tips = "";
    }
    /**
     * Takes the tips first and the title second, the reverse of the order the extras are read in.
     */
    public void NotifyPhoneShow(String tips , String title) {
        Log.i(TAG, String.format("title: %s   tips: %s", title , tips));
        NotifyId++;
        m_manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        res = this.getResources();
        Notification.Builder builder = new Notification.Builder(this);
        Intent intent = new Intent(this, UnityPlayerNativeActivity.class);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // Request code 0 with FLAG_UPDATE_CURRENT makes all these notifications share one
        // PendingIntent, which is refreshed on each post.
        PendingIntent pi = PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pi).setSmallIcon(R.drawable.app_icon)
                .setLargeIcon(BitmapFactory.decodeResource(res,R.drawable.app_icon)).setTicker(tips).setWhen(System.currentTimeMillis())// 设置该通知发生的时间
                .setAutoCancel(true)// 设置这个标志当用户单击面板就可以让通知将自动取消
                .setContentTitle(title).setDefaults(Notification.DEFAULT_SOUND)
                .setContentText(tips);
        Notification n = builder.build();
        m_manager.notify(NotifyId, n);
        // Each start posts exactly one notification, so the service stops itself once that
        // notification is posted.
        stopSelf();
    }
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        int ret = super.onStartCommand(intent, flags, startId);
        m_title = intent.getStringExtra("title_r");
        m_tips = intent.getStringExtra("tips_r");
        NotifyPhoneShow(m_tips, m_title);
        return ret;
    }

}
