/*
 * Builds analytics event payloads and sends them to Firebase Analytics through the
 * FirebaseAnalytics instance that AlnovexApp hands out. Most public methods are one-line wrappers
 * that pass a FirebaseConstants name to customEventTrack, which attaches a hashed session token,
 * the Android id, the account id and the phone number when each is present. A few methods build
 * their own bundle with event-specific fields. Two methods turn attribution conversion data, keyed
 * by af_ names, into an app_referal event. Two daily guards store a millisecond timestamp string
 * in Prefs and skip their work while that stamp falls on today. Every send path returns without
 * logging when the Firebase instance is null.
 */
package com.alnovex.lite.utils.analytics;

import android.os.Bundle;
import android.text.format.DateUtils;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.alnovex.lite.AlnovexApp;
import com.alnovex.lite.storage.HLog;
import com.alnovex.lite.storage.Prefs;
import com.alnovex.lite.utils.Utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.Map;

/**
 * All members are static. The only shared state this class writes is the two date stamps kept in
 * Prefs.
 */
public class TrackEventsUtils {

    private final static String LOG_TAG = "TrackEventsUtils";

    /**
     * Logs event param with up to four identity fields, each added only when its source yields a
     * value. session_id is added when Prefs.hasToken() is true, while device_uuid,
     * tapatybe_user_id and phone_number are skipped when null or empty. With none present the
     * event is still sent with an empty bundle.
     */
    public static void customEventTrack(final AlnovexApp app, String param) {
        Bundle bundle = new Bundle();
        if (Prefs.hasToken()) {
            // Only the 32-character lowercase hex digest of the token is sent, never the token
            // itself, and the same token always gives the same session_id.
            bundle.putString("session_id", md5(Prefs.getJwtToken()));
        }
        // getAndroidId is called up to three times here. The null-or-empty check guards the value
        // put on the next line.
        if (Utils.getAndroidId(app) != null && !Utils.getAndroidId(app).equals("")) {
            bundle.putString("device_uuid", Utils.getAndroidId(app));
        }
        if (Prefs.getAccountId() != null && !Prefs.getAccountId().equals("")) {
            bundle.putString("tapatybe_user_id", Prefs.getAccountId());
        }
        if (Prefs.getPhoneNumber() != null && !Prefs.getPhoneNumber().equals("")) {
            bundle.putString("phone_number", Prefs.getPhoneNumber());
        }
        // The null check comes after the bundle is built, so the Prefs reads above still happen
        // when nothing is logged.
        FirebaseAnalytics firebaseAnalytics = app.getFirebaseInstance();
        if (firebaseAnalytics == null) return;
        firebaseAnalytics.logEvent(param, bundle);
    }

