/*
 * Screen that lists bonuses in a RecyclerView, with pull-to-refresh, an earned-bonuses summary
 * text and a circular progress bar. onCreate binds the views, then sets up the toolbar and the
 * content. The list field is shared by reference with the adapter. Clearing and refilling it,
 * followed by notifyDataSetChanged in runLayoutAnimation, redraws the rows with a fall-down
 * animation. A refresh replaces the zeroed summary with fixed figures and sets the progress to
 * getDefaultProgress. Tapping a row opens a bottom sheet dialog.
 */
package com.alnovex.lite.modules.main.activities;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnovex.lite.R;
import com.alnovex.lite.custom_views.CircularProgressBar;
import com.alnovex.lite.modules.chat.activities.ChatBaseActivity;
import com.alnovex.lite.modules.main.adapters.BonusesAdapter;
import com.alnovex.lite.modules.main.dialog.BonusBottomSheetDialog;
import com.alnovex.lite.modules.main.model.Bonus;
import com.alnovex.lite.modules.main.views.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class BonusesActivity extends ChatBaseActivity implements ItemClickListener<Bonus> {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_shadow)
    View toolbarShadow;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.earned_bonuses)
    TextView earnedBonusesText;
    @BindView(R.id.circularProgress)
    CircularProgressBar circularProgressBar;

    /**
     * The adapter holds this same list object, so it must be changed in place. Reassigning the
     * field would leave the adapter showing the old list.
     */
    List<Bonus> bonuses = new ArrayList<>();

    private BonusesAdapter bonusesAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bonuses);

        // This must follow setContentView so the views exist. initToolbar and initContent
        // dereference the bound fields.
        ButterKnife.bind(this);

        initToolbar();
        initContent();

    }

    private void initContent() {
        // Passes 0f, 0f and "HMQ" to the earned_bonuses_format string, so the summary starts from
        // zero.
        earnedBonusesText.setText(getString(R.string.earned_bonuses_format, 0f, 0f, "HMQ"));
        circularProgressBar.setProgress(0);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing first is required because populateBonuses only appends. Without it,
                // each refresh would add another five entries: ten after the first refresh,
                // fifteen after the second.
                bonuses.clear();
                populateBonuses();
                earnedBonusesText.setText(getString(R.string.earned_bonuses_format, 500f, 1200f, "HMQ"));
                circularProgressBar.setProgress(getDefaultProgress());
                // The refresh work runs synchronously, so the spinner is stopped as soon as the
                // list is rebuilt.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        // The adapter must be attached before populateBonuses runs, because runLayoutAnimation
        // calls recyclerView.getAdapter() and dereferences the result.
        bonusesAdapter = new BonusesAdapter(this, bonuses, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(bonusesAdapter);
        populateBonuses();
    }

    /**
     * Returns the constant 41, which is used as the progress value after a refresh.
     */
    static int getDefaultProgress() {
        return 41;
    }

    /**
     * Appends the same five fixed entries on every call, then triggers the animated redraw.
     */
    final void populateBonuses() {
        bonuses.add(new Bonus("Invite a Friend", "HMQ", 1.2f, false, "", 1, ""));
        bonuses.add(new Bonus("Available after registration", 0));
        bonuses.add(new Bonus("First outgoing transaction per week", "HMQ", 3f, false, "", 1, ""));
        bonuses.add(new Bonus("Create a profile", "$", 1f, false, "", 1, ""));
        bonuses.add(new Bonus("First incoming transaction", "HMQ", 1f, true, "Available next time at Sep 24", 1, ""));

        runLayoutAnimation();
    }

    private void initToolbar() {
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(getString(R.string.bonuses));
        }

        // The separate shadow view is shown only on API levels below Lollipop.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            toolbarShadow.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow closes the screen. The item is still passed to the superclass handler.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void runLayoutAnimation() {
        final Context context = recyclerView.getContext();
        final LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation_fall_down);

        recyclerView.setLayoutAnimation(controller);
        // notifyDataSetChanged comes before scheduleLayoutAnimation so the animation plays on the
        // freshly bound rows.
        recyclerView.getAdapter().notifyDataSetChanged();
        recyclerView.scheduleLayoutAnimation();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onItemClicked(Bonus item, int position) {
        // Each tap creates a new bottom sheet, shown under its simple class name as the tag.
        BonusBottomSheetDialog bonusTransactionsDialog = new BonusBottomSheetDialog();
        bonusTransactionsDialog.show(getSupportFragmentManager(), BonusBottomSheetDialog.class.getSimpleName());
    }
}
