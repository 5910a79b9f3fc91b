/*
 * Shows the signed-in user's profile header (avatar, name, phone or nickname) and a list of
 * settings rows whose contents depend on the auth state stored in Prefs, then routes row taps to
 * other screens and dialogs. onCreate reads the intent route, the room count and the stored
 * profile, and creates the presenter. Each onResume rebuilds the header and the row list through
 * initContent and initSettingsAdapter. Later updates (hidden-chat count, promo state, language)
 * change rows in the shared profileSettings list in place and refresh the adapter. Promo codes go
 * through ProfilePresenter, which reports back through the ProfileView callbacks in this class.
 */
package com.alnovex.lite.modules.profile.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.alnovex.lite.AlnovexApp;
import com.alnovex.lite.R;
import com.alnovex.lite.custom_views.AvatarPlaceHolderDrawable;
import com.alnovex.lite.models.response.hmqref.ErrorPromoResponse;
import com.alnovex.lite.models.response.hmqref.SendPromoCodeResponse;
import com.alnovex.lite.modules.authorization.activities.AuthorizationPagerActivity;
import com.alnovex.lite.modules.authorization.dialogs.CameraBIOValidationActivity;
import com.alnovex.lite.modules.authorization.dialogs.PrivacyNoticeBottomSheet;
import com.alnovex.lite.modules.contacts.dialogs.EnterPromoBottomSheetDialog;
import com.alnovex.lite.modules.main.views.ItemClickListener;
import com.alnovex.lite.modules.profile.adapters.LanguagesArrayAdapter;
import com.alnovex.lite.modules.profile.adapters.ProfileSettingsAdapter;
import com.alnovex.lite.modules.profile.dialogs.ProfileEmptyDialog;
import com.alnovex.lite.modules.profile.dialogs.PromoCodeActivatedDialog;
import com.alnovex.lite.modules.profile.models.LanguageItem;
import com.alnovex.lite.modules.profile.models.ProfileSettings;
import com.alnovex.lite.modules.profile.presenters.ProfilePresenter;
import com.alnovex.lite.modules.profile.views.ProfileView;
import com.alnovex.lite.network.NetworkServiceBuilder;
import com.alnovex.lite.storage.AppDatabase;
import com.alnovex.lite.storage.ChatRoomDao;
import com.alnovex.lite.storage.Prefs;
import com.alnovex.lite.storage.helpers.AuthStates;
import com.alnovex.lite.storage.models.AccountProfile;
import com.alnovex.lite.storage.models.response.RewardsResponse;
import com.alnovex.lite.storage.models.response.RewardsResponseItem;
import com.alnovex.lite.utils.LocaleUtils;
import com.alnovex.lite.utils.PhotoUtils;
import com.alnovex.lite.utils.Utils;
import com.alnovex.lite.utils.analytics.TrackEventsUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.HttpException;

/**
 * Serves as both the row-click listener for ProfileSettingsAdapter and the view that
 * ProfilePresenter reports promo results to.
 */
