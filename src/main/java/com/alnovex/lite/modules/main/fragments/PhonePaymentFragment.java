/*
 * Lists the mobile top-up amounts a user can pick. When the view is created, it asks
 * PhonePaymentPresenter for the features. onGetFeaturesSuccess then turns the mobile top-up
 * section into PhonePayment items and puts a header item in front. Pull-to-refresh repeats the
 * request, and every presenter callback stops the refresh spinner. Tapping an item hands it to the
 * router's nextPage; nothing happens when no router was set.
 */
package com.alnovex.lite.modules.main.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnovex.lite.R;
import com.alnovex.lite.modules.chat.models.ListTransformer;
import com.alnovex.lite.modules.main.adapters.PhonePaymentsAdapter;
import com.alnovex.lite.modules.main.model.PhonePayment;
import com.alnovex.lite.modules.main.presenters.PhonePaymentPresenter;
import com.alnovex.lite.modules.main.views.ItemClickListener;
import com.alnovex.lite.modules.main.views.PhonePaymentRouter;
import com.alnovex.lite.modules.main.views.PhonePaymentView;
import com.alnovex.lite.storage.models.response.FeaturesResponse;

import java.util.ArrayList;
import java.util.List;

public class PhonePaymentFragment extends BaseFragment implements ItemClickListener<PhonePayment>, PhonePaymentView {

  /**
   * Created once in onCreate with this fragment as its view; onDestroyView disposes it.
   */
  PhonePaymentPresenter presenter;
  @BindView(R.id.recycler) RecyclerView recyclerView;
  @BindView(R.id.swipe_refresh_layout) SwipeRefreshLayout swipeRefreshLayout;
  /**
   * Passed to the adapter at creation and afterwards only changed in place with clear, addAll and
   * add, never reassigned.
   */
  private List<PhonePayment> phonePaymentList = new ArrayList<>();
  private PhonePaymentRouter phonePaymentRouter;

  public static PhonePaymentFragment newInstance(PhonePaymentRouter router) {
    PhonePaymentFragment fragment = new PhonePaymentFragment();
    fragment.setPhonePaymentRouter(router);
    return fragment;
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    presenter = new PhonePaymentPresenter(this);
  }

  @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    final View view = inflater.inflate(R.layout.fragment_payment_fragment, container, false);
    ButterKnife.bind(this, view);
    // The spinner is turned on before the request and turned off by whichever callback the
    // presenter calls.
    swipeRefreshLayout.setRefreshing(true);
    presenter.obtainFeatures();
    initContent();
    return view;
  }

  @Override public void onDestroyView() {
    presenter.dispose();
    super.onDestroyView();
  }

  private void initContent() {
    swipeRefreshLayout.setOnRefreshListener(() -> {
      presenter.obtainFeatures();
    });
    final PhonePaymentsAdapter adapter = new PhonePaymentsAdapter(getContext(), phonePaymentList, this);
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    recyclerView.setAdapter(adapter);
  }

  private void runLayoutAnimation() {
    final LayoutAnimationController controller =
        AnimationUtils.loadLayoutAnimation(recyclerView.getContext(), R.anim.layout_animation_fall_down);

    recyclerView.setLayoutAnimation(controller);
    // Notifying the adapter after setting the layout animation makes the fall-down animation play
    // over the refreshed items.
    recyclerView.getAdapter().notifyDataSetChanged();
    recyclerView.scheduleLayoutAnimation();
  }

  public void setPhonePaymentRouter(PhonePaymentRouter phonePaymentRouter) {
    this.phonePaymentRouter = phonePaymentRouter;
  }

  @Override
  public void onPaymentSuccess(Object obj) {
    swipeRefreshLayout.setRefreshing(false);
  }

  @Override
  public void onPaymentError(Throwable t) {
    swipeRefreshLayout.setRefreshing(false);
  }

  @Override
  public void onGetFeaturesSuccess(@Nullable FeaturesResponse response) {
    swipeRefreshLayout.setRefreshing(false);
    // A null response only stops the spinner and keeps the current list.
    if (response == null) return;

    phonePaymentList.clear();

    final ListTransformer transformer = new ListTransformer();

    // Items come from the mobile top-up section converted by ListTransformer; for example, three
    // server amounts become four list entries once the header is added.
    phonePaymentList.addAll(transformer.transformFeaturesLists(response.getMobileTopUp()));

    // Header item shown at the top of the list
    PhonePayment emptyItem = new PhonePayment(1,
        getString(R.string.mobile_payment_header),
        getString(R.string.choose_amount_to_send),
        true);

    // Inserting at index 0 after addAll keeps the header first and shifts the amounts down by one,
    // so the first server amount shows at position 1.
    phonePaymentList.add(0, emptyItem);

    runLayoutAnimation();
  }

  @Override
  public void onGetFeaturesError(Throwable t) {
    swipeRefreshLayout.setRefreshing(false);
  }

  /**
   * Passes the tapped item unchanged to the router; the position is not used.
   */
  @Override public void onItemClicked(PhonePayment item, int position) {
    if (phonePaymentRouter != null) {
      phonePaymentRouter.nextPage(item);
    }
  }
}
