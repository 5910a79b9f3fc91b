/*
 * Inflates the files-attachment panel and forwards taps on its storage and music views to an
 * optional listener.
 */
package com.alnovex.lite.modules.chat.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alnovex.lite.R;
import com.alnovex.lite.modules.main.fragments.BaseFragment;
import com.alnovex.lite.modules.profile.views.OnAttachmentsItemClickListener;

public class AttachmentFilesFragment extends BaseFragment {

    /**
     * Held only in this field, not in the arguments bundle; while it is null, both taps do
     * nothing.
     */
    private OnAttachmentsItemClickListener clickListener;

    public void setClickListener(OnAttachmentsItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Factory that creates the fragment and sets the click listener.
     */
    public static AttachmentFilesFragment newInstance(OnAttachmentsItemClickListener clickListener) {
        AttachmentFilesFragment fragment = new AttachmentFilesFragment();
        fragment.setClickListener(clickListener);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_attachment_files, container, false);
        // Binding connects the @OnClick methods below to the storage and music views in the
        // inflated layout.
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.storage)
    protected void onStorageClicked() {
        if (clickListener != null)
            clickListener.onFileClicked();

    }

    @OnClick(R.id.music)
    protected void onMusicClicked() {
        if (clickListener != null)
            clickListener.onMusicClicked();

    }
}
