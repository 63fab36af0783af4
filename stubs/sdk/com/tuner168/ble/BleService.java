/*
 * Stand-in for the tuner168 BLE SDK (com.tuner168), which cannot be had here: the service that
 * talks to the device. There is no radio: connect and disconnect report to the callback on the
 * main looper, and send logs each command under the tag "BleStandIn" instead of writing it.
 */
package com.tuner168.ble;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class BleService extends Service {
	private final IBinder binder = new LocalBinder();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Set<String> connected = new LinkedHashSet<String>();
	private BleCallBack callBack;
	private BluetoothAdapter adapter;

	public class LocalBinder extends Binder {
		public BleService getService(BleCallBack callBack) {
			BleService.this.callBack = callBack;
			return BleService.this;
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	public void initialize() {
		adapter = ((BluetoothManager) getSystemService(BLUETOOTH_SERVICE)).getAdapter();
	}

	public void connect(final String mac, boolean autoConnect) {
		if (connected.add(mac)) {
			handler.post(new Runnable() {
				public void run() {
					callBack.onConnected(mac);
				}
			});
		}
	}

	public void disconnect(final String mac) {
		if (connected.remove(mac)) {
			handler.post(new Runnable() {
				public void run() {
					callBack.onDisconnected(mac);
				}
			});
		}
	}

	public List<BluetoothDevice> getConnectedDevices() {
		List<BluetoothDevice> devices = new ArrayList<BluetoothDevice>();
		for (String mac : connected) {
			devices.add(adapter.getRemoteDevice(mac));
		}
		return devices;
	}

	public void send(String mac, String data, boolean hex) {
		Log.i("BleStandIn", data);
	}

	/** No radio, so there is no RSSI to read. */
	public void startReadRssi(String mac, int interval) {
	}

	/** Nothing arrives from a device here, so there is nothing to decode. */
	public void setDecode(boolean decode) {
	}
}
