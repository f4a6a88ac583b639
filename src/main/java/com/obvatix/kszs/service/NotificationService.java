/*
 * Background service that polls for server messages and turns new ones into a status-bar
 * notification. Creating the service starts a Timer that runs MessagePollTask, and each successful
 * reply comes back through MessageResponseCallback into showNotification. The highest message id
 * already shown is kept in the app preferences, so messages seen in earlier polls are skipped.
 * Destroying the service cancels the timer, which ends polling.
 */
package com.obvatix.kszs.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import com.obvatix.kszs.MainApp;
import com.obvatix.kszs.R;
import com.obvatix.kszs.activities.NotificationActivity;
import com.obvatix.kszs.beans.NotificationBean;

import java.util.Timer;

public class NotificationService extends Service {
	protected Timer timer;
	protected boolean started = true;

	private void startTimer() {
		super.onCreate();
		timer = new Timer();
		// first poll after 5 seconds, then every 30 minutes
		timer.schedule(new MessagePollTask(this), 5000, 30 * 60 * 1000);
	}

	protected void showNotification(NotificationBean notif) {
		try {
			// The id is checked against lastMsgId. With 7 stored, id 9 is shown and 9 is stored,
			// while a later 7 or 8 is skipped. With nothing stored, 0 is used, so any positive id
			// is shown.
			int notifId = notif.getMsg_id();
			// only notify about messages newer than the last one shown
			if (notifId > MainApp.getInstance().preferences.getInt("lastMsgId", 0)) {
				// The id is saved before the notification is built, so if building fails the same
				// message is not shown on a later poll.
				MainApp.getInstance().preferences.putInt("lastMsgId", notifId);
				NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
				CharSequence tickerText = notif.getMsg_title();
				long when = System.currentTimeMillis();
				Notification notification = new Notification(
						R.drawable.ic_kszs, tickerText, when);
				notification.flags |= Notification.FLAG_AUTO_CANCEL;
				notification.defaults = Notification.DEFAULT_SOUND;
				Context context = getApplicationContext();
				CharSequence contentTitle = getResources().getString(
						R.string.app_name);
				CharSequence contentText = notif.getMsg_title();
				PendingIntent contentIntent;
				// Type 0 opens NotificationActivity with the title, content and creation time as
				// extras. Any other type treats the content as a URI and opens it with
				// ACTION_VIEW.
				if(notif.getMsg_type() == 0) {
					Bundle bundle = new Bundle();
					bundle.putString("msg_title", notif.getMsg_title());
					bundle.putString("msg_content", notif.getMsg_content());
					bundle.putString("created_at", notif.getCreated_at());
					Intent notificationIntent = new Intent(this,
							NotificationActivity.class);
					notificationIntent.putExtras(bundle);
					// FLAG_CANCEL_CURRENT replaces any earlier pending intent with request code 0,
					// so the activity receives this message's extras.
					contentIntent = PendingIntent
							.getActivity(
									MainApp.getInstance()
											.getApplicationContext(),
									0,
									notificationIntent,
									PendingIntent.FLAG_CANCEL_CURRENT);
					
				} else {
					Uri uri = Uri.parse(notif.getMsg_content());
					Intent notificationIntent = new Intent(Intent.ACTION_VIEW, uri);
					
					contentIntent = PendingIntent
							.getActivity(
									MainApp.getInstance()
											.getApplicationContext(),
									0,notificationIntent, 0);
				}
				
				notification.setLatestEventInfo(context, contentTitle,
						contentText, contentIntent);
				// The fixed id 1 makes each new notification replace the previous one.
				mNotificationManager.notify(1, notification);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		try {
			startTimer();
		} catch (Exception e) {
		}
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		Log.i("KSZS", "service has stop!");
		timer.cancel();
		super.onDestroy();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		started = true;
		super.onStart(intent, startId);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_STICKY;
	}

}
