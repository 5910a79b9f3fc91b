/*
 * Runs the sign-in entry screen: it first gets phone-state permission, then finds a latitude and
 * longitude, and then asks the guide presenter whether this device is registered. Location comes
 * from saved preferences, then two IP lookups tried in turn, then GPS through a location service
 * whose broadcast re-runs the lookup. Presenter callbacks pick what follows: a single passcode
 * page, the nickname screen, full registration, or a five-page onboarding pager after the nickname
 * screen returns code 100. After a login succeeds, the token, account id, phone number and profile
 * go into preferences before the main or chat screen opens as a fresh task.
 */
package com.alnovex.lite.modules.authorization.activities;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.crashlytics.android.Crashlytics;
import com.alnovex.constants.CodePrefs;
import com.alnovex.lite.AlnovexApp;
import com.alnovex.lite.R;
import com.alnovex.lite.models.request.tapatybe.AuthorizationAccount;
import com.alnovex.lite.models.response.BasePayload;
import com.alnovex.lite.models.response.LatLongIp;
import com.alnovex.lite.models.response.tapatybe.AuthorizedAccount;
import com.alnovex.lite.modules.authorization.NonSwipableViewPager;
import com.alnovex.lite.modules.authorization.adapters.AuthorizationAdapter;
import com.alnovex.lite.modules.authorization.fragments.OnBoardingPageFragment;
import com.alnovex.lite.modules.authorization.fragments.PassCodeFragment;
import com.alnovex.lite.modules.authorization.presenters.GuideStepPresenter;
import com.alnovex.lite.modules.authorization.presenters.RewardsPresenter;
import com.alnovex.lite.modules.authorization.views.GuideView;
import com.alnovex.lite.modules.authorization.views.RewardsView;
import com.alnovex.lite.modules.chat.activities.ChatActivity;
import com.alnovex.lite.modules.main.activities.MainActivity;
import com.alnovex.lite.modules.main.fragments.BaseFragment;
import com.alnovex.lite.network.NetworkServiceBuilder;
import com.alnovex.lite.network.services.NetworkError;
import com.alnovex.lite.storage.HLog;
import com.alnovex.lite.storage.Prefs;
import com.alnovex.lite.storage.helpers.AuthStates;
import com.alnovex.lite.storage.models.AccountProfile;
import com.alnovex.lite.storage.models.GeoInfo;
import com.alnovex.lite.storage.models.Metadata;
import com.alnovex.lite.storage.models.PhoneNumberRealm;
import com.alnovex.lite.storage.models.TapaTybeMeta;
import com.alnovex.lite.storage.models.response.RewardsResponse;
import com.alnovex.lite.utils.DialogsUtils;
import com.alnovex.lite.utils.ProfileUtils;
import com.alnovex.lite.utils.Utils;
import com.alnovex.lite.utils.analytics.TrackEventsUtils;
import com.alnovex.lite.utils.gps.LocationUpdatesService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.ResourceSubscriber;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements both view interfaces, so GuideStepPresenter and RewardsPresenter both report their
 * results back to this activity.
 */
public class AuthorizationOnBoardingActivity extends BaseRegActivity implements GuideView, RewardsView {

