package com.alnovex.lite.modules.chat.holders;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnovex.lite.R;
import com.alnovex.lite.modules.chat.adapters.ChatMessageRecyclerAdapter;
import com.alnovex.lite.modules.chat.models.ChatMessageRecyclerItem;
import com.alnovex.lite.modules.chat.views.OnMessagesClickListener;
import com.alnovex.lite.network.services.attachment.DownloadService;
import com.alnovex.lite.storage.FilePathCacheService;
import com.alnovex.lite.storage.Prefs;
import com.alnovex.lite.storage.models.ui.MessageAudioContent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.concurrent.TimeUnit;

import org.xiph.vorbis.player.VorbisPlayer;

/**
 * Voice message row: play and pause buttons, a seek bar and a time label for Vorbis playback. A
 * message that is not on the device yet is downloaded before it plays.
 */
public class ChatMessageAudioHolder extends ChatMessageHolder {
    /**
     * One player is shared by every audio row, so only one voice message plays at a time.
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
    @BindView(R.id.container)
    View container;

    private final ChatMessageRecyclerAdapter adapter;
    private final boolean isGroup;
    private final OnMessagesClickListener clickListener;
    private final DownloadService downloadService = new DownloadService();
    private MessageAudioContent content;
    private ChatMessageRecyclerItem recyclerItem;
    private Disposable disposable;

    public ChatMessageAudioHolder(Context context, View itemView, ChatMessageRecyclerAdapter adapter, boolean isGroup,
                                  OnMessagesClickListener clickListener) {
        super(context, itemView);
        ButterKnife.bind(this, itemView);
        this.adapter = adapter;
        this.isGroup = isGroup;
        this.clickListener = clickListener;
    }

    @Override
    public void initViews(final ChatMessageRecyclerItem item, final int position) {
        super.initViews(item, position);
        recyclerItem = item;
        content = (MessageAudioContent) item.getMessage().getContent();

        if (senderAvatar != null) senderAvatar.setVisibility(isGroup ? View.VISIBLE : View.GONE);
        if (authorName != null && !isGroup) authorName.setVisibility(View.GONE);

        seekBar.setProgress(0);
        playButton.setVisibility(View.VISIBLE);
        pauseButton.setVisibility(View.GONE);
        File file = new File(content.getUrl());
        setDurationView(file.exists() ? file.length() : content.getSizeInBytes());

        playButton.setOnClickListener(v -> togglePlayToPause());
        pauseButton.setOnClickListener(v -> togglePauseToPlay());
        container.setOnLongClickListener(v -> {
            if (clickListener != null) {
                clickListener.onMessageLongClicked(container, ChatMessageAudioHolder.this, item, position, container);
                return true;
            }
            return false;
        });
        container.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onMessageClicked(container, ChatMessageAudioHolder.this, item, position, container);
            }
        });
    }

    /**
     * Play time estimated the way the recorder writes it: half the length in bytes, divided by
     * 11025, times 10, in seconds.
     */
    private void setDurationView(long soundLength) {
        int playTime = (int) (soundLength / 2 / ((float) 11025) * 10.0f);
        int minutes = (int) TimeUnit.SECONDS.toMinutes(playTime);
        int seconds = playTime % 60;
        timeStamp.setText(String.format("%1$02d:%2$02d", minutes, seconds));
    }

    private void togglePlayToPause() {
        // Any other row that plays is stopped first.
        adapter.stopPlaying();

        playButton.setVisibility(View.GONE);
        pauseButton.setVisibility(View.VISIBLE);

        File local = new File(content.getUrl());
        if (local.exists()) {
            startPlaying(local);
            return;
        }
        // Not on the device yet: download it to a temporary file named after the url, then play.
        final String url = content.getUrl();
        final ChatMessageRecyclerItem item = recyclerItem;
        String name = Uri.parse(url).getLastPathSegment();
        disposable = downloadService.createTmpFile(name == null ? "voice.ogg" : name)
                .flatMap(file -> downloadService.downloadToFile(url, file, Prefs.getAccountId(), new FilePathCacheService(getContext()))
                        .ignoreElements().andThen(io.reactivex.Flowable.just(file)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(file -> {
                    if (item == recyclerItem && pauseButton.getVisibility() == View.VISIBLE) startPlaying(file);
                }, throwable -> {
                    throwable.printStackTrace();
                    togglePauseToPlay();
                });
    }

    /**
     * Back to the play state; does nothing when this row is not playing.
     */
    public void togglePauseToPlay() {
        if (pauseButton.getVisibility() == View.GONE) {
            return;
        }
        pauseButton.setVisibility(View.GONE);
        playButton.setVisibility(View.VISIBLE);
        seekBar.setProgress(0);
        if (disposable != null) disposable.dispose();
        stopPlaying();
    }

    private void startPlaying(File file) {
        int filesize = (int) (file.length() / 2);
        int playTime = (int) (filesize / ((float) 11025) * 10);
        seekBar.setMax(playTime);
        setDurationView(file.length());

        try {
            if (vorbisPlayer == null) {
                vorbisPlayer = new VorbisPlayer(file, playbackHandler, filesize);
            } else {
                vorbisPlayer.setParmas(file, playbackHandler, filesize);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            togglePauseToPlay();
            return;
        }
        vorbisPlayer.start();
    }

    private void stopPlaying() {
        if (vorbisPlayer != null && vorbisPlayer.isPlaying()) {
            vorbisPlayer.stop();
        }
    }

    /**
     * Player events: 46317 carries the progress in arg1, 46314 means playback ended.
     */
    private final Handler playbackHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case VorbisPlayer.PLAYING_PROGRESS:
                    seekBar.setProgress(msg.arg1);
                    break;
                case VorbisPlayer.PLAYING_FINISHED:
                    togglePauseToPlay();
                    break;
            }
        }
    };
}
