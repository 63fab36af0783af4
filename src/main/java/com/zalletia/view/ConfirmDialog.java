/*
 * Full-screen popup that shows a confirm layout over a translucent dark backdrop, with the confirm
 * view wired straight to the caller's click listener. The two constructors differ in layout and in
 * which views they set up.
 */
package com.zalletia.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalletia.R;

public class ConfirmDialog extends PopupWindow {
	private TextView title;
	private View popView;

	/**
	 * Shows titleStr as the title. The cancel view dismisses the popup, but confirm only runs
	 * itemsOnClick, so that listener must dismiss the popup itself when needed.
	 */
	public ConfirmDialog(Activity context, View.OnClickListener itemsOnClick,
			String titleStr) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		popView = inflater.inflate(R.layout.custom_confirm_dialog, null);
		title = (TextView) popView.findViewById(R.id.dialog_title);
		title.setText(titleStr);
		TextView cancel = (TextView) popView.findViewById(R.id.dialog_cancel);
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();

			}
		});

		TextView confirm = (TextView) popView.findViewById(R.id.dialog_confirm);
		confirm.setOnClickListener(itemsOnClick);

		// 设置弹出窗体的View
		this.setContentView(popView);
		// 设置弹出窗体的宽
		this.setWidth(LayoutParams.FILL_PARENT);
		// 设置弹出窗体的高
		this.setHeight(LayoutParams.FILL_PARENT);
		// 设置半透明背景，并使弹出窗体可获得焦点
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		this.setBackgroundDrawable(dw);
		this.setFocusable(true);

	}

	/**
	 * Uses the second layout, and no cancel view is wired here.
	 */
	public ConfirmDialog(Activity context, View.OnClickListener itemsOnClick,
			boolean isen) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		popView = inflater.inflate(R.layout.custom_confirm_dialog1, null);
		// In this layout title refers to a different view, and no text is set on it.
		title = (TextView) popView.findViewById(R.id.dialog_kefu_youxiang);
		TextView dialog_kefu_dianhua = (TextView) popView
				.findViewById(R.id.dialog_kefu_dianhua);
		// GONE also removes the view's space from the layout.
		dialog_kefu_dianhua.setVisibility(View.GONE);
		TextView confirm = (TextView) popView.findViewById(R.id.dialog_confirm);
		confirm.setOnClickListener(itemsOnClick);

		// 设置弹出窗体的View
		this.setContentView(popView);
		// 设置弹出窗体的宽
		this.setWidth(LayoutParams.FILL_PARENT);
		// 设置弹出窗体的高
		this.setHeight(LayoutParams.FILL_PARENT);
		// 设置半透明背景，并使弹出窗体可获得焦点
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		this.setBackgroundDrawable(dw);
		this.setFocusable(true);

	}

}
