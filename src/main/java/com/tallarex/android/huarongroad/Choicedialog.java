/*
 * Gates play behind a registration flag or a fifteen-use trial, both kept in the "myprefer" shared
 * preferences. show reads the flag; a registered user only gets the register wording for the about
 * dialog, while an unregistered one gets the trial wording plus one of two alert dialogs, chosen
 * by the stored use count. The trial dialog bumps the static usedcount and writes it back only
 * when the user picks the trial button, and its register button opens RegisterUI. Cancelling
 * either dialog finishes the calling activity, and usedcountDialog holds whichever dialog was
 * shown last.
 */
package com.tallarex.android.huarongroad;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

public class Choicedialog extends AlertDialog 
{
	public final static String MY_PREFERENCES = "myprefer";
	public final static String PREFERENCES_USEDCOUNT = "usedcount";
	public final static String PREFERENCES_ISREGISTER = "isregister";
	/**
	 * Shared static copy of the trial count, loaded in show and incremented before it is saved, so
	 * it must be read from preferences before either dialog is built.
	 */
	public static int usedcount = 0;
	static AlertDialog usedcountDialog; 

	protected Choicedialog(Context context) 
	{
		super(context);
	}

	/**
	 * Always returns true; the outcome shows only through the dialogs, the preference write and
	 * whether the activity finishes.
	 */
	static boolean show(final Activity activity)
	{
		SharedPreferences settings = activity.getSharedPreferences(MY_PREFERENCES, Activity.MODE_PRIVATE);
		boolean isregister=settings.getBoolean(PREFERENCES_ISREGISTER, false);
		if(isregister)
		{
			RegisterUI.isregister=true;
			HuarongRoad.str_about_dialog = activity.getString(R.string.about_dialog_text_register);
		}
		else
		{
			//这里提供未注册用户进行试用，试用15次，读取已使用次数，若不存在则为0.
			usedcount = settings.getInt(PREFERENCES_USEDCOUNT, 0);
			HuarongRoad.str_about_dialog = activity.getString(R.string.about_dialog_text_trialuse);
			//是否已经超过试用次数
			if(15 > usedcount)
			{
				createHasTrialDialog(activity, settings);
			}
			else  //超过15不可试用
			{
				createNoTrialDialog(activity, settings);
			}
		}
		return true;
	}

	//在上一个dialog基础上再加一个按钮触发ResgisterUI
	private static void createHasTrialDialog(final Activity activity,final SharedPreferences preferences)
	{
		//这里用中文表示：“您尚未注册，本游戏提供15次试用机会，剩余次数为？”
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(R.string.UsedCount_title);
		builder.setCancelable(true);
		
		builder.setPositiveButton(R.string.UsedCount_TrialUsed, new OnClickListener(){
    	  	public void onClick(DialogInterface dialog , int which)
    	  	{
    	  		// Saving happens only on this button, so cancelling leaves the stored count
    	  		// unchanged and the same use is offered again next time.
    	  		saveUsedcount(preferences);
    	  	}});
		builder.setNeutralButton(R.string.UsedCount_Register, new OnClickListener(){
	  	  	public void onClick(DialogInterface dialog , int which)
	  	  	{
	  	  		Intent intent = new Intent();
	  	  		intent.setClass(activity, RegisterUI.class);
	  	  		activity.startActivity(intent);
	  	  		//是否要强制关闭呢，或者去掉activity.finish这样退出后再次进入是否有机会可以试用
	  	  		activity.finish();
	  	  	}});
		builder.setNegativeButton(R.string.str_cancel,new OnClickListener(){
			public void onClick(DialogInterface dialog, int which) 
			{
				refuse(activity);
			}
		});
		builder.setOnCancelListener(new OnCancelListener(){
			public void onCancel(DialogInterface dialog)
			{
				refuse(activity);
			}
		});
		
		//增加当前剩余未注册试用次数
		usedcount++;
		String message = activity.getBaseContext().getResources().getString(R.string.UsedCount_Content);
		String usedcountnumber = Integer.toString(15-usedcount);
		message = message + usedcountnumber;
		builder.setMessage(message);
		
		usedcountDialog = builder.create();
		usedcountDialog.show();
	}

	//在上一个dialog基础上再加一个按钮触发ResgisterUI
	private static void createNoTrialDialog(final Activity activity,final SharedPreferences preferences)
	{
		//这里无需显示剩余次数
		//这里用中文表示：“您已经超过最大试用次数，请注册后再使用。”
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(R.string.UsedCount_title);
		builder.setCancelable(true);
		// Registering from here leaves the stored trial count untouched; the activity is finished
		// and RegisterUI is started.
		builder.setPositiveButton(R.string.UsedCount_Register, new OnClickListener(){
			public void onClick(DialogInterface dialog, int which) {
				activity.finish();
				Intent intent = new Intent();
				intent.setClass(activity, RegisterUI.class);
				activity.startActivity(intent);
				activity.finish();
			}});
		builder.setNegativeButton(R.string.str_cancel,new OnClickListener(){
			public void onClick(DialogInterface dialog, int which) 
			{
				refuse(activity);
			}
		});
		builder.setOnCancelListener(new OnCancelListener(){
			public void onCancel(DialogInterface dialog)
			{
				refuse(activity);
			}
		});
		
		//这里增加不再试用游戏提示
		builder.setMessage(R.string.UsedCount_Content_1);
		
		usedcountDialog = builder.create();
		usedcountDialog.show();
	}

	//将试用次数存入配置文件
	private static void saveUsedcount(SharedPreferences preferences)
	{
		// commit writes synchronously and its boolean result is ignored.
		preferences.edit().putInt(PREFERENCES_USEDCOUNT, usedcount).commit();
	}
	
	//若不愿继续使用，则直接退出程序
	private static void refuse(Activity activity)
	{
		activity.finish();
	}
}
