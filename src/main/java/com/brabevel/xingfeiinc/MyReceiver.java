/*
 * Forwards a broadcast's title and tips text to NotificationServiceIpets, renaming the extras from
 * the "_i" keys the broadcast carries to the "_r" keys the service reads.
 */
package com.brabevel.xingfeiinc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MyReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent m_intent = new Intent(context, NotificationServiceIpets.class);
        String notify_title = intent.getStringExtra("title_i");
        String notify_tips = intent.getStringExtra("tips_i");
        m_intent.putExtra("title_r", notify_title);
        m_intent.putExtra("tips_r", notify_tips);
        context.startService(m_intent);
    }
}
