/*
 * Lists numeric error codes the server can return and turns a response's code into text for the
 * user. getUserErrorMessageForResponse looks up a localized string resource for seven of the codes
 * and falls back to the message carried in the response for every other code. Constants declared
 * here without a case, such as the payment codes and the additional-authorization code, therefore
 * still show the server's own wording.
 */
package com.alnovex.lite.modules.chat;

import android.content.Context;
import android.support.annotation.NonNull;

import com.alnovex.chat.models.ErrorResponse;
import com.alnovex.lite.R;

/**
 * Errors list
 * <br>Also, provides tools for showing error differently than server with error code
 */

public class Errors {
    public static final int INCORRECT_CHAT_ROOM_ID = 1000;
    public static final int USER_ALREADY_MEMBER_OF_GROUP = 1001;
    public static final int CHAT_ROOM_DOES_NOT_EXIST = 1002;
    public static final int CHAT_ROOM_NAME_MIN_LEN = 1003;
    public static final int USER_IS_NOT_A_GROUP_MEMBER = 1005;
    public static final int WALLET_IS_NOT_AVAILABLE_FOR_COUNTRY = 1007;
    public static final int RECEIVER_WALLET_UNAVAILABLE = 1008;
    // 1010: need additional authorization
    public static final int ADDITIONAL_AUTH_REQUIRED = 1010;
    // 1011: cannot remove wallet due to active deals
    public static final int SENDER_HAS_ACTIVE_DEALS = 1011;

    public static final int PAYMENT_PHONE_GET_ERROR = 1100;
    public static final int PAYMENT_ACCOUNT_ID_NOT_MATCH = 1101;
    public static final int PAYMENT_COORDINATES_GET_ERROR = 1102;
    public static final int PAYMENT_BALLANCE_GET_ERROR = 1103;
    public static final int PAYMENT_LARGE_AMOUNT_THAN_BALANCE = 1104;


    public static final int PIN_AUTH_REQUIRED_ONLY = 4001;

    public static String getUserErrorMessageForResponse(@NonNull ErrorResponse errorResponse,
                                                        @NonNull Context context){
        // Boxed so that null can mean that no case matched after the switch.
        Integer messageId = null;
        // For example, code 1002 selects error_chat_room_does_not_exist, while 1010 matches no
        // case and leaves messageId null.
        switch (errorResponse.getCode()){
            case INCORRECT_CHAT_ROOM_ID:
                messageId = R.string.error_incorrect_chatroomid;
                break;
            case USER_ALREADY_MEMBER_OF_GROUP:
                messageId = R.string.error_user_already_member_of_group;
                break;
            case CHAT_ROOM_DOES_NOT_EXIST:
                messageId = R.string.error_chat_room_does_not_exist;
                break;
            case CHAT_ROOM_NAME_MIN_LEN:
                messageId = R.string.error_chat_room_name_min_len;
                break;
            case USER_IS_NOT_A_GROUP_MEMBER:
                messageId = R.string.error_user_is_not_a_group_member;
                break;
            case WALLET_IS_NOT_AVAILABLE_FOR_COUNTRY:
                messageId = R.string.wallet_is_not_available_for_country;
                break;
            case RECEIVER_WALLET_UNAVAILABLE:
                messageId = R.string.receivers_wallet_is_not_available;
                break;
        }
        // Unmatched codes return the response's own message as it is.
        if (messageId == null) {
            return errorResponse.getMessage();
        } else {
            return context.getResources().getString(messageId);
        }
    }

}
