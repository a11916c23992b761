/*
 * Contract between barcode decoding and its host screen: it receives a decoded ZXing Result with a
 * Bundle, and supplies the activity, camera manager, handler and crop rectangle.
 */
package cc.a5156.logisticsguard.common.zxing.interfaces;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;

import cc.a5156.logisticsguard.common.zxing.camera.CameraManager;

import com.google.zxing.Result;

public interface ZResultHandle {
	void handleDecode(Result rawResult, Bundle bundle);
	Activity getActivity();
	CameraManager getCameraManager();
	Handler getHandler();
	Rect getCropRect();
}
