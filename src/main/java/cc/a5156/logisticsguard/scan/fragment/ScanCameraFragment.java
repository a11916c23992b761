/*
 * Runs the phone camera as a barcode scanner. onResume starts a decode HandlerThread with a
 * DecodeHandler. The camera opens once that thread exists and the preview surface has been
 * created, whichever of the two comes second. Each preview frame goes to the decode thread, which
 * replies to the main-thread handler: DECODE_FAILED asks for another frame, and DECODE_SUCCEEDED
 * beeps and passes the text to the listener. onPause and surfaceDestroyed both close the camera,
 * and initCrop maps the on-screen scan box into preview-frame pixels for the decoder.
 */
package cc.a5156.logisticsguard.scan.fragment;

import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import cc.a5156.logisticsguard.R;
import cc.a5156.logisticsguard.common.util.ToastUtil;
import cc.a5156.logisticsguard.common.zxing.camera.CameraManager;
import cc.a5156.logisticsguard.common.zxing.decode.DecodeHandler;
import cc.a5156.logisticsguard.common.zxing.interfaces.ZResultHandle;
import cc.a5156.logisticsguard.common.zxing.utils.BeepManager;

import com.google.zxing.Result;

import java.io.IOException;

/**
 * 手机扫码页：摄像头预览，识别扫描框里的条码
 */
public class ScanCameraFragment extends ScanBaseFragment implements ZResultHandle, SurfaceHolder.Callback {
    @BindView(R.id.capture_preview)
    SurfaceView scanPreview;
    @BindView(R.id.capture_container)
    RelativeLayout scanContainer;
    @BindView(R.id.capture_crop_view)
    RelativeLayout scanCropView;
    @BindView(R.id.capture_scan_line)
    ImageView scanLine;

    /**
     * One camera wrapper for the fragment's whole life; it is opened and closed many times, and
     * isOpen guards against a second open.
     */
    private final CameraManager cameraManager = new CameraManager();
    private HandlerThread decodeThread;
    private DecodeHandler decodeHandler;
    private BeepManager beepManager;
    private CameraScanResultListener listener;
    private TranslateAnimation scanAnimation;
    private Rect cropRect;
    /**
     * Tracks whether the preview SurfaceView currently has a surface. It is set in surfaceCreated
     * and cleared in surfaceDestroyed, so onResume knows whether it can open the camera at once.
     */
    private boolean hasSurface;
    /**
     * Passed to BeepManager before each beep, so the feedback depends on the operation the page is
     * currently doing.
     */
    private int type;