    /**
     * Maps conversion data to a Bundle by its af_status value, with both status tests ignoring
     * case. Non-organic copies twenty named keys through unchanged and also logs app_referal.
     * organic returns campaign and media_source both set to Organic and logs nothing. Any other
     * status returns null.
     */
    public static Bundle getTrackConversationDataForFirebase(AlnovexApp alnovexApp, Map<String, String> conversionData) {
        String checkConvStatus = new String("af_status");
        String message = new String("af_message");
        String media_source = new String("media_source");
        String camaign = new String("campaign");
        String clickid = new String("clickid");
        String af_siteid = new String("af_siteid");
        String af_sub1 = new String("af_sub1");
        String af_sub2 = new String("af_sub2");
        String af_sub3 = new String("af_sub3");
        String af_sub4 = new String("af_sub4");
        String af_sub5 = new String("af_sub5");
        String af_keywords = new String("af_keywords");
        String click_time = new String("click_time");
        String install_time = new String("install_time");
        String agency = new String("agency");
        String is_first_launch = new String("is_first_launch");
        String is_fb = new String("is_fb");
        String ad = new String("ad");
        String ad_id = new String("ad_id");
        String campaign_id = new String("campaign_id");
        String adset = new String("adset");
        String adset_id = new String("adset_id");
        // conversionData must hold af_status. A missing entry leaves conv null, and the
        // equalsIgnoreCase call below then throws NullPointerException.
        String conv = conversionData.get(checkConvStatus);
        Bundle bundle = new Bundle();
        // For example, a status of NON-ORGANIC takes this branch too, because case is ignored,
        // while Organic falls through to the next test.
        if (conv.equalsIgnoreCase("Non-organic")) {

            // Each key is stored under its own name, so the bundle keys equal the map keys. A key
            // absent from the map is still put, with a null value, rather than skipped.
            bundle.putString(camaign, conversionData.get(camaign));
            bundle.putString(media_source, conversionData.get(media_source));
            bundle.putString(message, conversionData.get(message));
            bundle.putString(clickid, conversionData.get(clickid));

            bundle.putString(af_siteid, conversionData.get(af_siteid));

            bundle.putString(af_sub1, conversionData.get(af_sub1));
            bundle.putString(af_sub2, conversionData.get(af_sub2));
            bundle.putString(af_sub3, conversionData.get(af_sub3));
            bundle.putString(af_sub4, conversionData.get(af_sub4));
            bundle.putString(af_sub5, conversionData.get(af_sub5));
            bundle.putString(af_keywords, conversionData.get(af_keywords));
            bundle.putString(click_time, conversionData.get(click_time));
            bundle.putString(install_time, conversionData.get(install_time));
            bundle.putString(agency, conversionData.get(agency));


            bundle.putString(is_fb, conversionData.get(is_fb));
            bundle.putString(ad, conversionData.get(ad));
            bundle.putString(ad_id, conversionData.get(ad_id));

            bundle.putString(campaign_id, conversionData.get(campaign_id));
            bundle.putString(adset, conversionData.get(adset));
            bundle.putString(adset_id, conversionData.get(adset_id));

            FirebaseAnalytics firebaseAnalytics = alnovexApp.getFirebaseInstance();
            // As in the other logging paths, a null Firebase instance skips logging.
            if (firebaseAnalytics != null) firebaseAnalytics.logEvent("app_referal", bundle);
            // The bundle is returned whether or not logging ran, so a null Firebase instance does
            // not change the result.
            return bundle;
        } else if (conv.equalsIgnoreCase("organic")) {
            // Organic installs send only these two fixed values, and every other entry of the map
            // is ignored.
            bundle.putString("campaign", "Organic");
            bundle.putString("media_source", "Organic");
            return bundle;
        }

        // Any status other than the two above, an empty string for instance, ends here, so callers
        // must check the result for null.
        return null;
    }

