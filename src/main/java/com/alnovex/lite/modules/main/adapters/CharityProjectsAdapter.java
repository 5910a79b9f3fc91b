/*
 * Backs a RecyclerView of charity projects where each StoreSearch entry gives its row type: type 1
 * rows are project cards and type 2 rows show a loading indicator. A card is built from the
 * CharityResponse inside the entry's room, filling currency and amounts, goal progress, a status
 * label whose colour is shared by several views, an avatar, a country flag, the featured label and
 * the ubiLabel view. Taps and long presses pass that response and the holder's current adapter
 * position to the BaseClickListener. The list given to the constructor is held and changed in
 * place by addItem and removeLastItem, which keep the RecyclerView notified.
 */
package com.alnovex.lite.modules.main.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.alnovex.lite.R;
import com.alnovex.lite.modules.main.views.BaseClickListener;
import com.alnovex.lite.storage.models.response.CharityResponse;
import com.alnovex.lite.storage.models.ui.StoreSearch;
import com.alnovex.lite.utils.Utils;
import com.alnovex.lite.utils.WalletUtils;

import java.util.List;

public class CharityProjectsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<StoreSearch> charityList;
    private LayoutInflater layoutInflater;
    private Context context;
    /**
     * Package-private and checked for null inside each click handler, so a null listener disables
     * taps and long presses.
     */
    BaseClickListener<CharityResponse> clickListener;

    public CharityProjectsAdapter(List<StoreSearch> list, Context context, BaseClickListener<CharityResponse> clickListener) {
        this.charityList = list;
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.clickListener = clickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // 1: charity project item, 2: loading indicator
        if (viewType == 1) {
            View view = layoutInflater.inflate(R.layout.item_charity_item_constraint, parent, false);
            return new CharityItemHolder(view);
        } else if (viewType == 2) {
            // The loading row reuses the item_chat_messages_loading layout and has no fields to
            // fill.
            View view = layoutInflater.inflate(R.layout.item_chat_messages_loading, parent, false);
            return new LoadingItemHolder(view);
        } else {
            return null;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Loading rows and any other holder type get no binding.
        if (!(holder instanceof CharityItemHolder)) {
            return;
        }
        // The card data sits two levels down, in the entry's room; with no CharityResponse the
        // method returns before touching the card's views.
        final CharityResponse charityResponse = charityList.get(position).getRoom().getCharityResponse();
        if (charityResponse == null) {
            return;
        }
        ((CharityItemHolder) holder).content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // getAdapterPosition is read at click time, so the index reported stays
                    // current even after rows are inserted or removed above this one.
                    clickListener.onItemClicked(charityResponse, holder.getAdapterPosition());
                }
            }
        });
        ((CharityItemHolder) holder).content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (clickListener != null) {
                    clickListener.onItemLongClicked(charityResponse, holder.getAdapterPosition());
                }
                // Returning true consumes the long press, so no ordinary click is delivered after
                // it.
                return true;
            }
        });
        ((CharityItemHolder) holder).currency.setText(WalletUtils.getCurrencySymbol(charityResponse.getCurrency()));
        ((CharityItemHolder) holder).currentAmount.setText(WalletUtils.formatWithDecimal(String.valueOf(charityResponse.getGoalProgress())));
        ((CharityItemHolder) holder).fullAmount.setText(context.getString(R.string.local_currency_without_dot, "of", WalletUtils.formatWithDecimal(String.valueOf(charityResponse.getGoal()))));
        ((CharityItemHolder) holder).linearCharityProgress.setProgress(Utils.calculateProgress(String.valueOf(charityResponse.getGoalProgress()), charityResponse.getGoal()));
        // Status colouring runs after the amounts and progress are set and recolours the status
        // text, progress bar, currency and current amount.
        setProjectStatus(charityResponse.getStatus(), (CharityItemHolder) holder);
        // The avatar loads as a Bitmap, center-cropped with a placeholder and cross-fade, and the
        // custom target wraps it in a RoundedBitmapDrawable with a corner radius from
        // Utils.convertDpToPixels(4.0F) instead of showing the raw bitmap.
        Glide.with(context)
                .asBitmap()
                .load(charityResponse.getAvatar())
                .apply(new RequestOptions()
                        .placeholder(R.drawable.ic_hand_icons_holder)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .centerCrop())
                .transition(BitmapTransitionOptions.withCrossFade())
                .into(new BitmapImageViewTarget(((CharityItemHolder) holder).imageView) {
                    @Override
                    public void onResourceReady(Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(context.getResources(), bitmap);
                        circularBitmapDrawable.setCornerRadius(Utils.convertDpToPixels(4.0F));
                        ((CharityItemHolder) holder).imageView.setImageDrawable(circularBitmapDrawable);
                    }
                });
        // The flag is a drawable resource found by name: the country code is lower-cased, so a
        // code "DE" looks up a drawable named "de" in this app's package, and a null code is
        // replaced with an empty name. getIdentifier returns 0 when no drawable has that name.
        Glide.with(context)
                .load(context.getApplicationContext().getResources().getIdentifier((charityResponse.getCountryCode() != null ? charityResponse.getCountryCode().toLowerCase() :
                        ""), "drawable", context.getApplicationContext().getPackageName()))
                .apply(new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(((CharityItemHolder) holder).countryFlag);
        ((CharityItemHolder) holder).projectCountry.setText(charityResponse.getCountryCode());
        ((CharityItemHolder) holder).projectName.setText(charityResponse.getName());
        ((CharityItemHolder) holder).projectDescription.setText(!TextUtils.isEmpty(charityResponse.getShortenedShortDescription()) ? charityResponse.getShortenedShortDescription() :
                charityResponse.getShortenedDescription());
        // Only the value 1 marks a featured project; featured cards also get a star icon at the
        // start of the label, set on each bind.
        if (charityResponse.getFeatured() == 1) {
            ((CharityItemHolder) holder).featuredText.setVisibility(View.VISIBLE);
            ((CharityItemHolder) holder).featuredText.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(context, R.drawable.ic_baseline_stars_24px), null, null, null);
        } else {
            ((CharityItemHolder) holder).featuredText.setVisibility(View.GONE);
        }
        ((CharityItemHolder) holder).ubiLabel.setVisibility(charityResponse.isUbiProject() ? View.VISIBLE : View.GONE);
    }

    /**
     * Maps a status string to a label and colour and applies that colour across the card. The
     * statuses "new", "active", "finished" and "rejected" show the status with its first letter
     * capitalised, the two closed statuses show string resources instead, and any other value
     * falls to the default colour with a capitalised label. For example "closed_admin" shows
     * R.string.closed_by_admin in the same colour as "rejected".
     */
    private void setProjectStatus(String status, CharityItemHolder holder) {
        String projectStatus;
        int color;
        // Switching on a String throws NullPointerException when status is null, so callers must
        // pass a non-null status.
        switch (status) {
            case "new":
                projectStatus = Utils.capitaliseFirstLetter(status);
                color = Color.parseColor("#55c1ff");
                break;
            case "active":
                projectStatus = Utils.capitaliseFirstLetter(status);
                color = Color.parseColor("#01a2ff");
                break;
            case "finished":
                projectStatus = Utils.capitaliseFirstLetter(status);
                color = Color.parseColor("#24b47e");
                break;
            case "rejected":
                projectStatus = Utils.capitaliseFirstLetter(status);
                // The eight-digit colours use parseColor's #AARRGGBB form, so their first two hex
                // digits are alpha; rejected and both closed statuses share this one colour.
                color = Color.parseColor("#ede81f38");
                break;
            case "closed_user":
                projectStatus = context.getString(R.string.closed_by_user);
                color = Color.parseColor("#ede81f38");
                break;
            case "closed_admin":
                projectStatus = context.getString(R.string.closed_by_admin);
                color = Color.parseColor("#ede81f38");
                break;
            default:
                projectStatus = Utils.capitaliseFirstLetter(status);
                color = Color.parseColor("#828282");
                break;
        }

        // Using one colour for the status text, the progress bar's reached part and progress text,
        // and both amount views ties the card's accent to its status.
        holder.projectStatus.setTextColor(color);
        holder.projectStatus.setText(projectStatus);
        holder.linearCharityProgress.setReachedBarColor(color);
        holder.linearCharityProgress.setProgressTextColor(color);
        holder.currency.setTextColor(color);
        holder.currentAmount.setTextColor(color);
    }

    @Override
    public int getItemViewType(int position) {
        // Row type comes straight from the StoreSearch entry, 1 for cards and 2 for loading rows
        // as handled above.
        return charityList.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return charityList.size();
    }

    /**
     * Appends to the shared list and reports the new last index; with four items before the call
     * the insert is reported at index 4.
     */
    public void addItem(StoreSearch storeSearch) {
        charityList.add(storeSearch);
        notifyItemInserted(charityList.size() - 1);
    }

    /**
     * Removes the last entry only when it is a loading row of type 2; an empty list or a trailing
     * card is left alone. After removal the new size equals the old last index, e.g. 6 entries
     * become 5 and position 5 is reported removed.
     */
    public void removeLastItem() {
        if (getItemCount() > 0) {
            StoreSearch storeSearch = charityList.get(charityList.size() - 1);
            if (storeSearch != null && storeSearch.getType() == 2) {
                charityList.remove(charityList.size() - 1);
                notifyItemRemoved(charityList.size());
            }
        }
    }

    /**
     * Each row's id is its position, so ids move with rows rather than staying with items.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Holds the card views filled by onBindViewHolder; the companion binding class assigns them
     * when ButterKnife.bind runs in the constructor.
     */
    class CharityItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.content)
        View content;
        @BindView(R.id.currency)
        TextView currency;
        @BindView(R.id.current_amount)
        TextView currentAmount;
        @BindView(R.id.full_amount)
        TextView fullAmount;
        @BindView(R.id.linear_progress)
        NumberProgressBar linearCharityProgress;
        @BindView(R.id.project_image)
        ImageView imageView;
        @BindView(R.id.project_name)
        TextView projectName;
        @BindView(R.id.description)
        TextView projectDescription;
        @BindView(R.id.status)
        TextView projectStatus;
        @BindView(R.id.country_flag)
        ImageView countryFlag;
        @BindView(R.id.project_country)
        TextView projectCountry;
        @BindView(R.id.featured_text)
        TextView featuredText;
        @BindView(R.id.ubi_label)
        TextView ubiLabel;

        CharityItemHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Loading rows have no bound views, so the bind call here has nothing to attach.
     */
    class LoadingItemHolder extends RecyclerView.ViewHolder {
        LoadingItemHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
