/*
 * Builds a bottom popup from the alert_photo_dialog layout with two photo actions and a cancel
 * entry. The caller's single listener gets clicks on both actions, so it has to tell them apart by
 * view id. Cancel, and any release above the pop_layout panel, close the popup. Showing the popup
 * is left to the caller.
 */
package com.zalletia.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalletia.R;

/**
 * 自定义的底部弹窗
 * 
 */
public class SelectPicPopupWindow extends PopupWindow {

	private TextView btn_take_photo, btn_pick_photo, btn_cancel;
	private View popView;

	public SelectPicPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
		super(context);

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		popView = inflater.inflate(R.layout.alert_photo_dialog, null);
		btn_take_photo = (TextView) popView.findViewById(R.id.btn_take_photo);
		btn_pick_photo = (TextView) popView.findViewById(R.id.btn_pick_photo);
		btn_cancel = (TextView) popView.findViewById(R.id.btn_cancel);

		// 取消按钮
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// 销毁弹出框
				dismiss();
			}
		});

		// 设置按钮监听
		btn_pick_photo.setOnClickListener(itemsOnClick);
		btn_take_photo.setOnClickListener(itemsOnClick);

		// 设置SelectPicPopupWindow的View
		this.setContentView(popView);
		// 设置SelectPicPopupWindow弹出窗体的宽
		this.setWidth(LayoutParams.WRAP_CONTENT);
		// 设置SelectPicPopupWindow弹出窗体的高
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// 设置SelectPicPopupWindow弹出窗体可点击
		this.setFocusable(true);
		// 设置SelectPicPopupWindow弹出动画
		this.setAnimationStyle(R.style.AnimBottom);
		// 设置SelectPicPopupWindow弹出窗体的背景
		this.setBackgroundDrawable(null);

		// popView添加OnTouchListener监听判断获取触屏位置，如果在选择框外面则销毁弹出框
		popView.setOnTouchListener(new View.OnTouchListener() {

			// Touch y is relative to popView and getTop gives pop_layout's offset inside it, so a
			// release in the area above the panel dismisses; e.g. top 400 and release at y 120
			// closes the popup.
			public boolean onTouch(View v, MotionEvent event) {

				int top = popView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < top) {
						dismiss();
					}
				}
				// Consuming every event, the DOWN included, is what lets the ACTION_UP of the same
				// gesture reach this listener.
				return true;
			}
		});

	}

}
