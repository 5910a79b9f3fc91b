/*
 * Keeps app state (auth token, account, phone, profile, location, feature switches and "already
 * shown" markers) in one private SharedPreferences file named hmqprefs, through static savers and
 * getters on one static reference. Scalars go into typed entries. Model objects are written as
 * JSON by a new Gson on each call and read back by class or TypeToken. Doubles and some long
 * timestamps are kept as strings and parsed on read. A few getters derive values: the phone number
 * falls back to a stored request, two checks compare saved times with the clock, and a counter
 * increments in place.
 */
package com.alnovex.lite.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alnovex.lite.storage.helpers.AuthStates;
import com.alnovex.lite.storage.models.AccountProfile;
import com.alnovex.lite.storage.models.AvatarCache;
import com.alnovex.lite.storage.models.PhoneNumberRequest;
import com.alnovex.lite.storage.models.RegisteredAccount;
import com.alnovex.lite.storage.models.TapaTybeMeta;
import com.alnovex.lite.storage.models.response.RewardsResponse;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Static facade over one SharedPreferences file. Every static method dereferences
 * preferences, so a Prefs instance must be constructed once before any call, or each method
 * throws NullPointerException. Writes use apply(), so they reach memory at once and disk
 * asynchronously.
 */
public class Prefs {

    /**
     * Shared by every static method and set only by the constructor; a later Prefs instance
     * reassigns it, and since Android returns the same SharedPreferences object for the same file
     * name within a process, earlier writes stay visible.
     */
    private static SharedPreferences preferences;
    private final static String PHONE_NUMBER_REQUEST = "PHONE_NUMBER_REQUEST";
    private final static String HMQ_RATE = "HMQ_RATE";
    private final static String JWT_TOKEN = "JWT_TOKEN";
    private final static String ACCOUNT_ID = "ACCOUNT_ID";
    private final static String WALLET_ADDRESS = "WALLET_ADDRESS";
    private final static String FCM_TOKEN = "FCM_TOKEN";
    private final static String PASSWORD = "PASSWORD";
    private final static String ACCOUNT = "ACCOUNT";
    private final static String PHONE_NUMBER = "PHONE_NUMBER";
    private final static String ACCOUNT_PROFILE = "ACCOUNT_PROFILE";
    private final static String AVATARS_ROOM_CACHE = "AVATARS_ROOM_CACHE";
    private final static String REG_STEP = "REG_STEP";
    private final static String LATITUDE = "LATITUDE";
    private final static String LONGITUDE = "LONGITUDE";
    private final static String IS_ONLINE = "IS_ONLINE";
    private final static String EDITED_FILE_NAME = "EDITED_FILE_NAME";
    private final static String INCOMING_IMAGE_URI = "INCOMING_IMAGE_URI";
    private final static String INCOMING_FILE_URI = "INCOMING_FILE_URI";
    /**
     * Template for per-chat mute keys: String.format puts the chat name in place of %s, so the
     * chat name "team" becomes the key CHAT_NOTIFICATIONS_MUTES_team, and a null name gives the
     * suffix "null".
     */
    private final static String CHAT_NOTIFICATIONS_MUTES = "CHAT_NOTIFICATIONS_MUTES_%s";
    private final static String ROOM_ID = "ROOM_ID";
    private final static String USER_BALANCE_AMOUNT = "USER_BALANCE_AMOUNT";
    private final static String FRIENDS_ACCOUNT_ID = "FRIENDS_ACCOUNT_ID";
    private final static String SENDER_AVATAR_URL = "SENDER_AVATAR_URL";
    private final static String AUTH_STATES = "AUTH_STATES";
    private final static String REGISTERED = "REGISTERED";
    private final static String LICENCE = "LICENCE";
    private final static String WALLET_AVIABILITY = "WALLET_AVIABILITY";
    private final static String PING_BOT = "PING_BOT";
    private final static String PERSONAL_REFFERAL_LINK = "PERSONAL_REFFERAL_LINK";
    private final static String PERSONAL_PROMO_CODE = "PERSONAL_PROMO_CODE";
    private final static String REFFERAL_MESSAGE = "REFFERAL_MESSAGE";
    private final static String PROMO_ACTIVATED = "PROMO_ACTIVATED";
    private static final String COUNT_BONUS = "COUNT_BONUS";
    private static final String MARKETING_INFO = "MARKETING_INFO";
    private static final String REWARDS_INFO = "REWARDS_INFO";
    private static final String DATE_TIMESTAMP_LAST_APPOPENEVENT = "DATE_TIMESTAMP_LAST_APPOPENEVENT";
    private static final String DATE_REFERAL_FIRE = "DATE_REFERAL_FIRE";
    private static final String NOTICE = "NOTICE";
    private static final String PHONE_VERIFIED = "PHONE_VERIFIED";
    private static final String BUSINESS_ID = "BUSINESS_ID";
    private static final String APP_LOCALE = "APP_LOCALE";
    private static final String MOBILE_PAYMENT_DIALOG = "MOBILE_PAYMENT_DIALOG";
    private static final String MOBILE_PAYMENT_FEATURE = "MOBILE_PAYMENT_FEATURE";
    private static final String SHOW_CONTACTS_FEATURE = "SHOW_CONTACTS_FEATURE";
    private static final String PROFILE_SETTINGS_WALLET_DETECT = "PROFILE_SETTINGS_WALLET_DETECT";
    private static final String PROFILE_SETTINGS_WIDGET = "PROFILE_SETTINGS_WIDGET";
    private static final String PROFILE_SETTINGS_CHAT_BANNER = "PROFILE_SETTINGS_CHAT_BANNER";
    private static final String BIO_ID_HINT_DIALOG = "BIO_ID_HINT_DIALOG";
    /**
     * The stored key string is GEO_COORDINATES_TIME, which differs from the constant's name, so
     * any reader of the raw file must use that string.
     */
    private static final String GEO_COORDINATES_DELAY_TIME = "GEO_COORDINATES_TIME";
    private static final String GEO_COORDINATES_GRANT = "GEO_COORDINATES_GRANT";
    private static final String DEVICE_DATA_COLLECT = "DEVICE_DATA_COLLECT";
    private static final String BIO_EMOTION = "BIO_EMOTION";
    private static final String BIO_EMOTION_TIMESTAMP = "BIO_EMOTION_TIMESTAMP";
    private static final String CHARITY_POJECT_ID = "CHARITY_POJECT_ID";
    private static final String PROFILE_EMPTY_DIALOG = "PROFILE_EMPTY_DIALOG";
    private static final String NICKNAME = "NICKNAME";

