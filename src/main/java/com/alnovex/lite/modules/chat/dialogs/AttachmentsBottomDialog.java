/*
 * Bottom-sheet picker for chat attachments. A pager holds an image gallery tab and, outside group
 * details, a files tab, and the child fragments report taps back through this dialog as their
 * listener. Image taps toggle selection up to a limit and keep a count in an animated text
 * switcher, while the tab strip is swapped for a send/close bar as long as anything is selected.
 * Sending hands the selection to the outer click listener and dismisses; file, music and camera
 * taps are forwarded the same way. Call the setters before the view is created, since
 * onViewCreated builds the pager from them.
 */
package com.alnovex.lite.modules.chat.dialogs;

import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alnovex.lite.R;
import com.alnovex.lite.modules.chat.fragments.AttachmentFilesFragment;
import com.alnovex.lite.modules.chat.fragments.AttachmentImagesFragment;
import com.alnovex.lite.modules.main.adapters.ViewPagerAdapter;
import com.alnovex.lite.modules.profile.models.ImageFileInfo;
import com.alnovex.lite.modules.profile.views.OnAttachmentsItemClickListener;
import com.alnovex.lite.utils.CustomToast;
import com.alnovex.lite.utils.Utils;
import com.alnovex.lite.utils.animation.AnimationListener;
import com.alnovex.lite.utils.animation.AnimationUtils;

import java.util.ArrayList;
import java.util.List;

public class AttachmentsBottomDialog extends BottomSheetDialogFragment implements OnAttachmentsItemClickListener {
    @BindView(R.id.tabs)
    TabLayout tabLayout;

    @BindView(R.id.view_pager)
    ViewPager viewPager;

    @BindView(R.id.attach_text)
    TextView attachText;

    @BindView(R.id.attach_send)
    ImageView attachSend;

    @BindView(R.id.attach_close)
    ImageView attachClose;

    @BindView(R.id.images_send_view)
    View imagesSendView;

    @BindView(R.id.images_count)
    TextSwitcher imagesCountText;

    @BindView(R.id.toolbar_shadow)
    View toolbarShadow;

    private OnAttachmentsItemClickListener clickListener;

    private ViewPagerAdapter adapter;
    private boolean isActionModeShowed;

    /**
     * Selected images in tap order; emptied whenever the action bar is hidden.
     */
    private List<ImageFileInfo> selectedImages = new ArrayList<>();

    /**
     * Changed together with selectedImages; this is the number the counter shows.
     */
    private int selectedImagesCount = 0;
    private boolean isGroupDetails = false;
    private boolean isImageRequirementsEnabled = false;
    /**
     * Most images that may be selected at once; a tap that would go past it shows a toast instead.
     */
    private int selectedImagesLimit = 10;

    public void setImageRequirementsEnabled(boolean imageRequirementsEnabled) {
        isImageRequirementsEnabled = imageRequirementsEnabled;
    }

    public void setGroupDetails(boolean groupDetails) {
        isGroupDetails = groupDetails;
    }

    public OnAttachmentsItemClickListener getClickListener() {
        return clickListener;
    }

