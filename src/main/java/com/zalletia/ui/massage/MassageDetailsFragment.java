/*
 * Runs the massage detail screen, where the user picks one of six modes from a title popup, starts
 * or stops each of two motors with two check boxes, and sets each motor's strength with a
 * two-handle slider. Outside an interaction, commands go straight to the connected Bluetooth
 * device. During one, they go as messages to the remote user, and command messages from that user
 * update the same boxes, slider and scroll speeds. Two background threads tick every 100 ms and
 * post to a handler that scrolls the top and bottom image strips while the matching box is
 * checked. The isSystemCheck flag lets code change a box without the check listener sending
 * commands.
 */
package com.zalletia.ui.massage;

import android.app.Fragment;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.zalletia.R;
import com.zalletia.db.dao.MassageSettingsDao;
import com.zalletia.db.entity.MassageSettingsEntity;
import com.zalletia.entity.InteractionInfo;
import com.zalletia.entity.MessageEntity;
import com.zalletia.ui.EaseMessageSender;
import com.zalletia.ui.EaseMessageSender.CmdMessageListener;
import com.zalletia.ui.ZalletiaApplication;
import com.zalletia.ui.MainActivity;
import com.zalletia.ui.MainActivity.BackkeyInterface;
import com.zalletia.ui.MainActivity.Menu;
import com.zalletia.utils.BluetoothCommand;
import com.zalletia.utils.BluetoothService;
import com.zalletia.utils.Constants;
import com.zalletia.view.ConfirmDialog;
import com.zalletia.view.SlideButton;
import com.zalletia.view.SlideButton.onslideListener;

import org.json.JSONObject;

/**
 * Registered with the activity as the title click listener and the back-button click listener, and
 * with the slider as its listener; the same onClick also serves all seven popup entries.
 */
