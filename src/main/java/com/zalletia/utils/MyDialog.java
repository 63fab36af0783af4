package com.zalletia.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * One shared progress dialog; stopDialog dismisses and forgets it.
 */
public class MyDialog {
	private static ProgressDialog dialog;

	public static ProgressDialog getDialogInstance(Context context, String msg) {
		if (dialog == null) {
			dialog = new ProgressDialog(context);
		}
		dialog.setMessage(msg);
		dialog.show();
		return dialog;
	}

	public static void stopDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		dialog = null;
	}
}