    //主线程：收解码线程的结果
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        // Runs on the main looper, so handleDecode and the next frame request run on the UI thread
        // even though decoding happens on decodeThread.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DecodeHandler.DECODE_SUCCEEDED:
                    handleDecode((Result) msg.obj, msg.getData());
                    break;
                case DecodeHandler.DECODE_FAILED://没识别出来，取下一帧
                    // Keeps the scan loop going: a frame that could not be read leads straight to
                    // a request for the next preview frame, sent to the same decode handler.
                    cameraManager.requestPreviewFrame(decodeHandler, DecodeHandler.DECODE);
                    break;
            }
        }
    };

    @Override
    public int getLayoutID() {
        return R.layout.fragment_scan_camera;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registers the surface callbacks; they drive hasSurface and half of the camera-opening
        // condition.
        scanPreview.getHolder().addCallback(this);
        beepManager = new BeepManager(getActivity());
        //扫描线在扫描框里从上往下移动
        scanAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0.95f);
        scanAnimation.setDuration(2000);
        scanAnimation.setRepeatCount(Animation.INFINITE);
        scanAnimation.setInterpolator(new LinearInterpolator());
    }

    public void setCamerascanResultListener(CameraScanResultListener listener) {
        this.listener = listener;
    }

    /**
     * 当前操作，取值同ScanBottomView的INDEX_*
     */
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A non-null decodeThread means the camera pipeline was already set up, so a second
        // onResume without an onPause starts nothing new.
        if (decodeThread != null) {//已经开始了
            return;
        }
        decodeThread = new HandlerThread("decode");
        decodeThread.start();
        // The DecodeHandler lives on the decode thread's looper and gets this fragment as its
        // ZResultHandle, through which it can reach the camera manager, the main handler and the
        // crop rectangle.
        decodeHandler = new DecodeHandler(decodeThread.getLooper(), this);
        // With no surface yet, the camera is opened later in surfaceCreated, which checks that
        // decodeThread is non-null.
        if (hasSurface) {
            initCamera(scanPreview.getHolder());
        }//否则等surfaceCreated
    }

    @Override
    public void onPause() {
        super.onPause();
        if (decodeThread == null) {
            return;
        }
        // The camera is stopped and closed before the decode thread quits, and join waits at most
        // 500 ms for that thread to end.
        scanLine.clearAnimation();
        cameraManager.stopPreview();
        cameraManager.closeDriver();
        decodeThread.quit();
        try {
            decodeThread.join(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        decodeThread = null;
        decodeHandler = null;
        // Drops results already posted from the decode thread. Otherwise a late DECODE_FAILED
        // would call requestPreviewFrame with decodeHandler now null, or a late success would fire
        // after pause.
        handler.removeMessages(DecodeHandler.DECODE_SUCCEEDED);
        handler.removeMessages(DecodeHandler.DECODE_FAILED);
    }

    private void initCamera(SurfaceHolder holder) {
        // surfaceCreated and onResume can both reach here, so a camera that is already open is not
        // opened again.
        if (cameraManager.isOpen()) {
            return;
        }
        try {
            cameraManager.openDriver(holder);
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            ToastUtil.showToast(context, "无法打开摄像头");
            return;
        }
        // cropRect is computed before the first frame request, so getCropRect is not null when the
        // decoder asks for it.
        initCrop();
        cameraManager.startPreview();
        cameraManager.requestPreviewFrame(decodeHandler, DecodeHandler.DECODE);
        scanLine.startAnimation(scanAnimation);
    }

    //扫描框在预览里的位置，换算到竖屏预览帧的坐标
    private void initCrop() {
        // Scales the crop view's bounds by frame size over container size, multiplying before
        // dividing to keep integer precision. For example, with a 1920x1080 preview the frame is
        // 1080 wide and 1920 high. In a 540x960 container, crop bounds 90,200,450,560 become
        // 180,400,900,1120.
        Point previewSize = cameraManager.getPreviewSize();
        int frameWidth = previewSize.y;//竖屏时帧的宽高对调
        int frameHeight = previewSize.x;
        int containerWidth = scanContainer.getWidth();
        int containerHeight = scanContainer.getHeight();
        // A container with zero size has not been laid out yet, so the crop falls back to the
        // whole frame instead of dividing by zero.
        if (containerWidth == 0 || containerHeight == 0) {//还没布局，整帧识别
            cropRect = new Rect(0, 0, frameWidth, frameHeight);
            return;
        }
        int left = scanCropView.getLeft() * frameWidth / containerWidth;
        int top = scanCropView.getTop() * frameHeight / containerHeight;
        int right = scanCropView.getRight() * frameWidth / containerWidth;
        int bottom = scanCropView.getBottom() * frameHeight / containerHeight;
        // Right and bottom are clamped to the frame, so a crop view reaching past the container
        // cannot give a rectangle outside the frame.
        cropRect = new Rect(left, top, Math.min(right, frameWidth), Math.min(bottom, frameHeight));
    }

    @Override
    public void handleDecode(Result rawResult, Bundle bundle) {
        beepManager.setType(type);
        beepManager.playBeepSoundAndVibrate();
        // The listener must be set through setCamerascanResultListener before any result arrives,
        // because it is called here without a null check.
        listener.onCameraScanResult(rawResult.getText());
    }

    @Override
    public CameraManager getCameraManager() {
        return cameraManager;
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    @Override
    public Rect getCropRect() {
        return cropRect;
    }

    /**
     * A scanner-gun result goes to the same listener as a camera result, so both inputs feed the
     * current operation the same way.
     */
    @Override
    public void onScanResult(String scanResult) {
        //扫码枪扫到的也交给当前操作
        listener.onCameraScanResult(scanResult);
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * Only the first creation after a destroy is counted. The camera opens here only while the
     * fragment is resumed, which a non-null decodeThread indicates.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (!hasSurface) {
            hasSurface = true;
            if (decodeThread != null) {
                initCamera(holder);
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    /**
     * The decode thread is kept alive here. When the surface returns, surfaceCreated finds
     * decodeThread still set and reopens the camera.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
        //预览没了(页面被隐藏)就关掉摄像头，surface回来时再打开
        scanLine.clearAnimation();
        cameraManager.stopPreview();
        cameraManager.closeDriver();
    }

    public interface CameraScanResultListener {
        void onCameraScanResult(String result);
    }
}
