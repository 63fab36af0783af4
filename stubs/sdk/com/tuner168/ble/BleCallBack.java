/*
 * Stand-in for the tuner168 BLE SDK (com.tuner168), which cannot be had here: the events the
 * service reports for a device.
 */
package com.tuner168.ble;

import android.bluetooth.BluetoothGattCharacteristic;

public interface BleCallBack {
	void onConnected(String deviceMac);

	void onDisconnected(String deviceMac);

	void onConnectTimeout(String deviceMac);

	void onServicesDiscovered(String deviceMac);

	void onServicesUndiscovered(String deviceMac, int status);

	void onCharacteristicChanged(String deviceMac, byte[] data);

	void onCharacteristicChanged(String deviceMac, BluetoothGattCharacteristic characteristic);

	void onCharacteristicRead(String deviceMac, byte[] value, int status);

	void onCharacteristicRead(String deviceMac, BluetoothGattCharacteristic characteristic,
			int status);

	void onRegRead(String deviceMac, String data, int reg, int status);

	void onReadRemoteRssi(String deviceMac, int rssi, int status);
}
