/*
 * Shows a list of CharityTag items as toggleable chips in a RecyclerView. onBindViewHolder draws
 * each row from the tag's clicked flag. A tap on the row content flips that flag, cross-animates
 * the label and close images, and then reports the tag to the listener. A tap on the icon only
 * asks the listener to remove the tag; the adapter never adds to or removes from the list itself.
 */
package com.alnovex.lite.modules.main.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnovex.lite.R;
import com.alnovex.lite.modules.main.model.CharityTag;
import com.alnovex.lite.modules.main.views.OnCharityTagClickListener;
import com.alnovex.lite.utils.animation.AnimationListener;
import com.alnovex.lite.utils.animation.AnimationUtils;

import java.util.List;

public class CharityTagsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * May be null; both click handlers check it before calling, so a null listener only disables
     * the callbacks, not the toggle animation.
     */
    OnCharityTagClickListener clickListener;
    List<CharityTag> tags;
    private Context context;
    private LayoutInflater layoutInflater;

    public CharityTagsAdapter(List<CharityTag> tags, Context context, OnCharityTagClickListener clickListener) {
        this.tags = tags;
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.clickListener = clickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout and viewType is ignored, so all holders are TagsHolder
        // and the cast in onBindViewHolder holds.
        View v = layoutInflater.inflate(R.layout.item_category_tag, parent, false);
        return new TagsHolder(v);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // This tag is captured by the content click handler and stays tied to the holder until the
        // next bind replaces the listener.
        final CharityTag tag = tags.get(position);
        final TagsHolder tagsHolder = (TagsHolder) holder;
        tagsHolder.title.setText(tag.getTitle());
        // Both images get an explicit visibility on every bind because a recycled holder keeps
        // whatever state the previous tag left behind.
        if (tag.isClicked()) {
            tagsHolder.label.setVisibility(View.GONE);
            tagsHolder.close.setVisibility(View.VISIBLE);
        } else {
            tagsHolder.close.setVisibility(View.GONE);
            tagsHolder.label.setVisibility(View.VISIBLE);
        }
        tagsHolder.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is flipped before the animations start. The outgoing image is hidden
                // only when its animation ends, and the incoming one becomes visible when its
                // animation starts, so the two overlap during the transition.
                if (tag.isClicked()) {
                    tag.setClicked(false);
                    AnimationUtils.animateDrawableOut(tagsHolder.close, 0, 300, new AnimationListener() {
                        @Override
                        public void onAnimationEnd(Animation animation) {
                            tagsHolder.close.setVisibility(View.GONE);
                        }
                    });
                    AnimationUtils.animateDrawableIn(tagsHolder.label, 100, 300, new AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            tagsHolder.label.setVisibility(View.VISIBLE);
                        }
                    });
                } else {
                    tag.setClicked(true);
                    AnimationUtils.animateDrawableOut(tagsHolder.label, 0, 300, new AnimationListener() {
                        @Override
                        public void onAnimationEnd(Animation animation) {
                            tagsHolder.label.setVisibility(View.GONE);
                        }
                    });
                    AnimationUtils.animateDrawableIn(tagsHolder.close, 100, 300, new AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            tagsHolder.close.setVisibility(View.VISIBLE);
                        }
                    });
                }
                // The position is read at click time rather than using the bind-time position,
                // since items may have moved since binding; NO_POSITION skips the callback.
                if (clickListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    clickListener.onItemClicked(tags.get(holder.getAdapterPosition()), holder.getAdapterPosition());
                }
            }
        });

        // Removal is only reported here; the listener must change tags and notify the adapter for
        // the row to disappear.
        tagsHolder.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    clickListener.onCharityTagRemove(tags.get(holder.getAdapterPosition()), holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }

    /**
     * The fields are package-private because the binding class assigns them directly from the
     * layout.
     */
    class TagsHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.content)
        View content;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.label)
        ImageView label;
        @BindView(R.id.close)
        ImageView close;
        @BindView(R.id.icon)
        View icon;

        TagsHolder(View itemView) {
            super(itemView);
            // Binding runs in the constructor, so every field is set before onBindViewHolder first
            // uses this holder.
            ButterKnife.bind(this, itemView);
        }
    }
}