    /**
     * Builds the same bundle as getTrackConversationDataForFirebase but returns nothing. It logs
     * app_referal for both the Non-organic and the organic case. An unrecognised status returns
     * before the Firebase instance is fetched.
     */
    public static void trackConversationDataEvent(AlnovexApp alnovexApp, Map<String, String> conversionData) {
        String checkConvStatus = new String("af_status");
        String message = new String("af_message");
        String media_source = new String("media_source");
        String camaign = new String("campaign");
        String clickid = new String("clickid");
        String af_siteid = new String("af_siteid");
        String af_sub1 = new String("af_sub1");
        String af_sub2 = new String("af_sub2");
        String af_sub3 = new String("af_sub3");
        String af_sub4 = new String("af_sub4");
        String af_sub5 = new String("af_sub5");
        String af_keywords = new String("af_keywords");
        String click_time = new String("click_time");
        String install_time = new String("install_time");
        String agency = new String("agency");
        String is_first_launch = new String("is_first_launch");
        String is_fb = new String("is_fb");
        String ad = new String("ad");
        String ad_id = new String("ad_id");
        String campaign_id = new String("campaign_id");
        String adset = new String("adset");
        String adset_id = new String("adset_id");
        // The same af_status precondition applies as in getTrackConversationDataForFirebase: a
        // missing entry makes this dereference throw.
        String conv = conversionData.get(checkConvStatus);
        Bundle bundle;
        if (conv.equalsIgnoreCase("Non-organic")) {
            bundle = new Bundle();
            bundle.putString(camaign, conversionData.get(camaign));
            bundle.putString(media_source, conversionData.get(media_source));
            bundle.putString(message, conversionData.get(message));
            bundle.putString(clickid, conversionData.get(clickid));
            bundle.putString(af_siteid, conversionData.get(af_siteid));
            bundle.putString(af_sub1, conversionData.get(af_sub1));
            bundle.putString(af_sub2, conversionData.get(af_sub2));
            bundle.putString(af_sub3, conversionData.get(af_sub3));
            bundle.putString(af_sub4, conversionData.get(af_sub4));
            bundle.putString(af_sub5, conversionData.get(af_sub5));
            bundle.putString(af_keywords, conversionData.get(af_keywords));
            bundle.putString(click_time, conversionData.get(click_time));
            bundle.putString(install_time, conversionData.get(install_time));
            bundle.putString(agency, conversionData.get(agency));
            bundle.putString(is_fb, conversionData.get(is_fb));
            bundle.putString(ad, conversionData.get(ad));
            bundle.putString(ad_id, conversionData.get(ad_id));
            bundle.putString(campaign_id, conversionData.get(campaign_id));
            bundle.putString(adset, conversionData.get(adset));
            bundle.putString(adset_id, conversionData.get(adset_id));

        } else if (conv.equalsIgnoreCase("organic")) {
            bundle = new Bundle();
            bundle.putString("campaign", "Organic");
            bundle.putString("media_source", "Organic");
        } else {
            // Returning here keeps bundle definitely assigned for the shared logging step below,
            // which runs only for the two known statuses.
            return;
        }
        FirebaseAnalytics firebaseAnalytics = alnovexApp.getFirebaseInstance();
        if (firebaseAnalytics == null) return;
        firebaseAnalytics.logEvent("app_referal", bundle);
    }

    /**
     * Sends the referral event at most once per local calendar day, keyed on a millisecond
     * timestamp stored as a string in Prefs. With no stored stamp it saves the current time and
     * logs the referral only. On a later day it logs the referral, logs app_open, then saves the
     * current time. On the same day it does nothing.
     */
    public static void trackConversationDataOnce(AlnovexApp alnovexApp, Map<String, String> conversionData) {
        if (Prefs.getLastDateReferalEvent() != null && !Prefs.getLastDateReferalEvent().equals("")) {
            // The stored value must parse as a long. Anything else makes parseLong throw
            // NumberFormatException before any event is sent.
            long lastOpen = Long.parseLong(Prefs.getLastDateReferalEvent());
            Calendar mCalendar = Calendar.getInstance();
            mCalendar.setTimeInMillis(lastOpen);
            // DateUtils.isToday compares calendar dates in the device time zone, so a stamp taken
            // at 23:59 counts as a past day one minute later.
            if (!DateUtils.isToday(lastOpen)) {
                trackConversationDataEvent(alnovexApp, conversionData);
                // This app_open is sent without updating the app_open stamp, so
                // appOpenEventTrackOnce may still send its own app_open on the same day.
                appOpenEventTrack(alnovexApp);
                // The stamp is saved after both sends, so if either call throws, the stamp keeps
                // its old day and the next call tries again.
                Prefs.saveLastDateReferalEvent(Long.toString(Calendar.getInstance().getTimeInMillis()));
            }
        } else {
            // On the first run the stamp is saved before sending, so a throw while building the
            // event still marks today as done.
            Prefs.saveLastDateReferalEvent(Long.toString(Calendar.getInstance().getTimeInMillis()));
            trackConversationDataEvent(alnovexApp, conversionData);
        }
    }

