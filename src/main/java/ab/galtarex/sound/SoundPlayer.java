/*
 * Plays one sound resource once on the music stream, using a new MediaPlayer for each call.
 */
package ab.galtarex.sound;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

public class SoundPlayer {
    public static void playSound(final Context context, final int id) {
        // create returns an already prepared player, so start can follow without a prepare step.
        MediaPlayer mp = MediaPlayer.create(context, id);
        mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mp.setLooping(false);
        // Each player is released once its sound has played.
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
                player.release();
            }
        });
        mp.start();
    }
}
