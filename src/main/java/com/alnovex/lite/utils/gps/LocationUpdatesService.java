/*
 * Fetches one device location and then ends the updates. onCreate goes foreground on Android O and
 * later, and builds the fused client, callback and request. It then asks the network provider
 * through LocationManager when that provider is enabled, else the fused client. Every source,
 * including the fused client's cached location, ends in handleNewLocation. That method stores the
 * fix in lastLocation and Prefs, broadcasts it within the app and calls removeLocationUpdates,
 * which calls stopSelf. Clients in the same process may bind through LocalBinder, and binding
 * takes the service out of the foreground.
 */
package com.alnovex.lite.utils.gps;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.alnovex.lite.R;
import com.alnovex.lite.storage.HLog;
import com.alnovex.lite.storage.Prefs;

public class LocationUpdatesService extends Service {

    /**
     * Shared prefix for the broadcast action and both extra keys below, so all three names sit in
     * one namespace.
     */
    private static final String PACKAGE_NAME =
            "com.google.android.gms.location.sample.locationupdatesforegroundservice";

    static final String LOG_TAG = LocationUpdatesService.class.getSimpleName();

    private static final String CHANNEL_ID = "channel_22";

    private final IBinder mBinder = new LocalBinder();

    /**
     * Wanted interval for fused updates; the fastest interval below is half of it, 10000 / 2 =
     * 5000 ms.
     */
    private static final long UPDATE_INTERVAL_IN_MILLISECONDS = 10000;

    private static final long FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS =
            UPDATE_INTERVAL_IN_MILLISECONDS / 2;

    /**
     * Action of the broadcast sent for each handled location; receivers read the Location from the
     * EXTRA_LOCATION extra.
     */
    public static final String ACTION_BROADCAST = PACKAGE_NAME + ".broadcast";

    public static final String EXTRA_LOCATION = PACKAGE_NAME + ".location";
    private static final String EXTRA_STARTED_FROM_NOTIFICATION = PACKAGE_NAME +
            ".started_from_notification";

    private boolean mChangingConfiguration = false;

    private LocationRequest mLocationRequest;

    private FusedLocationProviderClient mFusedLocationClient;

    private LocationCallback mLocationCallback;

    private Handler mServiceHandler;

    private static final int NOTIFICATION_ID = 12345678;

    LocationManager locationManager;

    /**
     * Most recent fix handled, whether it came from the network listener, the fused callback or
     * the cached fused location.
     */
    Location lastLocation;

    public LocationUpdatesService() {
    }

    private NotificationManager mNotificationManager;

    @Override
    public void onCreate() {
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel has to exist before a notification can post to it on O and later;
        // startForeground then uses id 1. Below O neither step runs, and if the manager is null
        // the service never enters the foreground.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = getString(R.string.app_name);
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_DEFAULT);