    /**
     * Applies the same daily guard as trackConversationDataOnce, but with its own Prefs stamp and
     * for app_open alone, and each branch writes a debug line. The first call ever saves the
     * current time and then logs. A call on a later day logs and then saves. A call on the same
     * day does nothing.
     */
    public static void appOpenEventTrackOnce(AlnovexApp app) {
        if (Prefs.getLastTimeAppOpenEvent() != null && !Prefs.getLastTimeAppOpenEvent().equals("")) {
            // As in the referral guard, a stored stamp that is not a valid long makes parseLong
            // throw.
            long lastOpen = Long.parseLong(Prefs.getLastTimeAppOpenEvent());
            Calendar mCalendar = Calendar.getInstance();
            mCalendar.setTimeInMillis(lastOpen);
            if (!DateUtils.isToday(lastOpen)) {
                HLog.d(LOG_TAG, "latest date < current day, fire event app_open, save new date");
                appOpenEventTrack(app);
                Prefs.saveLastTimeAppOpenEvent(Long.toString(Calendar.getInstance().getTimeInMillis()));
            } else {
                HLog.d(LOG_TAG, "latest date = current day, to do nothing");
            }
        } else {
            HLog.d(LOG_TAG, "first opened app, fire event and store date");
            Prefs.saveLastTimeAppOpenEvent(Long.toString(Calendar.getInstance().getTimeInMillis()));
            appOpenEventTrack(app);
        }
    }

    /**
     * This method has no guard, so each call sends app_open; daily limiting is done only by
     * appOpenEventTrackOnce.
     */
    public static void appOpenEventTrack(AlnovexApp app) {
        customEventTrack(app, FirebaseConstants.app_open);
    }

    /**
     * identify has an empty body, so the only effect here is the login event sent through
     * customEventTrack.
     */
    public static void appLoginTrack(AlnovexApp app) {
        identify();
        customEventTrack(app, FirebaseConstants.login);
    }

    public static void appPhoneNumberAddedTrack(AlnovexApp app) {
        customEventTrack(app, FirebaseConstants.app_phone_number_added);
    }

    /**
     * Puts country as a string and countryCode as an int, then adds device_uuid and
     * tapatybe_user_id when present. Unlike customEventTrack, it never attaches session_id or
     * phone_number.
     */
    public static void appPhoneAddCountyTrack(AlnovexApp app, String country, int countryCode) {
        Bundle bundle = new Bundle();
        bundle.putString("country", country);
        bundle.putInt("country_code", countryCode);
        if (Utils.getAndroidId(app) != null && !Utils.getAndroidId(app).equals("")) {
            bundle.putString("device_uuid", Utils.getAndroidId(app));
        }
        if (Prefs.getAccountId() != null && !Prefs.getAccountId().equals("")) {
            bundle.putString("tapatybe_user_id", Prefs.getAccountId());
        }
        FirebaseAnalytics firebaseAnalytics = app.getFirebaseInstance();
        if (firebaseAnalytics == null) return;
        firebaseAnalytics.logEvent(FirebaseConstants.app_phone_add_country, bundle);
    }

    public static void appWaitingSmsTrack(AlnovexApp app) {
        customEventTrack(app, FirebaseConstants.app_waiting_sms);
    }

    public static void appConfirmedBySmsTrack(AlnovexApp app) {
        customEventTrack(app, FirebaseConstants.app_confirmed_by_sms);
    }

    public static void appConfirmedByPhoneTrack(AlnovexApp app) {
        customEventTrack(app, FirebaseConstants.app_confirmation_code_by_phone);
    }

    public static void appConfirmedCodeTrack(AlnovexApp app) {
        customEventTrack(app, FirebaseConstants.app_confirmed_code);
    }

    public static void appConfirmedCodeForLoginTrack(AlnovexApp app) {
        customEventTrack(app, FirebaseConstants.app_confirmed_code_for_login);
    }

    public static void appPasscodeOneTrack(AlnovexApp app) {
        customEventTrack(app, FirebaseConstants.app_passcode_1);
    }

    public static void appPasscodeTwoTrack(AlnovexApp app) {
        customEventTrack(app, FirebaseConstants.app_passcode_2);
    }

    public static void appViewProfileTrack(AlnovexApp app) {
        customEventTrack(app, FirebaseConstants.app_profile);
    }

    public static void appEditProfilePhotoTrack(AlnovexApp app) {
        customEventTrack(app, FirebaseConstants.app_edit_profile_photo);
    }

    public static void appEditProfileNameTrack(AlnovexApp app) {
        customEventTrack(app, FirebaseConstants.app_edit_profile_name);
    }

