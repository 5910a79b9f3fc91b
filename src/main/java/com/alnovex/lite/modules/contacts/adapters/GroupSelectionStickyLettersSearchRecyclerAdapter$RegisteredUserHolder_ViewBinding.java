/*
 * Attaches a RegisteredUserHolder's seven fields to the views of its row layout and detaches them
 * again. The constructor looks each view up by id under the source view and fails if one is
 * missing or, for typed fields, is of another class. unbind nulls every field it set and can run
 * only once, because it clears target first.
 */
package com.alnovex.lite.modules.contacts.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnovex.lite.R;
import com.alnovex.lite.custom_views.CircleImageView;

public class GroupSelectionStickyLettersSearchRecyclerAdapter$RegisteredUserHolder_ViewBinding implements Unbinder {
	private GroupSelectionStickyLettersSearchRecyclerAdapter.RegisteredUserHolder target;

	@UiThread
	public GroupSelectionStickyLettersSearchRecyclerAdapter$RegisteredUserHolder_ViewBinding(GroupSelectionStickyLettersSearchRecyclerAdapter.RegisteredUserHolder target, View source) {
		this.target = target;

		target.contactAvatar = Utils.findRequiredViewAsType(source, R.id.contact_avatar, "field 'contactAvatar'", CircleImageView.class);
		// allowanceBadge and backImage are bound as plain View, so any kind of view under those
		// ids is accepted.
		target.allowanceBadge = Utils.findRequiredView(source, R.id.allowance_badge, "field 'allowanceBadge'");
		target.contactName = Utils.findRequiredViewAsType(source, R.id.contact_name, "field 'contactName'", TextView.class);
		target.contactPhone = Utils.findRequiredViewAsType(source, R.id.contact_phone, "field 'contactPhone'", TextView.class);
		target.content = Utils.findRequiredView(source, R.id.chat_contact_item, "field 'content'");
		target.select = Utils.findRequiredViewAsType(source, R.id.select, "field 'select'", RadioButton.class);
		target.backImage = Utils.findRequiredView(source, R.id.back_image, "field 'backImage'");
	}

	@Override
	@CallSuper
	public void unbind() {
		GroupSelectionStickyLettersSearchRecyclerAdapter.RegisteredUserHolder target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Clearing target before the fields means any later unbind hits the check above and
		// throws.
		this.target = null;

		target.contactAvatar = null;
		target.allowanceBadge = null;
		target.contactName = null;
		target.contactPhone = null;
		target.content = null;
		target.select = null;
		target.backImage = null;
	}
}
