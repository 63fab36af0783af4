/*
 * Holds app-wide constants. BluetoothService uses the ACTION_* strings as local broadcast actions
 * and the EXTRA_* strings as their extra keys, and sends COMMAND_CALIBRATION right after a device
 * connects; the rest are plain values for other screens and storage.
 */
package com.zalletia.utils;

public class Constants {
	public static final String WX_APP_ID = "YOUR_WX_APP_ID"; //微信支付appid
	public static final String HTTP_REQUEST_DATA = "data";//请求码
	public static final String DB_NAME = "zalletia"; //数据库名称
	public static final String SHOP_URL = "https://shop.example/item.htm?id=000000000000";//商店在线购物的链接
	public static final String en_SHOP_URL = "http://www.vendor.example";// 官网
	public static final String SERVICEPHONE = "000000000000"; //客服电话
	
	public static final int HTTP_REQUEST_SUCCESS = 0; // 网络请求成功
	
	
	public static final int BLUETOOTH_PAUSE = -200; //停止
	public static final int BLUETOOTH_START = -100; //蓝牙已连接 - 开始
	public static final int BLUETOOTH_FIRST_START = -300; // 首次开始
	/**
	 * Command codes are sent as strings through BleService.send, as BluetoothService does with
	 * COMMAND_CALIBRATION on connect.
	 */
	public static final String COMMAND_CALIBRATION = "2345"; // 压力标定
	public static final String COMMAND_PRESSURE = "2350"; // 请求SENSE气压数据
	public static final String COMMAND_TEMPERATURE = "2354"; // 请求气压和温度
	
	
	
	
	// state
		public static int STATE_PLAYER_JUMP = 1;//跳
		/**
		 * These state values are not final, so any code can change them at runtime.
		 */
		public static int STATE_PLAYER_JUMP_BIG = 5;//大跳
		public static int STATE_PLAYER_SLIDE = 6;//屏幕向上翻
	

	//互动的类型
	public static final int INTERACTIONSINGLE=0;//单人互动
	public static final int INTERACTIONDOUBLE=1;//双人互动
	public static final int VERIFYCODETIME=120;//验证码倒数时间
	
	
	//互动进度的界面
	public static final int MASSAGE_CALM = 1;//平静
	public static final int MASSAGE_WATER = 2;//流水
	public static final int MASSAGE_WAVE = 3;//浪涌
	public static final int MASSAGE_BROOK = 4;//溪流
	public static final int MASSAGE_SEAWAVE = 5;//海浪
	public static final int MASSAGE_TSUNAMI = 6;//海啸
	public static final int MASSAGE_EXIT = 7;//退出
	public static final int EASE_COMMAND_SEND = 0;
	public static final int EASE_COMMAND_REPLY = 1;
	public static final int EASE_TYPE_MSG = 0;
	public static final int EASE_TYPE_HEARTBEAT = 1;

	/**
	 * 电机类别 1辅助电机 2 主电机
	 */
	public static final int MOTOR_ASSIST = 1;
	public static final int MOTOR_MAIN = 2;

	/** 压强默认值 */
	public static final long DEFAULT_PRESSURE = 101000;

	public static final double PRESSURE_COEFFICIENT = 1.0 / 7.0;
	
	

	/** 歌曲超始值 */
	public static final String DB_KEY_MASSAGE_BROOK = "massage_brook";
	public static final String DB_KEY_MASSAGE_CALM = "massage_calm";
	public static final String DB_KEY_MASSAGE_SEAWAVE = "massage_seawave";
	public static final String DB_KEY_MASSAGE_TSUNAMI = "massage_tsunami";
	public static final String DB_KEY_MASSAGE_WATER = "massage_water";
	public static final String DB_KEY_MASSAGE_WAVE = "massage_wave";

	/**
	 * Receivers must register these exact strings with LocalBroadcastManager, because
	 * BluetoothService sends through it and not through global broadcasts.
	 */
	public static final String ACTION_GATT_CONNECTED = "com.tuner168.api.test.ACTION_GATT_CONNECTED";
	public static final String ACTION_GATT_DISCONNECTED = "com.tuner168.api.test.ACTION_GATT_DISCONNECTED";
	public static final String ACTION_READ_DATA_DEVICE_NAME = "com.tuner168.api.test.ACTION_READ_DATA_DEVICE_NAME";
	public static final String ACTION_UPDATE_RSSI = "com.tuner168.api.test.ACTION_UPDATE_RSSI";
	public static final String ACTION_NOTIFY_DATA = "com.tuner168.api.test.ACTION_NOTIFY_DATA";
	public static final String ACTION_READ_DATA = "com.tuner168.api.test.ACTION_READ_DATA";

	/**
	 * Unlike the other actions, this one has no package-style prefix.
	 */
	public static final String ACTION_DOWNLOAD_COMPLETED = "ACTION_DOWNLOAD_COMPLETE";

	public static final String EXTRA_DEVIE_NAME = "extra_devie_name";
	/**
	 * Every broadcast from BluetoothService carries the device MAC under this key.
	 */
	public static final String EXTRA_DEVIE_MAC = "extra_devie_mac";
	public static final String EXTRA_RSSI = "extra_rssi";
	/**
	 * Holds the hex payload for ACTION_NOTIFY_DATA and the register data string for
	 * ACTION_READ_DATA.
	 */
	public static final String EXTRA_DATA = "extra_data";
	/**
	 * The int register number from onRegRead, sent only with ACTION_READ_DATA.
	 */
	public static final String EXTRA_REG_FLAG = "extra_reg_flag";

}