    /**
     * Must run before any static call; the file is opened in MODE_PRIVATE, so only this app's
     * process can read it.
     */
    public Prefs(Context context) {
        preferences = context.getSharedPreferences("hmqprefs", Context.MODE_PRIVATE);
    }


    public static void saveHMQRate(float value) {
        preferences.edit().putFloat(HMQ_RATE, value).apply();
    }

    /**
     * Without a saved rate this returns 1.
     */
    public static float getHMQRate() {
        return preferences.getFloat(HMQ_RATE, 1);
    }

    public static void saveJwtToken(String value) {
        preferences.edit().putString(JWT_TOKEN, value).apply();
    }

    public static void saveAccountId(String value) {
        preferences.edit().putString(ACCOUNT_ID, value).apply();
    }

    public static void saveWalletAddress(String value) {
        preferences.edit().putString(WALLET_ADDRESS, value).apply();
    }

    public static String getWalletAddress() {
        return preferences.getString(WALLET_ADDRESS, null);
    }

    public static void saveFCMToken(String value) {
        preferences.edit().putString(FCM_TOKEN, value).apply();
    }

    /**
     * Because the default is "", an absent token and an empty token both count as missing;
     * getJwtToken, by contrast, returns null when absent.
     */
    public static boolean hasToken() {
        return !TextUtils.isEmpty(preferences.getString(JWT_TOKEN, ""));
    }

    public static String getJwtToken() {
        return preferences.getString(JWT_TOKEN, null);
    }

