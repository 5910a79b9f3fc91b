package com.alnovex.lite.modules.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alnovex.lite.R;
import com.alnovex.lite.modules.main.activities.PhonePaymentActivity;
import com.alnovex.lite.modules.main.activities.UbiCharityExplanationActivity;
import com.alnovex.lite.modules.main.fragments.EarnFragment;
import com.alnovex.lite.modules.main.fragments.SpendFragment;
import com.alnovex.lite.storage.Prefs;
import com.alnovex.lite.storage.helpers.AuthStates;
import com.alnovex.lite.testing.TestBackend;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Earn and spend jobs for an account whose phone number is validated: mobile top-up and the
 * UBI project when the server says it is available.
 */
@RunWith(RobolectricTestRunner.class)
public class EarnSpendMoreJobsTest {
    private Application app;
    private String[] me;

    @BeforeClass
    public static void startBackend() {
        TestBackend.start();
    }

    @Before
    public void signIn() {
        app = RuntimeEnvironment.getApplication();
        new Prefs(app);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "phone-earn-device");
        me = EarnSpendJobsTest.account();
        // The number is validated as after the flash call: the code is checked on the device.
        JsonObject phone = new JsonObject();
        phone.addProperty("country_code", "49");
        phone.addProperty("phone_number", "1511" + me[0]);
        JsonObject body = new JsonObject();
        body.add("phone_number", phone);
        EarnSpendJobsTest.call("POST", "tapatybe/api/v6/public/phone_number", body, me);
        EarnSpendJobsTest.call("POST", "tapatybe/api/v6/public/phone_number/validate", new JsonObject(), me);
        EarnSpendJobsTest.use(app, me, AuthStates.AUTHORIZED_BIO);
    }

    @Test
    public void mobileTopUpPaysTheChosenAmountFromTheBalance() {
        TestBackend.credit(me[0], 30);
        // The chat list stores the api_version features; the spend tab shows top-up when it has them.
        Prefs.saveMobilePaymentFeatureState(true);
        SpendFragment spend = (SpendFragment) SpendFragment.newInstance();
        FragmentActivity host = host(spend);
        spend.setMenuVisibility(true);
        View payment = host.findViewById(R.id.payment_button);
        assertEquals(View.VISIBLE, payment.getVisibility());
        payment.performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(PhonePaymentActivity.class.getName(), next.getComponent().getClassName());

        PhonePaymentActivity topUp = Robolectric.buildActivity(PhonePaymentActivity.class, next).setup().get();
        RecyclerView amounts = topUp.findViewById(R.id.recycler);
        // Header plus the three amounts the stand-in's features allow; the balance comes along.
        EarnSpendJobsTest.waitUntil(() -> amounts.getAdapter().getItemCount() == 4);
        assertEquals(String.valueOf(30 * 100_000_000L), Prefs.getUserBalanceAmount());
        amounts.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        amounts.layout(0, 0, 480, 800);
        // Both top-up screens show the balance in HMQ.
        assertEquals("30.00", ((TextView) amounts.getChildAt(0).findViewById(R.id.amount)).getText().toString());
        amounts.getChildAt(1).findViewById(R.id.content).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((ViewPager) topUp.findViewById(R.id.pager)).getCurrentItem());
        assertEquals("30.00", ((TextView) topUp.findViewById(R.id.balance_amount)).getText().toString());

        topUp.findViewById(R.id.send_button).performClick();
        EarnSpendJobsTest.waitUntil(topUp::isFinishing);
        JsonObject account = TestBackend.state().getAsJsonObject("accounts").getAsJsonObject(me[0]);
        assertEquals(25 * 100_000_000L, account.get("balance").getAsLong());
        boolean paid = false;
        for (JsonElement tx : TestBackend.state().getAsJsonArray("transactions")) {
            JsonObject t = tx.getAsJsonObject();
            paid |= "mobiletopup".equals(t.get("toAddress").getAsString()) && me[0].equals(t.get("fromUser").getAsString());
        }
        assertTrue(paid);
    }

    @Test
    public void ubiAvailableOpensTheExplanationScreen() {
        // An owner of a project is told so (the server allows one project); once it is deleted UBI is available.
        EarnSpendJobsTest.createProject(me, "Pond " + me[0]);
        FragmentActivity host = host(EarnFragment.newInstance());
        host.findViewById(R.id.charity_universal_basic_income).performClick();
        EarnSpendJobsTest.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.title) instanceof TextView
                && "You already have a charity project".contentEquals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText()));
        assertNull(shadowOf(host).getNextStartedActivity());
        EarnSpendJobsTest.call("DELETE", "api/hmqcharity/project", null, me);
        host.findViewById(R.id.charity_universal_basic_income).performClick();
        Intent[] next = new Intent[1];
        EarnSpendJobsTest.waitUntil(() -> (next[0] = shadowOf(host).getNextStartedActivity()) != null);
        assertEquals(UbiCharityExplanationActivity.class.getName(), next[0].getComponent().getClassName());
    }

    private static FragmentActivity host(Fragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}
