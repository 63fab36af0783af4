/*
 * Runs the app's main menu screen, whose tiles lead to the other screens. onActivityCreated must
 * run before any click: it finds the tiles and switches them to the English backgrounds when the
 * locale is English. It also registers this fragment as the click listener for every tile and for
 * MainActivity's title-bar left button, and caches the interaction info. onClick either asks
 * MainActivity to switch to another item, starts the game activity, or opens the shop page in a
 * browser. The game, health-course and music tiles stay closed while an interaction is enabled. A
 * double press of the back key sends an exit message to the remote side, logs out of chat and ends
 * the process.
 */
package com.zalletia.ui.menu;

import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.easemob.chat.EMChatManager;
import com.zalletia.R;
import com.zalletia.entity.InteractionInfo;
import com.zalletia.entity.MessageEntity;
import com.zalletia.ui.EaseMessageSender;
import com.zalletia.ui.ZalletiaApplication;
import com.zalletia.ui.MainActivity;
import com.zalletia.utils.Constants;
import com.zalletia.utils.CustomToast;
import com.zalletia.view.MenuView;

import java.util.Locale;

import org.cocos2dx.cpp.AppActivity;

/**
 * MenuFragment 主页面
 */
public class MenuFragment extends Fragment implements View.OnClickListener,
		MainActivity.BackkeyInterface
{
	private View mView;
	/**
	 * Set in onActivityCreated from the current locale. Both the tile backgrounds and the shop
	 * link branch on whether it equals "en".
	 */
	String language;
	/**
	 * A snapshot taken once in onActivityCreated, which onClick relies on. sendExitMessage reads
	 * the application's value afresh instead.
	 */
	private InteractionInfo interaction;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.menu_fragment, container, false);
		return mView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Locale locale = getResources().getConfiguration().locale;
		language = locale.getLanguage();
		MenuView game = (MenuView) mView.findViewById(R.id.menu_game);
		MenuView massage = (MenuView) mView.findViewById(R.id.menu_massage);
		MenuView music = (MenuView) mView.findViewById(R.id.menu_music);
		MenuView healthcourse = (MenuView) mView
				.findViewById(R.id.menu_healthcourse);
		MenuView healthdata = (MenuView) mView
				.findViewById(R.id.menu_healthdata);
		MenuView settings = (MenuView) mView.findViewById(R.id.menu_settings);
		ImageView shop  = (ImageView) mView.findViewById(R.id.menu_shop);
		// Only English swaps in the _en selector drawables; every other language keeps the
		// layout's default backgrounds.
		if(language.equals("en"))
		{
			game.setBackgroundResource(R.drawable.menu_game_bg_en_selector);
			massage.setBackgroundResource(R.drawable.menu_massage_bg_en_selector);
			music.setBackgroundResource(R.drawable.menu_music_bg_en_selector);
			healthcourse.setBackgroundResource(R.drawable.menu_health_course_bg_en_selector);
			healthdata.setBackgroundResource(R.drawable.menu_health_data_bg_en_selector);
			settings.setBackgroundResource(R.drawable.menu_setting_bg_en_selector);
			shop.setImageResource(R.drawable.menu_shop_bg_en_selector);
		}
		game.setOnClickListener(this);
		massage.setOnClickListener(this);
		music.setOnClickListener(this);
		healthcourse.setOnClickListener(this);
		healthdata.setOnClickListener(this);
		settings.setOnClickListener(this);
		shop.setOnClickListener(this);
		
		((MainActivity) getActivity()).getTitleLeftButton().setOnClickListener(
				this);
		
		interaction = ZalletiaApplication.getInstance().getInteractionInfo();
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.menu_game:
		{
			// While an interaction is enabled the game never starts. Because && binds tighter than
			// ||, the toast shows for a single-type session where this side is not the controller,
			// or for any double-type session. A single-type controller gets neither the toast nor
			// the game.
			if(interaction != null && interaction.isEnable())
			{
				if(interaction.getInteractionType() == Constants.INTERACTIONSINGLE && (!interaction.isController()) || interaction.getInteractionType() == Constants.INTERACTIONDOUBLE)
				{
					CustomToast.shortToast(getActivity(), R.string.interaction_cannot_use);
				}
				break;
			}
			//无互动对象，断开，则应该可以玩游戏
			Intent mIntent = new Intent(getActivity(), AppActivity.class);
	        startActivity(mIntent);
	        break;
		}
		case R.id.menu_healthcourse:
			// Uses the same gate as the game tile; with no interaction, or a disabled one, it
			// switches to the TASK item.
			if(interaction != null && interaction.isEnable())
			{
				if(interaction.getInteractionType() == Constants.INTERACTIONSINGLE && (!interaction.isController()) || interaction.getInteractionType() == Constants.INTERACTIONDOUBLE)
				{
					CustomToast.shortToast(getActivity(), R.string.interaction_cannot_use);
				}
				break;
			}
			((MainActivity) getActivity()).switchItem(MainActivity.Menu.TASK);
			break;
		// Health data, massage and settings switch items without looking at the interaction.
		case R.id.menu_healthdata:
			((MainActivity) getActivity()).switchItem(MainActivity.Menu.DATA);
			break;
		case R.id.menu_massage:
			((MainActivity) getActivity()).switchItem(MainActivity.Menu.MASSAGE);
			break;
		case R.id.menu_music:
			// Uses the same interaction gate before switching to the MUSIC item.
			if(interaction != null && interaction.isEnable())
			{
				if(interaction.getInteractionType() == Constants.INTERACTIONSINGLE && (!interaction.isController()) || interaction.getInteractionType() == Constants.INTERACTIONDOUBLE)
				{
					CustomToast.shortToast(getActivity(), R.string.interaction_cannot_use);
				}
				break;
			}
			((MainActivity) getActivity()).switchItem(MainActivity.Menu.MUSIC);
			break;
		case R.id.menu_settings:
			((MainActivity) getActivity()).switchItem(MainActivity.Menu.SETTINGS);
			break;
		case R.id.title_left_btn:
			((MainActivity) getActivity()).switchItem(MainActivity.Menu.MAIN);
			break;
		case R.id.menu_shop:
			Uri uri;
			// English locales open one store page and every other locale opens a different one, in
			// whatever app handles ACTION_VIEW for that URI.
			if(language.equals("en")){
				 uri = Uri.parse( "http://www.shop.example" );
			}else{
				 uri = Uri.parse( "https://item.taobao.com/item.htm?spm=2013.1.w5001-11914060444.3.S94iQv&id=521373646592&scene=taobao_shop" );
			}
			Intent it = new Intent(Intent.ACTION_VIEW, uri );  
            startActivity(it); 
            break;
		default:
			break;
		}
	}
	
	/**
	 * Time of the last back press that showed the exit hint. It starts at 0, so the first press
	 * always shows the hint.
	 */
	private long backTime = 0;
	@Override
	public void BackPressed() {
		long now = System.currentTimeMillis();
		// Exiting needs two presses less than 1500 ms apart. With presses at 10000 and 11200 ms
		// the gap is 1200, so the second press exits. Had it come at 11600, the gap of 1600 would
		// show the hint again and move backTime to 11600.
		if((now - backTime) > 1500)
		{
			CustomToast.shortToast(
					getActivity(), R.string.alert_text_exitapp);
			backTime = now;
		}
		else
		{
			
			 // The exit message goes out while the chat session is still logged in. Only then is
			 // the session closed, the activity finished and the process ended.
			 sendExitMessage();
			 EMChatManager.getInstance().logout();				
			 getActivity().finish();
			 System.exit(0); 
		}
		
	}
	
	private void sendExitMessage()
	{
		// With no current interaction there is no remote Ease id to address, so nothing is sent.
		InteractionInfo mInteractionInfo = ZalletiaApplication.getInstance().getInteractionInfo();
		if(mInteractionInfo != null)
		{
			// Fixed motor index, mode and value fields, sent to the remote Ease id through
			// EaseMessageSender with MainActivity as context.
			MessageEntity msg = new MessageEntity();
			msg.setMsg("");
			msg.setMotorIndex("0");
			msg.setMotorMode("1");
			msg.setValue("-300");
			
			 EaseMessageSender
			 .getInstance()
			 .sendMessage((MainActivity)getActivity(),0,mInteractionInfo.getRemoteEaseId(),msg);
		}
	}
}