    /**
     * Passing null to putString removes the key, so the phone number and the account JSON are
     * deleted. The wallet address is instead set to "", so getWalletAddress returns "" rather than
     * null afterwards. The JWT token, account id and password are not touched here.
     */
    public static void clearCredentials() {
        saveRegistered(false);
        preferences.edit().putString(PHONE_NUMBER, null).apply();
        preferences.edit().putString(ACCOUNT, null).apply();
        preferences.edit().putString(WALLET_ADDRESS, "").apply();
    }

    public static String getFCMToken() {
        return preferences.getString(FCM_TOKEN, null);
    }


    public static String getAccountId() {
        return preferences.getString(ACCOUNT_ID, null);
    }

    public static void savePassword(String password) {
        preferences.edit().putString(PASSWORD, password).apply();
    }

    public static void saveSenderAvatar(String avatar) {
        preferences.edit().putString(SENDER_AVATAR_URL, avatar).apply();
    }

    public static String getPassword() {
        return preferences.getString(PASSWORD, null);
    }

    /**
     * Gson returns null for a null JSON string, so this yields null when no account was ever
     * stored or after clearCredentials.
     */
    public static RegisteredAccount getRegisteredAccount() {
        Gson gson = new Gson();
        return gson.fromJson(preferences.getString(ACCOUNT, null), RegisteredAccount.class);
    }


    public static void saveRegistered(boolean value) {
        preferences.edit().putBoolean(REGISTERED, value).apply();
    }

    public static boolean isRegistered() {
        return preferences.getBoolean(REGISTERED, false);
    }

    /**
     * The whole request object is kept as JSON; getPhoneNumber reads it back as a fallback when no
     * plain phone number is stored.
     */
    public static void savePhoneNumberRequest(PhoneNumberRequest value) {
        Gson gson = new Gson();
        preferences.edit().putString(PHONE_NUMBER_REQUEST, gson.toJson(value)).apply();
    }

    public static PhoneNumberRequest getPhoneNumberRequest() {
        Gson gson = new Gson();
        return gson.fromJson(preferences.getString(PHONE_NUMBER_REQUEST, null), PhoneNumberRequest.class);
    }

    public static void savePhoneNumber(String value) {
        preferences.edit().putString(PHONE_NUMBER, value).apply();
    }

    /**
     * Returns only the stored plain number, or "" if there is none, without the fallback that
     * getPhoneNumber applies.
     */
    public static String getStringPhoneNumber() {
        return preferences.getString(PHONE_NUMBER, "");
    }

    /**
     * Prefers the plain PHONE_NUMBER entry. Only when that is empty does it parse the stored
     * PhoneNumberRequest and build the number from its country code followed by its number. It
     * returns "" when neither source exists or the request has no phone number object.
     */
    public static String getPhoneNumber() {
        String phoneNumber = preferences.getString(PHONE_NUMBER, "");
        if (TextUtils.isEmpty(phoneNumber)) {
            Gson gson = new Gson();
            // The default here is "", and Gson maps an empty string to null, so a missing request
            // reaches the null check below instead of throwing.
            PhoneNumberRequest phoneNumberRequest = gson.fromJson(preferences.getString(PHONE_NUMBER_REQUEST, ""), PhoneNumberRequest.class);
            if (phoneNumberRequest != null && phoneNumberRequest.getPhoneNumber() != null) {
                phoneNumber = phoneNumberRequest.getPhoneNumber().getCountryCode() + phoneNumberRequest.getPhoneNumber().getPhoneNumber();
            }
        }
        return phoneNumber;
    }

    //    ACCOUNT_PROFILE
    public static void saveAccountProfile(AccountProfile value) {
        Gson gson = new Gson();
        preferences.edit().putString(ACCOUNT_PROFILE, gson.toJson(value)).apply();
    }

    public static AccountProfile getAccountProfile() {
        Gson gson = new Gson();
        return gson.fromJson(preferences.getString(ACCOUNT_PROFILE, null), AccountProfile.class);
    }

    /**
     * A TypeToken is needed because Map<String, AvatarCache> loses its generic types at runtime.
     * It returns null when nothing was cached, so callers must handle that before adding entries.
     */
    public static Map<String, AvatarCache> getRoomAvatars() {
        Type type = new TypeToken<Map<String, AvatarCache>>() {
        }.getType();
        Gson gson = new Gson();
        return gson.fromJson(preferences.getString(AVATARS_ROOM_CACHE, null), type);
    }

