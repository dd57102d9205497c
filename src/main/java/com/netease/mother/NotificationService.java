/*
 * Intents drive this service, and their long OP_CODE extra selects an action. The action can push
 * a notification now or on a timer, cancel one timer by key, cancel all timers, or record whether
 * the app is in the foreground. Delayed pushes run on one daemon Timer per key, kept in the static
 * hash_map that both timer tasks and onStartCommand touch. showNotification posts only while the
 * stored status is 0. It posts under the key's hash code, so a later message with the same key
 * replaces the earlier one.
 */
package com.netease.mother;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.format.DateUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class NotificationService extends Service {

	public static final long Notification_OP_PUSH_MSG=1;
	public static final long Notification_OP_REMOVE_MSG=2;
	public static final long Notification_OP_REMOVE_ALL=3;
	public static final long Notification_APP_STATUS_CHANGE=120;
	
	static List<NotificationMessage> mMessageList = new ArrayList<NotificationMessage>();
	// Timer threads remove their own entries, so every access goes through the map's lock.
	static Map<String,Timer> hash_map=Collections.synchronizedMap(new HashMap<String,Timer>());
	static String notifyTitle="蛋糕物语";
	/**
	 * Holds the last app_status received. A value of 0 lets showNotification post, and any other
	 * value suppresses it. It is static, so every instance shares it.
	 */
	private static int _appInforground=0;
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	public NotificationService() {
	}

	@Override
	public void onCreate() {
		System.out.println("Service onCreate()");
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		System.out.println("Service onDestroy()");
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		System.out.println("-- Service onStartCommand()---");
		
		// A missing OP_CODE reads as 0, which matches no branch, so the intent is ignored.
		long op_code=intent.getLongExtra("OP_CODE",0);
		
		if(op_code==Notification_OP_PUSH_MSG)
		{
			NotificationMessage dataObj = intent.getParcelableExtra("notify_msg");
			long delay_time = dataObj.getDelay();				
			final String key = dataObj.getKey();
			final String msg = dataObj.getMessage();
			final int repeat=dataObj.getRepeatMode();//0-单次 1-每天 2-每小时 3-每分钟
			System.out.println("--op pushmessage:\n[text:"+msg+" key:"+key+",delay_time:"+delay_time+",repeat_mode :"+repeat+"]");
			// A delay of zero or less posts at once and ignores the repeat mode, so nothing is
			// stored in hash_map.
			if(delay_time>0)
			{
				// This is a daemon thread, so the timer alone does not keep the process alive.
				Timer TM = new Timer(true);
				if(repeat==0)
					TM.schedule(new TimerTask(){
						@Override
						public void run() {
							NotificationService.this.showNotification(msg,key);
							// One-shot timers drop their own map entry after firing, so the map
							// holds only pending work.
							NotificationService.RemoveFinishTimer(key);
					}}, delay_time);
				else
				{
					long period=0;
					if(repeat==1)
						period=DateUtils.DAY_IN_MILLIS;
					else if(repeat==2)
						period=DateUtils.HOUR_IN_MILLIS;
					else if(repeat==3)
						period=DateUtils.MINUTE_IN_MILLIS;
					else if(repeat==4)
						period=DateUtils.SECOND_IN_MILLIS;
					// Repeats with a fixed delay. For repeat 2 and delay 5000, the first post
					// comes after 5 s, and each later one about an hour after the previous run.
					TM.schedule(new TimerTask(){
						@Override
						public void run() {
							NotificationService.this.showNotification(msg,key);
					}}, delay_time, period);
				}
				// Stored by key so that REMOVE_MSG or REMOVE_ALL can cancel it later. A timer
				// already stored under the key is cancelled, as the new one replaces it.
				Timer old=hash_map.put(key, TM);
				if(old!=null)
					old.cancel();
			}
			else
			{
				showNotification(msg,key);
			}
		}
		else if(op_code==Notification_OP_REMOVE_MSG)
		{
			String key=intent.getStringExtra("key_value");
			System.out.println("--op removemessage:key="+key);
			Timer TM=hash_map.get(key);
			if(TM!=null)
			{
				TM.cancel();
				hash_map.remove(key);
			}
		}
		else if(op_code==Notification_OP_REMOVE_ALL)
		{
			System.out.println("--op remove all--");
			// Iterating a synchronized map needs its lock held by hand, so timer tasks cannot
			// remove entries mid-iteration.
			synchronized(hash_map)
			{
				Iterator<Map.Entry<String, Timer>> iter = hash_map.entrySet().iterator(); 
				while (iter.hasNext()) 
				{
					Map.Entry<String, Timer> entry = iter.next(); 
					entry.getValue().cancel();
				}
				hash_map.clear();
			}
		}
		else if(op_code==Notification_APP_STATUS_CHANGE)
		{
			// A missing extra stores -1, which is nonzero and so suppresses notifications.
			int status=intent.getIntExtra("app_status",-1);
			_appInforground=status;
			System.out.println("--op status change,stauts="+status);
		}
		// If the system kills the service, it is not recreated until another start intent arrives,
		// so timers kept only in memory are lost.
		return START_NOT_STICKY;
	}

	public NotificationService(Context context) {
	}
	
	public static void RemoveFinishTimer(String key)
	{
		// Holding the map lock keeps the get and remove atomic against REMOVE_ALL iterating the
		// map.
		synchronized(hash_map)
		{
			Timer timer=hash_map.get(key);
			if(timer!=null)
			{
				timer.cancel();
				hash_map.remove(key);
			}
		}
	}
	
	private void showNotification(String msg,String key)
	{
		if(_appInforground==0)
		{
			System.out.println("---begin showNotification---");
			Intent it=new Intent(Intent.ACTION_MAIN);
			it.setClass(this, CakeMania.class);
			it.addCategory(Intent.CATEGORY_LAUNCHER);
			it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			PendingIntent pintent=PendingIntent.getActivity(this, 0, it, 0);
			Notification nt=new Notification.Builder(this).setAutoCancel(true)
				.setContentTitle(notifyTitle)
				.setContentText(msg)
				.setContentIntent(pintent)
				.setSmallIcon(R.drawable.icon)
				.setWhen(System.currentTimeMillis())
				.build();
			NotificationManager mNotificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
			mNotificationManager.notify(key.hashCode(), nt);
		}
		else
		{
			System.out.println("app not In forground");
		}
	}
}
