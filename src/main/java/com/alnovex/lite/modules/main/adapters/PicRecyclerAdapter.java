/*
 * Feeds a RecyclerView with one tile per MediaInfo picture, followed by a single trailing
 * add-image tile. getItemCount reports the list size plus one, and getItemViewType marks the
 * position equal to the size as the footer. onCreateViewHolder inflates a footer or body layout
 * from that type. onBindViewHolder loads each picture into its tile and routes remove and tap
 * clicks, like the footer's add click, to one shared listener. The list is stored by reference, so
 * callers that change it have to notify the adapter themselves.
 */
package com.alnovex.lite.modules.main.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.alnovex.lite.R;
import com.alnovex.lite.custom_views.CircleImageView;
import com.alnovex.lite.modules.main.views.OnPictureRecyclerItemClickListener;
import com.alnovex.lite.storage.models.response.MediaInfo;

import java.util.List;

public class PicRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    private List<MediaInfo> pictureObjects;

    private static final int HEADER = 0;
    private static final int BODY = 1;
    private static final int FOOTER = 2;

    /**
     * May be null, and every click handler checks for null before calling it.
     */
    OnPictureRecyclerItemClickListener pictureClickListener;
    private Context context;

    public PicRecyclerAdapter(Context context, List<MediaInfo> pictureObjects, OnPictureRecyclerItemClickListener pictureClickListener) {
        this.context = context;
        this.pictureObjects = pictureObjects;
        inflater = LayoutInflater.from(context);
        this.pictureClickListener = pictureClickListener;
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Any type other than FOOTER gets a body tile.
        if (viewType == FOOTER) {
            view = inflater.inflate(R.layout.item_picture_footer, parent, false);
            return new PictureFooterHolder(view);
        } else {
            view = inflater.inflate(R.layout.item_picture_body, parent, false);
            return new PictureBodyHolder(view);
        }

    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer holders carry no per-position data, so only body holders are bound, and their
        // positions are always below the list size.
        if (holder instanceof PictureBodyHolder) {
            // The click lambdas capture obj, so a click reports the picture bound here together
            // with the holder's position at click time.
            MediaInfo obj = pictureObjects.get(position);
            ((PictureBodyHolder) holder).removeImage.setOnClickListener(v -> {
                // The adapter position is read when the click happens, not taken from position, so
                // it stays right after inserts or removals. NO_POSITION drops the click.
                if (pictureClickListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION)
                    pictureClickListener.onPictureRemove(obj, holder.getAdapterPosition());
            });

            ((PictureBodyHolder) holder).content.setOnClickListener(v -> {
                if (pictureClickListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION)
                    pictureClickListener.onItemClicked(obj, holder.getAdapterPosition());
            });

            // The local URI wins when it is set, and the remote URL is the fallback. ALL caches
            // both the source and the transformed bitmap on disk.
            Glide.with(context)
                    .asBitmap()
                    .load(obj.getLocalUri() != null ? obj.getLocalUri() :obj.getUrl())
                    .apply(new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .centerCrop())
                    .into(((PictureBodyHolder) holder).galleryImage);
        }
    }

    /**
     * With three pictures, positions 0 to 2 are BODY and position 3 is FOOTER.
     */
    @Override
    public int getItemViewType(int position) {
        // The last position is the "add image" footer
        if (position == pictureObjects.size()) {
            return FOOTER;
        } else {
            return BODY;
        }
    }

    @Override
    public int getItemCount() {
        // The extra slot is the footer, so an empty list still shows one add-image tile.
        return pictureObjects.size() + 1;
    }

    /**
     * Fields are package-private so the binding class can assign them when ButterKnife.bind runs.
     */
    class PictureBodyHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.gallery_image) CircleImageView galleryImage;
        @BindView(R.id.remove) ImageView removeImage;
        @BindView(R.id.content) View content;

        PictureBodyHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(PictureBodyHolder.this, itemView);
        }
    }

    class PictureFooterHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.add_image) View addImage;

        PictureFooterHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(PictureFooterHolder.this, itemView);

            // The add listener is set once at creation, because the footer has nothing
            // per-position to rebind.
            addImage.setOnClickListener(v -> {
                if (pictureClickListener != null)
                    pictureClickListener.onAddImage();
            });
        }
    }
}