    private static final String TAG = AuthorizationOnBoardingActivity.class.getSimpleName();
    /**
     * Request code for the nickname screen started in onUserIdentified; onActivityResult branches
     * on its result code.
     */
    private static final int CREATE_NICKNAME_REQUEST_CODE = 1001;
    /**
     * Used to open the system location settings; when that screen returns, onActivityResult checks
     * GPS again whatever the result code.
     */
    private static final int REQUEST_GPS_PERMISSIONS_REQUEST_CODE = 0x23;
    private static final int REQUEST_LOCATION_PERMISSIONS_REQUEST_CODE = 0x24;
    @BindView(R.id.passcode_header)
    View passcodeHeaderView;
    /**
     * Covers the phone-state and storage request, but onRequestPermissionsResult reads only the
     * first grant result, the phone-state one.
     */
    private static final int REQUEST_PERMISSIONS_REQUEST_CODE = 0x22;
    @BindView(R.id.header)
    View headerView;
    @BindView(R.id.view_pager_indicator)
    TabLayout indicator;
    /**
     * Gets device metadata built from the IMEI and Android id before it is sent to the
     * registration check.
     */
    protected TapaTybeMeta meta;
    @BindView(R.id.view_pager)
    public NonSwipableViewPager pager;
    /**
     * Pages of the pager: one passcode page or five onboarding pages; its size sets the last index
     * used by swipeNextPage and onCloseClicked.
     */
    private List<BaseFragment> fragments;
    /**
     * Reused login request object; its metadata is rebuilt on every password-less login.
     */
    private AuthorizationAccount authorizationAccount;
    @BindView(R.id.progress)
    LottieAnimationView progress;
    @BindView(R.id.container)
    View containerView;
    private GuideStepPresenter presenter;
    private RewardsPresenter rewardsPresenter;