    /**
     * The whole map is written again on each call, replacing the previous cache; the same
     * TypeToken keeps the JSON shape that getRoomAvatars expects.
     */
    public static void setRoomAvatars(Map<String, AvatarCache> roomAvatars) {
        Type type = new TypeToken<Map<String, AvatarCache>>() {
        }.getType();
        Gson gson = new Gson();
        preferences.edit().putString(AVATARS_ROOM_CACHE, gson.toJson(roomAvatars, type)).apply();
    }

    public static void saveRegStep(int step) {
        preferences.edit().putInt(REG_STEP, step).apply();
    }

    /**
     * Returns -1 when no step was saved, which lets callers tell "never started" apart from step
     * 0.
     */
    public static int getStep() {
        return preferences.getInt(REG_STEP, -1);
    }

    /**
     * Coordinates are kept as decimal strings, so 51.5 is stored as "51.5". They go through two
     * separate edits, so the two entries are committed one after the other rather than together.
     */
    public static void saveLocation(Location location) {
        preferences.edit().putString(LATITUDE, String.valueOf(location.getLatitude())).apply();
        preferences.edit().putString(LONGITUDE, String.valueOf(location.getLongitude())).apply();
    }

    public static void saveLatitude(double latitude) {
        preferences.edit().putString(LATITUDE, String.valueOf(latitude)).apply();
    }

    public static void saveLongitude(double longitude) {
        preferences.edit().putString(LONGITUDE, String.valueOf(longitude)).apply();
    }

    /**
     * Returns the string form written by saveLocation or saveLatitude, or null if none; callers
     * parse it themselves.
     */
    public static String getLatitude() {
        return preferences.getString(LATITUDE, null);
    }

    public static String getLongitude() {
        return preferences.getString(LONGITUDE, null);
    }


    public static boolean isOnline() {
        return preferences.getBoolean(IS_ONLINE, false);
    }

    public static void saveOnline(boolean value) {
        preferences.edit().putBoolean(IS_ONLINE, value).apply();
    }

    public static void saveEditedFileName(String photoPath) {
        preferences.edit().putString(EDITED_FILE_NAME, photoPath).apply();
    }

    public static String getEditedFileName() {
        return preferences.getString(EDITED_FILE_NAME, null);
    }

    public static String getIncomingImageUri() {
        return preferences.getString(INCOMING_IMAGE_URI, null);
    }

    /**
     * Stores whatever FetchPath.getPath resolves for the uri, not the uri's own string form.
     */
    public static void saveIncomingImageUri(Context context, Uri uri) {
        preferences.edit().putString(INCOMING_IMAGE_URI, FetchPath.getPath(context, uri)).apply();
    }

    public static void revokeIncomingImageUri() {
        preferences.edit().remove(INCOMING_IMAGE_URI).apply();
    }


    public static String getIncomingFileUri() {
        return preferences.getString(INCOMING_FILE_URI, null);
    }

    public static void saveIncomingFileUri(Context context, Uri uri) {
        preferences.edit().putString(INCOMING_FILE_URI, FetchPath.getPath(context, uri)).apply();
    }

    public static void revokeIncomingFileUri() {
        preferences.edit().remove(INCOMING_FILE_URI).apply();
    }

    /**
     * Clears both pending incoming entries; each clear is its own apply.
     */
    public static void revokeIncomingContentUris() {
        revokeIncomingFileUri();
        revokeIncomingImageUri();
    }

    public static void savePushRoomId(String value) {
        preferences.edit().putString(ROOM_ID, value).apply();
    }

    public static String getRoomId() {
        return preferences.getString(ROOM_ID, null);
    }

    public static String getUserBalanceAmount() {
        // The balance is a string, and "0" is returned when none was saved.
        return preferences.getString(USER_BALANCE_AMOUNT, "0");
    }

    public static void saveUserBalanceAmount(String value) {
        preferences.edit().putString(USER_BALANCE_AMOUNT, value).apply();
    }

