/*
 * Hosts the main tabbed screen (chats, wallet, earn, spend), a header that shows either a logo or
 * the wallet balance, and a floating menu for starting chats. On create it sets up the chat REST
 * client, a wallet presenter, reminder alarms and receivers, and routes an incoming view link to a
 * screen or dialog through processLink. It then asks the presenter for wallet availability or for
 * the balance, depending on the stored auth state. The presenter answers through the MainView
 * callbacks, which set walletState, toggle the header views and write results to Prefs. For
 * authorized users it also runs the location flow: initGeo builds the settings request,
 * checkGeoCoordinates may ask for permission, and startLocationUpdates checks the device settings
 * before starting GpsLocationService.
 */
package com.alnovex.lite.modules.main.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;
import com.alnovex.chat.ChatClient;
import com.alnovex.chat.models.ErrorResponse;
import com.alnovex.constants.Constants;
import com.alnovex.lite.ChatMemoryComponent;
import com.alnovex.lite.R;
import com.alnovex.lite.custom_views.NestedViewPager;
import com.alnovex.lite.models.request.Country;
import com.alnovex.lite.models.request.trash.wallet.Balance;
import com.alnovex.lite.models.response.BasePayload;
import com.alnovex.lite.models.response.BaseResponse;
import com.alnovex.lite.models.response.WalletAvalibility;
import com.alnovex.lite.models.response.trash.profile.ExchangeModelUsd;
import com.alnovex.lite.modules.authorization.activities.AuthorizationPagerActivity;
import com.alnovex.lite.modules.authorization.dialogs.CameraBIOValidationActivity;
import com.alnovex.lite.modules.authorization.dialogs.PrivacyNoticeBottomSheet;
import com.alnovex.lite.modules.chat.activities.ChatActivity;
import com.alnovex.lite.modules.chat.activities.ChatSearchActivity;
import com.alnovex.lite.modules.chat.dialogs.WebViewBottomDialog;
import com.alnovex.lite.modules.chat.fragments.ChatRoomsFragment;
import com.alnovex.lite.modules.contacts.dialogs.BottomSheetRequestCalcDialog;
import com.alnovex.lite.modules.contacts.dialogs.CalculateAmountBottomSheetDialog;
import com.alnovex.lite.modules.groups.activities.GroupSelectionListActivity;
import com.alnovex.lite.modules.main.CollectDataService;
import com.alnovex.lite.modules.main.NetworkReceiver;
import com.alnovex.lite.modules.main.adapters.ViewPagerAdapter;
import com.alnovex.lite.modules.main.dialog.BusinessChatPreviewBottomSheet;
import com.alnovex.lite.modules.main.dialog.GeoCoordinatesInfoDialog;
import com.alnovex.lite.modules.main.dialog.WalletDialog;
import com.alnovex.lite.modules.main.fragments.EarnFragment;
import com.alnovex.lite.modules.main.fragments.SpendFragment;
import com.alnovex.lite.modules.main.fragments.WalletFragment;
import com.alnovex.lite.modules.main.presenters.MainWalletPresenter;
import com.alnovex.lite.modules.main.views.MainView;
import com.alnovex.lite.modules.profile.activities.EditProfileActivity;
import com.alnovex.lite.modules.profile.activities.ProfileActivity;
import com.alnovex.lite.modules.profile.dialogs.UpdateAppDialog;
import com.alnovex.lite.modules.transactions.model.TransactionBundle;
import com.alnovex.lite.network.services.NetworkError;
import com.alnovex.lite.receivers.BotInitReceiver;
import com.alnovex.lite.storage.HLog;
import com.alnovex.lite.storage.Prefs;
import com.alnovex.lite.storage.helpers.AuthStates;
import com.alnovex.lite.storage.models.AccountProfile;
import com.alnovex.lite.storage.models.ui.Message;
import com.alnovex.lite.storage.models.ui.MessageChannelContent;
import com.alnovex.lite.storage.models.ui.Room;
import com.alnovex.lite.utils.CustomToast;
import com.alnovex.lite.utils.MarketingNotificationReceiver;
import com.alnovex.lite.utils.MqttConnectionUtils;
import com.alnovex.lite.utils.PageListener;
import com.alnovex.lite.utils.ProfileUtils;
import com.alnovex.lite.utils.ShortcutsManager;
import com.alnovex.lite.utils.WalletUtils;
import com.alnovex.lite.utils.gps.GpsLocationService;

import retrofit2.HttpException;

public class MainActivity extends BaseActivity implements MainView {

    /**
     * Window in milliseconds for the second back press: after a first press at 10000 ms, a press
     * before 13000 ms exits.
     */
    private static final int BACK_PRESSED_TIME_INTERVAL = 3000;
    /**
     * Kept so the exit hint toast can be cancelled when the second press really exits.
     */
    private Toast mToastToShow;

    private String TAG = MainActivity.class.getSimpleName();

    private ViewPagerAdapter viewPagerAdapter;

