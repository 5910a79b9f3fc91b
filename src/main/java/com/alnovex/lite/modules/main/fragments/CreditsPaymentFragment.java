/*
 * Shows a pull-to-refresh list of phone payment offers and hands a tapped offer to a router. The
 * presenter built in onCreate is asked for the list once when the view is created and again on
 * every swipe. Its success callback refills the shared list and replays the row animation, and
 * both callbacks stop the refresh spinner. The adapter holds the same list instance, so changes
 * made to the list in place show up after a notify. onCreate must run before onCreateView, because
 * initContent calls the presenter.
 */
package com.alnovex.lite.modules.main.fragments;

import android.content.Context;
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
import com.alnovex.lite.modules.main.adapters.PhonePaymentsAdapter;
import com.alnovex.lite.modules.main.model.PhonePayment;
import com.alnovex.lite.modules.main.presenters.CreditsPaymentsPresenter;
import com.alnovex.lite.modules.main.views.CreditPaymentsView;
import com.alnovex.lite.modules.main.views.CreditsRouter;
import com.alnovex.lite.modules.main.views.ItemClickListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class CreditsPaymentFragment extends BaseFragment implements CreditPaymentsView, ItemClickListener<PhonePayment> {
    /**
     * Created in onCreate and first used by initContent during onCreateView.
     */
    CreditsPaymentsPresenter presenter;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * The adapter receives this exact list, so it must be changed in place with clear and add;
     * assigning a new list would leave the adapter showing the old rows.
     */
    private List<PhonePayment> phonePaymentList = new ArrayList<>();
    /**
     * Stays null when the fragment is built without newInstance or setCreditsRouter; onItemClicked
     * then ignores taps.
     */
    private CreditsRouter creditsRouter;

    public void setCreditsRouter(CreditsRouter creditsRouter) {
        this.creditsRouter = creditsRouter;
    }

    /**
     * The router is kept only in a field, not in the arguments Bundle.
     */
    public static CreditsPaymentFragment newInstance(CreditsRouter creditsRouter) {
        CreditsPaymentFragment creditsPaymentFragment = new CreditsPaymentFragment();
        creditsPaymentFragment.setCreditsRouter(creditsRouter);
        return creditsPaymentFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new CreditsPaymentsPresenter(this);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_credits_payment, container, false);
        // Binding must come before initContent, which uses recyclerView and swipeRefreshLayout.
        ButterKnife.bind(this, view);
        initContent();
        return view;
    }

    private void initContent() {
        // Each swipe asks the presenter again; the spinner is stopped in both the success and the
        // error callback.
        swipeRefreshLayout.setOnRefreshListener(() -> presenter.getCreditPaymenList());
        PhonePaymentsAdapter adapter = new PhonePaymentsAdapter(getContext(), phonePaymentList, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        presenter.getCreditPaymenList();
    }

    /**
     * Applies the fall-down layout animation to the rows currently in the list.
     */
    private void runLayoutAnimation() {
        final Context context = recyclerView.getContext();
        final LayoutAnimationController controller =
                AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation_fall_down);

        recyclerView.setLayoutAnimation(controller);
        // Notify comes after the animation is set and before scheduling, so the next layout pass
        // animates the new rows. The adapter is the one set in initContent.
        recyclerView.getAdapter().notifyDataSetChanged();
        recyclerView.scheduleLayoutAnimation();
    }

    @Override
    public void onGetPaymentList(Object object) {
        // Clearing first makes a refresh replace the rows instead of appending a second copy.
        phonePaymentList.clear();
        phonePaymentList.add(new PhonePayment(1, "Take loan within 60 seconds", "Yes !", false));
        phonePaymentList.add(new PhonePayment("USD", new BigDecimal("1000.00"), 2, new BigDecimal("30.33")));
        phonePaymentList.add(new PhonePayment("USD", new BigDecimal("2000.00"), 2, new BigDecimal("40.33")));
        phonePaymentList.add(new PhonePayment("USD", new BigDecimal("3000.00"), 2, new BigDecimal("50.33")));
        phonePaymentList.add(new PhonePayment("USD", new BigDecimal("4000.00"), 2, new BigDecimal("60.33")));
        phonePaymentList.add(new PhonePayment("USD", new BigDecimal("5000.00"), 2, new BigDecimal("70.33")));
        phonePaymentList.add(new PhonePayment("USD", new BigDecimal("6000.00"), 2, new BigDecimal("80.33")));
        phonePaymentList.add(new PhonePayment("USD", new BigDecimal("7000.00"), 2, new BigDecimal("90.33")));
        phonePaymentList.add(new PhonePayment("USD", new BigDecimal("8000.00"), 2, new BigDecimal("100.33")));


        runLayoutAnimation();
        // Ends the spinner started by a swipe; calling it when no refresh is showing has no
        // visible effect.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onGetPaymentListError(Throwable throwable) {
        // On failure only the spinner stops; the list keeps whatever rows it already had.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onItemClicked(PhonePayment phonePayment, int position) {
        // Null check for a fragment built without a router.
        if (creditsRouter != null) {
            creditsRouter.onNextPage(phonePayment);
        }
    }
}
