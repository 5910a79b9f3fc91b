/*
 * Shows charity supporters in a RecyclerView, one row per list entry, each with an avatar, a name,
 * link text and a clickable link. Every row is inflated from one layout and held by
 * CharitySupporterHolder, whose views ButterKnife binds. onBindViewHolder fills a row from the
 * supporter at its position: Glide loads the image, and the supporter's type picks a
 * social-network icon. The list is kept by reference, so getItemCount and binding always read its
 * current contents.
 */
package com.alnovex.lite.modules.chat.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.alnovex.lite.R;
import com.alnovex.lite.custom_views.AvatarPlaceHolderDrawable;
import com.alnovex.lite.custom_views.CircleImageView;
import com.alnovex.lite.storage.models.response.CharitySupporter;
import com.alnovex.lite.utils.Utils;

import java.util.List;

public class CharitySupportersListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Kept as passed; a caller that changes this list must notify the adapter itself.
     */
    private List<CharitySupporter> supporters;
    private LayoutInflater layoutInflater;
    private Context context;

    public CharitySupportersListAdapter(Context context, List<CharitySupporter> supporters) {
        this.context = context;
        this.supporters = supporters;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.item_charity_influencer, parent, false);
        return new CharitySupporterHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns CharitySupporterHolder.
        CharitySupporterHolder supporterHolder = (CharitySupporterHolder) holder;

        CharitySupporter supporter = supporters.get(position);

        // Until the image loads, the row shows an AvatarPlaceHolderDrawable built from the
        // supporter's name, sized 90dp converted to pixels. The loaded image is cached on disk and
        // center-cropped into the circle view.
        Glide.with(context).load(supporter.getImage()).apply(new RequestOptions()
                .placeholder(new AvatarPlaceHolderDrawable(Utils.dpToPx(90.0F), supporter.getName()))
                .diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop())
                .into(supporterHolder.supporterImage);
        supporterHolder.supporterName.setText(supporter.getName());
        supporterHolder.linkText.setText(supporter.getLinkText());
        SpannableString spannableString = new SpannableString(supporter.getLinkUrl());
        // Linkify turns the web addresses, email addresses and phone numbers it recognises in the
        // link text into clickable spans. LinkMovementMethod is what makes taps on those spans
        // open them.
        Linkify.addLinks(spannableString, Linkify.ALL);
        supporterHolder.linkUrl.setMovementMethod(LinkMovementMethod.getInstance());
        supporterHolder.linkUrl.setText(spannableString);
        // Both branches set the drawables explicitly because holders are recycled. Without the
        // else branch, a row with no type would keep the previous supporter's icon.
        if (!TextUtils.isEmpty(supporter.getType())) {
            int drawableId = getSocialIconByType(supporter.getType());
            Drawable icon = null;
            // An unknown type yields -1, so icon stays null and any earlier icon is cleared.
            if (drawableId > 0) {
                icon = AppCompatResources.getDrawable(context, drawableId);
            }
            supporterHolder.linkUrl.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        } else {
            supporterHolder.linkUrl.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    /**
     * Maps a type to an icon resource by exact, case-sensitive match. For example, "twitter" gives
     * ic_twitter, but "Twitter", empty or null input gives -1.
     */
    private int getSocialIconByType(String type) {
        if (TextUtils.isEmpty(type)) return -1;
        switch (type) {
            case "instagram":
                return R.drawable.ic_instagram;
            case "facebook":
                return R.drawable.ic_facebook;
            case "linkedin":
                return R.drawable.ic_linkedin;
            case "twitter":
                return R.drawable.ic_twitter;
            default:
                return -1;
        }
    }

    @Override
    public int getItemCount() {
        return supporters.size();
    }

    /**
     * Non-static inner class, so each holder carries a reference to its adapter.
     */
    class CharitySupporterHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.supporter_image)
        CircleImageView supporterImage;
        @BindView(R.id.supporter_name)
        TextView supporterName;
        @BindView(R.id.link_url)
        TextView linkUrl;
        @BindView(R.id.link_text)
        TextView linkText;

        CharitySupporterHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
