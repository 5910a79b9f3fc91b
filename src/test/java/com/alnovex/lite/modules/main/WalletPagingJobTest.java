package com.alnovex.lite.modules.main;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alnovex.lite.R;
import com.alnovex.lite.modules.main.activities.MainActivity;
import com.alnovex.lite.modules.main.dialog.WalletDialog;
import com.alnovex.lite.testing.TestBackend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The wallet's transactions come in pages of 30 as the list is scrolled to its end. */
@RunWith(RobolectricTestRunner.class)
public class WalletPagingJobTest {

    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageUntilNoneIsLeft() throws Exception {
        JobSupport.Account me = JobSupport.account("pager" + System.nanoTime() % 100000, 0);
        for (int i = 0; i < 35; i++) TestBackend.credit(me.id, 0.01);
        JobSupport.signIn(me);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.wallet_containter).performClick();
        JobSupport.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(WalletDialog.class.getSimpleName()) != null);
        RecyclerView list = activity.getSupportFragmentManager().findFragmentByTag(WalletDialog.class.getSimpleName())
                .getView().findViewById(R.id.list);
        JobSupport.waitFor(() -> list.getAdapter().getItemCount() == 30);

        scrollToEnd(list);
        JobSupport.waitFor(() -> list.getAdapter().getItemCount() == 35);
        assertEquals(35, list.getAdapter().getItemCount());

        // the next page is empty: the end is reached and no further loading row is added
        scrollToEnd(list);
        JobSupport.waitFor(() -> list.getAdapter().getItemCount() == 35 && list.getAdapter().getItemViewType(34) != 3);
        scrollToEnd(list);
        JobSupport.idleFor(100);
        assertEquals(35, list.getAdapter().getItemCount());
    }

    private static void scrollToEnd(RecyclerView list) {
        layout(list);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        layout(list);
    }

    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }
}
