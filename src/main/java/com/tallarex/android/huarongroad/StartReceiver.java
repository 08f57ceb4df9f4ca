/*
 * Launches the HuarongRoad activity in a new task each time this receiver gets a broadcast.
 */
package com.tallarex.android.huarongroad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class StartReceiver extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
	          /*
	          * 第一次重启加载的是应用程序的入口
	          */
	        Intent mBootIntent = new Intent(context, HuarongRoad.class);
	        // A receiver's context is not an activity, so starting an activity from it needs
	        // FLAG_ACTIVITY_NEW_TASK.
	        mBootIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
	        context.startActivity(mBootIntent);
	}

}