    public void setClickListener(OnAttachmentsItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_bottom_attachments, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    public void setSelectedImagesLimit(int selectedImagesLimit) {
        // A negative input is taken as its magnitude, so -5 sets a limit of 5.
        this.selectedImagesLimit = Math.abs(selectedImagesLimit);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Elevation shadows are drawn only from API 21, so below that a separate shadow view is
        // shown under the toolbar.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            toolbarShadow.setVisibility(View.VISIBLE);
        }
        // A TextSwitcher needs a factory to create the two text views it alternates between. Each
        // new count animates in with the given in and out animations.
        imagesCountText.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                TextView textView = new TextView(getActivity());
                textView.setTextColor(Color.parseColor("#61000000"));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
                textView.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
                return textView;
            }
        });

        imagesCountText.setInAnimation(getActivity(), R.anim.slide_in_left);
        imagesCountText.setOutAnimation(getActivity(), R.anim.slide_out_right);
        initViewPager();
    }

    private void initViewPager() {
        adapter = new ViewPagerAdapter(getChildFragmentManager());
        // The images fragment is always page 0, which onAttachCloseClicked relies on when it casts
        // getItem(0). With image requirements enabled, the tab shows the literal resolution label
        // instead of the gallery title.
        adapter.addFragment(AttachmentImagesFragment.newInstance(this, isImageRequirementsEnabled), isImageRequirementsEnabled ? "1280x720" : getString(R.string.gallery));
        if (!isGroupDetails)
            adapter.addFragment(AttachmentFilesFragment.newInstance(this), getString(R.string.files));

        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
        tabLayout.setupWithViewPager(viewPager);
        // Tab 1 exists only when the files page was added, hence the null check.
        tabLayout.getTabAt(0).setIcon(Utils.createStateDrawable(getActivity(), R.mipmap.ic_image_blue));
        if (tabLayout.getTabAt(1) != null) {
            tabLayout.getTabAt(1).setIcon(Utils.createStateDrawable(getActivity(), R.mipmap.ic_doc_grey));
        }
    }


    @OnClick(R.id.attach_close)
    protected void onAttachCloseClicked() {
        // Clears the check marks inside the gallery page, then empties the selection here and
        // hides the send bar.
        AttachmentImagesFragment fragment = (AttachmentImagesFragment) adapter.getItem(0);
        if (fragment != null) {
            fragment.deselectImages();
        }
        selectedImages.clear();
        selectedImagesCount = 0;
        updateTopView();
        hideActionMode();
    }

    @OnClick(R.id.attach_send)
    protected void onAttachSendClicked() {
        // Passes this dialog's own selection list, not a copy.
        if (clickListener != null) {
            clickListener.onAttachmentsArraySent(selectedImages);
        }
        dismiss();
    }

    @Override
    public void onAttachmentsClicked(View parentView, ImageFileInfo info, ImageView checkbox, ImageView attachView) {
        // First pass: a tap on an image that is already in the list with its selected flag set
        // removes it and shows it unchecked.
        boolean isReselected = false;
        for (int i = 0; i < selectedImages.size(); i++) {
            if (selectedImages.get(i).getId() == info.getId() && info.isSelected()) {
                selectedImagesCount--;
                checkbox.setImageResource(R.mipmap.ic_check_def_shad);
                info.setSelected(false);
                selectedImages.remove(i);
                isReselected = true;
                break;
            }
        }

        // Checked after any removal, so at the limit a deselecting tap still goes through. Example
        // with a limit of 10: with ten selected, a tap on a new image finds size 10 > 9, shows the
        // toast and returns. A tap on a selected image first drops the size to 9 and continues.
        if (selectedImages.size() > (selectedImagesLimit - 1)) {
            CustomToast.showCustomToast(getActivity(), getString(R.string.selected_images_limit, selectedImagesLimit));
            return;
        }

        // A tap that did not deselect selects the image and appends it.
        if (!isReselected) {
            checkbox.setImageResource(R.drawable.ic_checked);
            info.setSelected(true);
            selectedImages.add(info);
            selectedImagesCount++;
        }

        // Selected tiles shrink to 80% over 150 ms, and deselected ones scale back to full size.
        if (!info.isSelected()) {
            ObjectAnimator animatorX = ObjectAnimator.ofFloat(attachView, "scaleX", 1f);
            animatorX.setDuration(150);
            ObjectAnimator animatorY = ObjectAnimator.ofFloat(attachView, "scaleY", 1f);
            animatorY.setDuration(150);
            animatorX.start();
            animatorY.start();
        } else {
            ObjectAnimator animatorX = ObjectAnimator.ofFloat(attachView, "scaleX", 0.8f);
            animatorX.setDuration(150);
            ObjectAnimator animatorY = ObjectAnimator.ofFloat(attachView, "scaleY", 0.8f);
            animatorY.setDuration(150);
            animatorX.start();
            animatorY.start();
        }


        // Clearing the last selection hides the bar and the first selection shows it.
        // isActionModeShowed stops later selections from replaying the show animation.
        if (selectedImages.isEmpty()) {
            isActionModeShowed = false;
            hideActionMode();
        }

        if (selectedImages.size() == 1 && !isActionModeShowed) {
            isActionModeShowed = true;
            showActionMode();
        }
        // Refreshes the counter; after hideActionMode it shows 0.
        updateTopView();
    }

    private void showActionMode() {
        tabLayout.setVisibility(View.GONE);
        imagesSendView.setVisibility(View.VISIBLE);

        AnimationUtils.animateOpacityIn(imagesSendView, 120);
        AnimationUtils.animateButtonIn(attachSend, 150);
        AnimationUtils.animateButtonIn(attachClose, 150);

    }

    private void hideActionMode() {
        // Also empties the selection and the count, so hiding the bar always discards what was
        // chosen.
        selectedImagesCount = 0;
        selectedImages.clear();
        imagesCountText.setText("");
        tabLayout.setVisibility(View.VISIBLE);
        isActionModeShowed = false;
        AnimationUtils.animateOpacityOut(imagesSendView, 250, new AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                super.onAnimationEnd(animation);
                // A new first selection during the 250 ms fade shows the bar again, so it is
                // hidden only if none was made.
                if (!isActionModeShowed) {
                    imagesSendView.setVisibility(View.GONE);
                }
            }
        });
    }

    private void updateTopView() {
        imagesCountText.setText(String.valueOf(selectedImagesCount));
    }

    /**
     * Sending is forwarded from onAttachSendClicked, so this callback does nothing when it reaches
     * the dialog itself.
     */
    @Override
    public void onAttachmentsArraySent(List<ImageFileInfo> fileInfos) {
    }

    @Override
    public void onFileClicked() {
        if (clickListener != null) {
            clickListener.onFileClicked();
        }
        dismiss();
    }

    @Override
    public void onMusicClicked() {
        if (clickListener != null) {
            clickListener.onMusicClicked();
        }
        dismiss();
    }

    @Override
    public void onCameraClicked() {
        if (clickListener != null) {
            clickListener.onCameraClicked();
        }
        dismiss();
    }


    @Override
    public void show(FragmentManager manager, String tag) {
        // Adds the fragment only once and commits allowing state loss, so showing it after the
        // host has saved its state does not throw. An IllegalStateException from the manager is
        // printed and otherwise ignored.
        if (!isAdded()) {
            try {
                FragmentTransaction transaction = manager.beginTransaction();
                Fragment fragment = this;
                transaction.add(fragment, tag);
                transaction.commitAllowingStateLoss();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void dismiss() {
        // Dismissing a dialog that is not added does nothing. Dismissing with state loss allowed
        // lets it close after the host has saved its state.
        if (isAdded()) {
            try {
                dismissAllowingStateLoss();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }

    }
}
