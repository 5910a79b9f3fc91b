/*
 * Backs a RecyclerView of bonuses in which each Bonus supplies its own row type: type 0 becomes a
 * header row showing a title, and the other rows use the bonus layout. Binding reads the Bonus at
 * the row's position, sets its texts and visibilities, and wires the row's content view to the
 * ItemClickListener given at construction. The list passed in is held, not copied, and
 * getItemCount and getItemViewType read it on each call.
 */
package com.alnovex.lite.modules.main.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnovex.lite.R;
import com.alnovex.lite.modules.main.model.Bonus;
import com.alnovex.lite.modules.main.views.ItemClickListener;

import java.util.List;

public class BonusesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<Bonus> bonuses;
    private LayoutInflater layoutInflater;
    private Context context;
    /**
     * Package-private and read inside the click handler at click time, so a null listener makes
     * clicks do nothing.
     */
    ItemClickListener<Bonus> itemClickListener;

    public BonusesAdapter(Context context, List<Bonus> list, ItemClickListener<Bonus> itemClickListener) {
        this.bonuses = list;
        this.context = context;
        this.itemClickListener = itemClickListener;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only type 0 gets the header layout; every other type value, not just 1, is given the
        // main bonus layout.
        if (viewType == 0) {
            View view = layoutInflater.inflate(R.layout.item_bonus_header, parent, false);
            return new BonusHeaderHolder(view);
        } else {
            View view = layoutInflater.inflate(R.layout.item_bonus, parent, false);
            return new BonusMainHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final Bonus bonus = bonuses.get(position);
        // The type is read again from the same Bonus, so the holder cast matches what
        // onCreateViewHolder built for that type.
        if (getItemViewType(position) == 0) {
            BonusHeaderHolder headerHolder = (BonusHeaderHolder) holder;
            headerHolder.headerTitle.setText(bonus.getHeaderTitle());
        } else if (getItemViewType(position) == 1) {
            BonusMainHolder mainHolder = (BonusMainHolder) holder;
            mainHolder.bonusTitle.setText(bonus.getBonusTitle());
            // Amount and currency are passed as format arguments to the bonus_amount string
            // resource.
            mainHolder.bonusAmount.setText(context.getString(R.string.bonus_amount, bonus.getBonusAmount(), bonus.getBonusCurrency()));
            // Each branch sets visibility both ways because holders are reused; an empty or null
            // comment hides the comment view entirely.
            if (!TextUtils.isEmpty(bonus.getBonusComment())) {
                mainHolder.bonusComment.setVisibility(View.VISIBLE);
                mainHolder.bonusComment.setText(bonus.getBonusComment());
            } else {
                mainHolder.bonusComment.setVisibility(View.GONE);
            }
            // An activated bonus shows the status image in place of the amount, so exactly one of
            // the two is visible.
            if (bonus.isBonusActivated()) {
                mainHolder.bonusStatusImage.setVisibility(View.VISIBLE);
                mainHolder.bonusAmount.setVisibility(View.GONE);
            } else {
                mainHolder.bonusStatusImage.setVisibility(View.GONE);
                mainHolder.bonusAmount.setVisibility(View.VISIBLE);
            }
            // A new listener is set on every bind; it passes the Bonus and the position value this
            // row had when it was bound.
            mainHolder.content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClicked(bonus, position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        return bonuses.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return bonuses.size();
    }

    class BonusHeaderHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.header_title)
        TextView headerTitle;

        BonusHeaderHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    class BonusMainHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.content)
        View content;
        @BindView(R.id.bonus_title)
        TextView bonusTitle;
        @BindView(R.id.bonus_status_image)
        ImageView bonusStatusImage;
        @BindView(R.id.bonus_amount)
        TextView bonusAmount;
        @BindView(R.id.bonus_comment)
        TextView bonusComment;

        BonusMainHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