    public static void appProfileShowQrCode(AlnovexApp app) {
        customEventTrack(app, FirebaseConstants.app_profile_show_qr_code);
    }

    public static void appProfileCopyQrCode(AlnovexApp app) {
        customEventTrack(app, FirebaseConstants.app_profile_copy_qr_code);
    }

    public static void appContactPage(AlnovexApp app) {
        customEventTrack(app, FirebaseConstants.app_contact_page);
    }

    public static void appAddContactPage(AlnovexApp app) {
        customEventTrack(app, FirebaseConstants.app_user_open_addcontact_page);
    }

    public static void appEnterHmqAddress(AlnovexApp app) {
        customEventTrack(app, FirebaseConstants.app_enter_hmq_address);
    }

    public static void appEnteredHmqAddress(AlnovexApp app) {
        customEventTrack(app, FirebaseConstants.app_entered_hmq_address);
    }

    public static void appCreateFacialImageTrack(AlnovexApp app) {
        customEventTrack(app, FirebaseConstants.app_create_facial_image);
    }

    public static void appSignUp(AlnovexApp app) {
        // The stored phone string goes to the debug log through HLog before the event, while the
        // event bundle itself is built by customEventTrack.
        HLog.d(LOG_TAG, "phone" + Prefs.getStringPhoneNumber());
        customEventTrack(app, FirebaseConstants.sign_up);
    }

    public static void appPhoneAddTrack(AlnovexApp app) {
        customEventTrack(app, FirebaseConstants.app_phone_add);
    }

    /**
     * The method has an empty body, and its only caller in this class is appLoginTrack, just
     * before the login event.
     */
    public static void identify() {
    }

    /**
     * Adds room_id to the session, device and account fields used by customEventTrack, but leaves
     * out phone_number. room_id is put even when it is null.
     */
    public static void appOpenChatWindow(AlnovexApp app, String room_id) {
        Bundle bundle = new Bundle();
        bundle.putString("room_id", room_id);
        if (Prefs.hasToken()) {
            bundle.putString("session_id", md5(Prefs.getJwtToken()));
        }
        if (Utils.getAndroidId(app) != null && !Utils.getAndroidId(app).equals("")) {
            bundle.putString("device_uuid", Utils.getAndroidId(app));
        }
        if (Prefs.getAccountId() != null && !Prefs.getAccountId().equals("")) {
            bundle.putString("tapatybe_user_id", Prefs.getAccountId());
        }
        FirebaseAnalytics firebaseAnalytics = app.getFirebaseInstance();
        if (firebaseAnalytics == null) return;
        firebaseAnalytics.logEvent(FirebaseConstants.app_open_chat_window, bundle);
    }

    /**
     * Sends media_type, room_id and is_group, the last as a boolean, together with session_id and
     * device_uuid. No account id or phone number is attached.
     */
    public static void appSentMessage(AlnovexApp app, String type, String room_id, boolean is_group) {
        Bundle bundle = new Bundle();
        bundle.putString("media_type", type);
        bundle.putString("room_id", room_id);
        bundle.putBoolean("is_group", is_group);
        if (Prefs.hasToken()) {
            bundle.putString("session_id", md5(Prefs.getJwtToken()));
        }
        if (Utils.getAndroidId(app) != null && !Utils.getAndroidId(app).equals("")) {
            bundle.putString("device_uuid", Utils.getAndroidId(app));
        }
        FirebaseAnalytics firebaseAnalytics = app.getFirebaseInstance();
        if (firebaseAnalytics == null) return;
        firebaseAnalytics.logEvent(FirebaseConstants.app_sent_message, bundle);
    }

    public static void appValidateFacialImageTrack(AlnovexApp app) {
        customEventTrack(app, FirebaseConstants.app_validate_facial_image);
    }

    public static void appPhoneNumberDetected(AlnovexApp app) {
        customEventTrack(app, FirebaseConstants.app_phone_number_detected);
    }