public class MassageDetailsFragment extends Fragment implements OnClickListener,MainActivity.titleOnclickListener,
onslideListener,BackkeyInterface
{
	//左边控件
	private CheckBox leftBtn;
	//右边控件
	private CheckBox rightBtn;
	//滑动控件
	private SlideButton slideView;
	//动画目标控件-最上层
	private ImageView animViewTopone;
	//动画目标控件-中间层
	private ImageView animViewToptwo;
	//动画目标控件-最下层
	private ImageView animViewTopThree;
	//动画目标控件-最上层
	private ImageView animViewBottomone;
	//动画目标控件-中间层
	private ImageView animViewBottomtwo;
	//动画目标控件-最下层
	private ImageView animViewBottomThree;
	//当前界面View
	private View mView;
	//标题的PopupWindow
	private PopupWindow popupWindow;
	//可滚动ScrollView
	private HorizontalScrollView topScroll,bottomScroll;
	//当前屏幕宽度
	private int screenWidht;
	//当前选中的按摩模式
	private int motorMode;
	//运动上层布局的线程
	private Thread topAnimThread;
	//运动下层部局的线程
	private Thread bottomAnimThread;
	//上层图片的宽度
	private int topImgWidth;
	//底部图片的宽度
	private int bottomImgWIdth;
	//默认的间隔时间（毫秒）
	private final long DEFAULTDURATION=100;
	//默认Left移动的距离像素
	private int defaultmoveDistance=5;
	//当前左边图层移动的距离
	private int left_destance=defaultmoveDistance;
	//当前右边图片移动的距离
	private int  right_distance= defaultmoveDistance;
	//当前左边的位置
	private int topScrollPosition=0;
	//当前右边的位置
	private int bottomScrollPosition=0;
	//当前Activity
	private MainActivity activity;
	//设置项获取Dao
	private MassageSettingsDao settingDao;
	//设置实体类
	private MassageSettingsEntity settings;
	//真实发送的数据按摩蓝牙Mac地址
	private String buletoothMac;
	//判断CheckBox是否是设置的
	private boolean isSystemCheck=false;
	//弹出的dialog
	private ConfirmDialog confirmDialog;
	//判断是否是切换后的第一次进入本页面
	private boolean isFirst = true;
	//互动信息
	private InteractionInfo mInteractionInfo;
	/**
	 * Last left slider fraction, from 0 to 1. onSlide compares against it so it sends only on
	 * change, and the left box's listener resends it when the box is turned on.
	 */
	private float leftSlidPosition = 0.5f;
	/**
	 * Last right slider fraction, used the same way for motor 2 and the right box.
	 */
	private float rightSlidPosition = 0.5f;
	
	//Check监听事件
	 private CompoundButton.OnCheckedChangeListener checkedChangeListener=new CompoundButton.OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// Skips all sending when code set the box. The flag is cleared at the end of every
			// callback, so each programmatic setChecked must set it again just before.
			if(!isSystemCheck)
			{
				switch (buttonView.getId()) 
				{
				// Left box drives motor 1. The start or stop goes out first; on start, after a 100
				// ms pause on the calling thread, the current strength follows, e.g. calm at 0.5
				// sends 177.
				case R.id.btn_left_isstart:
					sendPauseCommand(1, isChecked);
					if(isChecked){
						 try {
							Thread.sleep(DEFAULTDURATION);
							sendNormalCommand(1, motorMode, leftSlidPosition);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					 }
					break;
				// Right box drives motor 2, in the same order, with the right slider fraction.
				case R.id.btn_right_isstart:
					sendPauseCommand(2, isChecked);
					if(isChecked){
						try {
							Thread.sleep(DEFAULTDURATION);
							sendNormalCommand(2, motorMode, rightSlidPosition);

						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					 }
					break;
				}
			}
			isSystemCheck=false;
		}
	};
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Kept in mView for finding child views later and as the anchor for the popup and the
		// dialogs.
		mView=inflater.inflate(R.layout.massage_details_fragment,container,false);
		return mView;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		//获取当前连接的蓝牙地址
		buletoothMac=ZalletiaApplication.getInstance().getConnectedDevice();
		//获取MainActivity
		 activity=(MainActivity) getActivity();
		 // Title clicks reach ontitleclick both through this listener and through the title text's
		 // own click handler set below.
		 activity.setOntitleOnclickListener(this);
		 // The title back button lands in onClick's title_left_btn case.
		 activity.getTitleLeftButton().setOnClickListener(this);
         activity.getTitleText().setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ontitleclick();
			}
		});
		//初始化控件
		leftBtn=(CheckBox)mView.findViewById(R.id.btn_left_isstart);
		leftBtn.setOnCheckedChangeListener(checkedChangeListener);
		rightBtn=(CheckBox)mView.findViewById(R.id.btn_right_isstart);
		rightBtn.setOnCheckedChangeListener(checkedChangeListener);

		slideView=(SlideButton)mView.findViewById(R.id.slide_view);
		slideView.setOnSlidelistener(this);
		
		animViewTopone = (ImageView) mView.findViewById(R.id.massage_anim_top_one);
		animViewToptwo=(ImageView) mView.findViewById(R.id.massage_anim_top_two);
		animViewTopThree=(ImageView) mView.findViewById(R.id.massage_anim_top_three);
		
		animViewBottomone = (ImageView) mView.findViewById(R.id.massage_anim_bottom_one);
		animViewBottomtwo=(ImageView) mView.findViewById(R.id.massage_anim_bottom_two);
		animViewBottomThree=(ImageView) mView.findViewById(R.id.massage_anim_bottom_three);
		
		topScroll=(HorizontalScrollView)mView.findViewById(R.id.top_scroll);
	    bottomScroll=(HorizontalScrollView)mView.findViewById(R.id.bottom_scroll);
		// initData must run before initImageView, which reads settingDao; the scroll handler
		// compares the strip widths it sets with screenWidht.
		initData();
		motorMode = ((MainActivity)getActivity()).getSelectMassagePosition();
		//设置当前显示按摩模式
		initImageView(motorMode);
        //设置PopupWindow
		titlePopupwindow();
		activity.addCmdMessageListener(cmdlistener);

		//判断当前是否有互动信息,若有显示退出互动的顶部全局菜单
		mInteractionInfo = ZalletiaApplication.getInstance().getInteractionInfo();
		// With an active interaction, the title's right slot becomes an exit button that asks for
		// confirmation and then runs exitCommand.
		if(mInteractionInfo != null && mInteractionInfo.isEnable()){
			RelativeLayout interaction = activity.getTitleRightButton();
			interaction.removeAllViews();
			ImageView exit = new ImageView(activity);
			exit.setImageResource(R.drawable.btn_dis_interaction);
			interaction.addView(exit);
			interaction.setVisibility(View.VISIBLE);
			interaction.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					confirmDialog = new ConfirmDialog(activity, new OnClickListener() {
						@Override
						public void onClick(View v) {
							exitCommand();
							confirmDialog.dismiss();
						}
					}, activity.getResources().getString(R.string.settings_exit_interaction));
					confirmDialog.showAtLocation(mView,Gravity.TOP, 0, 0);
				}
			});

			// A single interaction's non-controller cannot touch the controls; its boxes and
			// slider follow the controller's messages in cmdlistener.
			if(mInteractionInfo.getInteractionType() == Constants.INTERACTIONSINGLE && !mInteractionInfo.isController()){
				leftBtn.setEnabled(false);
				rightBtn.setEnabled(false);
				slideView.setEnabled(false);
			}
		}
		
		//发送选中模式命令
		sendModeCommand();
		// Both threads start here, but each posts scroll ticks only while its box is checked.
		startTopAnim();
		startBottomAnim();
	}
	
	
	/**
	 * 设置title PopupWindow
	 */
	private  void titlePopupwindow(){
		// Each of the seven popup entries routes its click to onClick.
		View popView = LayoutInflater.from(activity).inflate(R.layout.massage_title_popwindow,new LinearLayout(getActivity()));
		popView.findViewById(R.id.popup_myiogle).setOnClickListener(this);
		popView.findViewById(R.id.popup_calm).setOnClickListener(this);
		popView.findViewById(R.id.popup_water).setOnClickListener(this);
		popView.findViewById(R.id.popup_waver).setOnClickListener(this);
		popView.findViewById(R.id.popup_brook).setOnClickListener(this);
		popView.findViewById(R.id.popup_seawave).setOnClickListener(this);
		popView.findViewById(R.id.popup_tsunami).setOnClickListener(this);
		popupWindow=new PopupWindow(popView, LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
         //实例化一个PaintDrawable,这是给背景假象一个透明背景
         PaintDrawable paintDrawable=new PaintDrawable();
         // With a background set, setOutsideTouchable lets a touch outside the popup dismiss it.
         popupWindow.setBackgroundDrawable(paintDrawable);
         //设置点击外部可消失
         popupWindow.setOutsideTouchable(true);
         //使其聚焦
         popupWindow.setFocusable(true);
	}
	/**
	 * 设置选提的顶部图片和底部图片
	 * @param mode
	 */
	private void initImageView(int mode){
		
		// Sets the title text, all six strip images and the stored settings for the given mode. A
		// mode that matches no case leaves all of them as they were.
		switch (mode) {
		case Constants.MASSAGE_CALM:
			
			activity.setTitleText(R.string.massage_calm);
			animViewTopone.setImageResource(R.drawable.viewpager_anim_calm_top);
			animViewToptwo.setImageResource(R.drawable.viewpager_anim_calm_top);
			animViewTopThree.setImageResource(R.drawable.viewpager_anim_calm_top);
			
			animViewBottomone.setImageResource(R.drawable.viewpager_anim_calm_bottom);
			animViewBottomtwo.setImageResource(R.drawable.viewpager_anim_calm_bottom);
			animViewBottomThree.setImageResource(R.drawable.viewpager_anim_calm_bottom);
			settings =settingDao.getSettingValue(Constants.DB_KEY_MASSAGE_CALM);
				
			break;
		case Constants.MASSAGE_WATER:
			
			activity.setTitleText(R.string.massage_water);
			animViewTopone.setImageResource(R.drawable.viewpager_anim_water_top);
			animViewToptwo.setImageResource(R.drawable.viewpager_anim_water_top);
			animViewTopThree.setImageResource(R.drawable.viewpager_anim_water_top);
			
			animViewBottomone.setImageResource(R.drawable.viewpager_anim_water_bottom);
			animViewBottomtwo.setImageResource(R.drawable.viewpager_anim_water_bottom);
			animViewBottomThree.setImageResource(R.drawable.viewpager_anim_water_bottom);
			settings =settingDao.getSettingValue(Constants.DB_KEY_MASSAGE_WATER);
			break;
		case Constants.MASSAGE_WAVE:
			activity.setTitleText(R.string.massage_wave);
			animViewTopone.setImageResource(R.drawable.viewpager_anim_wave_top);
			animViewToptwo.setImageResource(R.drawable.viewpager_anim_wave_top);
			animViewTopThree.setImageResource(R.drawable.viewpager_anim_wave_top);
			
			animViewBottomone.setImageResource(R.drawable.viewpager_anim_wave_bottom);
			animViewBottomtwo.setImageResource(R.drawable.viewpager_anim_wave_bottom);
			animViewBottomThree.setImageResource(R.drawable.viewpager_anim_wave_bottom);
			settings =settingDao.getSettingValue(Constants.DB_KEY_MASSAGE_WAVE);
			break;
		case Constants.MASSAGE_BROOK:
			
			activity.setTitleText(R.string.massage_brook);
			animViewTopone.setImageResource(R.drawable.viewpager_anim_brook_top);
			animViewToptwo.setImageResource(R.drawable.viewpager_anim_brook_top);
			animViewTopThree.setImageResource(R.drawable.viewpager_anim_brook_top);
			
			animViewBottomone.setImageResource(R.drawable.viewpager_anim_brook_bottom);
			animViewBottomtwo.setImageResource(R.drawable.viewpager_anim_brook_bottom);
			animViewBottomThree.setImageResource(R.drawable.viewpager_anim_brook_bottom);
			settings =settingDao.getSettingValue(Constants.DB_KEY_MASSAGE_BROOK);
			break;
		case Constants.MASSAGE_SEAWAVE:
			
			activity.setTitleText(R.string.massage_seawave);
			animViewTopone.setImageResource(R.drawable.viewpager_anim_seawave_top);
			animViewToptwo.setImageResource(R.drawable.viewpager_anim_seawave_top);
			animViewTopThree.setImageResource(R.drawable.viewpager_anim_seawave_top);
			
			animViewBottomone.setImageResource(R.drawable.viewpager_anim_seawave_bottom);
			animViewBottomtwo.setImageResource(R.drawable.viewpager_anim_seawave_bottom);
			animViewBottomThree.setImageResource(R.drawable.viewpager_anim_seawave_bottom);
			
			settings =settingDao.getSettingValue(Constants.DB_KEY_MASSAGE_SEAWAVE);
			break;
		case Constants.MASSAGE_TSUNAMI:
			
			activity.setTitleText(R.string.massage_tsunami);
			animViewTopone.setImageResource(R.drawable.viewpager_anim_tsunami_top);
			animViewToptwo.setImageResource(R.drawable.viewpager_anim_tsunami_top);
			animViewTopThree.setImageResource(R.drawable.viewpager_anim_tsunami_top);
			
			animViewBottomone.setImageResource(R.drawable.viewpager_anim_tsunami_bottom);
			animViewBottomtwo.setImageResource(R.drawable.viewpager_anim_tsunami_bottom);
			animViewBottomThree.setImageResource(R.drawable.viewpager_anim_tsunami_bottom);
			settings =settingDao.getSettingValue(Constants.DB_KEY_MASSAGE_TSUNAMI);
			break;
		}
        //获取图片总宽度（三张图片）
		topImgWidth=((BitmapDrawable)animViewTopone.getDrawable()).getBitmap().getWidth()*3;
		bottomImgWIdth=((BitmapDrawable)animViewBottomone.getDrawable()).getBitmap().getWidth()*3;
	}
	
	/**
	 * 初始化数据
	 */
	private void initData(){
		//初始化设置DAO
		settingDao=new MassageSettingsDao();
		//获取当前的屏幕宽度
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// Width in pixels; the scroll handler wraps each strip before its offset would show past
		// the strip's end.
		screenWidht = dm.widthPixels;
	}

	@Override
	public void onClick(View v) {
		// Both stay 0 unless a mode entry was chosen, so only mode clicks swap the strip images
		// below.
		int topRsid = 0;
		int bottomRsid = 0;
		switch (v.getId()) {
		//我的iogle
		case R.id.popup_myiogle:
			// Returns to the mode list screen.
			activity.switchItem(Menu.MASSAGE);
			break;
        case R.id.popup_calm:
        	// True means there is no device and no interaction, and a dialog leading to the
        	// Bluetooth screen has been shown. The mode still switches, and the popup is dismissed
        	// again at the end for every case.
        	if(checkBluetoothConnect()){
        		popupWindow.dismiss();
        	}
			motorMode = Constants.MASSAGE_CALM;
        	//文字
        	activity.setTitleText(R.string.massage_calm);
        	//上下的图片
			topRsid = R.drawable.viewpager_anim_calm_top;
			bottomRsid = R.drawable.viewpager_anim_calm_bottom;
			// The mode is sent first; setSlideDefault then quietly checks both boxes and recentres
			// the slider, which resumes the scrolling.
			settings =settingDao.getSettingValue(Constants.DB_KEY_MASSAGE_CALM);
			sendModeCommand();
			setSlideDefault();
			break;
        case R.id.popup_water:
        	if(checkBluetoothConnect()){
        		popupWindow.dismiss();
        	}
        	motorMode = Constants.MASSAGE_WATER;
			activity.setTitleText(R.string.massage_water);
        	//上下的图片
			topRsid = R.drawable.viewpager_anim_water_top;
			bottomRsid = R.drawable.viewpager_anim_water_bottom;
			settings =settingDao.getSettingValue(Constants.DB_KEY_MASSAGE_WATER);
			sendModeCommand();
			setSlideDefault();
			break;
        case R.id.popup_waver:
			if(checkBluetoothConnect()){
				popupWindow.dismiss();
			}
			motorMode = Constants.MASSAGE_WAVE;
			activity.setTitleText(R.string.massage_wave);
			//上下的图片
			topRsid = R.drawable.viewpager_anim_wave_top;
			bottomRsid = R.drawable.viewpager_anim_wave_bottom;
			settings =settingDao.getSettingValue(Constants.DB_KEY_MASSAGE_WAVE);
			sendModeCommand();
			setSlideDefault();
			break;
        case R.id.popup_brook:
			if(checkBluetoothConnect()){
				popupWindow.dismiss();
			}
			motorMode = Constants.MASSAGE_BROOK;
			activity.setTitleText(R.string.massage_brook);
			//上下的图片
			topRsid = R.drawable.viewpager_anim_brook_top;
			bottomRsid = R.drawable.viewpager_anim_brook_bottom;
			settings =settingDao.getSettingValue(Constants.DB_KEY_MASSAGE_BROOK);
			sendModeCommand();
			setSlideDefault();
			break;
        case R.id.popup_seawave:
			if(checkBluetoothConnect()){
				popupWindow.dismiss();
			}
			motorMode = Constants.MASSAGE_SEAWAVE;
			activity.setTitleText(R.string.massage_seawave);
			//上下的图片
			topRsid = R.drawable.viewpager_anim_seawave_top;
			bottomRsid = R.drawable.viewpager_anim_seawave_bottom;
			settings =settingDao.getSettingValue(Constants.DB_KEY_MASSAGE_SEAWAVE);
			sendModeCommand();
			setSlideDefault();
			break;
        case R.id.popup_tsunami:
			if(checkBluetoothConnect()){
				popupWindow.dismiss();
			}
			motorMode = Constants.MASSAGE_TSUNAMI;
			activity.setTitleText(R.string.massage_tsunami);
			//上下的图片
			topRsid = R.drawable.viewpager_anim_tsunami_top;
			bottomRsid = R.drawable.viewpager_anim_tsunami_bottom;
			settings =settingDao.getSettingValue(Constants.DB_KEY_MASSAGE_TSUNAMI);
			sendModeCommand();
			setSlideDefault();
			break;
		// Leaving the screen: both scroll threads are interrupted so they return, and the title
		// text's listener is cleared before switching to the main screen.
		case R.id.title_left_btn:
			if(topAnimThread != null){
				topAnimThread.interrupt();
			}
			if(bottomAnimThread != null){
				bottomAnimThread.interrupt();
			}
			activity.getTitleText().setOnClickListener(null);
			activity.switchItem(Menu.MAIN);
			break;
		}
		if(topRsid != 0 && bottomRsid !=0){
			animViewTopone.setImageResource(topRsid);
			animViewToptwo.setImageResource(topRsid);
			animViewTopThree.setImageResource(topRsid);
			animViewBottomone.setImageResource(bottomRsid);
			animViewBottomtwo.setImageResource(bottomRsid);
			animViewBottomThree.setImageResource(bottomRsid);
		}
		popupWindow.dismiss();
	}
	/**
	 * 点击标题时回调
	 */
	@Override
	public void ontitleclick() {
		// The popup toggles only when there is no interaction, the interaction is a double one, or
		// this side controls a single one (&& binds before ||). The last test reads the info
		// captured at startup.
		if (ZalletiaApplication.getInstance().getInteractionInfo() == null
				|| ZalletiaApplication.getInstance().getInteractionInfo().getInteractionType() == Constants.INTERACTIONDOUBLE
				|| mInteractionInfo.getInteractionType() == Constants.INTERACTIONSINGLE && mInteractionInfo.isController())
		{
			if(popupWindow.isShowing())
			{
				popupWindow.dismiss();
			}else
			{
				 // frame.top of the visible window frame is the status bar height, so this y value
				 // puts the popup just under the title bar.
				 Rect frame = new Rect();  
			     activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
			     int statusBarHeight=frame.top;  
				 popupWindow.showAtLocation(mView, Gravity.TOP, 0, activity.getResources().getDimensionPixelSize(R.dimen.title_height)+statusBarHeight);
			}
		}
	}
	
	/**
	 * 开始上层布局动画
	 */
	private void startTopAnim(){
		// An earlier thread is interrupted first; its sleep then throws and its loop returns, so
		// one ticker per strip keeps running.
		if(topAnimThread != null){
			topAnimThread.interrupt();
		}
		topAnimThread=new Thread(new Runnable() {
			@Override
			public void run() {
				// Loops until interrupted, posting message 1 every 100 ms while the left box is
				// checked. The scrolling itself runs on the handler's thread.
				while (true) {
					try {
						Thread.sleep(DEFAULTDURATION);
						if(leftBtn.isChecked())
						{
							Message msg=mHandler.obtainMessage();
							msg.what=1;
							msg.sendToTarget();
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
						return;
					}
				}
			}
		});
		topAnimThread.start();
	}
	/**
	 * 开始下层布局动画
	 */
	private void startBottomAnim(){
		if(bottomAnimThread != null){
			bottomAnimThread.interrupt();
		}
		bottomAnimThread=new Thread(new Runnable() {
			@Override
			public void run() {
			  // Same loop as the top ticker, posting message 2 for the right box.
			  while (true) {
					try {
						Thread.sleep(DEFAULTDURATION);
					
							if(rightBtn.isChecked())
							{
								Message msg=mHandler.obtainMessage();
								msg.what=2;
								msg.sendToTarget();
							}
							
					} catch (InterruptedException e) {
						e.printStackTrace();
						return;
					}
				}
			}
		});
		bottomAnimThread.start();
	}
	
	/**
	 * Created without a Looper, so it is bound to the thread that constructs the fragment; the
	 * view changes in handleMessage need that to be the main thread.
	 */
	private Handler mHandler=new Handler()
	{
		public void handleMessage(android.os.Message msg) 
		{
			switch (msg.what)
			{
				case 1:
				// Each tick adds the current distance of 5 to 10 px. With a 2700 px strip on a
				// 1080 px screen, the offset wraps to 0 once it reaches 1619, so the view never
				// scrolls past the strip's end.
				topScrollPosition = topScrollPosition + left_destance;
				if (topScrollPosition >= (topImgWidth - screenWidht -1)){
					topScrollPosition = 0;
				}
				topScroll.setScrollX(topScrollPosition);
                break;
               case 2:
				// Same stepping and wrap for the bottom strip, using its own width and the right
				// distance.
				bottomScrollPosition = bottomScrollPosition + right_distance;
               if(bottomScrollPosition >= (bottomImgWIdth - screenWidht-1)){
            	   bottomScrollPosition=0;
				}
				bottomScroll.setScrollX(bottomScrollPosition);
            	  break;
           }
		};
	};
	/**
	 * 滑动控件 监听回调
	 */
	@Override
	public void onSlide(float leftPercent, float rightPercent) 
	{
		// Slider moves count only outside an interaction, in a double one, or for a single one's
		// controller.
		InteractionInfo interactionInfo = ZalletiaApplication.getInstance().getInteractionInfo();
		if(interactionInfo == null || !interactionInfo.isEnable() || interactionInfo.getInteractionType() != Constants.INTERACTIONSINGLE || interactionInfo.isController()){
			Log.i("info", leftPercent + "---------" + rightPercent);
			// Exact float comparison against the last fraction skips sending when only the other
			// handle moved.
			if(leftPercent != leftSlidPosition){
				leftSlidPosition = leftPercent;
				//左边 each time 改变移动的像素
				left_destance= (int)(defaultmoveDistance+defaultmoveDistance*leftPercent);
				if(leftBtn.isChecked())
				{	
					tempSlideTime=System.currentTimeMillis();
					// Strength is sent only while the motor runs. Otherwise it is stored and goes
					// out when the box is checked.
					sendNormalCommand(1,motorMode,leftPercent);
				}
			}
			if(rightSlidPosition != rightPercent){
				rightSlidPosition = rightPercent;
				//右边 each time 改变移动的像素
				right_distance = (int)(defaultmoveDistance+defaultmoveDistance*rightPercent);
				if(rightBtn.isChecked())
				{
					tempSlideTime=System.currentTimeMillis();
					sendNormalCommand(2,motorMode,rightPercent);
				}
			}
		}
	}
	
	/**
	 * 返回键回调
	 */
	@Override
	public void BackPressed() {
		activity.switchItem(Menu.MAIN);
	}
	
	/**
	 * Ends the current interaction from this side.
	 */
	private void exitCommand(){
		if(mInteractionInfo != null && mInteractionInfo.isEnable()){
			// Motor index 0 with a pause value tells the remote side the interaction is over,
			// since its cmdlistener resets on index 0. The heartbeat and the message check then
			// stop, and the global interaction info is cleared.
			sendMessage(mInteractionInfo.getRemoteEaseId(), 0, motorMode, Constants.BLUETOOTH_PAUSE);
			EaseMessageSender.getInstance().stopCheckMsg();
			EaseMessageSender.getInstance().stopSendHeart();
			ZalletiaApplication.getInstance().setInteractionInfo(null);
			mInteractionInfo.setEnable(false);
			activity.getTitleRightButton().removeAllViews();
			// Set before each setChecked so the listener sends no pause command for these resets,
			// and cleared after them, as a box already unchecked does not call the listener.
			isSystemCheck = true;
			leftBtn.setChecked(false);
			isSystemCheck = true;
			rightBtn.setChecked(false);
			isSystemCheck = false;
			// Controls are re-enabled in case this side was a single interaction's non-controller.
			leftBtn.setEnabled(true);
			rightBtn.setEnabled(true);
			slideView.setEnabled(true);
			// Only a double interaction also sends the exit mode to the local device.
			if(mInteractionInfo.getInteractionType() == Constants.INTERACTIONDOUBLE){
				BluetoothCommand.sendModeCommand(buletoothMac,Constants.MASSAGE_EXIT);
			}
			BluetoothService.getInstance().closeZhengDong();
		}
	}
	
	private void sendModeCommand(){
		// Outside an interaction the mode goes straight to the device. In a double interaction, or
		// for a single one's controller, it goes to the remote user as FIRST_START on motor 2, and
		// a receiver in a single interaction rebuilds its strips and recentres its slider. A
		// single non-controller sends nothing.
		if(mInteractionInfo == null || !mInteractionInfo.isEnable()){
			BluetoothCommand.sendModeCommand(buletoothMac, motorMode); // 选定mode
		}else if(mInteractionInfo.getInteractionType() == Constants.INTERACTIONDOUBLE || (mInteractionInfo.getInteractionType() == Constants.INTERACTIONSINGLE && mInteractionInfo.isController())){
			sendMessage(mInteractionInfo.getRemoteEaseId(), 2, motorMode, Constants.BLUETOOTH_FIRST_START);
		}
	}
	
	/**
	 * Outside an interaction, starting a side also restarts its animation thread before sending
	 * -100. Stopping sends -200. During an interaction only the code is sent to the remote
	 * user.
	 */
	private void sendPauseCommand(int motorIndex,boolean ischeck){
		if(mInteractionInfo == null || !mInteractionInfo.isEnable()){
			if(motorIndex==2)
			{
				if(ischeck){
					startBottomAnim();
					BluetoothCommand.pauseCommand(buletoothMac, motorIndex, motorMode,Constants.BLUETOOTH_START);// 开始运动
				}else if(!ischeck){
					BluetoothCommand.pauseCommand(buletoothMac, motorIndex, motorMode,Constants.BLUETOOTH_PAUSE);// 停止运动
				}

			}else if(motorIndex==1){
				if(ischeck){
					startTopAnim();
					BluetoothCommand.pauseCommand(buletoothMac, motorIndex, motorMode,Constants.BLUETOOTH_START);// 开始运动
				}else if(!ischeck){
					BluetoothCommand.pauseCommand(buletoothMac, motorIndex, motorMode,Constants.BLUETOOTH_PAUSE);// 停止运动
				}
			}
		}else{
			sendMessage(mInteractionInfo.getRemoteEaseId(), motorIndex, motorMode,ischeck?Constants.BLUETOOTH_START:Constants.BLUETOOTH_PAUSE);
		}
	}
	
	/**
	 * Maps a slider fraction from 0 to 1 to the device value for the mode. Calm, water and brook
	 * rise from 100 to 255; wave falls from 70 to 10, seawave from 200 to 60, and tsunami from 150
	 * to 20. Casts truncate, so calm at 0.5 gives 177 and wave at 0.5 gives 40. Any other mode
	 * yields 0.
	 */
	private void sendNormalCommand(int motorIndex,int motorMode,float value){
		int realValue = 0;
		//根据模式计算实际值
		if(motorMode==Constants.MASSAGE_CALM)
		{
			//静心 实际值=100+滑块位置*155
			realValue = (int)(100+(155)*(value));
		}else if(motorMode==Constants.MASSAGE_WATER){
			//实际值=100+滑块位置*155
			realValue = (int)(100+(155)*(value));
		}else if(motorMode==Constants.MASSAGE_WAVE){
			//波浪 实际值=70-离最大值的距离*(70-10)
			realValue = (int)(70-(60)*(value));
		}else if(motorMode==Constants.MASSAGE_BROOK){
			//实际值=100+滑块位置*155
			realValue = (int)(100+(155)*(value));
		}else if(motorMode==Constants.MASSAGE_SEAWAVE){
			//实际值=200-离最大值的距离*(200-60)
			realValue = (int)(200-(140)*(value));
		}else if(motorMode==Constants.MASSAGE_TSUNAMI){
			//实际值=150-离最大值的距离*(150-20)
			realValue = (int)(150-(130)*(value)) ;
		}
		// The motorMode parameter, not the field, picks the formula above; the result goes to the
		// device or to the remote user.
		if(mInteractionInfo == null || !mInteractionInfo.isEnable()){
			BluetoothCommand.sendCommand(activity, buletoothMac, motorMode, realValue,motorIndex);
		}else{
			sendMessage(mInteractionInfo.getRemoteEaseId(),motorIndex,motorMode,realValue);
		}
	}
	private long tempSlideTime=0;
    /**
     * Packs the motor index, mode and value as strings, with empty text, into one message;
     * cmdlistener on the other side parses the same three keys back as integers.
     */
    private void sendMessage(String touser,int motorIndex,int motorMode,int value){
		MessageEntity msg = new MessageEntity();
		msg.setMsg("");
		msg.setMotorIndex(String.valueOf(motorIndex));
		msg.setMotorMode(String.valueOf(motorMode));
		msg.setValue(String.valueOf(value));
		EaseMessageSender.getInstance().sendMessage(activity, Constants.EASE_TYPE_MSG, touser, msg);
    }

	/**
	 * Handles commands from the remote user. Parse failures and missing keys are caught and
	 * printed, and the screen is left as it was.
	 */
	private CmdMessageListener cmdlistener = new CmdMessageListener() {
		
		@Override
		public void onCmdMessageReceived(JSONObject cmdMessage) {
			try {
				Log.i("info", "onCmdMessageReceived");
				// In a single interaction, motor index 0 ends the interaction, FIRST_START sets up
				// the sent mode, PAUSE and START quietly set one box, and any other value is a
				// strength.
				if(mInteractionInfo != null &&  mInteractionInfo.getInteractionType() == Constants.INTERACTIONSINGLE)
				{
					int value = Integer.valueOf(cmdMessage.getString("value"));
					int motorIndex = Integer.valueOf(cmdMessage.getString("motorIndex"));
					int motorMode = Integer.valueOf(cmdMessage.getString("motorMode"));
					
					Log.i("info", "value=" + value);
					if(motorIndex == 0){
						isSystemCheck = true;
						leftBtn.setChecked(false);
						isSystemCheck = true;
						rightBtn.setChecked(false);
						isSystemCheck = false;
						// Removes the exit button and re-enables the controls that a
						// non-controller had disabled.
						activity.getTitleRightButton().removeAllViews();
						leftBtn.setEnabled(true);
						rightBtn.setEnabled(true);
						slideView.setEnabled(true);
					}else{
						if(value == Constants.BLUETOOTH_FIRST_START){
							//初始化界面
							if(mInteractionInfo.getInteractionType() == Constants.INTERACTIONSINGLE){
								// Uses the mode carried in the message to set the title, the
								// strips and the stored settings.
								initImageView(motorMode);
								setSlideDefault(); // 设置滑块和动画默认
							}
						}else if(value == Constants.BLUETOOTH_PAUSE){
							if(motorIndex ==1){
								// isSystemCheck keeps the listener from echoing this change back
								// as a command.
								isSystemCheck = true;
								leftBtn.setChecked(false);
							}else if(motorIndex == 2){
								isSystemCheck = true;
								rightBtn.setChecked(false);
							}
							isSystemCheck = false;
						}else if(value == Constants.BLUETOOTH_START){
							if(motorIndex ==1){
								isSystemCheck = true;
								leftBtn.setChecked(true);
							}else if(motorIndex == 2){
								isSystemCheck = true;
								rightBtn.setChecked(true);
							}
							isSystemCheck = false;
						}else{
							if(motorIndex == 1){
								// The strength is turned back into a fraction for the scroll speed
								// and the slider handle; a wave value of 40 gives 0.5, so 7 px per
								// tick.
								left_destance= (int)(defaultmoveDistance+defaultmoveDistance * convertSelectValue(value,motorMode));
								if(mInteractionInfo.getInteractionType() == Constants.INTERACTIONSINGLE){
									slideView.setLeftSelectPosition(convertSelectValue(value,motorMode));
								}
							}else if(motorIndex == 2){
								right_distance = (int)(defaultmoveDistance+defaultmoveDistance * convertSelectValue(value,motorMode));
								if(mInteractionInfo.getInteractionType() == Constants.INTERACTIONSINGLE){
									slideView.setRightSelectPosition(convertSelectValue(value,motorMode));
								}
							}
						}
					}
				}else if(mInteractionInfo != null &&  mInteractionInfo.getInteractionType() == Constants.INTERACTIONDOUBLE)
				{
					// A double interaction acts only on motor index 0, the end signal; its boxes
					// stay under local control.
					int motorIndex = Integer.valueOf(cmdMessage.getString("motorIndex"));

					if(motorIndex == 0){
						isSystemCheck = true;
						leftBtn.setChecked(false);
						isSystemCheck = true;
						rightBtn.setChecked(false);
						isSystemCheck = false;
						activity.getTitleRightButton().removeAllViews();
					}
				}
			}  catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	
	/**
	 * Inverse of sendNormalCommand's formulas. Calm 177 gives 77/155, about 0.497, and an unknown
	 * mode gives 0.
	 */
	private float convertSelectValue(int value,int mode){
		float realValue = 0;
		if(mode == Constants.MASSAGE_CALM){
			realValue = (value-100)/(float)155;
		}else if(mode == Constants.MASSAGE_WATER){
			realValue = (value-100)/(float)155;
		}else if(mode == Constants.MASSAGE_WAVE){
			realValue = ((float)(70-value)/60);
		}else if(mode == Constants.MASSAGE_BROOK){
			realValue = (value-100)/(float)155;
		}else if(mode == Constants.MASSAGE_SEAWAVE){
			realValue = (float)(200-value)/(float)140;
		}else if(mode == Constants.MASSAGE_TSUNAMI){
			realValue = (float)(150-value)/(float)130;
		}
		Log.i("info", "convertValue=" + realValue);
		// Clamping keeps out-of-range remote values from pushing the slider or speed past its
		// ends; wave 80 would give -1/6 and becomes 0.
		if(realValue < 0){
			realValue = 0;
		}else if(realValue > 1){
			realValue = 1;
		}
		return realValue;
	}
	
	/**
	 * Resets both speeds to 7 px per tick and both handles to the middle. It then checks any
	 * unchecked box with isSystemCheck set, so no start command is sent.
	 */
	private void setSlideDefault(){
		Log.i("info", "setSlideDefault");
		left_destance= (int)(defaultmoveDistance+defaultmoveDistance * 0.5);
		right_distance = (int)(defaultmoveDistance+defaultmoveDistance * 0.5);
		slideView.setRightSelectPosition(0.5f);
		slideView.setLeftSelectPosition(0.5f);
		if(!leftBtn.isChecked()){
		    isSystemCheck = true;
		    leftBtn.setChecked(true);
		}
		if(!rightBtn.isChecked()){
			isSystemCheck = true;
			rightBtn.setChecked(true);
		}
	}
	
	/**
	 * 根据是否连接蓝牙显示弹框
	 */
	private boolean checkBluetoothConnect(){
		// Returns true only when no interaction is active and the stored device address is empty,
		// after showing a dialog that leads to the Bluetooth screen; otherwise it returns false.
		boolean result = true;
		String buletoothMac=ZalletiaApplication.getInstance().connectedDevice;
		if((mInteractionInfo == null || !mInteractionInfo.isEnable()) && buletoothMac.length() < 1)
		{
			confirmDialog = new ConfirmDialog(activity, dialogOnclick, activity.getResources().getString(R.string.bluetooth_not_connect_title));
			confirmDialog.showAtLocation(mView,Gravity.TOP, 0, 0);
		}else{
			result = false;
		}
		return result;
	}
	
	private View.OnClickListener dialogOnclick=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Records this screen as the one to return to, then opens the Bluetooth screen.
			activity.previousScree=Menu.MASSAGEDETAILS;
			activity.switchItem(com.zalletia.ui.MainActivity.Menu.BLUETOOTH);
			confirmDialog.dismiss();
		}
	};
	@Override
	public void onPause() {
		super.onPause();
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears the title listener and interrupts both tickers, so their loops return and stop
		// posting scroll ticks.
		activity.getTitleText().setOnClickListener(null);
		if(topAnimThread != null){
			topAnimThread.interrupt();
		}
		if(bottomAnimThread != null){
			bottomAnimThread.interrupt();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	};
}
