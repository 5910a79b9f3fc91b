/*
 * Attaches an InvalidUserHolder's fields to the views of its row layout and detaches them again.
 * The constructor finds each view by id under the source view and fails if one is missing or has
 * the wrong type; unbind nulls the same three fields and works once per binding.
 */
package com.alnovex.lite.modules.contacts.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnovex.lite.R;

public class GroupSelectionStickyLettersSearchRecyclerAdapter$InvalidUserHolder_ViewBinding implements Unbinder {
	private GroupSelectionStickyLettersSearchRecyclerAdapter.InvalidUserHolder target;

	@UiThread
	public GroupSelectionStickyLettersSearchRecyclerAdapter$InvalidUserHolder_ViewBinding(GroupSelectionStickyLettersSearchRecyclerAdapter.InvalidUserHolder target, View source) {
		this.target = target;

		target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.contact_phone, "field 'phoneNumber'", TextView.class);
		target.contactAvatar = Utils.findRequiredViewAsType(source, R.id.contact_avatar, "field 'contactAvatar'", ImageView.class);
		target.content = Utils.findRequiredView(source, R.id.chat_contact_item, "field 'content'");
	}

	@Override
	@CallSuper
	public void unbind() {
		GroupSelectionStickyLettersSearchRecyclerAdapter.InvalidUserHolder target = this.target;
		// A second unbind finds target already null and throws, rather than silently clearing
		// nothing.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.phoneNumber = null;
		target.contactAvatar = null;
		target.content = null;
	}
}