            if (mNotificationManager != null) {
                mNotificationManager.createNotificationChannel(mChannel);

                Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                        .setOngoing(true)                   // Make this notification ongoing so it can’t be dismissed by the user
                        .setPriority(Notification.PRIORITY_DEFAULT)
                        .setCategory(Notification.CATEGORY_SERVICE)
                        .build();

                startForeground(1, notification);
            }
        }
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);

        // Each fused result passes on only its newest location, and handleNewLocation then removes
        // this callback and stops the service.
        mLocationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                super.onLocationResult(locationResult);
                handleNewLocation(locationResult.getLastLocation());
            }
        };

        // The request has to be built before getViaGPS passes it to the fused client.
        createLocationRequest();

        HandlerThread handlerThread = new HandlerThread(LOG_TAG);
        handlerThread.start();

        // Only onDestroy uses this handler, to clear its queued messages and quit its looper.
        mServiceHandler = new Handler(handlerThread.getLooper());

        // The network provider is tried first. If neither provider is enabled, no request is made
        // and the service stays created with nothing to report.
        if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            HLog.i(LOG_TAG, "Requesting location updates NETWORK");
            getViaWifi();
        } else if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            HLog.i(LOG_TAG, "Requesting location updates GPS");
            getViaGPS();
        }
    }

    /**
     * Registers a network listener with zero minimum time and distance, so the first available fix
     * is delivered; the listener removes itself after that fix. The cached fused location is asked
     * for at the same time, and if it arrives first it unregisters this listener too.
     */
    @SuppressLint("MissingPermission")
    public void getViaWifi() {
        LocationListener locationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                if (location != null) {
                    handleNewLocation(location);
                }
                locationManager.removeUpdates(this);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {

            }

            // Re-registering swaps this listener for a fresh one on the same provider.
            @Override
            public void onProviderEnabled(String provider) {
                locationManager.removeUpdates(this);
                getViaWifi();
            }

            // Losing the network provider hands the request over to the fused client.
            @Override
            public void onProviderDisabled(String provider) {
                locationManager.removeUpdates(this);
                getViaGPS();
            }
        };
        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListener);
        getLastLocation(locationListener);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        HLog.i(LOG_TAG, "Service started");
        return START_NOT_STICKY;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mChangingConfiguration = true;
    }

    @Override
    public IBinder onBind(Intent intent) {
        HLog.i(LOG_TAG, "in onBind()");
        // A bound client makes the foreground state unnecessary on O and later; passing true also
        // removes the notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            stopForeground(true);
        }
        mChangingConfiguration = false;
        return mBinder;
    }

    @Override
    public void onRebind(Intent intent) {
        // A client binds again: on Android O and later the service leaves the foreground.
        HLog.i(LOG_TAG, "in onRebind()");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            stopForeground(true);
        }
        mChangingConfiguration = false;
        super.onRebind(intent);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        HLog.i(LOG_TAG, "Last client unbound from service");

        return true; // Ensures onRebind() is called when a client re-binds.
    }

    /**
     * Only the handler thread from onCreate is torn down here; location requests are ended in
     * removeLocationUpdates.
     */
    @Override
    public void onDestroy() {
        mServiceHandler.removeCallbacksAndMessages(null);
        mServiceHandler.getLooper().quit();
    }

    /**
     * Starts this service from the given context. On O and later it uses startForegroundService,
     * which matches the startForeground call in onCreate.
     */
    public void requestLocationUpdates(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(new Intent(context, LocationUpdatesService.class));
        } else {
            context.startService(new Intent(context, LocationUpdatesService.class));
        }
    }

    /**
     * Updates arrive on the calling thread's looper, which is the main looper when this runs from
     * onCreate or from the network listener. A SecurityException, thrown without location
     * permission, is logged, and the cached-location lookup still runs.
     */
    private void getViaGPS() {
        try {
            mFusedLocationClient.requestLocationUpdates(mLocationRequest,
                    mLocationCallback, Looper.myLooper());
        } catch (SecurityException unlikely) {
            HLog.e(LOG_TAG, "Lost location permission. Could not request updates. " + unlikely);
        }
        getLastLocation(null);
    }

    /**
     * Called after every handled location, so the service stops after its first fix. If removal
     * throws, stopSelf is skipped and the service keeps running.
     */
    public void removeLocationUpdates() {
        HLog.i(LOG_TAG, "Removing location updates");
        try {
            mFusedLocationClient.removeLocationUpdates(mLocationCallback);
            stopSelf();
        } catch (SecurityException unlikely) {
            HLog.e(LOG_TAG, "Lost location permission. Could not remove updates. " + unlikely);
        }
    }

    /**
     * Asks the fused client for its cached location. A successful non-null result is stored and
     * handled, which ends the fused updates and stops the service; the given network listener,
     * when not null, is also unregistered. A null result or a failed task only logs a warning and
     * leaves running requests in place.
     */
    private void getLastLocation(final LocationListener listener) {
        try {
            mFusedLocationClient.getLastLocation()
                    .addOnCompleteListener(new OnCompleteListener<Location>() {
                        @Override
                        public void onComplete(Task<Location> task) {
                            if (task.isSuccessful() && task.getResult() != null) {
                                lastLocation = task.getResult();
                                Prefs.saveLocation(lastLocation);
                                handleNewLocation(lastLocation);
                                HLog.i(LOG_TAG, "location: " + lastLocation);
                                removeLocationUpdates();
                                if (locationManager != null && listener != null) {
                                    locationManager.removeUpdates(listener);
                                }
                            } else {
                                HLog.w(LOG_TAG, "Failed to get location.");
                            }
                        }
                    });
        } catch (SecurityException unlikely) {
            HLog.e(LOG_TAG, "Lost location permission." + unlikely);
        }
    }

    /**
     * Shared sink for all location sources: it records and saves the fix, broadcasts it, then ends
     * updates through removeLocationUpdates.
     */
    final void handleNewLocation(Location location) {
        HLog.i(LOG_TAG, "New location: " + location);

        lastLocation = location;
        Prefs.saveLocation(location);

        Intent intent = new Intent(ACTION_BROADCAST);
        // Limiting the intent to this package keeps the location inside the app.
        intent.setPackage(getPackageName());
        intent.putExtra(EXTRA_LOCATION, location);
        sendBroadcast(intent);
        removeLocationUpdates();

    }

    /**
     * Uses the 10000 ms interval and 5000 ms fastest interval; the priority is passed as the raw
     * value 100.
     */
    private void createLocationRequest() {
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(UPDATE_INTERVAL_IN_MILLISECONDS);
        mLocationRequest.setFastestInterval(FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS);
        mLocationRequest.setPriority(100);
    }

    /**
     * Gives clients bound in the same process direct access to the service instance.
     */
    public class LocalBinder extends Binder {
        public LocationUpdatesService getService() {
            return LocationUpdatesService.this;
        }
    }

    /**
     * Scans the running services for one whose class name matches this class and returns its
     * foreground flag; returns false when none matches.
     */
    public boolean serviceIsRunningInForeground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(
                Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(
                Integer.MAX_VALUE)) {
            if (getClass().getName().equals(service.service.getClassName())) {
                if (service.foreground) {
                    return true;
                }
            }
        }
        return false;
    }

}
