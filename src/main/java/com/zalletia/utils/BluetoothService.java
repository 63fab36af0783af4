/*
 * Singleton that owns the app's Bluetooth LE link and relays its events as local broadcasts.
 * initBle binds BleService through conn. When the bind completes, conn hands mBleCallBack to the
 * service, so every BLE event runs in that callback object, and most events are re-sent as
 * LocalBroadcastManager intents carrying the device MAC. On connect it also starts RSSI polling,
 * records the device in ZalletiaApplication and sends the calibration command. Depending on flags
 * set beforehand through setqingqiuhudongparme, ishudongqingqiu and fasonghudong, it then starts
 * an interaction. initBle must run before any broadcast, because broadcastUpdate and the RSSI
 * relay use the context it stores.
 */
package com.zalletia.utils;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.zalletia.ui.EaseMessageSender;
import com.zalletia.ui.ZalletiaApplication;
import com.zalletia.ui.massage.Interaction;
import com.tuner168.api.DataUtil;
import com.tuner168.ble.BleCallBack;
import com.tuner168.ble.BleService;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

/**
 * 蓝牙服务单例
 */
@TargetApi(18)
public class BluetoothService {
	/**
	 * Lazily created by getInstance; all callers share this one instance and its flags.
	 */
	public static BluetoothService mBluetooth;
	/**
	 * Non-null only between onServiceConnected and onServiceDisconnected; closeZhengDong and the
	 * callbacks call it without a null check.
	 */
	public BleService mLeService;
	public BluetoothAdapter mBluetoothAdapter;
	/**
	 * Stored by initBle and used for the connect, disconnect and RSSI broadcasts and for the toast
	 * in closeZhengDong.
	 */
	private Context mContext;
	/** 是否要发送请求 */
	public boolean ishudongqingqiu = false;
	/** 是否要发送互动 */
	public boolean isfasonghudong = false;
	/**
	 * Stored by setqingqiuhudongparme and passed to AgrreHudong in onConnected only when
	 * ishudongqingqiu is true.
	 */
	String fromEaseId;
	String fromNick;
	int interactionType;

	/** 设置发送请求给设备的参数 */
	public void setqingqiuhudongparme(int interactionType, String fromEaseId, String fromNick) {
		this.fromEaseId = fromEaseId;
		this.interactionType = interactionType;
		this.fromNick = fromNick;
	}

	/**
	 * The first call creates the instance; later calls return the same object.
	 */
	public static BluetoothService getInstance() {

		if (mBluetooth == null) {
			mBluetooth = new BluetoothService();

		}

		return mBluetooth;

	}

	/**
	 * 蓝牙初始化
	 * 
	 * @param mContext
	 */
	public void initBle(Context mContext) {
		// If a Bluetooth class can't be loaded, the NoClassDefFoundError is swallowed and no
		// service is bound, so mLeService stays null.
		try {
			this.mContext = mContext;
			BluetoothManager bluetoothManager = (BluetoothManager) mContext
					.getSystemService(Context.BLUETOOTH_SERVICE);
			mBluetoothAdapter = bluetoothManager.getAdapter();
			// Without an adapter nothing is bound and no callbacks will ever arrive.
			if (mBluetoothAdapter != null) {

				Intent gattServiceIntent = new Intent(mContext, BleService.class);
				// BIND_AUTO_CREATE starts BleService if needed; the binder arrives later,
				// asynchronously, in conn.onServiceConnected.
				mContext.bindService(gattServiceIntent, conn, Context.BIND_AUTO_CREATE);
			}
		} catch (NoClassDefFoundError e) {

		}
	}

	private final ServiceConnection conn = new ServiceConnection() {
		public void onServiceConnected(ComponentName className, IBinder service) {
			// Passing mBleCallBack here routes every BLE event from the service into the callback
			// object below.
			mLeService = ((BleService.LocalBinder) service).getService(mBleCallBack);
			mLeService.initialize();
			Log.i("info", "mLeService已初始化");

		}

		public void onServiceDisconnected(ComponentName className) {

			mLeService = null;

		}
	};

	public void closeZhengDong() {
		// The connected device is set to "" on disconnect, so length >= 1 means a MAC is recorded.
		if (ZalletiaApplication.getInstance().getConnectedDevice().length() >= 1) {
			// Sends the same fixed command that the NotificationUtils pause button sends; the
			// toast then shows the MAC.
			mLeService.send(ZalletiaApplication.getInstance().connectedDevice, "23580707", true);
			CustomToast.shortToast(mContext,ZalletiaApplication.getInstance().connectedDevice);
		}

	}

	private String SessionID;
	/** 是否需要要发送互动 */
	private boolean fasonghuoddong = false;

	/**
	 * Stores the flag and session id that onConnected reads to decide whether to request control.
	 */
	public void fasonghudong(boolean fasonghudong, String SessionID) {
		this.fasonghuoddong = fasonghudong;
		this.SessionID = SessionID;

	}

