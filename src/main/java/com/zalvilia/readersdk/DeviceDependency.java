/*
 * Tells the Bluetooth code which reader connection mode to use, based on the running Android
 * version.
 */
package com.zalvilia.readersdk;

import android.os.Build;

/**
 * 与手机系统有关的蓝牙连接方式
 */
public class DeviceDependency {

	/** Android 2.3.3以前没有公开的非安全RFCOMM接口，只能用隐藏方法按固定通道连接 */
	public static boolean shouldUseFixChannel() {
		return Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD_MR1;
	}

	/** 读卡器不要求配对加密，用非安全连接 */
	public static boolean shouldUseSecure() {
		return false;
	}
}
