/*
 * Shows a file attachment inside a chat message and drives its download, upload-progress and open
 * actions. initViews picks a state from these sources in order: an in-flight download flowable
 * kept on the recycler item, an upload listener, a cached local path, and finally the message
 * direction and status. updateUiFromState turns that state into which of the download, cancel,
 * file, error and progress views are visible. Click handlers start a download through
 * DownloadService, resend a local file, cancel work or open the finished file. The download
 * flowable is stored on the recycler item and registered with ChatActivity, so a holder rebound to
 * the same item can resubscribe to it.
 */
package com.alnovex.lite.modules.chat.holders;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alnovex.lite.R;
import com.alnovex.lite.modules.chat.activities.ChatActivity;
import com.alnovex.lite.modules.chat.activities.ChatImageFullActivity;
import com.alnovex.lite.modules.chat.models.ChatMessageRecyclerItem;
import com.alnovex.lite.modules.chat.services.MessagesHandler;
import com.alnovex.lite.modules.transactions.PermissionHelper;
import com.alnovex.lite.network.services.attachment.DownloadService;
import com.alnovex.lite.storage.FilePathCacheService;
import com.alnovex.lite.storage.Prefs;
import com.alnovex.lite.storage.models.FilePath;
import com.alnovex.lite.storage.models.ui.Message;
import com.alnovex.lite.storage.models.ui.MessageFileContent;
import com.alnovex.lite.utils.CustomToast;
import com.alnovex.lite.utils.MediaUtils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.Nullable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

import java.io.File;

public final class ChatMessageFileHolder extends ChatMessageHolder {
    /**
     * Request code handed to PermissionHelper when asking for storage read access.
     */
    private static final int PERMISSION_REQUEST_READ_EXTERNAL_STORAGE = 4090;
    @BindView(R.id.datetime)
    TextView dateTimeTextView;
    @BindView(R.id.status)
    @Nullable
    ImageView statusImage;
    @BindView(R.id.file_name)
    TextView fileNameTextView;
    @BindView(R.id.file_size)
    TextView fileSizeTextView;
    @BindView(R.id.uploadProgressBar)
    ProgressBar progressBar;
    @BindView(R.id.download)
    ImageView downloadButton;
    @BindView(R.id.file)
    ImageView fileButton;
    @BindView(R.id.cancel)
    ImageView cancelButton;
    @BindView(R.id.file_ext)
    TextView fileExtensionTextView;
    @BindView(R.id.error_icon)
    View errorIcon;
    /**
     * Item currently shown; initViews compares it with the new item to decide whether an old
     * subscription belongs to a different message.
     */
    ChatMessageRecyclerItem recyclerItem;
    final DownloadService downloadService = new DownloadService();
    private final Context context;
    private final MessagesHandler messagesHandler;
    /**
     * Attachment content of the current item; it is replaced by a copy carrying the local path
     * once a file location is known.
     */
    MessageFileContent fileContent;
    FilePathCacheService filePathCache;
    /**
     * This holder's subscription to a download flowable; it is disposed on cancel or when the
     * holder is rebound to a different item.
     */
    private Disposable disposable;
    private boolean isGroup;
    /**
     * Drives visibility in updateUiFromState and gates every click handler.
     */
    private State state;
    private boolean isBot;

    public ChatMessageFileHolder(Context context, View itemView, MessagesHandler messagesHandler, boolean isGroup, boolean isBot) {
        super(context, itemView);
        this.context = context;
        this.messagesHandler = messagesHandler;
        filePathCache = new FilePathCacheService(context);
        this.state = State.NOT_DOWNLOADED;
        this.isGroup = isGroup;
        this.isBot = isBot;
        ButterKnife.bind(itemView);
    }

