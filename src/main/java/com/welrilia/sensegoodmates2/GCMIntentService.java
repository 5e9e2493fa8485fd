/*
 * Receives GCM callbacks for sender gcmID. A registration id is written to GCMController.RegistID,
 * and an error sets it to empty so Intro stops waiting. Each message with a msg extra becomes a
 * status-bar notification that opens MainActivity.
 */
package com.welrilia.sensegoodmates2;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;

public class GCMIntentService extends GCMBaseIntentService {

	public GCMIntentService() {
		super(GCMController.gcmID);
	}

	@Override
	protected void onRegistered(Context context, String registrationId) {
		GCMController.RegistID = registrationId;	
	}

	@Override
	protected void onUnregistered(Context context, String registrationId) {

	}

	@Override
	protected void onMessage(Context context, Intent intent) {
		String msg = intent.getStringExtra("msg");
		Log.e("getmessage", "getmessage:" + msg);
        if(msg != null){
        	generateNotification(context,msg);
        }
	}

	@Override
	protected void onDeletedMessages(Context context, int total) {

	}

	@Override
	public void onError(Context context, String errorId) {
		// No id comes, so Intro.setPushReg stops polling and goes on without push.
		GCMController.RegistID = "";
	}
	
	/**
	 * The message is pipe-separated: text, then an optional viewtype, then optional data. For
	 * example, "Sale today|2|45" shows "Sale today" and passes viewtype "2" and data "45" as
	 * extras.
	 */
	private static void generateNotification(Context context, String message) {
		int icon = R.drawable.ic_launcher;
        long when = System.currentTimeMillis();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

		Intent notificationIntent = new Intent(context, MainActivity.class);
		
		// Brings an already running MainActivity to the front and hands it the new extras instead
		// of stacking another copy.
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		
		// split takes a regex, so the pipe has to be escaped.
		String args[] = message.split("\\|");
		
		if(args.length > 1) 
		{
			notificationIntent.putExtra("viewtype", args[1]);
			if(args.length > 2)
			{
				notificationIntent.putExtra("data", args[2]);
			}
		}
		
		// FLAG_UPDATE_CURRENT with the fixed request code 0 replaces the extras of any pending
		// intent still held by an earlier notification.
		PendingIntent intent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		Notification notification = new Notification(icon, args[0], when);

		String title = context.getString(R.string.app_name);

		notification.setLatestEventInfo(context, title, args[0], intent);
		
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		
		AudioManager clsAudioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
		// Vibrate mode gets the pattern (a delay, then alternating on and off times in ms), normal
		// mode gets the default notification sound, and silent mode gets neither.
		switch (clsAudioManager.getRingerMode()) {
		case AudioManager.RINGER_MODE_VIBRATE:
			notification.vibrate = new long[] {500, 500, 100, 500, 500, 500};
			break;
		case AudioManager.RINGER_MODE_NORMAL:
			notification.sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
			break;
		case AudioManager.RINGER_MODE_SILENT:
			break;
		}
		// The fixed id makes each new message replace the previous notification instead of adding
		// another.
		notificationManager.notify(2015, notification);
    }
}
