package com.alnovex.lite.utils.gps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alnovex.lite.AlnovexApp;
import com.alnovex.lite.R;
import com.alnovex.lite.modules.authorization.AuthJobs;
import com.alnovex.lite.modules.main.activities.MainActivity;
import com.alnovex.lite.modules.main.dialog.GeoCoordinatesInfoDialog;
import com.alnovex.lite.storage.Prefs;
import com.alnovex.lite.storage.helpers.AuthStates;
import com.alnovex.lite.testing.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLocationManager;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocationServicesTest {

    private Application app;
    private ShadowLocationManager locations;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        new Prefs(app);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        locations = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
    }

    private static Location fix(String provider, double lat, double lon) {
        Location l = new Location(provider);
        l.setLatitude(lat);
        l.setLongitude(lon);
        l.setTime(System.currentTimeMillis());
        return l;
    }

    /** A phone-verified user's main screen explains the location; its positive button starts the GPS service, which saves the first fix and stops. */
    @Test
    @Config(application = AlnovexApp.class)
    public void mainScreenGeoDialogStartsTheGpsServiceWhichSavesTheFirstFix() {
        TestBackend.start();
        String device = AuthJobs.signedIn(null, AuthStates.AUTHORIZED_PHONE);
        AuthJobs.validatedPhone(device, "73" + device.substring(3, 10).replaceAll("\\D", "3"));
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View dialog = ((GeoCoordinatesInfoDialog) main.getSupportFragmentManager()
                .findFragmentByTag(GeoCoordinatesInfoDialog.class.getSimpleName())).getView();
        assertEquals(app.getString(R.string.geo_dialog_text), ((TextView) ((ViewGroup) dialog).getChildAt(1)).getText().toString());
        dialog.findViewById(R.id.positive_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent started;
        do started = shadowOf(app).getNextStartedService();
        while (started != null && !GpsLocationService.class.getName().equals(started.getComponent().getClassName()));
        assertNotNull("GpsLocationService not started", started);
        ServiceController<GpsLocationService> service = Robolectric.buildService(GpsLocationService.class, started).create().startCommand(0, 1);

        locations.simulateLocation(fix(LocationManager.GPS_PROVIDER, 48.85, 2.35));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("48.85", Prefs.getLatitude());
        assertEquals("2.35", Prefs.getLongitude());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());

        // a later fix is no longer taken
        locations.simulateLocation(fix(LocationManager.GPS_PROVIDER, 1, 1));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("48.85", Prefs.getLatitude());
    }

    @Test
    public void updatesServicePrefersTheNetworkAndBroadcastsTheFix() {
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        new LocationUpdatesService().requestLocationUpdates(app);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(LocationUpdatesService.class.getName(), started.getComponent().getClassName());

        ServiceController<LocationUpdatesService> service = Robolectric.buildService(LocationUpdatesService.class, started)
                .create().startCommand(0, 1);
        locations.simulateLocation(fix(LocationManager.NETWORK_PROVIDER, 52.52, 13.405));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("52.52", Prefs.getLatitude());
        Intent broadcast = null;
        for (Intent i : shadowOf(app).getBroadcastIntents())
            if (LocationUpdatesService.ACTION_BROADCAST.equals(i.getAction())) broadcast = i;
        assertEquals(13.405, ((Location) broadcast.getParcelableExtra(LocationUpdatesService.EXTRA_LOCATION)).getLongitude(), 1e-9);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void updatesServiceRequestsNothingWithoutAProvider() {
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        Robolectric.buildService(LocationUpdatesService.class).create();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(locations.getLocationRequests(LocationManager.NETWORK_PROVIDER).isEmpty());
        assertNull(Prefs.getLatitude());
    }
}
