/*
 * IntentService that, for each start intent, deletes the top-level entries of the app's cache
 * directory; File.delete leaves non-empty subdirectories in place.
 */
package com.zalletia.utils;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import java.io.File;

public class DeleteService  extends IntentService {

	public DeleteService() {
		super("");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		Log.i("LOG","===========deleteService");
		File[] files = getCacheDir().listFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			files[i].delete();
		}
	}

}