    /**
     * Returns 0 when the chat has no saved mute entry; the value is whatever long
     * saveChatNotificationsMutes last wrote for that name.
     */
    public static long getChatNotificationsMutes(String chatName) {
        String key = String.format(CHAT_NOTIFICATIONS_MUTES, chatName);
        return preferences.getLong(key, 0L);
    }

    public static void saveChatNotificationsMutes(String chatName, long muteTime) {
        String key = String.format(CHAT_NOTIFICATIONS_MUTES, chatName);
        preferences.edit().putLong(key, muteTime).apply();
    }

    /**
     * Removes the entry, so getChatNotificationsMutes then returns 0 for that chat.
     */
    public static void revokeChatNotificationsMutes(String chatName) {
        String key = String.format(CHAT_NOTIFICATIONS_MUTES, chatName);
        preferences.edit().remove(key).apply();
    }

    public static String getFriendsAccountId() {
        return preferences.getString(FRIENDS_ACCOUNT_ID, null);
    }

    /**
     * Stores only the account ids, in List.toString form: ids "a1" and "b2" become "[a1, b2]", and
     * an empty list becomes "[]". A null list throws, and a profile with a null id adds the text
     * null to the string.
     */
    public static void saveFriendsContacts(List<AccountProfile> friends) {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < friends.size(); i++) {
            ids.add(friends.get(i).getAccountId());
        }
        preferences.edit().putString(FRIENDS_ACCOUNT_ID, ids.toString()).apply();
    }

    public static void saveAuthState(AuthStates value) {
        preferences.edit().putString(AUTH_STATES, value.name()).apply();
    }

    /**
     * Defaults to UNAUTHORIZED when nothing is stored. Enum.valueOf throws
     * IllegalArgumentException if the stored name matches no AuthStates constant.
     */
    public static AuthStates getAuthState() {
        return AuthStates.valueOf(preferences.getString(AUTH_STATES, AuthStates.UNAUTHORIZED.name()));
    }

    public static void saveLicence(boolean value) {
        preferences.edit().putBoolean(LICENCE, value).apply();
    }

    public static boolean isLicenceShowed() {
        return preferences.getBoolean(LICENCE, false);
    }

    public static void saveWalletAviability(boolean value) {
        preferences.edit().putBoolean(WALLET_AVIABILITY, value).apply();
    }

    public static boolean isWalletAvaible() {
        return preferences.getBoolean(WALLET_AVIABILITY, false);
    }

    public static void setPingFlag(boolean value) {
        preferences.edit().putBoolean(PING_BOT, value).apply();
    }

    public static boolean getPingFlag() {
        return preferences.getBoolean(PING_BOT, false);
    }

    public static void setPersonalRefferalLink(String value) {
        preferences.edit().putString(PERSONAL_REFFERAL_LINK, value).apply();
    }

    public static String getPersonalPromoCode() {
        return preferences.getString(PERSONAL_PROMO_CODE, "");
    }

    public static void setpersonalPromoCode(String value) {
        preferences.edit().putString(PERSONAL_PROMO_CODE, value).apply();
    }

    public static String getRefferalMessage() {
        return preferences.getString(REFFERAL_MESSAGE, "");
    }

    public static void setRefferalMessage(String value) {
        preferences.edit().putString(REFFERAL_MESSAGE, value).apply();
    }

    public static void savePromoActivated(boolean value) {
        preferences.edit().putBoolean(PROMO_ACTIVATED, value).apply();
    }

    public static boolean getPromoActivated() {
        return preferences.getBoolean(PROMO_ACTIVATED, false);
    }

    /**
     * The caller's string is used directly as the key, so it must not equal any constant key
     * above, or it would read or overwrite that entry.
     */
    public static boolean isAlarmEnabled(String value) {
        return preferences.getBoolean(value, false);
    }

    public static void enableAlarm(String value, boolean flag) {
        preferences.edit().putBoolean(value, flag).apply();
    }

    /**
     * Reads, increments and writes back the counter, then returns the new value: the first call
     * returns 1 and the third returns 3. getCountReminder reads it without changing it.
     */
    public static int countBonusReminder() {
        int count = preferences.getInt(COUNT_BONUS, 0);
        count++;
        preferences.edit().putInt(COUNT_BONUS, count).apply();
        return count;
    }

    public static int getCountReminder() {
        return preferences.getInt(COUNT_BONUS, 0);
    }

    /**
     * Returns null when no marketing info JSON is stored under MARKETING_INFO.
     */
    public static TapaTybeMeta.MarketingInfo getMarketingInfo() {
        Gson gson = new Gson();
        return gson.fromJson(preferences.getString(MARKETING_INFO, null), TapaTybeMeta.MarketingInfo.class);
    }


    public static void saveRewardsInfo(RewardsResponse rewardsResponse) {
        Gson gson = new Gson();
        preferences.edit().putString(REWARDS_INFO, gson.toJson(rewardsResponse)).apply();
    }


    public static RewardsResponse getRewardsInfo() {
        Gson gson = new Gson();
        return gson.fromJson(preferences.getString(REWARDS_INFO, null), RewardsResponse.class);
    }

    /**
     * The timestamp is kept as an opaque string; this class neither formats nor compares it.
     */
    public static void saveLastTimeAppOpenEvent(String value) {
        preferences.edit().putString(DATE_TIMESTAMP_LAST_APPOPENEVENT, value).apply();
    }

    public static String getLastTimeAppOpenEvent() {
        return preferences.getString(DATE_TIMESTAMP_LAST_APPOPENEVENT, null);
    }

    public static void saveLastDateReferalEvent(String value) {
        preferences.edit().putString(DATE_REFERAL_FIRE, value).apply();
    }

    public static String getLastDateReferalEvent() {
        return preferences.getString(DATE_REFERAL_FIRE, null);
    }

    public static boolean isNoticeDisplayed() {
        return preferences.getBoolean(NOTICE, false);
    }

    public static void saveNoticeDisplayed(boolean value) {
        preferences.edit().putBoolean(NOTICE, value).apply();
    }

    public static void savePhoneVerified(boolean value) {
        preferences.edit().putBoolean(PHONE_VERIFIED, value).apply();
    }

    public static boolean isPhoneVerified() {
        return preferences.getBoolean(PHONE_VERIFIED, false);
    }

    public static void saveBusinessID(String value) {
        preferences.edit().putString(BUSINESS_ID, value).apply();
    }

    public static String getBusinessID() {
        return preferences.getString(BUSINESS_ID, null);
    }

    public static void saveAppLocale(String value) {
        preferences.edit().putString(APP_LOCALE, value).apply();
    }

    public static String getAppLocale() {
        return preferences.getString(APP_LOCALE, null);
    }

    public static void saveMobilePaymentDialogState(boolean value) {
        preferences.edit().putBoolean(MOBILE_PAYMENT_DIALOG, value).apply();
    }

    public static boolean getMobilePaymentDialogState() {
        return preferences.getBoolean(MOBILE_PAYMENT_DIALOG, false);
    }


    public static void saveMobilePaymentFeatureState(boolean value) {
        preferences.edit().putBoolean(MOBILE_PAYMENT_FEATURE, value).apply();
    }

    public static boolean getMobilePaymentFeatureState() {
        return preferences.getBoolean(MOBILE_PAYMENT_FEATURE, false);
    }

    public static void saveShowContactsFeatureState(boolean value) {
        preferences.edit().putBoolean(SHOW_CONTACTS_FEATURE, value).apply();
    }

    public static boolean getShowContactsFeatureState() {
        return preferences.getBoolean(SHOW_CONTACTS_FEATURE, false);
    }


    public static void enableWalletAutoDetect(boolean value) {
        preferences.edit().putBoolean(PROFILE_SETTINGS_WALLET_DETECT, value).apply();
    }

    /**
     * Unlike most flags here, this defaults to true, so wallet auto-detect counts as on until it
     * is explicitly disabled.
     */
    public static boolean getWalletAutoDetectState() {
        return preferences.getBoolean(PROFILE_SETTINGS_WALLET_DETECT, true);
    }

    public static void enableWidget(boolean value) {
        preferences.edit().putBoolean(PROFILE_SETTINGS_WIDGET, value).apply();
    }

    public static boolean getWidgetState() {
        return preferences.getBoolean(PROFILE_SETTINGS_WIDGET, false);
    }


    public static void enableChatBanner(boolean value) {
        preferences.edit().putBoolean(PROFILE_SETTINGS_CHAT_BANNER, value).apply();
    }

    public static boolean getChatBannerState() {
        // Also defaults to true, so the chat banner shows until it is turned off.
        return preferences.getBoolean(PROFILE_SETTINGS_CHAT_BANNER, true);
    }

    public static void saveBioHintDialogState(boolean value) {
        preferences.edit().putBoolean(BIO_ID_HINT_DIALOG, value).apply();
    }

    public static boolean getBioHintDialogState() {
        return preferences.getBoolean(BIO_ID_HINT_DIALOG, false);
    }

    /**
     * The long is stored as a string and parsed back by isDelayedTimeExpired.
     */
    public static void saveGeoDialogDelayTime(long value) {
        preferences.edit().putString(GEO_COORDINATES_DELAY_TIME, String.valueOf(value)).apply();
    }

    public static void saveGeoCoordinatesGrant(boolean value) {
        preferences.edit().putBoolean(GEO_COORDINATES_GRANT, value).apply();
    }

    public static boolean isGeoCoordinatesGranted() {
        return preferences.getBoolean(GEO_COORDINATES_GRANT, false);
    }

    /**
     * True once more than 24 hours (86,400,000 ms) have passed since the saved time. With nothing
     * saved the default "0" makes the gap the whole epoch time, so it returns true. For example, a
     * time saved 90,000,000 ms ago gives true, and one saved 3,600,000 ms ago gives false.
     */
    public static boolean isDelayedTimeExpired() {
        long savedTime = Long.parseLong(preferences.getString(GEO_COORDINATES_DELAY_TIME, "0"));
        return (System.currentTimeMillis() - savedTime) > 24 * 60 * 60 * 1000;
    }

    public static void saveDeviceDataCollectState(boolean value) {
        preferences.edit().putBoolean(DEVICE_DATA_COLLECT, value).apply();
    }

    public static boolean getDeviceDataCollectState() {
        return preferences.getBoolean(DEVICE_DATA_COLLECT, false);
    }

    public static void saveBioEmotion(String value) {
        preferences.edit().putString(BIO_EMOTION, value).apply();
    }

    public static String getBioEmotion() {
        return preferences.getString(BIO_EMOTION, null);
    }

    /**
     * Stored as a string so that getBioEmotionTimestamp can give the default "0" for
     * isNeedToShowEmotion to parse.
     */
    public static void saveBioEmotionTimeStamp(long value) {
        preferences.edit().putString(BIO_EMOTION_TIMESTAMP, String.valueOf(value)).apply();
    }

    private static String getBioEmotionTimestamp() {
        return preferences.getString(BIO_EMOTION_TIMESTAMP, "0");
    }

    /**
     * True only when the emotion timestamp is at most 30 minutes (1,800,000 ms) old and an emotion
     * string is stored. A timestamp saved 1,000,000 ms ago with an emotion present gives true.
     * With no timestamp, the default 0 makes the gap huge, so it gives false.
     */
    public static boolean isNeedToShowEmotion() {
        long timestamp = Long.parseLong(getBioEmotionTimestamp());
        return ((System.currentTimeMillis() - timestamp) <= 30 * 60 * 1000
                && getBioEmotion() != null);
    }

    public static void saveCharityProjectID(String value) {
        preferences.edit().putString(CHARITY_POJECT_ID, value).apply();
    }

    public static String getCharityProjectID() {
        return preferences.getString(CHARITY_POJECT_ID, null);
    }

    public static void saveProfileEmptyDialogState(boolean value) {
        preferences.edit().putBoolean(PROFILE_EMPTY_DIALOG, value).apply();
    }

    public static boolean getProfileEmptyDialogState() {
        return preferences.getBoolean(PROFILE_EMPTY_DIALOG, false);
    }

    public static void saveNickName(String value) {
        preferences.edit().putString(NICKNAME, value).apply();
    }

    public static String getNickName() {
        return preferences.getString(NICKNAME, null);
    }
}
