/*
 * Connects the three views of CharityDonationListActivity to their layout ids and disconnects them
 * later. The constructors look up each id in the given root view, which is the window's decor view
 * by default; ButterKnife's findRequiredViewAsType throws if a view is missing or has the wrong
 * type. unbind clears these fields first and then lets the base binding clear its own.
 */
package com.alnovex.lite.modules.chat.activities;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.alnovex.lite.R;
import com.alnovex.lite.custom_views.RecyclerEmptyView;
import com.alnovex.lite.modules.profile.activities.BaseToolbarActivity_ViewBinding;

public class CharityDonationListActivity_ViewBinding extends BaseToolbarActivity_ViewBinding
{
	private CharityDonationListActivity target;

	@UiThread
	public CharityDonationListActivity_ViewBinding(CharityDonationListActivity target)
	{
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public CharityDonationListActivity_ViewBinding(CharityDonationListActivity target,
												   View source)
	{
		// The toolbar views of the base class are bound before this class's views.
		super(target, source);

		this.target = target;

		target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerEmptyView.class);
		target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
		target.noDonationsText = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'noDonationsText'", TextView.class);
	}

	@Override
	public void unbind()
	{
		CharityDonationListActivity target = this.target;
		// Because target is set to null on the first unbind, a second call throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.recyclerView = null;
		target.swipeRefreshLayout = null;
		target.noDonationsText = null;

		super.unbind();
	}
}
