/*
 * Wraps Toast.makeText for plain text or string resource ids at short or long duration; each
 * method silently does nothing when the context is null, so callers can pass a context that was
 * never set.
 */
package com.zalletia.utils;

import android.content.Context;
import android.widget.Toast;

public class CustomToast {
	
	public static void shortToast(Context mContext, String string)
	{
		if(mContext != null)
			Toast.makeText(mContext, string, Toast.LENGTH_SHORT).show();
	}
	
	public static void longToast(Context mContext, String string)
	{
		if(mContext != null)
			Toast.makeText(mContext, string, Toast.LENGTH_LONG).show();
	}
	
	public static void shortToast(Context mContext, int stringID)
	{
		if(mContext != null)
			Toast.makeText(mContext, stringID, Toast.LENGTH_SHORT).show();
	}
	
	public static void longToast(Context mContext, int stringID)
	{
		if(mContext != null)
			Toast.makeText(mContext, stringID, Toast.LENGTH_LONG).show();
	}
}
