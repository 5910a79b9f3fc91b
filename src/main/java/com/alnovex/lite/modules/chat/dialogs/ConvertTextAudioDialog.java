/*
 * Plays an audio file with a play/pause toggle and a seek bar that follows playback. Clicks reach
 * onClick, which either starts playback through a static VorbisPlayer or stops it. The player
 * reports back through playbackHandler, which moves the seek bar and restores the play button when
 * playback ends. On Lollipop and later, each button swap also runs an animated vector drawable.
 */
package com.alnovex.lite.modules.chat.dialogs;

import android.graphics.drawable.AnimatedVectorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alnovex.lite.R;
import com.alnovex.lite.modules.contacts.dialogs.BaseDialogFragment;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.concurrent.TimeUnit;

import org.xiph.vorbis.player.VorbisPlayer;

public class ConvertTextAudioDialog extends BaseDialogFragment implements   View.OnClickListener {
    /**
     * Static, so every instance of the dialog shares one player; it is created on the first play
     * and reused after that.
     */
    private static VorbisPlayer vorbisPlayer;
    @BindView(R.id.seek)
    SeekBar seekBar;
    @BindView(R.id.timestamp)
    TextView timeStamp;
    @BindView(R.id.play)
    ImageView playButton;
    @BindView(R.id.pause)
    ImageView pauseButton;

    @BindView(R.id.ok)
    ImageButton ok;


    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.text)
    TextView text;

    @BindView(R.id.convert_arrow)
    ImageView convertButton;

    @Override
    public final void onLayoutCreated(View view) {
        // Both buttons go through onClick, which dispatches on the view id.
        playButton.setOnClickListener(this);
        pauseButton.setOnClickListener(this);
    }

    private void setDurationView() {
        File myFile = new File("url");
        long soundLength = myFile.length();
        int playTime = (int)(soundLength / 2 / ((float)11025) * 10.0f);

        int minutes = (int) TimeUnit.SECONDS.toMinutes(playTime);
        int seconds = (int) TimeUnit.SECONDS.toSeconds(playTime);
        if (seconds > 60) {
            seconds = seconds % 60;
        }

        timeStamp.setText(String.format("%1$02d:%2$02d", minutes, seconds));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.play:
                togglePlayToPause();
                break;
            case R.id.pause:
                togglePauseToPlay();
                break;
        }
    }

    /**
     * Stops any playback already running, shows the pause button, and then starts the file from
     * the beginning.
     */
    private void togglePlayToPause() {
        if (vorbisPlayer != null) {
            if (vorbisPlayer.isPlaying()) {
                stopPlaying();
            }
        }

        playButton.setVisibility(View.GONE);
        pauseButton.setVisibility(View.VISIBLE);

        // AnimatedVectorDrawable requires API 21, so older devices swap the buttons without
        // animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AnimatedVectorDrawable  drawable =
                    (AnimatedVectorDrawable) getContext().getDrawable(R.drawable.play_to_pause_animation);

            pauseButton.setImageDrawable(drawable);
            drawable.start();
        }

        startPlaying(new File("url"));
    }

    public void togglePauseToPlay() {
        // Does nothing when the pause button is already hidden, which means nothing is playing
        // from this toggle.
        if (pauseButton.getVisibility() == View.GONE) {

        } else {
            pauseButton.setVisibility(View.GONE);
            playButton.setVisibility(View.VISIBLE);

            // Resets the seek bar to the start before stopping.
            seekBar.setProgress(0);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                AnimatedVectorDrawable drawable =
                        (AnimatedVectorDrawable) getContext().getDrawable(R.drawable.pause_to_play_animation);

                playButton.setImageDrawable(drawable);
                drawable.start();
            }

            stopPlaying();
        }
    }

    public void startPlaying(File file) {
        // Halves the byte length, then scales it for the seek bar. For example, a 220500-byte file
        // gives filesize 110250 and playTime 110250 / 11025 * 10 = 100.
        int filesize = (int) (file.length() / 2);
        int playTime = (int) (filesize / ((float) 11025) * 10);

        seekBar.setMax(playTime);

        // The first call builds the player; later calls pass the new file and handler to the
        // existing one through setParmas.
        if (vorbisPlayer == null) {
            try {
                vorbisPlayer = new VorbisPlayer(file, playbackHandler, filesize);
            } catch (Exception e) {
                // Creation failures skip playback.
                return;
            }
        } else {
            try {
                vorbisPlayer.setParmas(file, playbackHandler, filesize);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return;
            }
        }

        // Only reached when the player was created or its parameters were reset.
        vorbisPlayer.start();
    }

    public void stopPlaying() {
        if (vorbisPlayer != null){
            // stop is called only while the player reports that it is playing.
            if (vorbisPlayer.isPlaying()) {
                vorbisPlayer.stop();
            }
        }
    }

    /**
     * The no-argument Handler runs on the looper of the thread that creates the dialog. Message
     * codes other than the two player constants are ignored.
     */
    Handler playbackHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;

            switch (what) {
                case 46315: {
                    break;
                }
                case 46316: {
                    break;
                }
                case VorbisPlayer.PLAYING_PROGRESS: {
                    // arg1 carries the position, on the same scale as the seek bar maximum set in
                    // startPlaying.
                    seekBar.setProgress(msg.arg1);

                    break;
                }
                case VorbisPlayer.PLAYING_FINISHED: {
                    // Restores the play button when playback finishes; the seek bar keeps its last
                    // position.
                    playButton.setVisibility(View.VISIBLE);
                    pauseButton.setVisibility(View.GONE);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        AnimatedVectorDrawable drawable =
                                (AnimatedVectorDrawable) getContext().getDrawable(R.drawable.pause_to_play_animation);

                        playButton.setImageDrawable(drawable);
                        drawable.start();
                    }
                    break;
                }
                case 46318: {
                    break;
                }
            }
        }
    };

    @Override
    public final int getLayoutId() {
        return R.layout.dialog_convert_text_audio;
    }

    /**
     * Clicking the convert arrow currently does nothing.
     */
    @OnClick(R.id.convert_arrow)
    protected void onConvertArrowClicked() {

    }
}
