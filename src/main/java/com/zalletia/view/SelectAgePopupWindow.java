package com.zalletia.view;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.zalletia.R;

/**
 * 选择年龄的底部弹窗: a single choice list of ages, the first checked at the start.
 */
public class SelectAgePopupWindow extends PopupWindow {

	private static final int MIN_AGE = 18;
	private static final int MAX_AGE = 80;

	private ListView ageList;

	public SelectAgePopupWindow(Activity context, View.OnClickListener itemsOnClick) {
		super(context);
		final View popView = context.getLayoutInflater().inflate(R.layout.select_age_popup, null);
		this.setContentView(popView);

		Integer[] ages = new Integer[MAX_AGE - MIN_AGE + 1];
		for (int i = 0; i < ages.length; i++) {
			ages[i] = MIN_AGE + i;
		}
		ageList = (ListView) popView.findViewById(R.id.age_listview);
		ageList.setAdapter(new ArrayAdapter<Integer>(context, R.layout.age_list_item, ages));
		ageList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		ageList.setItemChecked(0, true);

		popView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
			}
		});
		popView.findViewById(R.id.btn_confirm).setOnClickListener(itemsOnClick);

		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.AnimBottom);
		this.setBackgroundDrawable(null);

		// 点击弹窗上方则销毁弹窗, as in SelectSexPopupWindow
		popView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP
						&& event.getY() < popView.findViewById(R.id.pop_layout).getTop()) {
					dismiss();
				}
				return true;
			}
		});
	}

	public int getSelectAge() {
		return MIN_AGE + ageList.getCheckedItemPosition();
	}
}
