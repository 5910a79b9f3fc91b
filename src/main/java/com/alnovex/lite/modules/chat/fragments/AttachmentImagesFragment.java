/*
 * Lists device images from MediaStore, newest modified first, in a three-column grid. Each row
 * becomes an ImageFileInfo in a list that the fragment shares with GalleryPicturesAdapter. In
 * group-details mode, only images at least 1280x720 are kept. deselectImages clears every
 * selection and refreshes the grid.
 */
package com.alnovex.lite.modules.chat.fragments;

import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnovex.lite.R;
import com.alnovex.lite.modules.main.fragments.BaseFragment;
import com.alnovex.lite.modules.profile.adapters.GalleryPicturesAdapter;
import com.alnovex.lite.modules.profile.models.ImageFileInfo;
import com.alnovex.lite.modules.profile.views.OnAttachmentsItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class AttachmentImagesFragment extends BaseFragment {

    @BindView(R.id.list)
    RecyclerView list;
    /**
     * Base content URI; each image's URI is built by appending its id.
     */
    private static Uri BASE_URL = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    private GalleryPicturesAdapter galleryPicturesAdapter;
    /**
     * The adapter holds this same list, so every change is followed by notifyDataSetChanged.
     */
    private List<ImageFileInfo> galleryImages = new ArrayList<>();
    /**
     * Turns on the minimum-size filter and the reading of width and height.
     */
    private boolean isGroupDetails;

    private OnAttachmentsItemClickListener clickListener;

    public void setClickListener(OnAttachmentsItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    private void getAllShownImagesPath() {
        String[] projection;
        // The WIDTH and HEIGHT columns are requested only on API 16 and above.
        if (Build.VERSION.SDK_INT >= 16) {
            projection = new String[]{
                    MediaStore.Images.ImageColumns._ID,
                    MediaStore.Images.ImageColumns.DATE_TAKEN,
                    MediaStore.Images.ImageColumns.DATE_MODIFIED,
                    MediaStore.Images.ImageColumns.ORIENTATION,
                    MediaStore.Images.ImageColumns.MIME_TYPE,
                    MediaStore.Images.ImageColumns.WIDTH,
                    MediaStore.Images.ImageColumns.HEIGHT

            };
        } else {
            projection = new String[]{
                    MediaStore.Images.ImageColumns._ID,
                    MediaStore.Images.ImageColumns.DATE_TAKEN,
                    MediaStore.Images.ImageColumns.DATE_MODIFIED,
                    MediaStore.Images.ImageColumns.ORIENTATION,
                    MediaStore.Images.ImageColumns.MIME_TYPE
            };
        }
        // Needs an attached context; rows come back sorted by DATE_MODIFIED, newest first.
        Cursor cursor = getContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, MediaStore.Images.ImageColumns.DATE_MODIFIED + " DESC");
        try {
            if (cursor != null)
                while (cursor.moveToNext()) {
                    long id_image = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns._ID));
                    long dateTaken = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATE_TAKEN));
                    long dateModified = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATE_MODIFIED));
                    String mimeType = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.MIME_TYPE));
                    int orientation = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.ORIENTATION));
                    int imageWidth = 0, imageHeight = 0;
                    // Outside group mode, or below API 16, width and height stay 0.
                    if (Build.VERSION.SDK_INT >= 16 && isGroupDetails) {
                        imageWidth = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.ImageColumns.WIDTH));
                        imageHeight = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.ImageColumns.HEIGHT));
                    }
                    // An id of 42 gives the images content URI followed by "/42".
                    Uri uriImage = Uri.withAppendedPath(BASE_URL, Long.toString(id_image));
                    ImageFileInfo info = new ImageFileInfo(uriImage, dateTaken, dateModified, mimeType, orientation, clickListener);
                    info.setId(id_image);
                    info.setWidth(imageWidth);
                    info.setHeight(imageHeight);

                    // In group mode, 1920x1080 is kept and 1280x719 is dropped; below API 16 both
                    // sizes are 0, so no image passes.
                    if (isGroupDetails) {
                        if (imageWidth >= 1280 && imageHeight >= 720)
                            galleryImages.add(info);
                    } else
                        galleryImages.add(info);
                }
        } catch (Exception e) {
            // Any failure ends the scan, and the rows added before it stay in the list.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                }
            }
        }
        // The adapter is refreshed whether or not the query returned a cursor.
        if (cursor == null) {
            galleryPicturesAdapter.notifyDataSetChanged();
            return;
        }
        galleryPicturesAdapter.notifyDataSetChanged();
    }

    public void setGroupDetails(boolean groupDetails) {
        isGroupDetails = groupDetails;
    }

    /**
     * Factory that sets the click listener and chooses group-details mode.
     */
    public static AttachmentImagesFragment newInstance(OnAttachmentsItemClickListener clickListener, boolean barGroup) {
        AttachmentImagesFragment fragment = new AttachmentImagesFragment();
        fragment.setClickListener(clickListener);
        fragment.setGroupDetails(barGroup);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_attachment_images, container, false);
        ButterKnife.bind(this, view);
        initRecycler();
        return view;
    }

    private void initRecycler() {
        // Cleared first because onCreateView can run again on the same instance; otherwise images
        // would be listed twice.
        galleryImages.clear();
        galleryPicturesAdapter = new GalleryPicturesAdapter(getActivity(), galleryImages, clickListener);
        GridLayoutManager chatLayoutManager = new GridLayoutManager(getActivity(), 3);
        list.setLayoutManager(chatLayoutManager);
        list.setHasFixedSize(true);
        list.setAdapter(galleryPicturesAdapter);
        getAllShownImagesPath();
    }

    /**
     * Clears the selected flag on every image and redraws the whole grid; the adapter must already
     * exist, so call this only after the view is created.
     */
    public void deselectImages() {
        for (int i = 0; i < galleryImages.size(); i++) {
            if (galleryImages.get(i).isSelected()) {
                galleryImages.get(i).setSelected(false);
            }
        }
        galleryPicturesAdapter.notifyDataSetChanged();
    }
}
