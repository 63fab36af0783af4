/*
 * Shows the settings "about" screen. After onCreateView inflates the layout, onActivityCreated
 * fills it in: it sets the title, a description text chosen by the device language, and the app
 * version. The title-bar back button and the BackPressed callback both return to the settings
 * menu.
 */
package com.zalletia.ui.settings;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalletia.R;
import com.zalletia.ui.MainActivity;
import com.zalletia.utils.StringUtil;
import com.zalletia.utils.TimeUtil;
import com.zalletia.view.MyTextView;

public class About extends Fragment implements MainActivity.BackkeyInterface {

	private View mView;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.setting_about, container, false);
		return mView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// This runs here rather than in onCreateView because it needs both the inflated mView and
		// the hosting MainActivity, whose title and back button it changes.
		initView();
	}
	
	private void initView(){
		MainActivity activity = (MainActivity) getActivity();
		activity.setTitleText(R.string.settings_about);
		String zwContent = "iOgle沃谷产品是来自于枫叶之国加拿大的智能情趣产品, 她将艺术与科技完美结合, "
				+ "并以独特的智能硬件+App+互联网的方式将女性健康锻炼及娱乐按摩集为一体, "
				+ "给您以完全不同的愉悦体验, iOgle以微压力互动感应为技术核心, 开发了一系列"
				+ "智能互动情趣产品, 以致力提升人们的生活质量, 不管您与伴侣相隔多远, 我们都能"
				+ "通过iOgle沃谷智能产品改善您的生活质量, 相思不再遥远, 手机APP轻轻一点带来"
				+ "前所唯有的愉悦体验, 智能产品轻轻一压, 变得紧致而充满魅力, 我们是有情趣智"
				+ "能硬件品牌, iOgle沃谷, 为爱而生";
		// The initial "en" is always overwritten: the language check below sets "en" or "zh", and
		// only those two tags select which text is shown.
		String tag = "en";
		if(TimeUtil.isEnlanguage())
			tag = "en";
		else
			tag = "zh";
		String enContent = "Born in the country of maple-Canada, zalleTia is the innovative smart erotic product brand; Combines arts and technologies together, the firm integrates women vagina health exercise and entertain massage, smart hardware, APP and internet to provide ultimate different pleasure. Centralize micro pressure sensor technology, zalleTia devotes to improve life style of human being and develops a lot of smart interactive adult toys.No matter how far away the lovers and mates separate, zalleTia is going to bridge the geographical gap and improve the life quality. The unique APP will take you unexpected pleasure, enjoy our smart vibrators and cups now! zalleTia, smart for pleasure!";
		MyTextView myTextView = (MyTextView) mView.findViewById(R.id.about_content);
		if(tag.equals("en")){
			myTextView.setText(StringUtil.ToDBC(enContent));
		}else{
			myTextView.setText(StringUtil.ToDBC(zwContent));
		}
		ImageView btnBack = activity.getTitleLeftButton();
		// The title-bar back button belongs to the activity and other screens set their own
		// listener on it, so it is re-bound each time this screen initializes.
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((MainActivity)getActivity()).switchItem(MainActivity.Menu.SETTINGS);
			}
		});
		TextView versionText = (TextView) mView.findViewById(R.id.about_version);
		// Prefixes the versionName resource with "V", so a value of 1.2 displays as V1.2.
		String versionTextStr = "V"+getActivity().getResources().getString(R.string.versionName);
		versionText.setText(versionTextStr);
	}

	@Override
	public void BackPressed() {
		((MainActivity)getActivity()).switchItem(MainActivity.Menu.SETTINGS);
	}
}
