/*
 * Checks that the device and manifest support GCM, then gets a registration id. A cached id is
 * published at once in the static RegistID; otherwise registration runs asynchronously through
 * GCMIntentService.
 */
package com.welrilia.sensegoodmates2;

import android.content.Context;

import com.google.android.gcm.GCMRegistrar;

public class GCMController {
	public static String gcmID = "YOUR_GCM_SENDER_ID";
	
	/**
	 * Null until registration ends, "" when it failed. Intro polls this field.
	 */
	public static String RegistID = null;
	private Context _main;
	
	public GCMController(Context main) {
		_main = main;
		GCMRegistrar.checkDevice(_main);
		GCMRegistrar.checkManifest(_main);
	}
	
	public void register() {
		String regId  = GCMRegistrar.getRegistrationId(_main);
		if(regId.equals("")) {
			GCMRegistrar.register(_main, gcmID);
		}
		else {
			RegistID = regId;
		}		
	}
	
	public void unregister() {
	}
}