    /**
     * Time of the last back press that showed the hint. It starts at 0, so the very first press
     * never exits.
     */
    private long doubleBackPressed;
    @BindView(R.id.view_pager)
    public NestedViewPager viewPager;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.toolbar_shadow)
    View toolbarShadow;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.writeMessageButton)
    FloatingActionMenu floatingActionMenu;

    @BindView(R.id.profile_image)
    ImageView profileImage;

    private ChatMemoryComponent chatMemoryComponent;
    private NetworkReceiver networkReceiver;

    @BindView(R.id.text_logo)
    View textLogo;
    @BindView(R.id.blocked_icon)
    View blockedIcon;
    @BindView(R.id.balance_view)
    View balanceView;
    @BindView(R.id.local_balance_amount)
    TextView localBalance;
    @BindView(R.id.balance_amount)
    TextView mainBalance;
    @BindView(R.id.profile_view)
    View walletProfileView;
    @BindView(R.id.lock_icon)
    View lockIcon;
    /**
     * Read by WalletDialog and getWalletStates and rewritten by the presenter callbacks; it stays
     * AVAILABLE until one of them changes it.
     */
    WalletStates walletState = WalletStates.AVAILABLE;
    /**
     * Last balance payload. It is null until onBalanceResponse runs and is handed as is to
     * WalletDialog.
     */
    private Balance balance;
    private boolean onActivityResult;
    private boolean searching;

    private Unbinder unbinder;
    private BotInitReceiver botInitReceiver;
    /**
     * Lets onResume and onPause pair the register and unregister calls, since unregistering a
     * receiver that is not registered throws.
     */
    private boolean botReceiverRegistered;
    private Country country;

    /**
     * BLOCKED is set on error code 4014 or on an availability answer of false; UNAVAILABLE is set
     * when an error payload is flagged unavailable.
     */
    public enum WalletStates {
        AVAILABLE, BLOCKED, UNAVAILABLE
    }

    /**
     * Created in onCreate before any call to it; its results come back through the MainView
     * methods below.
     */
    MainWalletPresenter walletPresenter;

    /**
     * Built by initGeo and passed by startLocationUpdates to the settings client.
     */
    private LocationSettingsRequest mLocationSettingsRequest;
    /**
     * A single dialog, created lazily and shared by every loading step; see showProgressDialog.
     */
    private ProgressDialog progressDialog;

    /**
     * Configures the chat REST client with the endpoint, the API version, and the account id and
     * JWT stored in Prefs, so it uses whatever credentials are saved when the activity is created.
     */
    private void initChatRetrofitClient() {
        new ChatClient.Builder(this)
                .setRESTHost(Constants.CHAT_URL_REST_ENDPOINT)
                .setRESTVersion(Constants.CHAT_API_CLIENT_VERSION)
                .setAuth(Prefs.getAccountId(), Prefs.getJwtToken())
                .buildRetrofit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Prefs.saveRegStep(-1);
        super.onCreate(savedInstanceState);

        initChatRetrofitClient();

        walletPresenter = new MainWalletPresenter(this, this);
        walletPresenter.obtainIpCoordinates();

        // Each call schedules one reminder alarm through the receiver; the activity keeps no
        // reference to it.
        MarketingNotificationReceiver marketingReceiver = new MarketingNotificationReceiver();
        marketingReceiver.prepareCompleteBioAlarm(this);
        marketingReceiver.prepareInviteFriendsAlarm(this);
        marketingReceiver.prepareBonusReminderAlarm(this);

        // A link only counts as ACTION_VIEW data with an http, https or custom scheme on one fixed
        // host. Every other intent falls through untouched.
        if (getIntent() != null) {
            if (getIntent().getAction() != null) {
                if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {

                    Uri uri = getIntent().getData();
                    if (uri != null) {
                        String scheme = uri.getScheme();
                        if (scheme != null && (scheme.equals("http") || scheme.equals("https") || scheme.equals("alnovex"))) {

                            // The host match ignores case. The link text comes from the l query
                            // parameter when a query exists, otherwise from the path without its
                            // leading slash; e.g. a path of /chat/abc gives chat/abc. A query
                            // without l, or a bare / path, gives an empty link, which processLink
                            // sends to its final branch.
                            if (uri.getHost() != null && uri.getHost().toLowerCase().equals("examplo.example")) {
                                String path = uri.getPath();
                                String query = uri.getQuery();

                                if (query != null && !query.isEmpty()) {
                                    String languageCode = uri.getQueryParameter("l");
                                    if (languageCode != null) {
                                        processLink(languageCode);
                                    } else {
                                        processLink("");
                                    }
                                } else {
                                    if (path != null && path.length() > 1) processLink(path.substring(1));
                                    else processLink("");
                                }
                            }
                        }
                    }
                }
            }
        }

        // processLink above runs before the layout exists and before ButterKnife binds, so nothing
        // it reaches may touch a bound view.
        setContentView(R.layout.activity_main);
        unbinder = ButterKnife.bind(this);
        Prefs.saveRegistered(true);

        // Registered here and flagged, so the first onResume does not register it a second time.
        botInitReceiver = new BotInitReceiver();
        registerReceiver(botInitReceiver, new IntentFilter("com.alnovex.lite.init.assistant.bot"));
        botReceiverRegistered = true;

        // Uses bound views, so it must come after ButterKnife.bind.
        showWalletContainer();

        setSupportActionBar(toolbar);

        // Toolbars before Lollipop have no elevation shadow, so a separate shadow view stands in
        // for it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            toolbarShadow.setVisibility(View.VISIBLE);
        }

        floatingActionMenu.setClosedOnTouchOutside(true);

        // Tab order matters: index 0 must stay ChatRoomsFragment, because updateChildFragments,
        // onCreateChatClicked and the availability callbacks fetch getItem(0) and cast it.
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());

        viewPagerAdapter.addFragment(ChatRoomsFragment.newInstance(Prefs.getAuthState()), getString(R.string.chats));
        viewPagerAdapter.addFragment(WalletFragment.newInstance(), getString(R.string.wallet));
        viewPagerAdapter.addFragment(EarnFragment.newInstance(), getString(R.string.earn));
        viewPagerAdapter.addFragment(SpendFragment.newInstance(), getString(R.string.spend));

        viewPager.setAdapter(viewPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // With four tabs, a limit of 4 keeps every fragment alive once it has been created.
        viewPager.setOffscreenPageLimit(4);

        // The floating chat menu belongs only to the chats tab at position 0; every other tab
        // hides it.
        viewPager.addOnPageChangeListener(new PageListener() {
            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    floatingActionMenu.setVisibility(View.VISIBLE);
                } else {
                    floatingActionMenu.setVisibility(View.GONE);
                }
                super.onPageSelected(position);
            }
        });

        // UNAUTHORIZED and AUTHORIZED_NICKNAME users only get an availability check, answered in
        // onWalletAvaibility. Every other state asks for the balance and the exchange rate,
        // answered in onBalanceResponse and onGetExchangeResponse.
        if (Prefs.getAuthState().equals(AuthStates.UNAUTHORIZED) ||
                Prefs.getAuthState().equals(AuthStates.AUTHORIZED_NICKNAME)) {
            walletPresenter.isWalletAvailable();
        } else {
            walletPresenter.getBalance(Prefs.getAccountId());
            walletPresenter.getExchange("1");
        }

        walletPresenter.obtainRewards();

        // The memory callbacks and networkReceiver both stay registered until onDestroy removes
        // them.
        chatMemoryComponent = new ChatMemoryComponent();
        registerComponentCallbacks(chatMemoryComponent);

        networkReceiver = new NetworkReceiver();
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        ShortcutsManager.createShortcuts(this);
        // Both calls return early for unauthorized and nickname-only users.
        checkGeoCoordinates();
        sendMetaData();
    }

    /**
     * Only AUTHORIZED_BIO swaps the logo for the balance view at startup. Other states keep the
     * layout defaults until a presenter callback changes them.
     */
    private void showWalletContainer() {
        switch (Prefs.getAuthState()) {
            case AUTHORIZED_BIO:
                textLogo.setVisibility(View.GONE);
                balanceView.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Starts CollectDataService only for users past the nickname step, only while the stored
     * collect flag is false, and only if READ_CONTACTS is already granted. It never asks for that
     * permission itself.
     */
    private void sendMetaData() {
        if (!(Prefs.getAuthState().equals(AuthStates.UNAUTHORIZED) ||
                Prefs.getAuthState().equals(AuthStates.AUTHORIZED_NICKNAME))) {
            boolean deviceDataCollectState = Prefs.getDeviceDataCollectState();
            if (!deviceDataCollectState) {
                if (ContextCompat.checkSelfPermission(getApplicationContext(),
                        Manifest.permission.READ_CONTACTS) ==
                        PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(getApplicationContext(), CollectDataService.class);
                    startService(intent);
                }
            }
        }
    }

    /**
     * Runs initGeo before the granted check, so mSettingsClient exists when startLocationUpdates
     * is later called from the permission or settings results. If the stored flag says coordinates
     * are granted, nothing else happens here. Otherwise the info dialog is offered only once the
     * stored delay has expired.
     */
    private void checkGeoCoordinates() {
        if ((Prefs.getAuthState().equals(AuthStates.UNAUTHORIZED)
                || Prefs.getAuthState().equals(AuthStates.AUTHORIZED_NICKNAME))) {
            return;
        }
        initGeo();
        boolean permissionGranted = Prefs.isGeoCoordinatesGranted();
        if (permissionGranted) return;
        if (Prefs.isDelayedTimeExpired()) {
            GeoCoordinatesInfoDialog geoCoordinatesInfoDialog = new GeoCoordinatesInfoDialog();
            // Declining stores the current time, which restarts the delay that
            // Prefs.isDelayedTimeExpired measures.
            geoCoordinatesInfoDialog.setNegativeButtonClickListener(() ->
                    Prefs.saveGeoDialogDelayTime(System.currentTimeMillis()));

            geoCoordinatesInfoDialog.setPositiveButtonClickListener(() -> {
                // True only when both fine and coarse location are missing; holding either one
                // goes straight to startLocationUpdates.
                boolean permissions = ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                        ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED;

                if (permissions) {
                    // Request code 2 is the value that onRequestPermissionsResult matches.
                    int LOCATION_PERMISSION_REQUEST = 2;
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                                    Manifest.permission.ACCESS_COARSE_LOCATION}, LOCATION_PERMISSION_REQUEST);

                } else {
                    startLocationUpdates();
                }
            });
            if (!geoCoordinatesInfoDialog.isAdded()) {
                geoCoordinatesInfoDialog.show(getSupportFragmentManager(), GeoCoordinatesInfoDialog.class.getSimpleName());
            }
        }

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An interrupted request delivers empty arrays, so nothing is decided.
        if (grantResults.length == 0) {
            return;
        }
        switch (requestCode) {
            case 2:
                // Only the first result, fine location, is checked; a grant of coarse location
                // alone does not start updates from here.
                switch (grantResults[0]) {
                    case PackageManager.PERMISSION_GRANTED:
                        HLog.i(TAG, "Permission granted, updates requested, starting location updates");
                        startLocationUpdates();
                        break;
                    case PackageManager.PERMISSION_DENIED:
                        // After a denial, a missing rationale means the system will no longer
                        // prompt, so the only route left is the app settings page, offered through
                        // an indefinite snackbar.
                        boolean denied = !ActivityCompat.shouldShowRequestPermissionRationale(this,
                                Manifest.permission.ACCESS_FINE_LOCATION);

                        if (denied) {
                            Snackbar snackbar = Snackbar.make(viewPager, R.string.permissions_settings, Snackbar.LENGTH_INDEFINITE)
                                    .setAction(R.string.open_settings, view -> {
                                        Intent intent = new Intent();
                                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        Uri uri = Uri.fromParts("package", "com.alnovex.lite", null);
                                        intent.setData(uri);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent);
                                    });
                            snackbar.show();
                        }

                        break;
                }
                break;
        }
    }

    /**
     * Does nothing until initGeo has set mSettingsClient. If the device settings already fit
     * mLocationSettingsRequest, GpsLocationService starts. If they need changes, the system
     * resolution dialog opens and its answer returns to onActivityResult under
     * REQUEST_CHECK_SETTINGS. Other failure codes are dropped.
     */
    @SuppressLint("MissingPermission")
    final void startLocationUpdates() {
        if (mSettingsClient != null) {
            mSettingsClient
                    .checkLocationSettings(mLocationSettingsRequest)
                    .addOnSuccessListener(this, locationSettingsResponse -> {
                        Intent intent = new Intent(getApplicationContext(), GpsLocationService.class);
                        startService(intent);
                    })
                    .addOnFailureListener(this, e -> {
                        // Failures are cast to ApiException to read the status code that picks the
                        // case.
                        int statusCode = ((ApiException) e).getStatusCode();
                        switch (statusCode) {
                            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                                try {
                                    // Show the dialog by calling startResolutionForResult(), and check the result
                                    ResolvableApiException rae = (ResolvableApiException) e;
                                    rae.startResolutionForResult(MainActivity.this, REQUEST_CHECK_SETTINGS);
                                } catch (IntentSender.SendIntentException sie) {
                                    sie.printStackTrace();
                                }
                                break;
                        }
                    });
        }
    }

    /**
     * Null until initGeo runs, which happens only inside checkGeoCoordinates for authorized users.
     */
    private SettingsClient mSettingsClient;

    private void initGeo() {
        mSettingsClient = LocationServices.getSettingsClient(this);

        // setting location request
        LocationRequest mLocationRequest = new LocationRequest();
        // Asks for updates every 30000 ms, no faster than every 5000 ms, at high accuracy.
        mLocationRequest.setInterval(UPDATE_INTERVAL_IN_MILLISECONDS)
                .setFastestInterval(FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS)
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(mLocationRequest);
        builder.setAlwaysShow(true);
        mLocationSettingsRequest = builder.build();
    }

    /**
     * Unauthorized and nickname-only users get a toast and no navigation. Otherwise the start of
     * the link picks the target, checked with startsWith in the order written. Text after the
     * first slash is taken as the id; e.g. chat/abc opens room abc. Anything unmatched, including
     * an empty link, opens the assistant bot chat.
     */
    private void processLink(String link) {
        if (Prefs.getAuthState().equals(AuthStates.UNAUTHORIZED)
                || Prefs.getAuthState().equals(AuthStates.AUTHORIZED_NICKNAME)) {
            CustomToast.showCustomToast(this, "Unauthorized");
            return;
        }
        if (link.startsWith("request")) {
            // Requesting needs the user's own stored wallet address; without one the link is
            // ignored.
            if (TextUtils.isEmpty(Prefs.getWalletAddress())) return;
            BottomSheetRequestCalcDialog bottomSheetDialog = new BottomSheetRequestCalcDialog();
            Bundle bundle = new Bundle();
            bundle.putString("WALLET_ADDRESS", Prefs.getWalletAddress());

            bottomSheetDialog.setArguments(bundle);
            bottomSheetDialog.setOnWalletOperationsCallback(new BottomSheetRequestCalcDialog.OnWalletOperationsCallback() {
                @Override
                public void onSentTransactionSuccess(TransactionBundle transactionBundle) {

                }

                @Override
                public void onSentTransactionError() {

                }
            });
            if (!bottomSheetDialog.isAdded()) {
                bottomSheetDialog.show(getSupportFragmentManager(), CalculateAmountBottomSheetDialog.class.getSimpleName());
            }
        } else if (link.startsWith("send/")) {
            // Sending still needs a stored wallet, but the address given to the dialog is the one
            // taken from the link.
            if (TextUtils.isEmpty(Prefs.getWalletAddress())) return;
            // Splitting with limit -1 keeps a trailing empty segment, so send/ gives an empty
            // address instead of an index error.
            String walletAddress = link.split("/", -1)[1];
            CalculateAmountBottomSheetDialog bottomSheetDialog = new CalculateAmountBottomSheetDialog();
            bottomSheetDialog.getArguments().putString("WALLET_ADDRESS", walletAddress);
            bottomSheetDialog.setOnWalletOperationsCallback(new CalculateAmountBottomSheetDialog.OnWalletOperationsCallback() {
                @Override
                public void onSentTransactionSuccess(TransactionBundle transactionBundle) {

                }

                @Override
                public void onSentTransactionError() {

                }
            });
            if (!bottomSheetDialog.isAdded()) {
                bottomSheetDialog.show(getSupportFragmentManager(), CalculateAmountBottomSheetDialog.class.getSimpleName());
            }
        } else if (link.startsWith("profile/")) {
            // Any screen name other than edit, an empty one included, opens the main profile.
            String screen = link.split("/", -1)[1];
            switch (screen) {
                case "main":
                    startActivityForResult(new Intent(this, ProfileActivity.class), REQUEST_CODE_PROFILE);
                    break;
                case "edit":
                    startActivityForResult(new Intent(this, EditProfileActivity.class), REQUEST_CODE_PROFILE);
                    break;
                default:
                    startActivityForResult(new Intent(this, ProfileActivity.class), REQUEST_CODE_PROFILE);
                    break;
            }
        } else if (link.startsWith("chat/")) {
            String roomId = link.split("/", -1)[1];
            // With limit -1, chat/ gives an empty id, and the method stops here instead of
            // throwing.
            if (TextUtils.isEmpty(roomId)) return;
            // One fixed id maps to the assistant bot room. Any other id containing bot opens as a
            // bot chat; the rest open as private messages.
            if ("hmq_assistbot".equals(roomId)) {
                Intent intent = new Intent(this, ChatActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("room_id", "bot_assistant");
                bundle.putString("name", "Nia");
                bundle.putBoolean("status", true);
                bundle.putSerializable("chat_type", Room.TYPE.BOT);
                intent.putExtras(bundle);
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, ChatActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("room_id", roomId);
                bundle.putBoolean("status", true);
                bundle.putSerializable("chat_type", roomId.contains("bot") ?
                        Room.TYPE.BOT : Room.TYPE.PM);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        } else if (link.startsWith("groupchat/")) {
            String roomId = link.split("/", -1)[1];
            Intent intent = new Intent(this, ChatActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("room_id", roomId);
            bundle.putBoolean("is_group", true);
            bundle.putBoolean("status", true);
            bundle.putSerializable("chat_type", Room.TYPE.GROUP);
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (link.startsWith("bizchat")) {
            // bizchats also starts with bizchat, so the slash check separates a single store id
            // from the list screen. bizchat followed by anything else does nothing.
            if (link.startsWith("bizchat/")) {
                String storeId = link.split("/", -1)[1];
                // The progress dialog stays up until onGetBusinessChat or onGetBusinessChatError
                // hides it.
                showProgressDialog(getString(R.string.loading));
                walletPresenter.getBizChatById(storeId);
            } else if (link.startsWith("bizchats")) {
                startActivity(new Intent(this, StoreChatsActivity.class));
            }
        } else if (link.startsWith("support")) {
            Intent intent = new Intent(this, ChatActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("room_id", "hmq_support_user");
            bundle.putString("name", "Examplo Support");
            bundle.putBoolean("status", true);
            bundle.putSerializable("chat_type", Room.TYPE.SUPPORT);
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (link.startsWith("stories")) {
            Intent intent = new Intent(this, ChatActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("room_id", "feed_hmqstories");
            bundle.putString("name", "Examplo Info");
            bundle.putBoolean("status", true);
            bundle.putSerializable("chat_type", Room.TYPE.CHANNEL);
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (link.startsWith("story/")) {
            // Loaded through the presenter; onGetSingleStory or its error callback closes the
            // progress dialog.
            String id = link.split("/", -1)[1];
            showProgressDialog(getString(R.string.loading));
            walletPresenter.getSingleStory(id);
        } else {
            Intent intent = new Intent(this, ChatActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("room_id", "bot_assistant");
            bundle.putString("name", "Nia");
            bundle.putBoolean("status", true);
            bundle.putSerializable("chat_type", Room.TYPE.BOT);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * Started for a result so that onActivityResult can restart the app or refresh the header.
     */
    @OnClick(R.id.profile_image)
    protected void onProfileClicked() {
        startActivityForResult(new Intent(MainActivity.this, ProfileActivity.class), REQUEST_CODE_PROFILE);
    }

    /**
     * Only UNAUTHORIZED is blocked here; nickname-only users can still search.
     */
    @OnClick(R.id.search)
    protected void onChatSearchClicked() {
        if (Prefs.getAuthState().equals(AuthStates.UNAUTHORIZED)) {
            return;
        }
        startActivity(new Intent(this, ChatSearchActivity.class));
        floatingActionMenu.close(true);
    }

    @OnClick(R.id.fab_group)
    protected void onCreateGroupChatClicked() {
        if (Prefs.getAuthState().equals(AuthStates.UNAUTHORIZED)) {
            return;
        }
        startActivity(new Intent(this, GroupSelectionListActivity.class));
        floatingActionMenu.close(true);
    }

    /**
     * Hands off to the chats fragment at tab 0, and is skipped if that slot holds something else.
     */
    @OnClick(R.id.fab_chat)
    protected void onCreateChatClicked() {
        if (Prefs.getAuthState().equals(AuthStates.UNAUTHORIZED)) {
            return;
        }
        Fragment fragment = viewPagerAdapter.getItem(0);
        if (fragment != null && fragment instanceof ChatRoomsFragment) {
            ((ChatRoomsFragment) fragment).onContactsClicked();
        }
        floatingActionMenu.close(true);
    }

    /**
     * WalletDialog gets the current balance, possibly null, and walletState. Its button leads to
     * startAuthorizationFlow, after a one-time privacy notice whose acceptance is saved in Prefs.
     */
    @OnClick(R.id.wallet_container)
    protected void onWalletContainerClicked() {
        WalletDialog dialog = new WalletDialog();
        dialog.setBalance(balance);
        dialog.setWalletStates(walletState);

        dialog.setOnClickListener(v -> {
            dialog.dismiss();
            if (!Prefs.isNoticeDisplayed()) {
                final PrivacyNoticeBottomSheet sheet = new PrivacyNoticeBottomSheet();
                sheet.setOnPrivacyNoticeClickListener(() -> {
                    Prefs.saveNoticeDisplayed(true);
                    startAuthorizationFlow();
                    sheet.dismiss();
                });
                Bundle args = new Bundle();
                args.putBoolean("new", false);
                sheet.setArguments(args);
                if (!sheet.isAdded()) {
                    sheet.show(getSupportFragmentManager(), PrivacyNoticeBottomSheet.class.getName());
                }
            } else {
                startAuthorizationFlow();
            }
        });

        if (!dialog.isAdded()) {
            dialog.show(getSupportFragmentManager(), WalletDialog.class.getSimpleName());
        }
    }

    /**
     * Sends each auth state to its next step: no account or nickname only goes to phone
     * authorization, phone-verified users go to the camera check, and bio-verified users stay
     * where they are.
     */
    final void startAuthorizationFlow() {
        switch (Prefs.getAuthState()) {
            case UNAUTHORIZED:
            case AUTHORIZED_NICKNAME:
                startActivity(new Intent(MainActivity.this, AuthorizationPagerActivity.class)
                        .putExtra(AuthorizationPagerActivity.CODE.class.getName(), AuthorizationPagerActivity.CODE.PHONE));
                break;
            case AUTHORIZED_BIO:
                break;
            case AUTHORIZED_PHONE:
                Intent intent = new Intent(MainActivity.this, CameraBIOValidationActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Shared by every profile screen launch, so one onActivityResult case handles them all.
     */
    private static final int REQUEST_CODE_PROFILE = 11;

    /**
     * A result code of 2010 from a profile screen finishes this activity and restarts from
     * SplashActivity; any other result reloads the profile header. A location settings result of
     * OK starts GpsLocationService. A cancel runs startLocationUpdates again, which rechecks the
     * settings and may show the resolution dialog once more.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_CODE_PROFILE:
                if (resultCode == 2010) {
                    finish();
                    Intent intent = new Intent(this, SplashActivity.class);
                    startActivity(intent);
                } else {
                    onActivityResult = true;
                    updateProfileHeader();
                }
                break;
            case REQUEST_CHECK_SETTINGS:

                switch (resultCode) {
                    case Activity.RESULT_OK:
                        HLog.e(TAG, "User agreed to make required location settings changes.");
                        Intent intent = new Intent(getApplicationContext(), GpsLocationService.class);
                        startService(intent);
                        break;
                    case Activity.RESULT_CANCELED:
                        HLog.e(TAG, "User chose not to make required location settings changes.");
                        startLocationUpdates();
                        break;
                }
                break;
        }
    }

    /**
     * Every authorized state, nickname included, loads the remote profile; only UNAUTHORIZED shows
     * the placeholder image.
     */
    public void showProfileHeader() {
        switch (Prefs.getAuthState()) {
            case AUTHORIZED_BIO:
            case AUTHORIZED_NICKNAME:
            case AUTHORIZED_PHONE:
                showAuthorizedProfileHeader();
                break;
            case UNAUTHORIZED:
                showUnauthorizedProfileHeader();
                break;
            default:
                break;
        }
    }

    /**
     * Reconnects the chat client when it is not connected, then reloads the room list on the chats
     * tab, which must be at index 0.
     */
    public void updateChildFragments() {
        if (!ChatClient.getInstance().isConnected()) {
            MqttConnectionUtils.initChatClient(this);
        }
        ((ChatRoomsFragment) viewPagerAdapter.getItem(0)).getPresenter().getRooms();
    }

    private void showAuthorizedProfileHeader() {
        updateProfileHeader();
    }

    /**
     * Fetches the profile, stores it and its account id in Prefs, then loads the avatar with
     * Glide. When the profile or its avatar is missing, the URL stays empty. Errors are ignored
     * and leave the current image.
     */
    @SuppressLint("CheckResult")
    private void updateProfileHeader() {
        ProfileUtils.getProfile().subscribe(response -> {
            AccountProfile profile = response.payload;
            if (profile != null) {
                Prefs.saveAccountProfile(profile);
                Prefs.saveAccountId(profile.getAccountId());
            }
            String url = "";
            if (profile != null && profile.getAvatar() != null) {
                url = profile.getAvatar().getUrl();
            }
            Glide.with(MainActivity.this)
                    .load(url)
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.ic_createprofile)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .centerCrop())
                    .into(profileImage);
        }, throwable -> {
        });
    }

    private void showUnauthorizedProfileHeader() {
        profileImage.setImageResource(R.drawable.ic_createprofile);
    }

    /**
     * Profile header, and balance for users with a wallet, are refreshed on every resume, not only
     * on create. The bot receiver is registered in onCreate or, after a pause, here, and
     * unregistered in onPause, so the two calls must stay paired.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (!botReceiverRegistered) {
            registerReceiver(botInitReceiver, new IntentFilter("com.alnovex.lite.init.assistant.bot"));
            botReceiverRegistered = true;
        }

        if (!(Prefs.getAuthState().equals(AuthStates.UNAUTHORIZED) ||
                Prefs.getAuthState().equals(AuthStates.AUTHORIZED_NICKNAME))) {
            updateBalance();
        }
        showProfileHeader();
        walletPresenter.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterReceiver(botInitReceiver);
        botReceiverRegistered = false;
        walletPresenter.onPause();
    }

    /**
     * Every finish, including the restart after a profile result, first revokes the stored
     * incoming content URIs.
     */
    @Override
    public void finish() {
        Prefs.revokeIncomingContentUris();
        super.finish();
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Undoes the onCreate registrations of networkReceiver and chatMemoryComponent; onPause has
     * already unregistered the bot receiver. Views are unbound last, after the presenter is torn
     * down.
     */
    @Override
    public void onDestroy() {
        unregisterReceiver(networkReceiver);
        unregisterComponentCallbacks(chatMemoryComponent);
        super.onDestroy();
        walletPresenter.onDestroy();
        unbinder.unbind();
    }

    /**
     * Back on any other tab first returns to chats. On the chats tab, a press within 3000 ms of
     * the last hint exits; otherwise it shows the hint and restarts the window. E.g. presses at
     * 10000 and 12000 ms exit, but with presses at 10000 and 14000 ms the second only shows the
     * hint again.
     */
    @Override
    public void onBackPressed() {
        if (viewPager != null && viewPager.getCurrentItem() != 0) {
            viewPager.setCurrentItem(0, true);
            return;
        }
        if (doubleBackPressed + BACK_PRESSED_TIME_INTERVAL > System.currentTimeMillis()) {
            if (mToastToShow != null) mToastToShow.cancel();
            super.onBackPressed();
            return;
        } else {
            showToast();
        }
        doubleBackPressed = System.currentTimeMillis();
    }


    /**
     * The toast is shown again on each timer tick, 200 ms apart over 500 ms, and cancelled when
     * the timer finishes, which keeps the hint short.
     */
    public void showToast() {
        mToastToShow = CustomToast.makeCustomToast(getApplicationContext(),
                getString(R.string.double_press_to_exit));

        final CountDownTimer countDownTimer = new CountDownTimer(500, 200) {

            public void onTick(long millisUntilFinished) {
                mToastToShow.show();
            }

            public void onFinish() {
                mToastToShow.cancel();
            }
        };

        mToastToShow.show();
        countDownTimer.start();

    }

    /**
     * Intervals used by initGeo for the location request.
     */
    private static final long FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS = 5000;
    private static final long UPDATE_INTERVAL_IN_MILLISECONDS = 30000;
    /**
     * Request code for the location settings resolution dialog, matched in onActivityResult.
     */
    private final static int REQUEST_CHECK_SETTINGS = 10001;
    private static final int FINE_GEO_PERMISSION_REQUEST = 2;

    /**
     * A successful balance counts as a working wallet: walletState becomes AVAILABLE, the auth
     * state is saved as AUTHORIZED_BIO, and the address and raw token amount go to Prefs.
     */
    @Override
    public void onBalanceResponse(BaseResponse<Balance> response) {
        if (isFinishing()) return;
        blockedIcon.setVisibility(View.GONE);
        textLogo.setVisibility(View.GONE);
        balanceView.setVisibility(View.VISIBLE);
        walletState = WalletStates.AVAILABLE;
        Prefs.saveAuthState(AuthStates.AUTHORIZED_BIO);
        Prefs.saveWalletAviability(true);
        balance = response.getPayload();
        Prefs.saveWalletAddress(balance.getAddress());
        Prefs.saveUserBalanceAmount(balance.getTokenCurrency().getAmount());
        // Amounts arrive as strings in units of 1e-8; e.g. "150000000" becomes 1.5 before
        // formatting.
        double mainAmount = Double.parseDouble(balance.getTokenCurrency().getAmount()) / 1E08;
        double localAmount = 0;
        String currency = "";
        // Local currency takes precedence over the default one. With neither, the local line shows
        // 0 with an empty currency.
        if (balance.getLocalCurrency() != null) {
            currency = balance.getLocalCurrency().getCurrency();
            localAmount = Double.parseDouble(balance.getLocalCurrency().getAmount()) / 1E08;
        } else if (balance.getDefaultCurrency() != null) {
            currency = balance.getDefaultCurrency().getCurrency();
            localAmount = Double.parseDouble(balance.getDefaultCurrency().getAmount()) / 1E08;
        }

        String mainBalanceResult = WalletUtils.formatWithDecimal(mainAmount);
        String localBalanceResult = WalletUtils.formatWithDecimal(localAmount);
        mainBalance.setText(getString(R.string.local_currency_without_dot, mainBalanceResult, "HMQ"));
        localBalance.setText(getString(R.string.local_currency_without_dot, localBalanceResult, currency));

        // Pending stays null unless the payload holds a non-empty value other than "0"; a pending
        // amount shows the lock icon.
        String pendingAmount = null;
        if (!TextUtils.isEmpty(balance.getPending()) && !"0".equals(balance.getPending())) {
            pendingAmount = balance.getPending();
            blockedIcon.setVisibility(View.GONE);
            lockIcon.setVisibility(View.VISIBLE);
        } else {
            blockedIcon.setVisibility(View.GONE);
            lockIcon.setVisibility(View.GONE);
        }

        // Broadcasts the formatted values within the app, so other screens listening for
        // ACTION_UPDATE_BALANCE can update without asking again.
        Intent intent = new Intent();
        intent.putExtra("main_balance", mainBalanceResult);
        intent.putExtra("local_balance", localBalanceResult);
        intent.putExtra("local_currency", currency);
        intent.putExtra("pending_balance", pendingAmount);
        intent.setAction("ACTION_UPDATE_BALANCE");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public void onBalanceError(Throwable e) {
        if (isFinishing()) return;
        Prefs.saveWalletAviability(false);
        NetworkError.processError(this, e);
        checkAvailability(e);
    }

    /**
     * Without an error payload, the header stays as it was. Code 4014 marks BLOCKED and returns
     * early, skipping the later checks. Otherwise the checks are independent, so one error can
     * match several: unavailable marks UNAVAILABLE, deprecated offers the update dialog, and HTTP
     * 500 hides the balance without changing walletState.
     */
    private void checkAvailability(Throwable e) {
        BasePayload errorResponse = NetworkError.getErrorResponse(this, e);
        if (errorResponse == null) return;

        if (errorResponse.code == 4014) {
            walletState = WalletStates.BLOCKED;
            lockIcon.setVisibility(View.GONE);
            blockedIcon.setVisibility(View.VISIBLE);
            textLogo.setVisibility(View.VISIBLE);
            balanceView.setVisibility(View.GONE);
            return;
        }

        if (errorResponse.unavailable) {
            walletState = WalletStates.UNAVAILABLE;
            lockIcon.setVisibility(View.GONE);
            blockedIcon.setVisibility(View.VISIBLE);
            textLogo.setVisibility(View.VISIBLE);
            balanceView.setVisibility(View.GONE);
        }

        if (errorResponse.deprecated) {
            // Showing a dialog can throw, for example after the activity state has been saved;
            // such a failure is only printed.
            try {
                UpdateAppDialog dialog = new UpdateAppDialog();
                dialog.show(getSupportFragmentManager(), "deprecated_dialog");
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

        if (e instanceof HttpException) {
            if (((HttpException) e).code() == 500) {
                lockIcon.setVisibility(View.GONE);
                blockedIcon.setVisibility(View.VISIBLE);
                textLogo.setVisibility(View.VISIBLE);
                balanceView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onGetExchangeResponse(BaseResponse<ExchangeModelUsd> response) {
        // Saves the payload's USD rate; a null response is ignored.
        if (response != null) {
            Prefs.saveHMQRate(response.getPayload().getUSD());
        }
    }

    @Override
    public void onGetExchangeError(Throwable e) {
        NetworkError.processError(this, e);
    }

    /**
     * walletState is reset to AVAILABLE first, and a false answer then replaces it with BLOCKED.
     * When the wallet is available, only AUTHORIZED_BIO shows the balance. The other states show
     * the logo and blocked icon, and the chats tab gets a banner for UNAUTHORIZED or
     * AUTHORIZED_PHONE.
     */
    @Override
    public void onWalletAvaibility(BaseResponse<WalletAvalibility> response) {
        if (isFinishing()) return;
        walletState = WalletStates.AVAILABLE;
        if (response.getPayload().available) {
            Prefs.saveWalletAviability(true);
            switch (Prefs.getAuthState()) {

                case AUTHORIZED_BIO:
                    blockedIcon.setVisibility(View.GONE);
                    textLogo.setVisibility(View.GONE);
                    balanceView.setVisibility(View.VISIBLE);
                    break;
                case AUTHORIZED_NICKNAME:
                    lockIcon.setVisibility(View.GONE);
                    blockedIcon.setVisibility(View.VISIBLE);
                    textLogo.setVisibility(View.VISIBLE);
                    balanceView.setVisibility(View.GONE);
                    break;
                case UNAUTHORIZED:
                    lockIcon.setVisibility(View.GONE);
                    blockedIcon.setVisibility(View.VISIBLE);
                    textLogo.setVisibility(View.VISIBLE);
                    balanceView.setVisibility(View.GONE);
                    ChatRoomsFragment unauthorized = (ChatRoomsFragment) viewPagerAdapter.getItem(0);
                    unauthorized.showUnauthorizedBanner();
                    break;
                case AUTHORIZED_PHONE:
                    lockIcon.setVisibility(View.GONE);
                    blockedIcon.setVisibility(View.VISIBLE);
                    textLogo.setVisibility(View.VISIBLE);
                    balanceView.setVisibility(View.GONE);
                    ChatRoomsFragment fragment = (ChatRoomsFragment) viewPagerAdapter.getItem(0);
                    fragment.showAuthorizedPhoneBanner();
                    break;
                default:
                    break;
            }
        } else {
            walletState = WalletStates.BLOCKED;
            lockIcon.setVisibility(View.GONE);
            blockedIcon.setVisibility(View.VISIBLE);
            textLogo.setVisibility(View.VISIBLE);
            balanceView.setVisibility(View.GONE);
        }

    }

    /**
     * Only an error payload flagged unavailable changes anything: the state, the stored flag, the
     * icons and the unauthorized banner on the chats tab. The logo and balance views keep their
     * current visibility.
     */
    @Override
    public void onAviabilityError(Throwable e) {
        BasePayload errorResponse = NetworkError.getErrorResponse(this, e);
        if (errorResponse == null) return;

        if (errorResponse.unavailable) {
            walletState = WalletStates.UNAVAILABLE;
            Prefs.saveWalletAviability(false);
            lockIcon.setVisibility(View.GONE);
            blockedIcon.setVisibility(View.VISIBLE);
            ChatRoomsFragment unauthorized = (ChatRoomsFragment) viewPagerAdapter.getItem(0);
            unauthorized.showUnauthorizedBanner();
        }
    }

    /**
     * Answers a bizchat link: hides the loading dialog and shows the store preview. Choosing the
     * store, when room is not null, starts addBusinessChat, whose result arrives in
     * onAddBusinessChat or onAddBusinessChatError.
     */
    @Override
    public void onGetBusinessChat(Room room) {
        hideProgressDialog();
        final BusinessChatPreviewBottomSheet sheet = new BusinessChatPreviewBottomSheet();
        sheet.setStore(room);
        sheet.setOnDialogItemClickListener(() -> {
            if (room != null) {
                sheet.dismiss();
                showProgressDialog(getString(R.string.creating_chat));
                walletPresenter.addBusinessChat(room.getRoomId(), room);
            }
        });
        sheet.show(getSupportFragmentManager(), BusinessChatPreviewBottomSheet.class.getSimpleName());
    }

    /**
     * Any failure while fetching the store ends in the same not-found alert.
     */
    @Override
    public void onGetBusinessChatError(Throwable throwable) {
        hideProgressDialog();
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogCustom);
        builder.setMessage(getString(R.string.chat_not_found));
        builder.setCancelable(true);
        builder.setPositiveButton(R.string.ok, null);
        builder.show();
    }

    /**
     * Opens the new business chat as a private-message room, passing its name, online flag and
     * group flag.
     */
    @Override
    public void onAddBusinessChat(Object ignored, Room room) {
        hideProgressDialog();
        Intent intent = new Intent(this, ChatActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("room_id", room.getRoomId());
        bundle.putString("name", room.getName());
        bundle.putSerializable("chat_type", Room.TYPE.PM);
        bundle.putBoolean("status", room.isOnline());
        bundle.putBoolean("is_group", room.isGroup());
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Only HTTP failures show the server's message. A 400 just shows it; any other code closes
     * this activity when OK is pressed. Other throwables only hide the progress dialog.
     */
    @Override
    public void onAddBusinessChatError(Throwable throwable) {
        hideProgressDialog();
        if (throwable instanceof HttpException) {
            ErrorResponse error = new ErrorResponse((((HttpException) throwable).response()));
            if (error.getCode() == 400) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogCustom);
                builder.setMessage(error.getMessage());
                builder.setCancelable(true);
                builder.setPositiveButton(R.string.ok, null);
                builder.show();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogCustom);
                builder.setMessage(error.getMessage());
                builder.setCancelable(true);
                builder.setPositiveButton(R.string.ok, (dialog, which) -> {
                    finish();
                });
                builder.show();
            }
        }
    }

    /**
     * The story content is cast to channel content. When it is null, only the loading dialog
     * closes; otherwise the story, its buttons, URL and content go to a web view bottom dialog.
     */
    @Override
    public void onGetSingleStory(Message story) {
        hideProgressDialog();
        MessageChannelContent content = (MessageChannelContent) story.getContent();
        if (content == null) return;

        WebViewBottomDialog dialog = new WebViewBottomDialog();
        dialog.setData(story);
        dialog.setMessageOptionList(content.getMessageButtons());
        dialog.setUrl(content.getContentUrl());
        dialog.setContent(content);
        dialog.show(getSupportFragmentManager(), WebViewBottomDialog.class.getSimpleName());
    }


    @Override
    public void onGetSingleStoryError(Throwable throwable) {
        hideProgressDialog();
    }

    /**
     * Requests the balance and the exchange rate together; onResume calls it for users past the
     * nickname step.
     */
    public void updateBalance() {
        walletPresenter.getBalance(Prefs.getAccountId());
        walletPresenter.getExchange("1");
    }

    public WalletStates getWalletStates() {
        return walletState;
    }

    public Country getCountry() {
        return country;
    }

    public FloatingActionMenu getFloatingActionMenu() {
        return floatingActionMenu;
    }

    /**
     * Reuses one dialog instance, created on first use, and shows nothing once the activity is
     * finishing. Each loading step closes it through hideProgressDialog in its callbacks.
     */
    public void showProgressDialog(String message) {
        if (isFinishing()) return;
        if (progressDialog == null)
            progressDialog = new ProgressDialog(this, R.style.AlertDialogCustom);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    /**
     * Does nothing if no dialog has been created yet.
     */
    public void hideProgressDialog() {
        if (progressDialog != null) progressDialog.dismiss();
    }


}
