/*
 * Feeds a RecyclerView with one fixed camera tile followed by one tile per ImageFileInfo in the
 * list. getItemViewType marks position 0 as the camera and getLayout picks the matching layout for
 * that type. onCreateViewHolder then builds a CameraHolder or a GalleryHolder over it, and
 * onBindViewHolder maps adapter positions back to list indices. Both kinds of holder report to the
 * same OnAttachmentsItemClickListener.
 */
package com.alnovex.lite.modules.profile.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alnovex.lite.R;
import com.alnovex.lite.modules.chat.adapters.ItemRecyclerAdapter;
import com.alnovex.lite.modules.chat.holders.RecyclerItemHolder;
import com.alnovex.lite.modules.profile.holders.CameraHolder;
import com.alnovex.lite.modules.profile.holders.GalleryHolder;
import com.alnovex.lite.modules.profile.models.ImageFileInfo;
import com.alnovex.lite.modules.profile.views.OnAttachmentsItemClickListener;

import java.util.List;

public class GalleryPicturesAdapter extends ItemRecyclerAdapter<ImageFileInfo> {

    /**
     * Only these two view types are produced; getLayout and onCreateViewHolder treat anything
     * other than CAMERA_ITEM as a picture.
     */
    private final static int CAMERA_ITEM = 11;
    private final static int PICTURE_ITEM = 12;

    private OnAttachmentsItemClickListener onAttachmentsItemClickListener;
    /**
     * Read directly for size and items, so changes to this list appear once the adapter is
     * notified.
     */
    private List<ImageFileInfo> list;

    public GalleryPicturesAdapter(Context context, List<ImageFileInfo> list, OnAttachmentsItemClickListener onAttachmentsItemClickListener) {
        super(context, 0, list, RecyclerItemHolder::new);
        this.list = list;
        this.onAttachmentsItemClickListener = onAttachmentsItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(getLayout(viewType), parent, false);
        if (viewType != CAMERA_ITEM) {
            return new GalleryHolder(getContext(), v, onAttachmentsItemClickListener);
        } else {
            return new CameraHolder(getContext(), v, onAttachmentsItemClickListener);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecyclerItemHolder recyclerItemHolder = (RecyclerItemHolder) holder;
        // position 0 is the camera item, so gallery items are shifted by one
        if (holder instanceof GalleryHolder) {
            // For example, with three images, position 3 binds list.get(2) and passes index 2 to
            // the holder.
            recyclerItemHolder.initViews(list.get(position - 1), position - 1);
        } else {
            // The camera tile has no file, so it gets an empty ImageFileInfo and keeps its adapter
            // position, 0.
            recyclerItemHolder.initViews(new ImageFileInfo(), position);
        }
    }

    @Override
    public int getItemCount() {
        // The extra slot is the camera tile, so an empty list still shows one item.
        return list.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return CAMERA_ITEM;
        } else {
            return PICTURE_ITEM;
        }
    }

    @Override
    public int getLayout(int type) {
        switch (type) {
            case CAMERA_ITEM:
                return R.layout.camera_item;
            default:
                return R.layout.gallery_item;
        }
    }
}
