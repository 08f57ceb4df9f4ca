/*
 * Shows the licence agreement on the first start only and then hands over to Choicedialog.show.
 * Acceptance is kept as a boolean in the shared preferences that Choicedialog also uses, so later
 * starts go straight to Choicedialog. Refusing or cancelling the dialog finishes the activity, so
 * the game never starts.
 */
package com.tallarex.android.huarongroad;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnClickListener;
import android.content.SharedPreferences;

//第一次启动时显示许可协议，同意后才进入试用检查
public class Eula
{
	public final static String PREFERENCES_EULA_ACCEPTED = "eulaaccepted";

	static void show(final Activity activity)
	{
		final SharedPreferences preferences = activity.getSharedPreferences(Choicedialog.MY_PREFERENCES, Activity.MODE_PRIVATE);
		//已经同意过，不再显示
		if(preferences.getBoolean(PREFERENCES_EULA_ACCEPTED, false))
		{
			// Once acceptance is stored, the agreement is skipped and the trial or registration
			// step runs at once.
			Choicedialog.show(activity);
			return;
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(R.string.eula_title);
		// Being cancelable lets the back key close the dialog, which goes through onCancel and so
		// counts as a refusal.
		builder.setCancelable(true);
		builder.setPositiveButton(R.string.eula_accept, new OnClickListener(){
			public void onClick(DialogInterface dialog, int which)
			{
				accept(preferences);
				Choicedialog.show(activity);
			}});
		builder.setNegativeButton(R.string.eula_refuse, new OnClickListener(){
			public void onClick(DialogInterface dialog, int which)
			{
				refuse(activity);
			}});
		builder.setOnCancelListener(new OnCancelListener(){
			public void onCancel(DialogInterface dialog)
			{
				refuse(activity);
			}});
		builder.setMessage(R.string.Eula_Content);
		builder.create().show();
	}

	//记录用户已同意协议
	private static void accept(SharedPreferences preferences)
	{
		// commit writes at once, so Choicedialog and any later start already see the flag.
		preferences.edit().putBoolean(PREFERENCES_EULA_ACCEPTED, true).commit();
	}

	//不同意协议则直接退出程序
	private static void refuse(Activity activity)
	{
		activity.finish();
	}
}