	private final BleCallBack mBleCallBack = new BleCallBack() {
		
		
		
		@Override
		public void onConnected(String deviceMac) {
			Log.i("info", "配对已成功");
			// The RSSI readings started here arrive in onReadRemoteRssi and are broadcast as
			// ACTION_UPDATE_RSSI.
			mLeService.startReadRssi(deviceMac, 1000);
			broadcastUpdate(Constants.ACTION_GATT_CONNECTED, deviceMac);
			// Recording the MAC lets closeZhengDong and the notification button address this
			// device later.
			ZalletiaApplication.getInstance().setConnectedDevice(deviceMac);
			// COMMAND_CALIBRATION ("2345") is sent as soon as the link is up.
			mLeService.send(deviceMac, Constants.COMMAND_CALIBRATION, true);
			if (ishudongqingqiu) {
				// 表示是要同意互动
				EaseMessageSender.getInstance().AgrreHudong(interactionType, fromEaseId, fromNick);
			}
			// 互动需要发送
			fasonghudong(fasonghuoddong, SessionID);
			// When fasonghudong was called with true before connecting, a new Interaction requests
			// control for the stored SessionID.
			if(fasonghuoddong){
				Interaction interaction=new Interaction();
				interaction.reqestControl(BluetoothService.this.SessionID);
			}
		

		}

		@Override
		public void onDisconnected(String deviceMac) {
			broadcastUpdate(Constants.ACTION_GATT_DISCONNECTED, deviceMac);
			// Clearing to "" makes the length check in closeZhengDong fail until the next connect.
			ZalletiaApplication.getInstance().setConnectedDevice("");
			// 断开连接
		}

		@Override
		public void onConnectTimeout(String deviceMac) {
		}

		@Override
		public void onServicesDiscovered(String deviceMac) {
			Log.i("info", "onServicesDiscovered() - " + deviceMac);
		}

		@Override
		public void onServicesUndiscovered(String deviceMac, int status) {
			Log.w("info", "onServicesUndiscovered() - " + deviceMac + ", status = " + status);
		}

		@Override
		public void onCharacteristicChanged(String deviceMac, byte[] data) {
			Intent intent = new Intent(Constants.ACTION_NOTIFY_DATA);
			intent.putExtra(Constants.EXTRA_DEVIE_MAC, deviceMac);
			// Receivers of ACTION_NOTIFY_DATA get the payload as a hex string under EXTRA_DATA,
			// not as raw bytes.
			String rxData = DataUtil.byteArrayToHex(data);
			intent.putExtra(Constants.EXTRA_DATA, rxData);
			LocalBroadcastManager.getInstance(ZalletiaApplication.getContext()).sendBroadcast(intent);
		}

		@Override
		public void onCharacteristicRead(String deviceMac, byte[] value, int status) {

		}

		@Override
		public void onCharacteristicRead(String deviceMac, BluetoothGattCharacteristic characteristic,
				int status) {
			if (status == BluetoothGatt.GATT_SUCCESS) {
				UUID uuid = characteristic.getUuid();
				// Only the device-name characteristic is handled; other successful reads are
				// ignored.
				if (uuid.equals(Uuids.CHARACTER_DEVICE_NAME)) {
					byte[] data = characteristic.getValue();
					try {
						@SuppressWarnings("unused")
						String str = new String(data, "ascii");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					Intent intent = new Intent(Constants.ACTION_READ_DATA_DEVICE_NAME);
					intent.putExtra(Constants.EXTRA_DEVIE_MAC, deviceMac);
					// The broadcast name is decoded with the platform default charset and trimmed
					// of surrounding whitespace.
					intent.putExtra(BluetoothDevice.EXTRA_NAME,
							new String(characteristic.getValue()).trim());
					LocalBroadcastManager.getInstance(ZalletiaApplication.getContext()).sendBroadcast(
							intent);
				}
			}
		}

		@Override
		public void onCharacteristicChanged(String deviceMac, BluetoothGattCharacteristic characteristic) {
			UUID uuid = characteristic.getUuid();

			@SuppressWarnings("unused")
			byte[] data = characteristic.getValue();
		}

		@Override
		public void onRegRead(String deviceMac, String data, int reg, int status) {
			// Failed register reads produce no broadcast.
			if (status == BluetoothGatt.GATT_SUCCESS) {
				Intent intent = new Intent(Constants.ACTION_READ_DATA);
				intent.putExtra(Constants.EXTRA_DEVIE_MAC, deviceMac);
				intent.putExtra(Constants.EXTRA_DATA, data);
				intent.putExtra(Constants.EXTRA_REG_FLAG, reg);
				LocalBroadcastManager.getInstance(ZalletiaApplication.getContext()).sendBroadcast(intent);

				Log.i("info", deviceMac + " - data:" + data);
			}
		}

		@Override
		public void onReadRemoteRssi(String deviceMac, int rssi, int status) {
			Intent intent = new Intent(Constants.ACTION_UPDATE_RSSI);
			intent.putExtra(Constants.EXTRA_DEVIE_MAC, deviceMac);
			intent.putExtra(Constants.EXTRA_RSSI, rssi);
			LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
		}
	};

	/**
	 * Shared by onConnected and onDisconnected; the intent carries only the MAC extra.
	 */
	private void broadcastUpdate(String action, String deviceMac) {
		final Intent intent = new Intent(action);
		intent.putExtra(Constants.EXTRA_DEVIE_MAC, deviceMac);
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
	}

	public void unbindBle(Context mContext) {

		// Must get the same conn object used in initBle, since Android matches the binding by its
		// ServiceConnection.
		mContext.unbindService(conn);
	}

}