    /**
     * Switches to DOWNLOADING before any work starts. It then creates a temporary file on the io
     * scheduler, records the file's absolute path as the content's local URL and streams the
     * download into it, with progress delivered on the main thread.
     */
    private void downloadAndSaveFile(final String name, final String url) {
        state = State.DOWNLOADING;
        updateUiFromState();
        final Flowable<Integer> fileFlowable = downloadService.createTmpFile(name)
                .flatMap(new Function<File, Flowable<Integer>>() {
                    @Override
                    public Flowable<Integer> apply(File file) {
                        fileContent = MessageFileContent.Builder.from(fileContent)
                                .setLocalUrl(file.getAbsolutePath())
                                .update();
                        final Flowable<Integer> flow = downloadService.downloadToFile(url, file, Prefs.getAccountId(), filePathCache);
                        // Stored on the item so that a holder rebound later can resubscribe in
                        // initViews instead of starting a new download.
                        recyclerItem.setDownloadObservable(flow);
                        return flow;
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        // Built with the toast enabled because the user started this download from this holder.
        disposable = createDownloadSubscriber(true);
        fileFlowable.subscribe((DisposableSubscriber<Integer>) disposable);
        // Registers the item with ChatActivity under its room; onComplete and onCancelClicked
        // unregister it.
        ChatActivity.holdDownloadingMessage(recyclerItem.getRoomId(), recyclerItem);
    }

    /**
     * showErrorToast is false when resubscribing to an existing flowable in initViews, so a
     * failure seen after rebinding only shows the error icon.
     */
    private DisposableSubscriber<Integer> createDownloadSubscriber(final boolean showErrorToast) {
        return new DisposableSubscriber<Integer>() {
            @Override
            public void onNext(Integer progress) {
                progressBar.setProgress(progress);
            }

            @Override
            public void onError(Throwable t) {
                t.printStackTrace();
                if (showErrorToast) {
                    CustomToast.showCustomToast(context, context.getString(R.string.cant_download_file_try_again_later));
                }
                state = State.FAILED;
                updateUiFromState();
            }

            @Override
            public void onComplete() {
                // The icon is refreshed from the extension of fileContent, which by now is the
                // copy holding the local path.
                fileButton.setImageResource(getFileIconType(fileContent.getExt()));
                state = State.DOWNLOAD_FINISHED;
                updateUiFromState();
                // Clearing the flowable makes a later initViews skip resubscribing and fall
                // through to the cached path lookup.
                recyclerItem.setDownloadObservable(null);
                ChatActivity.unholdDownloadingMessage(recyclerItem.getRoomId(), recyclerItem);
            }
        };
    }

    /**
     * MimeTypeMap reads the extension from the URL text, so a URL ending in ".jpg" gives
     * "image/jpeg". Unknown or missing extensions give null.
     */
    private static String getMimeType(String url) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        MimeTypeMap mime = MimeTypeMap.getSingleton();
        return mime.getMimeTypeFromExtension(extension);
    }

    /**
     * Extensions are matched with their leading dot and case-sensitively, so ".JPG", "jpg" and
     * null all fall back to the generic file icon.
     */
    @DrawableRes
    private int getFileIconType(@Nullable String fileExt) {
        if (fileExt == null) {
            return R.drawable.ic_file;
        }
        switch (fileExt) {
            case ".jpg":
            case ".png":
                return R.drawable.ic_image_area;
            case ".doc":
            case ".docx":
                return R.drawable.ic_ms_word;
            case ".pdf":
                return R.drawable.ic_picture_as_pdf_black_24px;
            case ".mp3":
            case ".wav":
                return R.drawable.ic_headset_black_24px;
            case ".apk":
                return R.drawable.ic_android_black_24dp;
        }
        return R.drawable.ic_file;
    }

    @Override
    public final void initViews(ChatMessageRecyclerItem recyclerItem, int adapterPosition) {
        super.initViews(recyclerItem, adapterPosition);
        // Disposes a subscription left over from a different item, so that item's progress no
        // longer updates this reused holder's views.
        if (this.recyclerItem != recyclerItem && disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        this.recyclerItem = recyclerItem;

        // The avatar and author name are shown only in groups; either view may be absent from the
        // layout, hence the null checks.
        if (!isGroup) {
            if (senderAvatar != null) {
                senderAvatar.setVisibility(View.GONE);
            }
            if (authorName != null) {
                authorName.setVisibility(View.GONE);
            }
        } else {
            if (senderAvatar != null) {
                senderAvatar.setVisibility(View.VISIBLE);
            }
            if (authorName != null) {
                authorName.setVisibility(View.VISIBLE);
            }
        }
        // For bots the avatar is forced visible even outside groups, overriding the hide above.
        if (isBot) {
            if (senderAvatar != null) {
                senderAvatar.setVisibility(View.VISIBLE);
            }
        }

        fileContent = (MessageFileContent) recyclerItem.getMessage().getContent();
        fileNameTextView.setText(fileContent.getFileName());
        fileSizeTextView.setText(MediaUtils.formatFileSize(fileContent.getSizeInBytes()));
        fileExtensionTextView.setText(fileContent.getExt());
        final int iconType = getFileIconType(fileContent.getExt());
        fileButton.setImageResource(iconType);

        Flowable<Integer> downloadObservable = null;
        // An in-flight download kept on the item takes priority. This holder resubscribes with a
        // toast-free subscriber and returns before any other state check.
        if (recyclerItem.getDownloadObservable() != null) {
            disposable = createDownloadSubscriber(false);
            downloadObservable = recyclerItem.getDownloadObservable();
            downloadObservable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((DisposableSubscriber<Integer>) disposable);
            // The stored flowable is cast to DownloadService.DownloadFlowable. If it has already
            // failed, progress and state are left as they were.
            DownloadService.DownloadFlowable downloadFlowable = (DownloadService.DownloadFlowable) downloadObservable;
            if (!downloadFlowable.isFailed()) {
                int progress = downloadFlowable.getProgress();
                progressBar.setProgress(progress);
                state = State.DOWNLOADING;
                updateUiFromState();
            }
            return;
        } else {
            // An upload that has not errored reuses its upload listener: the listener is given
            // this progress bar and its current progress is copied over.
            if (recyclerItem.getUploadListener() != null && recyclerItem.getMessage().getStatus() != Message.STATUS_ERROR) {
                recyclerItem.getUploadListener().setProgressBar(progressBar);
                int progress = recyclerItem.getUploadListener().getProgress();
                progressBar.setProgress(progress);
                state = State.DOWNLOADING;
                updateUiFromState();
                return;
            }
        }
        // A cached path for this account and URL means the file is already on disk, so it becomes
        // the local URL and the state is DOWNLOAD_FINISHED.
        FilePath path = filePathCache.getPath(Prefs.getAccountId(), fileContent.getUrl());
        if (path != null && !TextUtils.isEmpty(path.getPath())) {
            fileContent = MessageFileContent.Builder
                    .from(fileContent)
                    .setLocalUrl(path.getPath())
                    .update();
            state = State.DOWNLOAD_FINISHED;
            updateUiFromState();
            return;
        }
        // With no cached path, an incoming message is DOWNLOADING only if the item holds a
        // disposable, and a pending outgoing message is always DOWNLOADING. Other outgoing
        // messages are finished when the URL contains "storage", and otherwise the disposable
        // decides. For example, a sent message whose URL lacks "storage" and whose item has no
        // disposable gives NOT_DOWNLOADED. Any other direction keeps the previous state.
        switch (recyclerItem.getMessage().getDirection()) {
            case Message.DIRECTION_IN:
                state = recyclerItem.getDisposable() != null ? State.DOWNLOADING : State.NOT_DOWNLOADED;
                break;
            case Message.DIRECTION_OUT:
                if (recyclerItem.getMessage().getStatus() == Message.STATUS_PENDING) {
                    state = State.DOWNLOADING;
                } else {
                    state = fileContent.getUrl().contains("storage") ? State.DOWNLOAD_FINISHED : recyclerItem.getDisposable() != null ? State.DOWNLOADING : State.NOT_DOWNLOADED;
                }
                break;
        }
        updateUiFromState();
    }

    /**
     * Hides all five status views first, so each state only has to show its own. Every state
     * except DOWNLOADING also resets progress to 0 and stops the rotation animation.
     */
    private void updateUiFromState() {
        errorIcon.setVisibility(View.GONE);
        downloadButton.setVisibility(View.GONE);
        cancelButton.setVisibility(View.GONE);
        fileButton.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        switch (state) {
            case NOT_DOWNLOADED:
                downloadButton.setVisibility(View.VISIBLE);
                progressBar.setProgress(0);
                progressBar.clearAnimation();
                break;
            case DOWNLOADING:
                cancelButton.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                progressBar.startAnimation(AnimationUtils.loadAnimation(context, R.anim.progress_rotate));
                break;
            case DOWNLOAD_FINISHED:
                fileButton.setVisibility(View.VISIBLE);
                progressBar.setProgress(0);
                progressBar.clearAnimation();
                break;
            case FAILED:
                errorIcon.setVisibility(View.VISIBLE);
                progressBar.setProgress(0);
                progressBar.clearAnimation();
                break;
        }
    }

    @OnClick(R.id.message_container)
    final void onFileClicked() {
        // Opening only works once the file is on disk.
        if (state != State.DOWNLOAD_FINISHED) {
            return;
        }
        final String extension;
        final String path;
        String url = fileContent.getUrl();
        extension = getMimeType(url);
        // The path comes from the local URL, else from the cached path, else from the remote URL
        // itself.
        if (fileContent.getLocalUrl() == null) {
            FilePath filePath = filePathCache.getPath(Prefs.getAccountId(), fileContent.getUrl());
            if (filePath != null) {
                path = filePath.getPath();
            } else {
                path = fileContent.getUrl();
            }
        } else {
            path = fileContent.getLocalUrl();
        }
        // Image MIME types open in the in-app full-size viewer, started for a result; the cast
        // requires getContext to be an Activity.
        if (extension != null && extension.contains("image")) {
            final Intent intent = new Intent(getContext(), ChatImageFullActivity.class);
            final Bundle bundle = new Bundle();
            bundle.putString("image-url", path);
            intent.putExtras(bundle);
            ((Activity) getContext()).startActivityForResult(intent, ChatMessageImageHolder.REQUEST_FULL_SIZED_IMAGE);
        } else {
            Intent intent = new Intent();
            // Other files are exposed through the FileProvider authority with read permission
            // granted. The MIME type is null when the URL has no known extension.
            Uri uri = FileProvider.getUriForFile(
                    context,
                    "com.alnovex.fileprovider",
                    new File(path));
            intent.setAction(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, extension);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            getContext().startActivity(Intent.createChooser(intent, context.getString(R.string.file_picker_title)));
        }
    }

    @OnClick(R.id.error_icon)
    final void onFailedIconClickClicked() {
        // Retries a failed download using the message's own content rather than fileContent; it is
        // ignored once the file has finished downloading.
        if (state == State.DOWNLOAD_FINISHED) {
            return;
        }
        final boolean permissionGranted = grantPermissions();
        if (permissionGranted) {
            final MessageFileContent messageFileContent = (MessageFileContent) recyclerItem.getMessage().getContent();
            downloadAndSaveFile(messageFileContent.getFileName(), messageFileContent.getUrl());
        }
    }

    /**
     * Below Jelly Bean the permission counts as granted. Otherwise PermissionHelper decides, and a
     * false result means nothing happens on this click.
     */
    private boolean grantPermissions() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            return true;
        } else {
            return PermissionHelper.grantPermission((Activity) getContext(), Manifest.permission.READ_EXTERNAL_STORAGE, PERMISSION_REQUEST_READ_EXTERNAL_STORAGE);
        }
    }

    private boolean isRemoteFile(final MessageFileContent fileContent) {
        return fileContent.getUrl().startsWith("http://") || fileContent.getUrl().startsWith("https://");
    }

    @OnClick(R.id.download)
    final void onDownloadClicked() {
        if (state == State.DOWNLOAD_FINISHED) {
            return;
        }
        final boolean permissionGranted = grantPermissions();
        if (permissionGranted) {
            final MessageFileContent messageFileContent = (MessageFileContent) recyclerItem.getMessage().getContent();
            // A non-remote URL is treated as a local file that was never sent, so the message is
            // removed and sent again instead of downloaded.
            if (isRemoteFile(messageFileContent)) {
                downloadAndSaveFile(messageFileContent.getFileName(), messageFileContent.getUrl());
            } else {
                messagesHandler.removeMessage(recyclerItem);
                messagesHandler.resendMessage(recyclerItem.getMessage());
            }
        }
    }

    @OnClick(R.id.cancel)
    final void onCancelClicked() {
        // Does nothing unless DOWNLOADING. The UI is reset to NOT_DOWNLOADED before the
        // direction-specific cleanup runs.
        if (state != State.DOWNLOADING) {
            return;
        }
        state = State.NOT_DOWNLOADED;
        updateUiFromState();
        switch (recyclerItem.getMessage().getDirection()) {
            case Message.DIRECTION_IN: {
                // For direction 0, this holder's own subscriber is disposed when it has one.
                if (disposable != null) {
                    disposable.dispose();
                }
                recyclerItem.setDisposable(null);
                break;
            }
            case Message.DIRECTION_OUT: {
                // Sent or read outgoing messages keep their list entry and only stop the upload
                // and this holder's subscription. Any other status also drops the item's
                // disposable and removes the message from the list.
                if (recyclerItem.getMessage().getStatus() == Message.STATUS_SENT || recyclerItem.getMessage().getStatus() == Message.STATUS_READ) {
                    recyclerItem.cancelUpload();
                    if (disposable != null) {
                        disposable.dispose();
                    }
                } else {
                    recyclerItem.cancelUpload();
                    recyclerItem.setDisposable(null);
                    messagesHandler.removeMessage(recyclerItem);
                }
                break;
            }
        }
        // Whatever the direction, an in-flight download flowable is cancelled, detached from the
        // item and unregistered from ChatActivity, so a later rebind will not resubscribe to it.
        if (recyclerItem.getDownloadObservable() != null) {
            ((DownloadService.DownloadFlowable) recyclerItem.getDownloadObservable()).cancel();
            recyclerItem.setDownloadObservable(null);
            ChatActivity.unholdDownloadingMessage(recyclerItem.getRoomId(), recyclerItem);
        }
    }

    /**
     * FAILED is entered only from the download subscriber's onError, while DOWNLOADING also covers
     * uploads in progress.
     */
    enum State {
        NOT_DOWNLOADED,
        DOWNLOADING,
        DOWNLOAD_FINISHED,
        FAILED
    }
}
