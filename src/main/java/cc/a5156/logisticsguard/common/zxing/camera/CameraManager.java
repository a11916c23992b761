/*
 * Owns one Camera and its preview state. Calls go openDriver, startPreview, requestPreviewFrame
 * once per wanted frame, then stopPreview and closeDriver. The synchronized methods guard camera
 * and previewing, so repeated start or stop calls are skipped. Each request hands one landscape
 * frame and the preview size to a Handler.
 */
package cc.a5156.logisticsguard.common.zxing.camera;

import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

/**
 * 摄像头管理：打开、预览、取预览帧、关闭
 */
public class CameraManager {
    private Camera camera;
    private Point previewSize;//预览帧的尺寸(横向，宽大于高)
    private boolean previewing;

    public synchronized boolean isOpen() {
        return camera != null;
    }

    /**
     * 打开摄像头，预览画到holder上
     */
    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            // Camera.open returns null when the device has no back-facing camera.
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("没有可用的后置摄像头");
            }
        }
        camera.setPreviewDisplay(holder);
        // This rotates only the on-screen preview; the frame bytes stay landscape, which is why
        // decoding rotates them.
        camera.setDisplayOrientation(90);//竖屏
        Camera.Parameters parameters = camera.getParameters();
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);//连续对焦
            camera.setParameters(parameters);
        }
        // The preview size is left at the camera's current setting and is only read here.
        Camera.Size size = parameters.getPreviewSize();
        previewSize = new Point(size.width, size.height);
    }

    public synchronized void closeDriver() {
        if (camera != null) {
            camera.release();
            camera = null;
            previewing = false;
        }
    }

    public synchronized void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public synchronized void stopPreview() {
        if (camera != null && previewing) {
            // Clearing the one-shot callback keeps a pending request from delivering a frame after
            // the preview stops.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
    }

    /**
     * 取下一帧预览：帧数据作为obj、宽高作为arg1/arg2发给handler
     */
    public synchronized void requestPreviewFrame(final Handler handler, final int what) {
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera camera) {
                    // Width goes in arg1 and height in arg2, the layout DecodeHandler reads for
                    // DECODE. Another frame needs another request.
                    handler.obtainMessage(what, previewSize.x, previewSize.y, data).sendToTarget();
                }
            });
        }
    }

    public Point getPreviewSize() {
        return previewSize;
    }
}
