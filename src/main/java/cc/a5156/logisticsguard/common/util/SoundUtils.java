/*
 * Plays short raw-resource sounds in two ways, and each call sets up a fresh player.
 * playSoundByMedia builds a MediaPlayer that a shared completion listener releases once its sound
 * finishes. playSound builds a one-stream SoundPool and keeps it in a static field so the next
 * call can release it. Both read the resource through the App instance's context.
 */
package cc.a5156.logisticsguard.common.util;

import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Build;

import cc.a5156.logisticsguard.common.base.App;

import java.io.IOException;

/**
 * Sound Util
 */

public class SoundUtils {

    /**
     * Setup errors are swallowed. An IOException while opening or preparing releases the player,
     * and any other exception is only printed, so the caller gets no sign that nothing played.
     */
    public static void playSoundByMedia(final int id) {

        try {
            MediaPlayer mediaPlayer = new MediaPlayer();

            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

            mediaPlayer.setOnCompletionListener(beepListener);
            try {
                AssetFileDescriptor file = App.getApp().getResources()
                        .openRawResourceFd(id);
                mediaPlayer.setDataSource(file.getFileDescriptor(),
                        file.getStartOffset(), file.getLength());
                file.close();
                // Plays at half volume on both the left and right channels.
                mediaPlayer.setVolume(0.5f, 0.5f);
                // prepare() blocks the calling thread until the player is ready, and start() runs
                // only after it returns.
                mediaPlayer.prepare();
                mediaPlayer.start();
            } catch (IOException e) {
                mediaPlayer.release();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared by every player from playSoundByMedia. Releasing here ends each player's life once
     * its sound completes.
     */
    private static final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            mediaPlayer.seekTo(0);
            mediaPlayer.release(); // 每次播放都新建播放器，播完即释放
        }
    };

    private static SoundPool lastSoundPool; // 上一次播放用的SoundPool，下次播放时释放

    public static void playSound(final int song) {
        SoundPool sp;

        // From Lollipop on, the pool is built with audio attributes on the music stream. Older
        // devices use the legacy constructor with one stream on the system stream.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            SoundPool.Builder spb = new SoundPool.Builder();
            spb.setMaxStreams(1);
            AudioAttributes.Builder attrb = new AudioAttributes.Builder();
            attrb.setLegacyStreamType(AudioManager.STREAM_MUSIC);
            spb.setAudioAttributes(attrb.build());
            sp = spb.build();
        } else {
            sp = new SoundPool(1, AudioManager.STREAM_SYSTEM, 5);
        }

        // The previous pool is released before the new one is stored, so at most one pool is held
        // between calls.
        if (lastSoundPool != null) {
            lastSoundPool.release();
        }
        lastSoundPool = sp;
        sp.load(App.getApp(), song, 1);//加载铃音
        sp.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                // Plays sample ID 1 at full volume on both channels, with priority 0, no loop (0)
                // and normal rate (1).
                soundPool.play(1, 1, 1, 0, 0, 1);
            }
        });
    }
}
