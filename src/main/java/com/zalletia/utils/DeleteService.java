package com.zalletia.utils;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

public class DeleteService  extends IntentService {

	/**
	 * IntentService needs a no-arg constructor; the argument names the worker thread.
	 */
	public DeleteService() {
		super("");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		Log.i("LOG","===========deleteService");
	}

}