    /**
     * Returns the MD5 digest of s as lowercase hex, two characters per byte, so the 16 digest
     * bytes give a 32-character string. If the platform lacks MD5, the stack trace is printed and
     * the empty string is returned instead.
     */
    public static final String md5(String s) {

        final String MD5 = "MD5";

        try {
            MessageDigest digest = MessageDigest.getInstance(MD5);
            // getBytes() uses the platform default charset, so the digest of non-ASCII input
            // depends on that charset.
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();
            StringBuilder hexString = new StringBuilder();
            for (byte aMessageDigest : messageDigest) {
                // Masking with 0xFF turns the signed byte into 0 to 255. For example, byte -1
                // becomes 255 and gives ff instead of the eight-digit ffffffff.
                String h = Integer.toHexString(0xFF & aMessageDigest);
                // Pads values below 16: byte 10 gives a, which becomes 0a, so every byte adds
                // exactly two characters and the loop body runs at most once.
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {

            e.printStackTrace();
        }
        return "";
    }


    /**
     * The Google and Facebook onboarding events differ only in name and carry the shared identity
     * fields from customEventTrack.
     */
    public static void trackAppOnBoardingGoogle(AlnovexApp app) {
        customEventTrack(app, FirebaseConstants.app_onboarding_google);
    }

    public static void trackAppOnBoardingFacebook(AlnovexApp app) {
        customEventTrack(app, FirebaseConstants.app_onboarding_facebook);
    }

    /**
     * trackTutorial1 to trackTutorial5 each send one fixed step name with no extra parameters.
     */
    public static void trackTutorial1(AlnovexApp app) {
        customEventTrack(app, FirebaseConstants.app_tutorial_1);
    }

    public static void trackTutorial2(AlnovexApp app) {
        customEventTrack(app, FirebaseConstants.app_tutorial_2);
    }

    public static void trackTutorial3(AlnovexApp app) {
        customEventTrack(app, FirebaseConstants.app_tutorial_3);
    }

    public static void trackTutorial4(AlnovexApp app) {
        customEventTrack(app, FirebaseConstants.app_tutorial_4);
    }

    public static void trackTutorial5(AlnovexApp app) {
        customEventTrack(app, FirebaseConstants.app_tutorial_5);
    }

    public static void trackAppOnBoardingSuccess(AlnovexApp app) {
        customEventTrack(app, FirebaseConstants.app_onboard_success);
    }

    /**
     * The share events are two distinct names, app_share_invitation here and
     * app_window_share_invitation below, each with its own method.
     */
    public static void trackAppShareInvitation(AlnovexApp app) {
        customEventTrack(app, FirebaseConstants.app_share_invitation);
    }

    public static void trackWindowShareInvitation(AlnovexApp app) {
        customEventTrack(app, FirebaseConstants.app_window_share_invitation);
    }

    public static void appSurveySubmitted(AlnovexApp app) {
        customEventTrack(app, FirebaseConstants.app_survey_submitted);
    }

    /**
     * Each button method sends its own event name, so the color is recoverable only from the name,
     * not from any bundle field.
     */
    public static void trackButtonBlue(AlnovexApp app) {
        customEventTrack(app, FirebaseConstants.app_button_blue);
    }

    public static void trackButtonYellow(AlnovexApp app) {
        customEventTrack(app, FirebaseConstants.app_button_yellow);
    }

    public static void trackButtonRed(AlnovexApp app) {
        customEventTrack(app, FirebaseConstants.app_button_red);
    }

    public static void trackButtonGreen(AlnovexApp app) {
        customEventTrack(app, FirebaseConstants.app_button_green);
    }

    /**
     * Goes through the shared path, so this event carries the same session, device, account and
     * phone fields as any other customEventTrack event.
     */
    public static void trackEmulator(AlnovexApp app) {
        customEventTrack(app, FirebaseConstants.app_emulator);
    }

    /**
     * The method says wallet address while the constant says hmq, but both lead to the single
     * event string app_enter_not_valid_hmq_address.
     */
    public static void trackEnteredNotValidWalletAddress(AlnovexApp app) {
        customEventTrack(app, FirebaseConstants.app_enter_not_valid_hmq_address);
    }
}