public class ProfileActivity extends BaseToolbarActivity implements
  ItemClickListener<ProfileSettings>, ProfileView {

  /**
   * Row tags are matched in onItemClicked and by findSettingByTag to find a row again after the
   * list is built; the public ones are also visible outside this class.
   */
  private static final String TAG_LOCALE = "TAG_LOCALE";
  private static final String TAG_EDIT_PROFILE = "TAG_EDIT_PROFILE";
  private static final String TAG_EDIT_PASS_CODE = "TAG_EDIT_PASS_CODE";
  private static final String TAG_NOTIFICATIONS = "TAG_NOTIFICATIONS";
  private static final String TAG_EXCHANGER = "TAG_EXCHANGER";
  public static final String TAG_WALLET_AUTO_DETECT = "TAG_WALLET_AUTO_DETECT";
  private static final String TAG_PROMO = "TAG_PROMO";
  public static final String TAG_HIDDEN_CHATS = "TAG_HIDDEN_CHATS";
  public static final String TAG_BUILD_VERSION = "TAG_BUILD_VERSION";
  public static final String TAG_SHOW_CHATS_BANNER = "TAG_SHOW_CHATS_BANNER";

  /**
   * Rows shown in the settings list; the same list instance is cleared and refilled on every
   * rebuild and handed to the adapter, so in-place edits followed by notifyDataSetChanged show up
   * directly.
   */
  private List<ProfileSettings> profileSettings = new ArrayList<>();
  private ProfilePresenter profilePresenter;
  private EnterPromoBottomSheetDialog promoBottomSheetDialog;
  private PromoCodeActivatedDialog promoCodeActivatedDialog;
  /**
   * Shown as the text of the hidden-chats row; it holds the size of chatRoomDao.getAllRooms(), or
   * 0 when there is no DAO or list.
   */
  private int hiddenChatsCount = 0;
  ProfileEmptyDialog profileEmptyDialog;
  /**
   * Request code for EditProfileActivity, handled in onActivityResult.
   */
  public static final int PROFILE_EDIT_REQUEST = 2005;
  /**
   * Result code set just before finishing after the app language changes, so the caller can react
   * to the new locale.
   */
  public static final int PROFILE_SET_LANGUAGE_RESET = 2010;
  /**
   * Request code for HiddenChatsActivity; any result recounts the rooms.
   */
  public static final int PROFILE_HIDDEN_CHATS_REQUEST = 2011;
  private ChatRoomDao chatRoomDao;
  /**
   * Value of the intent extra "route"; it is acted on at most once, because the delayed runnable
   * clears it before switching on it.
   */
  String route;
  /**
   * Created as a field, so it posts to the thread that builds the activity; it carries the delayed
   * route action and is emptied on pause.
   */
  private final Handler routeHandler = new Handler();

  @BindView(R.id.main_content)
  CoordinatorLayout mainContent;
  @BindView(R.id.account_name)
  TextView accountName;
  @BindView(R.id.title)
  TextView accountPhoneNumber;
  @BindView(R.id.avatar)
  ImageView mainAvatar;
  @BindView(R.id.unaut_btn)
  public View unauthButton;
  @BindView(R.id.unauth_btn_text)
  public TextView unauthBtnText;
  @BindView(R.id.unauth_bonus_text)
  public TextView unauthBonusText;
  @BindView(R.id.settings_recycler)
  RecyclerView settingsRecycler;

  private AccountProfile accountProfile;
  ProfileSettingsAdapter settingsAdapter;

  /**
   * Runs once per instance; the visible content is not built here but in onResume, so the header
   * and rows are rebuilt each time the screen comes back to the front.
   */
  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    chatRoomDao = AppDatabase.getAppDatabase(this).chatRoomDao();
    if (getIntent() != null && getIntent().hasExtra("route")) {
      route = getIntent().getStringExtra("route");
    }
    // Counts rooms now so the hidden-chats row already has a number when onResume builds the list.
    if (chatRoomDao != null && chatRoomDao.getAllRooms() != null) {
      hiddenChatsCount = chatRoomDao.getAllRooms().size();
    }
    profilePresenter = new ProfilePresenter(NetworkServiceBuilder.
      getHmqRefService(), this);
    TrackEventsUtils.appViewProfileTrack(AlnovexApp.getInstance());
    accountProfile = Prefs.getAccountProfile();
    // The empty-profile prompt is offered until its stored flag is set, either by the user's click
    // or at once for bio-authorized users.
    if (!Prefs.getProfileEmptyDialogState()) {
      showProfileEmptyDialog();
    }

  }

  /**
   * Sets the register / bio-identification button and its bonus line from the auth state and the
   * cached rewards list. Phone-authorized users are asked to pass bio identification and see the
   * "bioidentification" reward. Nickname and unauthorized users are asked to register and see the
   * "registration" reward. Bio-authorized users, and any other state, get no button.
   */
  private void updateUnauthButton() {
    String bonusLabel = null;
    double bonusDouble = 0;

    switch (Prefs.getAuthState()) {

      case AUTHORIZED_PHONE:
        unauthButton.setVisibility(View.VISIBLE);
        unauthBtnText.setText(R.string.pass_bio_id);
        // bonus text
        RewardsResponse rewardsResponse = Prefs.getRewardsInfo();
        if (rewardsResponse != null) {
          // Type and currency are compared in lower case, so "USD" and "usd" both give the "$"
          // form. If several items match, the last one wins. For example, currency "EUR" gives the
          // amount's text, a space, then "EUR".
          for (RewardsResponseItem data : rewardsResponse.data) {
            if ("bioidentification".equals(data.type.toLowerCase())) {
              if ("usd".equals(data.currency.toLowerCase())) {
                bonusLabel = "$" + data.amount;
                bonusDouble = data.amount;
              } else {
                bonusLabel = "" + data.amount + " " + data.currency;
                bonusDouble = data.amount;
              }

            }
          }
        }
        // A missing reward or a zero amount hides the bonus line; otherwise it is shown with the
        // reward label.
        if (TextUtils.isEmpty(bonusLabel) || bonusDouble == 0d) {
          unauthBonusText.setVisibility(View.GONE);
        } else {
          unauthBonusText.setVisibility(View.VISIBLE);
          unauthBonusText.setText(getString(R.string.bonus_text, bonusLabel));
        }
        // end bonus text
        break;

      // Both states fall into the same branch, so a nickname-only user is offered the same
      // registration button and reward as a guest.
      case AUTHORIZED_NICKNAME:
      case UNAUTHORIZED:
        unauthButton.setVisibility(View.VISIBLE);
        unauthBtnText.setText(R.string.register);
        // bonus text
        rewardsResponse = Prefs.getRewardsInfo();
        if (rewardsResponse != null) {
          for (RewardsResponseItem data : rewardsResponse.data) {
            if ("registration".equals(data.type.toLowerCase())) {
              if ("usd".equals(data.currency.toLowerCase())) {
                bonusLabel = "$" + data.amount;
                bonusDouble = data.amount;
              } else {
                bonusLabel = "" + data.amount + " " + data.currency;
                bonusDouble = data.amount;
              }
            }
          }
        }
        if (TextUtils.isEmpty(bonusLabel) || bonusDouble == 0d) {
          unauthBonusText.setVisibility(View.GONE);
        } else {
          unauthBonusText.setVisibility(View.VISIBLE);
          unauthBonusText.setText(getString(R.string.bonus_text, bonusLabel));
        }
        // end bonus text
        break;

      case AUTHORIZED_BIO:
      default:
        unauthButton.setVisibility(View.GONE);
        break;
    }

  }


  /**
   * On the first tap the privacy notice is shown, and authorization opens only after the user
   * confirms it. Confirming stores the flag, so later taps go straight to openAuthorization.
   */
  @OnClick(R.id.unaut_btn)
  public void onButtonClicked() {
    if (!Prefs.isNoticeDisplayed()) {
      final PrivacyNoticeBottomSheet sheet = new PrivacyNoticeBottomSheet();
      sheet.setOnPrivacyNoticeClickListener(new PrivacyNoticeBottomSheet.OnPrivacyNoticeClickListener() {
        @Override
        public void onPNClicked() {
          Prefs.saveNoticeDisplayed(true);
          openAuthorization();
          sheet.dismiss();
        }
      });
      // The sheet is told this is not the "new" variant through its arguments; they must be set
      // before show.
      Bundle args = new Bundle();
      args.putBoolean("new", false);
      sheet.setArguments(args);
      if (sheet.isAdded()) {
        return;
      }
      sheet.show(getSupportFragmentManager(), PrivacyNoticeBottomSheet.class.getName());
    } else {
      openAuthorization();
    }
  }

  /**
   * Chooses the next auth step from the current state: phone sign-up for guests and nickname-only
   * users, camera bio validation for phone-authorized users. Bio-authorized users, and any other
   * state, start nothing.
   */
  final void openAuthorization() {
    switch (Prefs.getAuthState()) {
      case AUTHORIZED_NICKNAME:
      case UNAUTHORIZED:
        startActivity(
          new Intent(ProfileActivity.this, AuthorizationPagerActivity.class)
            .putExtra(AuthorizationPagerActivity.CODE.class.getName(),
              AuthorizationPagerActivity.CODE.PHONE));
        break;
      case AUTHORIZED_PHONE:
        startActivity(new Intent(ProfileActivity.this, CameraBIOValidationActivity.class));
        break;
    }
  }

  /**
   * Bio-authorized users never see the dialog; their flag is saved at once so later onCreate calls
   * skip it. Otherwise the same dialog instance is reused, and only its click stores the flag, so
   * dismissing it any other way brings it back on the next launch.
   */
  private void showProfileEmptyDialog() {
    if (Prefs.getAuthState().equals(AuthStates.AUTHORIZED_BIO)) {
      Prefs.saveProfileEmptyDialogState(true);
      return;
    }
    if (profileEmptyDialog == null) {
      profileEmptyDialog = new ProfileEmptyDialog();
    }
    profileEmptyDialog.setClickListener(() -> {
      profileEmptyDialog.dismiss();
      Prefs.saveProfileEmptyDialogState(true);
    });
    profileEmptyDialog.show(getSupportFragmentManager(), ProfileEmptyDialog.class.getSimpleName());
  }

  /**
   * Reloads the profile from Prefs on each resume so that edits made on other screens show up. A
   * null profile switches to the guest layout, which builds the rows itself, so it returns early.
   */
  @SuppressLint("SetTextI18n") private void initContent() {
    accountProfile = Prefs.getAccountProfile();
    if (accountProfile == null) {
      initUnregisteredContent();
      return;
    }
    // A profile with no avatar loads an empty string, so the placeholder drawn from the full name
    // or phone at 64dp stays visible.
    Glide
      .with(this)
      .load(accountProfile.getAvatar() != null
        ? accountProfile.getAvatar().getUrl() : "")
      .apply(new RequestOptions()
        .placeholder(new AvatarPlaceHolderDrawable(Utils.dpToPx(64),
          accountProfile.getFullNameOrPhone()))
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .centerCrop()
      ).into(mainAvatar);

    // The subtitle shows "@" plus the nickname, a dimmed "your phone number" hint for guests, or
    // the full phone number for phone and bio users. Any other state leaves the previous text
    // unchanged.
    switch (Prefs.getAuthState()) {
      case AUTHORIZED_NICKNAME:
        accountPhoneNumber.setAlpha(1f);
        accountPhoneNumber.setText("@" + accountProfile.getNickName());
        break;

      case UNAUTHORIZED:
        accountPhoneNumber.setAlpha(0.3f);
        accountPhoneNumber.setText(getString(R.string.your_phone_number));
        break;

      case AUTHORIZED_BIO:
      case AUTHORIZED_PHONE:
        accountPhoneNumber.setText(accountProfile.getFullPhoneNumber());
        accountPhoneNumber.setAlpha(1f);
        break;
    }
    if (!TextUtils.isEmpty(accountProfile.getFullName())) {
      accountName.setText(accountProfile.getFullName());
      accountName.setAlpha(1f);
    } else {
      accountName.setAlpha(0.3f);
      accountName.setText(getString(R.string.your_name));
    }
    initSettingsAdapter();
  }

  /**
   * Rebuilds the whole row list from the current auth state, then attaches a new adapter. Row sets
   * by state: unauthorized gets language and build version (2 rows). Nickname or phone gets edit
   * profile, language, chats banner, hidden chats, the single-argument entry, promo and build
   * version (7 rows). Bio adds graphic password and wallet auto-detect (9 rows). Any pending route
   * is scheduled after the rows exist.
   */
  private void initSettingsAdapter() {
    updateUnauthButton();
    profileSettings.clear();
    if (!Prefs.getAuthState().equals(AuthStates.UNAUTHORIZED)) {
      profileSettings.add(new ProfileSettings(getString(R.string.edit_profile),
        R.drawable.ic_edit_profile_blue, "",
        11, TAG_EDIT_PROFILE));
    }
    if (Prefs.getAuthState().equals(AuthStates.AUTHORIZED_BIO)) {
      profileSettings.add(new ProfileSettings(getString(R.string.graphic_password_change),
        R.drawable.ic_change_pass_blue, "",
        11, TAG_EDIT_PASS_CODE));
    }
    // When no app language is saved, the device's first configured locale is used. API 24+ reads
    // the locale list; older versions read the single deprecated locale field.
    String locale = Prefs.getAppLocale();
    if (locale == null) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        locale = getResources().getConfiguration().getLocales().get(0).getLanguage();
      } else {
        locale = getResources().getConfiguration().locale.getLanguage();
      }
    }
    String localePreIcon = LocaleUtils.getDisplayLanguage(locale);
    profileSettings.add(new ProfileSettings(getString(R.string.languages),
      R.drawable.ic_baseline_language_24px, localePreIcon,
      12, TAG_LOCALE));
    if (Prefs.getAuthState().equals(AuthStates.AUTHORIZED_BIO)) {
      profileSettings.add(new ProfileSettings(getString(R.string.wallet_auto_detect),
        R.drawable.ic_address_blue, localePreIcon,
        13, TAG_WALLET_AUTO_DETECT, getString(R.string.wallet_auto_detect_sub)));
    }
    if (!Prefs.getAuthState().equals(AuthStates.UNAUTHORIZED)) {
      profileSettings.add(new ProfileSettings( getString(R.string.chats_banner),
              R.drawable.ic_baseline_dns_24px,
              localePreIcon, 13, TAG_SHOW_CHATS_BANNER, getString(R.string.chats_banner_sub)));
      profileSettings.add(new ProfileSettings(getString(R.string.hidden_chats),
        R.drawable.ic_baseline_visibility_off_24px, String.valueOf(hiddenChatsCount), 12, TAG_HIDDEN_CHATS));
    }

    // The promo row reflects the stored flag: once a code has been activated it shows the "already
    // activated" title and icon, and tapping it no longer opens the input.
    if (!Prefs.getAuthState().equals(AuthStates.UNAUTHORIZED)) {
      profileSettings.add(new ProfileSettings(14));
      int drawableId;
      String title;
      if (Prefs.getPromoActivated()) {
        title = getString(R.string.promo_already_activated);
        drawableId = R.mipmap.ic_round_blue;
      } else {
        title = getString(R.string.enter_promo_code);
        drawableId = R.drawable.ic_star_blue;
      }
      profileSettings.add(new ProfileSettings(title,
        drawableId, "", 11, TAG_PROMO));
    }
    // The build row is always last and has no icon or pre-icon text.
    profileSettings.add(new ProfileSettings(getString(R.string.build_version, "2.6.4"),
      0, null, 16, TAG_BUILD_VERSION, null));
    // A new adapter is created on every rebuild, and settingsAdapter then points to it, so later
    // notifyDataSetChanged calls reach the adapter that is on screen.
    settingsAdapter = new ProfileSettingsAdapter(this, profileSettings, this);
    settingsRecycler.setLayoutManager(new LinearLayoutManager(this));
    settingsRecycler.setAdapter(settingsAdapter);
    // Handle the route passed in the launching intent once the list is shown
    if (!TextUtils.isEmpty(route)) {
      // The route is acted on 500 ms after the list is built and is cleared once it runs; a
      // pending run is dropped on pause and posted again on the next resume.
      routeHandler.removeCallbacksAndMessages(null);
      routeHandler.postDelayed(new Runnable() {
        @Override
        public void run() {
          final String pendingRoute = route;
          route = null;
          if (pendingRoute == null) {
            return;
          }
          switch (pendingRoute) {
            case "open_promo_input":
              if (Prefs.getAuthState().equals(AuthStates.UNAUTHORIZED)
                || Prefs.getAuthState().equals(AuthStates.AUTHORIZED_NICKNAME)) {
                openPhoneAuthorization();
              } else {
                if (!Prefs.getPromoActivated()) {
                  showPromoInput();
                }
              }
              break;
          }
        }
      }, 500);
    }
  }

  /**
   * Guest header: an empty load keeps a "#" placeholder avatar, and the name is the saved nickname
   * or the "guest" string.
   */
  private void initUnregisteredContent() {
    Glide
      .with(this)
      .asBitmap()
      .load("")
      .apply(new RequestOptions()
        .placeholder(new AvatarPlaceHolderDrawable(Utils.dpToPx(64),
          "#"))
        .diskCacheStrategy(DiskCacheStrategy.ALL)
      )
      .into(mainAvatar);
    // Builds the rows here because initContent returns before its own call when the profile is
    // null.
    accountName.setText(!TextUtils.isEmpty(Prefs.getNickName()) ? Prefs.getNickName() : getString(R.string.guest));
    initSettingsAdapter();
  }

  @Override
  protected final String setToolbarTitle() {
    return null;
  }

  @Override protected final int getLayoutId() {
    return R.layout.activity_temp_profile;
  }

  /**
   * Home finishes the activity, but the event is still passed to the superclass because the method
   * returns super's result.
   */
  @Override public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {

      case android.R.id.home:
        finish();
        break;

    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * A successful edit refreshes the header without a full rebuild and passes RESULT_OK on to this
   * activity's caller. Any result from the hidden-chats screen, even a cancel, triggers a recount.
   */
  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode) {
      case PROFILE_EDIT_REQUEST:
        if (resultCode == RESULT_OK) {
          accountProfile = Prefs.getAccountProfile();
          // An edited photo is read from the local file named in Prefs. The name is then cleared,
          // so the same file is not loaded again on a later result.
          if (!TextUtils.isEmpty(Prefs.getEditedFileName())) {
            Glide
              .with(this)
              .asBitmap()
              .load(PhotoUtils.getFile(this, Prefs.getEditedFileName()))
              .apply(new RequestOptions()
                .placeholder(new AvatarPlaceHolderDrawable(Utils.dpToPx(64),
                  accountProfile != null ? accountProfile.getFullNameOrPhone() : "#"))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
              )
              .into(mainAvatar);
            Prefs.saveEditedFileName("");
          }
          if (accountProfile != null) {
            // Reads the phone number from a fresh Prefs lookup rather than from the accountProfile
            // local, so this relies on Prefs still holding a profile.
            accountPhoneNumber.setText(Prefs.getAccountProfile().getFullPhoneNumber());
            accountName.setText(accountProfile.getFullName());
            accountName.setAlpha(1f);
            TrackEventsUtils.appEditProfileNameTrack(AlnovexApp.getInstance());
          }
          setResult(RESULT_OK);
        }
        break;
      case PROFILE_HIDDEN_CHATS_REQUEST:
        updateHiddenChatsCell();
        break;
    }
  }

  /**
   * Recounts the rooms and changes only the hidden-chats row's text. The row exists only for
   * signed-in states; for guests nothing is refreshed.
   */
  private void updateHiddenChatsCell() {
    if (chatRoomDao != null && chatRoomDao.getAllRooms() != null) {
      hiddenChatsCount = chatRoomDao.getAllRooms().size();
    } else {
      hiddenChatsCount = 0;
    }
    ProfileSettings settings = findSettingByTag(TAG_HIDDEN_CHATS);
    if (settings != null) {
      settings.setPreIconText(String.valueOf(hiddenChatsCount));
      settingsAdapter.notifyDataSetChanged();
    }

  }

  /**
   * initContent runs on every resume and rebuilds the header, button and rows from Prefs.
   */
  @Override
  public void onResume() {
    super.onResume();
    initContent();
  }

  /**
   * Drops a route runnable that has not run yet. route is still set, so the next resume schedules
   * it again.
   */
  @Override
  public void onPause() {
    super.onPause();
    routeHandler.removeCallbacksAndMessages(null);
  }

  @Override public void showRetryView() {

  }

  @Override public void hideRetryView() {

  }

  /**
   * Always starts the phone authorization flow, whatever the current auth state.
   */
  final void openPhoneAuthorization() {
    startActivity(
            new Intent(ProfileActivity.this, AuthorizationPagerActivity.class)
                    .putExtra(AuthorizationPagerActivity.CODE.class.getName(),
                            AuthorizationPagerActivity.CODE.PHONE));
  }

  /**
   * A new sheet is created for each call, and its reference is kept so the promo callbacks can
   * dismiss it or show errors on it.
   */
  final void showPromoInput() {
    promoBottomSheetDialog = new EnterPromoBottomSheetDialog();
    promoBottomSheetDialog
            .setClickListener(new EnterPromoBottomSheetDialog.OnButtonClickListener() {
              @Override public void onEnterClicked(String promoText) {
                // Sends the typed code with the stored account id; the result arrives in
                // onPromoSuccess or onPromoError.
                profilePresenter.firePromoCode(Prefs.getAccountId(), promoText);
              }

              @Override public void onDismiss() {

              }

              @Override public void onCancelClicked() {

              }
            });
    if (promoBottomSheetDialog.isAdded()) return;
    promoBottomSheetDialog
            .show(getSupportFragmentManager(), EnterPromoBottomSheetDialog.class.getSimpleName());
  }

  /**
   * Guests are sent to phone authorization for edit profile and promo. Nickname users are also
   * sent there for the graphic password. An already-used promo does nothing when tapped. Tags not
   * listed in the switch, such as wallet auto-detect, chats banner and build version, fall through
   * with no action here.
   */
  @Override
  public void onItemClicked(ProfileSettings data, int position) {
    switch (data.getTag()) {
      case TAG_EDIT_PROFILE:
        if (Prefs.getAuthState().equals(AuthStates.UNAUTHORIZED)) {
          openPhoneAuthorization();
        } else {
          startActivityForResult(new Intent(this, EditProfileActivity.class), PROFILE_EDIT_REQUEST);
        }
        break;
      case TAG_EDIT_PASS_CODE:
        if (Prefs.getAuthState().equals(AuthStates.UNAUTHORIZED)
        || Prefs.getAuthState().equals(AuthStates.AUTHORIZED_NICKNAME)) {
          openPhoneAuthorization();
        } else {
          startActivity(new Intent(this, EditPassCodeActivity.class));
        }
        break;
      case TAG_LOCALE:
        showChooseLanguageDialog();
        break;
      case TAG_NOTIFICATIONS:
        break;
      case TAG_EXCHANGER:
        break;
      case TAG_PROMO:
        if (Prefs.getAuthState().equals(AuthStates.UNAUTHORIZED)) {
          openPhoneAuthorization();
        } else {
          if (!Prefs.getPromoActivated()) {
            showPromoInput();
          }
        }
        break;
      case TAG_HIDDEN_CHATS:
        startActivityForResult(new Intent(this, HiddenChatsActivity.class), PROFILE_HIDDEN_CHATS_REQUEST);
        break;
    }
  }

  /**
   * Linear search that returns the first row with an equal tag, or null when none is found. The
   * tag argument must not be null.
   */
  final ProfileSettings findSettingByTag(String tag) {
    for (int i = 0; i < profileSettings.size(); i++) {
      if (tag.equals(profileSettings.get(i).getTag())) {
        return profileSettings.get(i);
      }
    }
    return null;
  }

  /**
   * On success the flag is stored, the reward dialog is shown and the promo row is switched to its
   * activated form. The input sheet is dismissed whether or not the response reports success.
   */
  @Override public void onPromoSuccess(SendPromoCodeResponse response) {
    if (response == null) return;
    hideProgressDialog();
    if (response.getSuccess()) {
      Prefs.savePromoActivated(true);
      showSuccessAlert(response.getData().rewardAmountHMQ);
      updatePromoItem();
    }
    if (promoBottomSheetDialog != null) {
      promoBottomSheetDialog.dismiss();
    }
  }

  /**
   * Edits the existing row in place instead of rebuilding, so the list keeps its other rows as
   * they are.
   */
  private void updatePromoItem() {
    ProfileSettings settings = findSettingByTag(TAG_PROMO);
    if (settings != null) {
      settings.setDrawable(R.mipmap.ic_round_blue);
      settings.setTitle(getString(R.string.promo_already_activated));
      settingsAdapter.notifyDataSetChanged();
    }
  }

  /**
   * One dialog instance is kept and reused, and it gets the new amount before each show.
   */
  private void showSuccessAlert(double promoAmount) {
    if (promoCodeActivatedDialog == null) {
      promoCodeActivatedDialog = new PromoCodeActivatedDialog();
    }
    promoCodeActivatedDialog.setPromoAmount(promoAmount);
    promoCodeActivatedDialog.show(getSupportFragmentManager(), PromoCodeActivatedDialog.class.getSimpleName());
  }

  /**
   * An HTTP error is turned into an ErrorPromoResponse and shown on the open sheet, so the user
   * can correct the code there. Any other failure closes the sheet and shows a generic retry
   * alert, but not while the activity is finishing.
   */
  @Override public void onPromoError(Throwable error) {
    if (error instanceof HttpException) {
      HttpException ex = (HttpException) error;
      ErrorPromoResponse errorPromoResponse = new ErrorPromoResponse(ex.response());
      if (promoBottomSheetDialog != null) {
        promoBottomSheetDialog.setErrorFilters(errorPromoResponse);
      }

    } else {
      if (promoBottomSheetDialog != null) {
        promoBottomSheetDialog.dismiss();
      }
      if (!isFinishing()) {
        showErrorAlert();
      }
    }
  }

  /**
   * Simple cancelable alert with the app name as title and a single OK button that dismisses it.
   */
  private void showErrorAlert() {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setCancelable(true).setPositiveButton(
      getString(R.string.ok), (di, which) -> di.dismiss()
    );
    builder.setTitle(getString(R.string.app_name));
    builder.setMessage(getString(R.string.try_again_please));
    builder.show();
  }

  /**
   * Offers three languages. The tapped position maps to a code: 0 gives "en", 1 gives "fr", 2
   * gives "sw", and anything else falls back to "en". Choosing the language already saved changes
   * nothing.
   */
  private void showChooseLanguageDialog() {
    List<LanguageItem> items = new ArrayList<>();
    items.add(new LanguageItem("English", "English"));
    items.add(new LanguageItem("Français", "French"));
    items.add(new LanguageItem("Kiswahili", "Swahili"));
    LanguagesArrayAdapter arrayAdapter = new LanguagesArrayAdapter(this, items);
    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
    dialogBuilder.setAdapter(arrayAdapter, (dialog, which) -> {
      String locale;
      switch (which) {
        case 0:
          locale = "en";
          break;
        case 1:
          locale = "fr";
          break;
        case 2:
          locale = "sw";
          break;
        default:
          locale = "en";
          break;
      }
      // A new choice is saved and applied app-wide, then the activity finishes with
      // PROFILE_SET_LANGUAGE_RESET so the caller can reload in the new language. The row text is
      // updated just before finishing.
      if (!locale.equals(Prefs.getAppLocale())) {
        Prefs.saveAppLocale(locale);
        AlnovexApp.getInstance().initAppLanguage(this);
        ProfileSettings settings = findSettingByTag(TAG_LOCALE);
        if (settings != null) {
          settings.setPreIconText(LocaleUtils.getDisplayLanguage(locale));
          settingsAdapter.notifyDataSetChanged();
        }
        setResult(PROFILE_SET_LANGUAGE_RESET);
        finish();
      }
    });
    dialogBuilder.show();
  }

  /**
   * showLoading and hideLoading drive the progress dialog for the promo-code check.
   */
  @Override public void showLoading() {
    showProgressDialog(getString(R.string.checking_promo_code));
  }

  @Override public void hideLoading() {
    hideProgressDialog();
  }

  /**
   * Releases the presenter when the activity is destroyed, so no promo result is delivered to it
   * afterwards.
   */
  @Override
  public void onDestroy() {
    super.onDestroy();
    profilePresenter.onDestroy();
  }
}
