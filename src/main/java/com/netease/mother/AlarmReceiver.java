/*
 * Handles the scheduled-notice broadcast. It first drops the notice's id from a comma-separated
 * pending-id list kept in shared preferences. Then, if a stored flag allows it, it posts a
 * notification that opens CakeMania. onReceive does the bookkeeping and makes the decision, and
 * send_notify builds and posts the notification under the notice id.
 */
package com.netease.mother;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class AlarmReceiver extends BroadcastReceiver {
	/**
	 * Posting under the given id replaces any notification already shown with that id. Tapping it
	 * opens CakeMania, and SINGLE_TOP reuses an instance already on top.
	 */
	private void send_notify(Context context, int id, String message) {
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.setClass(context, CakeMania.class);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		
		PendingIntent pintent = PendingIntent.getActivity(context, 0, intent, 0);
		Notification notification = new Notification.Builder(context).setAutoCancel(true)
						.setContentTitle(context.getString(R.string.app_name))
						.setContentText(message)
						.setContentIntent(pintent)
						.setSmallIcon(R.drawable.icon)
						.setWhen(System.currentTimeMillis())
						.build();
		NotificationManager mNotificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		mNotificationManager.notify(id, notification);
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action == null) return;
		if (action.equals("CakeMina_ScheduleNotice")) {
			String text = intent.getExtras().getString("notice_text");
			int notice_id = intent.getExtras().getInt("id");
			String notice_string = Integer.toString(notice_id);
			
			SharedPreferences prefs_ids = context.getSharedPreferences("CakeMina_notify", Context.MODE_PRIVATE);
			String string_ids = prefs_ids.getString("PendingIDs", "");
			// Rebuilds the list without this id and without empty entries. For stored "3,7," and
			// id 7, the split gives [3, 7] and the result is "3,". An empty store splits into one
			// empty string, which is skipped.
			String[] string_id_list = string_ids.split(",");
			String stringNew = "";
			for (int i = 0; i < string_id_list.length; i++) {
				if (notice_string.equals(string_id_list[i])) continue;
				if (string_id_list[i].length() <= 0) continue;
				stringNew = stringNew + string_id_list[i] + ",";
			}
			prefs_ids.edit().putString("PendingIDs", stringNew).commit();

			// 仅当应用在后台运行时发通知
			SharedPreferences prefs = context.getSharedPreferences("CakeMina_activity_in_bgrounrd", Context.MODE_PRIVATE);
			// An unset flag reads as true, so notices are posted until the flag is written as
			// false.
			boolean enable = prefs.getBoolean("value", true);
			if (enable) {
				send_notify(context, notice_id, text);
			}
		}
	}
}
