/*
 * Holds the event names that TrackEventsUtils passes to FirebaseAnalytics.logEvent, one public
 * static final String per event. Each value is spelled exactly like its field and its
 * SerializedName annotation. Callers read the fields directly. The class keeps no state and has no
 * methods.
 */
package com.alnovex.lite.utils.analytics;

import com.google.gson.annotations.SerializedName;

/**
 * The values are compile-time constants, so callers compile the string itself into their own code.
 * Editing a value changes the event name reported from then on, and events already logged keep the
 * old name in the analytics data.
 */
public class FirebaseConstants {
    /**
     * Sent through customEventTrack by appOpenEventTrack. It is guarded per calendar day by
     * appOpenEventTrackOnce, and is also sent on a new day by trackConversationDataOnce.
     */
    @SerializedName("app_open")
    public static final String app_open = "app_open";
    /**
     * Logged by appLoginTrack right after a call to identify, with the same identity fields
     * customEventTrack attaches to every shared-path event.
     */
    @SerializedName("login")
    public static final String login = "login";
    @SerializedName("app_phone_number_added")
    public static final String app_phone_number_added = "app_phone_number_added";
    /**
     * Unlike most events here, this one is logged with its own bundle: country, an int
     * country_code, device_uuid and tapatybe_user_id. It carries no session_id or phone_number.
     */
    @SerializedName("app_phone_add_country")
    public static final String app_phone_add_country = "app_phone_add_country";
    @SerializedName("app_waiting_sms")
    public static final String app_waiting_sms = "app_waiting_sms";
    @SerializedName("app_confirmation_code_by_phone")
    public static final String app_confirmation_code_by_phone = "app_confirmation_code_by_phone";
    @SerializedName("app_confirmed_by_sms")
    public static final String app_confirmed_by_sms = "app_confirmed_by_sms";
    @SerializedName("app_confirmed_code")
    public static final String app_confirmed_code = "app_confirmed_code";
    @SerializedName("app_confirmed_code_for_login")
    public static final String app_confirmed_code_for_login = "app_confirmed_code_for_login";
    @SerializedName("app_passcode_1")
    public static final String app_passcode_1 = "app_passcode_1";
    @SerializedName("app_passcode_2")
    public static final String app_passcode_2 = "app_passcode_2";
    @SerializedName("app_profile")
    public static final String app_profile = "app_profile";
    @SerializedName("app_on_referal_facial_image")
    public static final String app_on_referal_facial_image = "app_on_referal_facial_image";
    @SerializedName("app_edit_profile_photo")
    public static final String app_edit_profile_photo = "app_edit_profile_photo";
    @SerializedName("app_edit_profile_name")
    public static final String app_edit_profile_name = "app_edit_profile_name";
    @SerializedName("app_profile_show_qr_code")
    public static final String app_profile_show_qr_code = "app_profile_show_qr_code";
    @SerializedName("app_profile_copy_qr_code")
    public static final String app_profile_copy_qr_code = "app_profile_copy_qr_code";
    @SerializedName("app_contact_page")
    public static final String app_contact_page = "app_contact_page";
    @SerializedName("app_user_open_addcontact_page")
    public static final String app_user_open_addcontact_page = "app_user_open_addcontact_page";
    @SerializedName("app_enter_hmq_address")
    public static final String app_enter_hmq_address = "app_enter_hmq_address";
    @SerializedName("app_entered_hmq_address")
    public static final String app_entered_hmq_address = "app_entered_hmq_address";
    @SerializedName("app_phone_add")
    public static final String app_phone_add = "app_phone_add";
    @SerializedName("app_create_facial_image")
    public static final String app_create_facial_image = "app_create_facial_image";
    @SerializedName("app_validate_facial_image")
    public static final String app_validate_facial_image = "app_validate_facial_image";
    @SerializedName("app_phone_number_detected")
    public static final String app_phone_number_detected = "app_phone_number_detected";
    @SerializedName("app_passcode_login")
    public static final String app_passcode_login = "app_passcode_login";
    @SerializedName("app_transaction_success")
    public static final String app_transaction_success = "app_transaction_success";
    @SerializedName("app_transaction_send_failure")
    public static final String app_transaction_send_failure = "app_transaction_send_failure";
    /**
     * Logged by appSignUp, which first writes the stored phone string to the debug log before
     * sending.
     */
    @SerializedName("sign_up")
    public static final String sign_up = "sign_up";
    @SerializedName("app_transaction_recceived")
    public static final String app_transaction_recceived = "app_transaction_recceived";
    /**
     * Logged by appSentMessage with media_type, room_id and a boolean is_group, plus session_id
     * and device_uuid, but no account id.
     */
    @SerializedName("app_sent_message")
    public static final String app_sent_message = "app_sent_message";
    /**
     * Logged by appOpenChatWindow with a room_id parameter next to the session, device and account
     * fields, and without phone_number.
     */
    @SerializedName("app_open_chat_window")
    public static final String app_open_chat_window = "app_open_chat_window";
    @SerializedName("app_onboarding_google")
    public static final String app_onboarding_google = "app_onboarding_google";
    @SerializedName("app_onboarding_facebook")
    public static final String app_onboarding_facebook = "app_onboarding_facebook";
    /**
     * The five tutorial names each have one matching trackTutorialN method. The step number lives
     * in the event name, not in a parameter, so adding a step needs both a constant and a method.
     */
    @SerializedName("app_tutorial_1")
    public static final String app_tutorial_1 = "app_tutorial_1";
    @SerializedName("app_tutorial_2")
    public static final String app_tutorial_2 = "app_tutorial_2";
    @SerializedName("app_tutorial_3")
    public static final String app_tutorial_3 = "app_tutorial_3";
    @SerializedName("app_tutorial_4")
    public static final String app_tutorial_4 = "app_tutorial_4";
    @SerializedName("app_tutorial_5")
    public static final String app_tutorial_5 = "app_tutorial_5";
    @SerializedName("app_onboard_success")
    public static final String app_onboard_success = "app_onboard_success";
    @SerializedName("app_share_referal")
    public static final String app_share_referal = "app_share_referal";
    @SerializedName("app_window_share_invitation")
    public static final String app_window_share_invitation = "app_window_share_invitation";
    @SerializedName("app_survey_submitted")
    public static final String app_survey_submitted = "app_survey_submitted";
    @SerializedName("app_share_invitation")
    public static final String app_share_invitation = "app_share_invitation";
    @SerializedName("app_survey_opened")
    public static final String app_survey_opened = "app_survey_opened";
    /**
     * The four button names map one to one onto trackButtonBlue, trackButtonGreen, trackButtonRed
     * and trackButtonYellow. No color parameter is sent, so reports split by event name only.
     */
    @SerializedName("app_button_blue")
    public static final String app_button_blue = "app_button_blue";
    @SerializedName("app_button_green")
    public static final String app_button_green = "app_button_green";
    @SerializedName("app_button_red")
    public static final String app_button_red = "app_button_red";
    @SerializedName("app_button_yellow")
    public static final String app_button_yellow = "app_button_yellow";
    @SerializedName("app_emulator")
    public static final String app_emulator = "app_emulator";
    /**
     * Logged by trackEnteredNotValidWalletAddress. The method name and the constant name differ,
     * so search by the constant when tracing callers.
     */
    @SerializedName("app_enter_not_valid_hmq_address")
    public static final String app_enter_not_valid_hmq_address = "app_enter_not_valid_hmq_address";


}
