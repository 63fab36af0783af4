package com.zalletia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 关于页面的文本
 */
public class MyTextView extends TextView {

	public MyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
