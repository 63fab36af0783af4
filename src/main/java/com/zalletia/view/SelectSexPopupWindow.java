/*
 * Shows a full-width bottom popup built from select_sex_popup, holding a radio group plus confirm
 * and cancel entries. The caller's listener is attached only to confirm and can read the choice
 * through getSelectItemString. Cancel, and any release above pop_layout, dismiss the popup without
 * notifying the caller.
 */
package com.zalletia.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zalletia.R;

/**
 * 自定义的底部弹窗
 * 
 */
public class SelectSexPopupWindow extends PopupWindow {

	private TextView confirm, btn_cancel;
	private RadioGroup sexGroup;
	private View popView;

	/**
	 * The warning is suppressed for the deprecated FILL_PARENT width used below.
	 */
	@SuppressWarnings("deprecation")
	public SelectSexPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
		super(context);

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		popView = inflater.inflate(R.layout.select_sex_popup, null);

		this.setContentView(popView);

		sexGroup = (RadioGroup) popView.findViewById(R.id.popup_age_group);
		confirm = (TextView) popView.findViewById(R.id.btn_confirm);
		btn_cancel = (TextView) popView.findViewById(R.id.btn_cancel);

		// 取消按钮
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// 销毁弹出框
				dismiss();
			}
		});

		// 设置按钮监听
		confirm.setOnClickListener(itemsOnClick);

		// 设置弹出窗体的宽
		this.setWidth(LayoutParams.FILL_PARENT);
		// 设置弹出窗体的高
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// 设置弹出动画
		this.setAnimationStyle(R.style.AnimBottom);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(null);

		// popView添加OnTouchListener监听判断获取触屏位置，如果在选择框外面则销毁弹出框
		popView.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {

				// pop_layout's top is its offset inside popView, the same frame as the event's y,
				// so y < top means the release fell above the panel.
				int top = popView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < top) {
						dismiss();
					}
				}
				// Returning true on DOWN keeps the gesture's later events, including the UP,
				// coming to this listener.
				return true;
			}
		});

	}

	/**
	 * Resolves the id the group reports as checked back to its button inside popView and returns
	 * that button's label text.
	 */
	public String getSelectItemString() {
		RadioButton select = (RadioButton) popView.findViewById(sexGroup
				.getCheckedRadioButtonId());
		return select.getText().toString();
	}

}
