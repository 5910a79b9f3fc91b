/*
 * Presents a full-screen bottom sheet previewing one business chat. A caller sets the Room with
 * setStore, and optionally a listener, before the layout is built; onLayoutCreated then fills the
 * text views, a one-image slider and its dots from the room's BusinessResponse. Add forwards to
 * the listener and Cancel dismisses. Tapping the slider image opens ImageViewerActivity with the
 * URL list, and the position it returns moves the slider back to the image last viewed.
 */
package com.alnovex.lite.modules.main.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alnovex.lite.R;
import com.alnovex.lite.custom_views.ImageSlideViewPager;
import com.alnovex.lite.custom_views.image_slider.ImageSliderAdapter;
import com.alnovex.lite.custom_views.image_slider.OnImageClickListener;
import com.alnovex.lite.modules.chat.activities.ImageViewerActivity;
import com.alnovex.lite.modules.contacts.dialogs.BaseBottomSheetDialogFragment;
import com.alnovex.lite.modules.main.views.OnDialogItemClickListener;
import com.alnovex.lite.storage.Prefs;
import com.alnovex.lite.storage.helpers.AuthStates;
import com.alnovex.lite.storage.models.response.BusinessResponse;
import com.alnovex.lite.storage.models.ui.Room;
import com.alnovex.lite.utils.WalletUtils;

import java.util.ArrayList;
import java.util.List;

public class BusinessChatPreviewBottomSheet extends BaseBottomSheetDialogFragment implements OnImageClickListener {

    private OnDialogItemClickListener onDialogItemClickListener;

    @BindView(R.id.business_chat_name)
    TextView name;

    @BindView(R.id.business_chat_description)
    TextView description;

    @BindView(R.id.business_chat_price)
    TextView price;

    @BindView(R.id.delivery_type)
    TextView deliveryType;

    @BindView(R.id.business_chat_short_description)
    TextView shortDescription;

    @BindView(R.id.image_slider)
    ImageSlideViewPager imageSlider;

    @BindView(R.id.dots_layout)
    TabLayout dots;

    @BindView(R.id.categories)
    TextView categories;

    @BindView(R.id.buttons)
    View buttons;

    private Room store;

    /**
     * Shared source for the slider adapter and the viewer intent; onLayoutCreated appends the
     * avatar URL to it.
     */
    private List<String> imageUrls = new ArrayList<>();

    private static final int IMAGE_FULL_VIEW_REQUEST = 1000;

    /**
     * Must be called before onLayoutCreated runs, otherwise the sheet stays unfilled.
     */
    public void setStore(Room store) {
        this.store = store;
    }

    public void setOnDialogItemClickListener(OnDialogItemClickListener onDialogItemClickListener) {
        this.onDialogItemClickListener = onDialogItemClickListener;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public final void onLayoutCreated() {
        if (store == null) return;

        // Any auth state other than AUTHORIZED_BIO hides the buttons container, so Add and Cancel
        // can't be reached from it.
        if (!Prefs.getAuthState().equals(AuthStates.AUTHORIZED_BIO)) {
            buttons.setVisibility(View.GONE);
        }

        BusinessResponse businessResponse = store.getBusinessInstance();

        // Without business data the texts and slider keep their layout defaults, though the button
        // visibility above is already applied.
        if (businessResponse == null) return;

        imageUrls.add(businessResponse.getAvatar());
        // The slider gets the avatar URL list and this sheet as its click listener, so image taps
        // reach onImageClick.
        ImageSliderAdapter imageSliderAdapter = new ImageSliderAdapter(getContext(), imageUrls, 1, this);
        imageSlider.setAdapter(imageSliderAdapter);
        // Passing true keeps the dot tabs in step if the adapter's pages change.
        dots.setupWithViewPager(imageSlider, true);

        name.setText(businessResponse.getName());
        shortDescription.setText(businessResponse.getShortDescription());
        description.setText(businessResponse.getDescription());
        // A null or empty delivery type falls back to the not_defined string.
        deliveryType.setText(!TextUtils.isEmpty(businessResponse.getDeliveryType()) ? businessResponse.getDeliveryType() : getString(R.string.not_defined));
        String priceFormatted = WalletUtils.formatWithDecimal(businessResponse.getPrice());
        // The text is the formatted amount, a space, then the currency, e.g. formatted "12.50" and
        // currency "USD" give "12.50 USD".
        price.setText(priceFormatted + " " + businessResponse.getCurrency());
        // Categories are joined with a comma and space, so a list of a and b shows as "a, b".
        categories.setText(TextUtils.join(", ", businessResponse.getCategories()));
    }

    @OnClick(R.id.cancel)
    protected void onCancelClicked() {
        dismiss();
    }

    @OnClick(R.id.add)
    protected void onAddClicked() {
        // Without a listener Add does nothing and the sheet stays open.
        if (onDialogItemClickListener != null) {
            onDialogItemClickListener.onBusinessAddClicked();
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.dialog_business_chat_preview;
    }

    public final boolean isFullScreen() {
        return true;
    }

    @Override
    public void onImageClick(String url, ImageView imageView, int position) {
        Intent intent = new Intent(getContext(), ImageViewerActivity.class);
        // The viewer receives the whole URL list plus the tapped position so it opens at that
        // image.
        intent.putStringArrayListExtra("image_urls", (ArrayList<String>) imageUrls);
        intent.putExtra("current_image", position);
        startActivityForResult(intent, IMAGE_FULL_VIEW_REQUEST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // return the slider to the image last shown in the full screen viewer
        if (requestCode == IMAGE_FULL_VIEW_REQUEST && resultCode == Activity.RESULT_OK && data != null && imageSlider != null) {
            // Falls back to the slider's current position if the viewer sent no index.
            int i = data.getIntExtra("current_image", imageSlider.getCurrentItem());
            imageSlider.setCurrentItem(i);
        }
    }
}
