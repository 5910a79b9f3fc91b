/*
 * Attaches an UnRegisteredUserHolder's six fields to the views of its row layout and detaches them
 * again. Each view is found by id under the source view, and a missing view or one of the wrong
 * class stops construction. unbind releases all six fields and may be called once per binding.
 */
package com.alnovex.lite.modules.contacts.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnovex.lite.R;

public class GroupSelectionStickyLettersSearchRecyclerAdapter$UnRegisteredUserHolder_ViewBinding implements Unbinder {
	private GroupSelectionStickyLettersSearchRecyclerAdapter.UnRegisteredUserHolder target;

	@UiThread
	public GroupSelectionStickyLettersSearchRecyclerAdapter$UnRegisteredUserHolder_ViewBinding(GroupSelectionStickyLettersSearchRecyclerAdapter.UnRegisteredUserHolder target, View source) {
		this.target = target;

		target.invitationStatus = Utils.findRequiredViewAsType(source, R.id.invitation_status, "field 'invitationStatus'", ImageView.class);
		// The contact_avatar id fills the field named avatar here, so the description string names
		// that field, and that is what an error would report.
		target.avatar = Utils.findRequiredViewAsType(source, R.id.contact_avatar, "field 'avatar'", ImageView.class);
		target.name = Utils.findRequiredViewAsType(source, R.id.contact_name, "field 'name'", TextView.class);
		target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.contact_phone, "field 'phoneNumber'", TextView.class);
		// invitationLoading must be a ProgressBar under invitation_loading; the adapter shows
		// either it or invitationStatus.
		target.invitationLoading = Utils.findRequiredViewAsType(source, R.id.invitation_loading, "field 'invitationLoading'", ProgressBar.class);
		target.content = Utils.findRequiredView(source, R.id.chat_contact_item, "field 'content'");
	}

	@Override
	@CallSuper
	public void unbind() {
		GroupSelectionStickyLettersSearchRecyclerAdapter.UnRegisteredUserHolder target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.invitationStatus = null;
		target.avatar = null;
		target.name = null;
		target.phoneNumber = null;
		target.invitationLoading = null;
		target.content = null;
	}
}
