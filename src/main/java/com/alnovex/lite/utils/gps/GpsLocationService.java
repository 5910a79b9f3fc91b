package com.alnovex.lite.utils.gps;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;

import com.alnovex.lite.storage.HLog;
import com.alnovex.lite.storage.Prefs;

/**
 * Started service that waits for one GPS fix, saves it to Prefs and stops itself.
 */
public class GpsLocationService extends Service {

    static final String LOG_TAG = GpsLocationService.class.getSimpleName();

    private LocationManager locationManager;

    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            HLog.i(LOG_TAG, "New location: " + location);
            Prefs.saveLocation(location);
            locationManager.removeUpdates(this);
            stopSelf();
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }
    };

    @SuppressLint("MissingPermission")
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        try {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);
        } catch (SecurityException unlikely) {
            HLog.e(LOG_TAG, "Lost location permission. Could not request updates. " + unlikely);
            stopSelf();
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
