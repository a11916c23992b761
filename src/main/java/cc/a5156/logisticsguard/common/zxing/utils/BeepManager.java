/*
 * Plays a short beep and vibrates once per scan. The beep's playback rate rises with the current
 * type, so each operation sounds different.
 */
package cc.a5156.logisticsguard.common.zxing.utils;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Vibrator;

import cc.a5156.logisticsguard.R;

/**
 * 扫到条码时响一声并振动；不同操作(类型同ScanBottomView的INDEX_*)用不同音高，不看屏幕也能分辨
 */
public class BeepManager {
    private static final float BEEP_VOLUME = 0.5f;
    private static final long VIBRATE_DURATION = 200L;

    private final Context context;
    private final SoundPool soundPool;
    private final int beepId;
    private int type;

    public BeepManager(Activity activity) {
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);//音量键调节提示音
        // Keeps the application context so the manager does not hold on to the activity.
        context = activity.getApplicationContext();
        soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        beepId = soundPool.load(context, R.raw.beep, 1);
    }

    public void setType(int type) {
        this.type = type;
    }

    public void playBeepSoundAndVibrate() {
        // Type 0 plays at 0.75 and type 9 at 1.65; SoundPool accepts rates from 0.5 to 2.0.
        float rate = 0.75f + 0.1f * type;//0到件最低，9签收最高
        soundPool.play(beepId, BEEP_VOLUME, BEEP_VOLUME, 1, 0, rate);
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(VIBRATE_DURATION);
    }
}
