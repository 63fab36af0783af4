package com.zalletia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 主菜单按钮; its look comes from the background selector the layout or MenuFragment sets.
 */
public class MenuView extends ImageView {

	public MenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