    /**
     * True only between onStart and onStop; processLocationRequests does nothing while it is
     * false, so no GPS dialog opens on a stopped screen.
     */
    private boolean isShown;
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.authorization_onboarding_activity);
        ButterKnife.bind(this);
        meta = new TapaTybeMeta();
        fragments = new ArrayList<>();
        authorizationAccount = new AuthorizationAccount();
        // Rewards are fetched alongside the main flow; the result is only saved to preferences and
        // a failure is ignored.
        rewardsPresenter = new RewardsPresenter(NetworkServiceBuilder.getHmqRefService(), this);
        presenter = new GuideStepPresenter(this, NetworkServiceBuilder.getTapatybeService());
        rewardsPresenter.obtainRewards();
        // Header, passcode header and pager stay hidden behind the progress animation until a
        // presenter callback picks which flow to show.
        showProgress(true);
        headerAppearance(false);
        passcodeHeaderView.setVisibility(View.GONE);
        pagerAppearance(false);
        // The location lookup leads to processRegistered, which reads the IMEI, so without
        // phone-state permission it waits for onRequestPermissionsResult.
        if (!checkPermissions()) {
            requestPermissions();
        } else requestLatLong();
    }

    @Override
    public void onStart() {
        super.onStart();
        isShown = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        isShown = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered in onResume and removed in onPause so the two calls stay paired;
        // unregistering a receiver that was never registered throws IllegalArgumentException.
        IntentFilter intentFilter = new IntentFilter("com.google.android.gms.location.sample.locationupdatesforegroundservice.broadcast");
        registerReceiver(locationReceiver, intentFilter);
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterReceiver(locationReceiver);
    }

    @Override
    public void onDestroy() {
        compositeDisposable.clear();
        super.onDestroy();
    }

    /**
     * Ignores the intent's contents: any broadcast just re-runs requestLatLong, which goes to the
     * registration check only once a latitude is stored, and otherwise starts the IP lookups
     * again.
     */
    private BroadcastReceiver locationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            requestLatLong();
        }
    };

    /**
     * Resolves location in a fixed order: saved latitude, first IP lookup, second IP lookup, then
     * GPS (asking for location permission first if needed). Every success path ends in
     * processRegistered.
     */
    private void requestLatLong() {
        showProgress(true);
        // Only the latitude is tested; the longitude is always saved together with it in the
        // branches below.
        if (!TextUtils.isEmpty(Prefs.getLatitude())) {
            HLog.e(TAG, "go to processRegistered");
            processRegistered();
        } else {
            HLog.e(TAG, "detect latlong 1");
            // Network work runs on the io scheduler and results are delivered on the main thread,
            // because the callbacks change views and start dialogs.
            compositeDisposable.add(NetworkServiceBuilder
                    .initIp("http://extreme-ip-lookup.com")
                    .getLatLongByIp()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new ResourceSubscriber<LatLongIp>() {

                        @Override
                        public void onNext(LatLongIp latLongIp) {
                            HLog.e(TAG, "detect latlong 1 success");
                            Prefs.saveLatitude(latLongIp.latitude);
                            Prefs.saveLongitude(latLongIp.longitude);
                            processRegistered();
                        }

                        @Override
                        public void onError(Throwable t) {
                            HLog.e("error", t.getMessage());
                            HLog.e(TAG, "detect latlong 2");
                            // The second lookup is tried only after the first one fails; it stores
                            // its result the same way.
                            compositeDisposable.add(NetworkServiceBuilder
                                    .initIp("http://ip-api.com")
                                    .getLatLongByIp()
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribeWith(new ResourceSubscriber<LatLongIp>() {

                                        @Override
                                        public void onNext(LatLongIp latLongIp) {
                                            HLog.e(TAG, "detect latlong 2 success");
                                            Prefs.saveLatitude(latLongIp.latitude);
                                            Prefs.saveLongitude(latLongIp.longitude);
                                            processRegistered();
                                        }

                                        @Override
                                        public void onError(Throwable t) {
                                            // Both IP lookups failed, so the spinner is hidden
                                            // before GPS takes over, which may show a dialog or a
                                            // permission prompt.
                                            showProgress(false);
                                            HLog.e(TAG, "detect latlong 2 error");
                                            HLog.e("error", t.getMessage());
                                            if (checkLocationPermissions()) {
                                                HLog.e(TAG, "detect latlong gps");
                                                processLocationRequests();
                                            } else {
                                                HLog.e(TAG, "detect latlong permission gps");
                                                requestLocationPermissions();
                                            }
                                        }

                                        @Override
                                        public void onComplete() {

                                        }
                                    }));
                        }

                        // Nothing is needed on completion because onNext already does all the work
                        // for the single result.
                        @Override
                        public void onComplete() {

                        }
                    }));
        }
    }

    /**
     * Rebuilds the metadata each time so the IMEI and Android id are current, then hands it to the
     * presenter; the answer comes back through the GuideView callbacks below.
     */
    private void processRegistered() {
        meta.setMetadata(new Metadata(Utils.getImei(getApplicationContext()), Utils.getAndroidId(getApplicationContext())));
        HLog.e(TAG, "metadata " + meta.getMetadata().getDeviceInfo().getAndroidId()
                + " " + meta.getMetadata().getReactNativeImei().getDeviceImei());
        progress.setVisibility(View.VISIBLE);
        presenter.requestIsRegistered(meta);
    }

    @Override
    public void onErrorResponse(Throwable error) {
        showProgress(false);
        // A null payload means the error could not be turned into a server response; it gets the
        // same retry dialog as any other unhandled error.
        BasePayload payload = NetworkError.getErrorResponse(this, error);
        if (payload != null) {
            // The deprecation dialog and the code 9005 dialog are checked separately, so one
            // response can show both.
            if (payload.deprecated) {
                NetworkError.showDeprecatedDialog(this, payload);
            }
            if (payload.code == 9005) {
                DialogsUtils.setDialogs(getString(R.string.suspicious_msg, 9005), this, null);
            }
        }
        if (payload == null || (!payload.deprecated && payload.code != 9005)) {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.try_again_please)
                    .setCancelable(false)
                    .setPositiveButton(R.string.try_again, (dialog, which) -> {
                        dialog.dismiss();
                        processRegistered();
                    }).show();
        }
    }

    @Override
    public void onObtainRewardsSuccess(RewardsResponse data) {
        // Stored for later screens; this activity never reads it again.
        Prefs.saveRewardsInfo(data);
    }

    @Override
    public void onObtainRewardsError(Throwable error) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // The settings screen gives no useful result code, so the GPS state is read again
            // directly; if GPS is still off, the dialog appears again.
            case REQUEST_GPS_PERMISSIONS_REQUEST_CODE:
                processLocationRequests();
                break;
            case CREATE_NICKNAME_REQUEST_CODE:
                // RESULT_OK goes to the main screen, RESULT_CANCELED closes this screen, and any
                // other code except 100 does nothing.
                if (resultCode == RESULT_OK) {
                    proceedToMainActivity();
                } else if (resultCode == RESULT_CANCELED) {
                    finish();
                } else if (resultCode == 100) {
                    showBackground();
                    headerAppearance(true);
                    pagerAppearance(true);
                    Prefs.saveAuthState(AuthStates.UNAUTHORIZED);
                    fragments.add(OnBoardingPageFragment.newInstance(PAGE.FIRST_TAB));
                    fragments.add(OnBoardingPageFragment.newInstance(PAGE.SECOND_TAB));
                    fragments.add(OnBoardingPageFragment.newInstance(PAGE.THIRD_TAB));
                    fragments.add(OnBoardingPageFragment.newInstance(PAGE.FOURTH_TAB));
                    fragments.add(OnBoardingPageFragment.newInstance(PAGE.FIFTH_TAB));
                    initializePager(fragments);
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSIONS_REQUEST_CODE) {
            // An empty result array means the request was interrupted; the method returns before
            // anything else, including the location branch below.
            if (grantResults.length == 0)
                return;
            // Index 0 is READ_PHONE_STATE, the first permission asked for in requestPermissions;
            // the storage results are never checked.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Crash reports are keyed to the device IMEI now that reading it is allowed.
                Crashlytics.setUserIdentifier(Utils.getImei(getApplicationContext()));
                meta.setMetadata(new Metadata(Utils.getImei(getApplicationContext()), Utils.getAndroidId(getApplicationContext())));
                // The permission is checked again before requestLatLong, which can lead to IMEI
                // reads in processRegistered.
                if (checkPermissions() && meta.getMetadata() != null) {
                    HLog.e(TAG, "detect latlong onRequestPermissionsResult ");
                    requestLatLong();
                }
            } else {
                // The dialog cannot be dismissed, and its only button closes the activity, so the
                // flow does not go on without phone-state permission.
                new AlertDialog.Builder(this)
                        .setTitle("Permission Request")
                        .setMessage(getString(R.string.permissions_not_granted_read_phone_state))
                        .setCancelable(false)
                        .setPositiveButton(android.R.string.yes, (dialog, which) -> {
                            finish();
                        }).show();
            }
        }
        // Index 0 here is ACCESS_FINE_LOCATION; an empty result array is silently ignored.
        if (requestCode == REQUEST_LOCATION_PERMISSIONS_REQUEST_CODE && grantResults.length != 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                processLocationRequests();
            } else {
                // Refusing location after both IP lookups failed also ends the activity through a
                // dialog that cannot be dismissed.
                new AlertDialog.Builder(this)
                        .setTitle("Permission Request")
                        .setMessage(getString(R.string.permission_denied_explanation))
                        .setCancelable(false)
                        .setPositiveButton(android.R.string.yes, (dialog, which) -> {
                            finish();
                        }).show();
            }
        }
    }

    @Override
    public void onAccountAuthorizeError(Throwable error) {
    }

    private void processLocationRequests() {
        if (isShown) {
            LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            // Only the GPS provider is checked; network-based location being on does not skip the
            // settings prompt.
            boolean isEnabled = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            if (!isEnabled) {
                // GPS is off: offer to open the location settings screen
                new AlertDialog.Builder(this)
                        .setTitle(R.string.location_title)
                        .setMessage(R.string.location_description)
                        .setCancelable(false)
                        .setPositiveButton(R.string.go_to_settings, (dialog, which) -> {
                            // The settings screen returns through onActivityResult with
                            // REQUEST_GPS_PERMISSIONS_REQUEST_CODE, which calls this method again.
                            startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS),
                                    REQUEST_GPS_PERMISSIONS_REQUEST_CODE);
                            dialog.dismiss();
                        }).show();
            } else {
                // A new LocationUpdatesService instance is made on each call and handed this
                // activity to request updates.
                LocationUpdatesService locationUpdatesService = new LocationUpdatesService();
                locationUpdatesService.requestLocationUpdates(this);
            }
        }
    }

    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    private void initializePager(List<BaseFragment> fragmentList) {
        // The adapter is rebuilt from the shared list each time, so it must be called after the
        // pages have been added.
        AuthorizationAdapter adapter = new AuthorizationAdapter(getSupportFragmentManager(), fragmentList);
        pager.setAdapter(adapter);
        // A limit of 5 keeps all five onboarding pages alive while the user swipes.
        pager.setOffscreenPageLimit(5);
        // Matches what initPagerSwipePermissions sets for position 0, because onPageSelected does
        // not fire for the page shown first.
        pager.setAllowedSwipeDirection(NonSwipableViewPager.SwipeDirection.RIGHT);
        indicator.setupWithViewPager(pager);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                initPagerSwipePermissions(position);
            }
        });
    }

    /**
     * Sets the allowed swipe direction and logs one analytics event per page; the first page
     * allows only RIGHT, and position 4 logs onboarding success instead of a tutorial step.
     * Positions past 4 change nothing.
     */
    private void initPagerSwipePermissions(int position) {
        switch (position) {
            case 0:
                pager.setAllowedSwipeDirection(NonSwipableViewPager.SwipeDirection.RIGHT);
                TrackEventsUtils.trackTutorial1(AlnovexApp.getInstance());
                break;
            case 1:
                pager.setAllowedSwipeDirection(NonSwipableViewPager.SwipeDirection.ALL);
                TrackEventsUtils.trackTutorial2(AlnovexApp.getInstance());
                break;
            case 2:
                pager.setAllowedSwipeDirection(NonSwipableViewPager.SwipeDirection.ALL);
                TrackEventsUtils.trackTutorial3(AlnovexApp.getInstance());
                break;
            case 3:
                pager.setAllowedSwipeDirection(NonSwipableViewPager.SwipeDirection.ALL);
                TrackEventsUtils.trackTutorial4(AlnovexApp.getInstance());
                break;
            case 4:
                pager.setAllowedSwipeDirection(NonSwipableViewPager.SwipeDirection.ALL);
                TrackEventsUtils.trackAppOnBoardingSuccess(AlnovexApp.getInstance());
                break;
        }
    }

    private boolean checkPermissions() {
        return ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED;
    }

    private boolean checkLocationPermissions() {
        return ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * All three permissions are requested in one prompt under one request code, but only the
     * phone-state result drives the flow.
     */
    private void requestPermissions() {
        HLog.i(TAG, "Requesting permission");
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                REQUEST_PERMISSIONS_REQUEST_CODE);
    }

    /**
     * Both location permissions are requested together; the result handler reads only the
     * fine-location answer.
     */
    private void requestLocationPermissions() {
        HLog.i(TAG, "Requesting permission");
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION},
                REQUEST_LOCATION_PERMISSIONS_REQUEST_CODE);
    }

    private void headerAppearance(boolean visible) {
        headerView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void pagerAppearance(boolean visible) {
        pager.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void showProgress(boolean visible) {
        // progress is tested for null because this is called from network callbacks as well as
        // from onCreate.
        if (progress != null)
            progress.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onUserAuthorizedWithoutPassword(int type, boolean isFingerprintEnabled) {
        // The fingerprint flag only chooses which authorized state is saved; both branches go on
        // to the same login request.
        if (isFingerprintEnabled) {
            Prefs.saveAuthState(AuthStates.AUTHORIZED_BIO);
        } else {
            Prefs.saveAuthState(AuthStates.AUTHORIZED_PHONE);
        }
        AuthorizationAccount account = authorizationAccount;
        account.setMetadata(new Metadata(Utils.getImei(getApplicationContext()),
                Utils.getAndroidId(getApplicationContext())));
        // The device tag is the Android id passed through CodePrefs.customCoding, computed again
        // rather than reused from the metadata just built.
        account.getMetadata().getDeviceInfo().setTag(CodePrefs.customCoding(
                Utils.getAndroidId(AlnovexApp.getInstance())));
        // Geo info is added only when a latitude was saved; otherwise the login request has no
        // location.
        if (!TextUtils.isEmpty(Prefs.getLatitude())) {
            account.getMetadata().setGeoInfo(new GeoInfo(Prefs.getLatitude(), Prefs.getLongitude()));
        }
        authorizationAccount = account;
        presenter.loginProfileAccount(authorizationAccount);
    }

    @OnClick(R.id.close)
    public void onCloseClicked() {
        // On any page but the first, close goes to the main screen; on the first page it jumps to
        // the last page. With five pages, close on index 0 moves to index 4.
        if (pager.getCurrentItem() != 0)
            proceedToMainActivity();
        else
            pager.setCurrentItem(fragments.size() - 1, true);
    }

    @Override
    public void onAccountAuthorized(AuthorizedAccount data) {
        // When the returned account id equals the phone country code, the state is set to
        // AUTHORIZED_NICKNAME; in every other case the saved state is left as it was.
        if (data.getAccountId().equals(data.getPhoneNumber().getCountryCode())) {
            Prefs.saveAuthState(AuthStates.AUTHORIZED_NICKNAME);
        }
        Prefs.saveJwtToken(data.getToken());
        Prefs.saveAccountId(data.getAccountId());
        // The saved phone string is the country code followed directly by the number, e.g. "+1"
        // and "5550100" give "+15550100".
        Prefs.savePhoneNumber(data.getPhoneNumber().getCountryCode() + data.getPhoneNumber().getPhoneNumber());
        Prefs.saveNickName(data.getNickName());
        // The stored profile is reused when present, so fields other than phone and account id
        // keep their values.
        AccountProfile userProfile = Prefs.getAccountProfile();
        if (userProfile == null) {
            userProfile = new AccountProfile();
        }
        PhoneNumberRealm phoneNumber = new PhoneNumberRealm();
        phoneNumber.setCountryCode(data.getPhoneNumber().getCountryCode());
        phoneNumber.setPhoneNumber(data.getPhoneNumber().getPhoneNumber());
        userProfile.setPhoneNumber(phoneNumber);
        userProfile.setAccountId(data.getAccountId());
        Prefs.saveAccountProfile(userProfile);
        getOwnProfile(data);
    }

    private void getOwnProfile(AuthorizedAccount data) {
        // Both the success and the error path open the next screen; only success replaces the
        // stored profile with the server's copy.
        ProfileUtils.getProfileFromServer(Prefs.getAccountId())
                .subscribe(response -> {
                            Prefs.saveAccountProfile(response.payload);
                            openMainAfterLogin(data);
                        },
                        error -> {
                            openMainAfterLogin(data);
                        });
    }

    final void openMainAfterLogin(AuthorizedAccount data) {
        // Account id and token are saved again here, although onAccountAuthorized has already
        // stored them.
        Prefs.saveAccountId(data.getAccountId());
        Prefs.saveJwtToken(data.getToken());
        TrackEventsUtils.appLoginTrack(AlnovexApp.getInstance());
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TASK with NEW_TASK starts the target in a fresh task, so this activity and the
        // other sign-in screens are removed from the back stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        // A transaction extra given to this screen is passed on unchanged to the next one.
        if (getIntent() != null && getIntent().hasExtra("TRANSACTION_ITEM")) {
            intent.putExtra("TRANSACTION_ITEM",
                    getIntent().getStringExtra("TRANSACTION_ITEM"));
        }
        // When launched with a non-empty room_id, the chat extras are copied, push is set to true,
        // and the target becomes ChatActivity instead of MainActivity.
        if (getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra("room_id"))) {
            intent
                    .putExtra("room_id", getIntent().getStringExtra("room_id"))
                    .putExtra("name", getIntent().getStringExtra("name"))
                    .putExtra("description", getIntent().getStringExtra("description"))
                    .putExtra("deleted_id", getIntent().getStringExtra("deleted_id"))
                    .putExtra("avatar", getIntent().getStringExtra("avatar"))
                    .putExtra("chat_type", getIntent().getSerializableExtra("chat_type"))
                    .putExtra("push", true)
                    .putExtra("is_group", getIntent().getBooleanExtra("is_group", false));
            if (getIntent().hasExtra("nick_name")) {
                intent
                        .putExtra("nick_name", getIntent().getStringExtra("nick_name"));
            }
            // setClass changes only the target class and keeps the flags and extras set above.
            intent.setClass(this, ChatActivity.class);
        }
        startActivity(intent);
        // The registered flag is saved only after the next screen has been started.
        Prefs.saveRegistered(true);
    }

    @Override
    public void onUserPasswordReset(int type) {
    }

    @Override
    public void onUserRegistration() {
        // Opens the registration pager in full-registration mode, using the CODE class name as the
        // extra key, in a new cleared task.
        Intent intent = new Intent(this, AuthorizationPagerActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(AuthorizationPagerActivity.CODE.class.getName(),
                AuthorizationPagerActivity.CODE.FULL_REGISTRATION);
        startActivity(intent);
    }

    private void showBackground() {
        containerView.setBackgroundResource(R.drawable.ic_amoebe);
    }

    @Override
    public void onUserAuthorized(int type) {
        showProgress(false);
        headerAppearance(false);
        // Known users see the passcode header instead of the normal header, above a pager with a
        // single LOGIN passcode page.
        passcodeHeaderView.setVisibility(View.VISIBLE);
        pagerAppearance(true);
        fragments.add(PassCodeFragment.newInstance(AuthorizationPagerActivity.CODE.LOGIN));
        initializePager(fragments);
        // Set after initializePager, which would otherwise leave RIGHT in place, so the single
        // passcode page cannot be swiped.
        pager.setAllowedSwipeDirection(NonSwipableViewPager.SwipeDirection.NONE);
    }

    @Override
    public void onUserIdentified() {
        showProgress(false);
        passcodeHeaderView.setVisibility(View.GONE);
        // The state is reset to UNAUTHORIZED before the nickname screen; its result decides what
        // follows in onActivityResult.
        Prefs.saveAuthState(AuthStates.UNAUTHORIZED);
        startActivityForResult(new Intent(this, UsernameRegistrationActivity.class),
                CREATE_NICKNAME_REQUEST_CODE);
    }

    /**
     * Moves forward one page with animation, or on the last index goes to the main screen; with
     * five pages, calling it on index 4 leaves onboarding.
     */
    public void swipeNextPage() {
        if (pager.getCurrentItem() == fragments.size() - 1) {
            proceedToMainActivity();
        } else {
            pager.setCurrentItem(pager.getCurrentItem() + 1, true);
        }
    }

    @Override
    public void onBackPressed() {
        // Back from any page but the first returns to the first page; only on the first page does
        // the activity handle back normally.
        if (pager != null && pager.getCurrentItem() != 0) {
            pager.setCurrentItem(0, true);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Unlike openMainAfterLogin, no task flags are set; this screen is removed only by finish.
     */
    public void proceedToMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    /**
     * One value per onboarding page, passed to OnBoardingPageFragment.newInstance in this order.
     */
    public enum PAGE {
        FIRST_TAB, SECOND_TAB, THIRD_TAB, FOURTH_TAB, FIFTH_TAB
    }
}
