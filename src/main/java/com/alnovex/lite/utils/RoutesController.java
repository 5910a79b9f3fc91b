/*
 * Turns slash commands such as "/profile_edit" into activity launches. processRouting drops the
 * first character, splits the rest on underscores, and switches on the first part, using the
 * second part as an optional sub-command. Unknown commands show a "Command not found" toast. Most
 * commands open a default screen when the sub-command is missing or unrecognized. openLink starts
 * an activity for a URI with a given intent action.
 */
package com.alnovex.lite.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alnovex.lite.modules.chat.activities.ChatActivity;
import com.alnovex.lite.modules.contacts.activities.ShareReferralActivity;
import com.alnovex.lite.modules.main.activities.CharityProjectCreateActivity;
import com.alnovex.lite.modules.main.activities.CharityProjectsShowActivity;
import com.alnovex.lite.modules.main.activities.PhonePaymentActivity;
import com.alnovex.lite.modules.main.activities.StoreChatsActivity;
import com.alnovex.lite.modules.profile.activities.EditProfileActivity;
import com.alnovex.lite.modules.profile.activities.ProfileActivity;
import com.alnovex.lite.storage.Prefs;
import com.alnovex.lite.storage.models.ui.Room;

public class RoutesController {

    /**
     * Value put in the "route" extra when the promo input command opens ProfileActivity.
     */
    public final static String ROUTE_OPEN_PROMO_INPUT = "open_promo_input";

    /**
     * Example: "/promo_input" splits into ["promo", "input"] and opens ProfileActivity with the
     * route extra set to ROUTE_OPEN_PROMO_INPUT. Parts after the second are ignored. A null route
     * throws, and an empty route makes substring throw.
     */
    public static void processRouting(Context context, String route) {
        String cutRoute;
        String secondRoute = null;
        // A null context returns silently before any parsing.
        if (context == null) {
            return;
        }
        cutRoute = route.substring(1);
        String[] parts = cutRoute.split("_");
        if (parts.length > 0) {
            cutRoute = parts[0];
        } else {
            // split drops trailing empty strings, so a route such as "/__" yields no parts and
            // ends up here. A route like "/_x" instead gives an empty first part, which falls to
            // the default toast.
            CustomToast.showCustomToast(context, "Command not found");
            return;
        }
        if (parts.length > 1) {
            secondRoute = parts[1];
        }
        // All cases share one intent and one bundle; the bundle is attached only where extras are
        // needed.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        switch (cutRoute) {
            case "profile" /* /profile_command*/:
                // Only "edit" changes the target; "main", any other value or no value opens
                // ProfileActivity.
                if (!TextUtils.isEmpty(secondRoute)) {
                    if ("main".equals(secondRoute)) {
                        intent.setClass(context, ProfileActivity.class);
                        context.startActivity(intent);
                    } else if ("edit".equals(secondRoute)) {
                        intent.setClass(context, EditProfileActivity.class);
                        context.startActivity(intent);
                    } else {
                        intent.setClass(context, ProfileActivity.class);
                        context.startActivity(intent);
                    }
                } else {
                    intent.setClass(context, ProfileActivity.class);
                    context.startActivity(intent);
                }
                break;
            case "promo" /* /promo_command*/:
                // Only "input" differs and opens ProfileActivity with the route extra; any other
                // value or no value opens ShareReferralActivity.
                if (!TextUtils.isEmpty(secondRoute)) {
                    if ("show".equals(secondRoute)) {
                        intent.setClass(context, ShareReferralActivity.class);
                        context.startActivity(intent);
                    } else if ("input".equals(secondRoute)) {
                        bundle.putString("route", ROUTE_OPEN_PROMO_INPUT);
                        intent.setClass(context, ProfileActivity.class);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    } else {
                        intent.setClass(context, ShareReferralActivity.class);
                        context.startActivity(intent);
                    }
                } else {
                    intent.setClass(context, ShareReferralActivity.class);
                    context.startActivity(intent);
                }
                break;
            case "bizchat" /* /bizchat_command */:
                // Every variant opens StoreChatsActivity.
                if (!TextUtils.isEmpty(secondRoute)) {
                    if ("all".equals(secondRoute)) {
                        intent.setClass(context, StoreChatsActivity.class);
                        context.startActivity(intent);
                    } else {
                        intent.setClass(context, StoreChatsActivity.class);
                        context.startActivity(intent);
                    }
                } else {
                    intent.setClass(context, StoreChatsActivity.class);
                    context.startActivity(intent);
                }
                break;
            case "chat" /* /chat_command */:
                // Each known sub-command opens ChatActivity for a fixed room id, display name and
                // chat type, with status true. A missing or unknown sub-command does nothing and
                // shows no toast.
                if (!TextUtils.isEmpty(secondRoute)) {
                    if ("support".equals(secondRoute)) {
                        // open lite support chat
                        bundle.putString("room_id", "hmq_support_user");
                        bundle.putString("name", "Example Support");
                        bundle.putBoolean("status", true);
                        bundle.putSerializable("chat_type", Room.TYPE.SUPPORT);
                        intent.putExtras(bundle);
                        intent.setClass(context, ChatActivity.class);
                        context.startActivity(intent);
                    } else if ("banker".equals(secondRoute)) {
                        // open hmq banker
                        bundle.putString("room_id", "bot_hmqbanker");
                        bundle.putString("name", "Sell and Buy HMQ");
                        bundle.putBoolean("status", true);
                        bundle.putSerializable("chat_type", Room.TYPE.BOT);
                        intent.putExtras(bundle);
                        intent.setClass(context, ChatActivity.class);
                        context.startActivity(intent);
                    } else if ("stories".equals(secondRoute)) {
                        // open media stories chat
                        bundle.putString("room_id", "feed_hmqstories");
                        bundle.putString("name", "Example Info");
                        bundle.putBoolean("status", true);
                        bundle.putSerializable("chat_type", Room.TYPE.CHANNEL);
                        intent.putExtras(bundle);
                        intent.setClass(context, ChatActivity.class);
                        context.startActivity(intent);
                    } else if ("nia".equals(secondRoute)) {
                        // open Nia bot chat
                        bundle.putString("room_id", "bot_assistant");
                        bundle.putString("name", "Nia");
                        bundle.putBoolean("status", true);
                        bundle.putSerializable("chat_type", Room.TYPE.BOT);
                        intent.putExtras(bundle);
                        intent.setClass(context, ChatActivity.class);
                        context.startActivity(intent);
                    }
                }
                break;
            case "payment" /* /payment_command */:
                // With the mobile payment feature flag off, the command returns without opening a
                // screen or showing a message.
                if (!Prefs.getMobilePaymentFeatureState()) {
                    return;
                }
                if (!TextUtils.isEmpty(secondRoute)) {
                    // Every variant opens PhonePaymentActivity.
                    if ("mobile".equals(secondRoute)) {
                        intent.setClass(context, PhonePaymentActivity.class);
                        context.startActivity(intent);
                    } else {
                        intent.setClass(context, PhonePaymentActivity.class);
                        context.startActivity(intent);
                    }
                } else {
                    intent.setClass(context, PhonePaymentActivity.class);
                    context.startActivity(intent);
                }
                break;
            case "charity" /* /charity_command */:
                if (!TextUtils.isEmpty(secondRoute)) {
                    if ("create".equals(secondRoute)) {
                        // Create is refused with a toast once a charity project id is stored;
                        // "all", other values and no value open the project list.
                        if (Prefs.getCharityProjectID() != null) {
                            CustomToast.showCustomToast(context, "You have already created a Charity Project");
                        } else {
                            intent.setClass(context, CharityProjectCreateActivity.class);
                            context.startActivity(intent);
                        }
                    } else if ("all".equals(secondRoute)) {
                        intent.setClass(context, CharityProjectsShowActivity.class);
                        context.startActivity(intent);
                    } else {
                        intent.setClass(context, CharityProjectsShowActivity.class);
                        context.startActivity(intent);
                    }
                } else {
                    intent.setClass(context, CharityProjectsShowActivity.class);
                    context.startActivity(intent);
                }
                break;
            default:
                CustomToast.showCustomToast(context, "Command not found");
                break;
        }
    }

    /**
     * A null context returns silently; otherwise the action and URI go out as an implicit intent
     * for the system to resolve.
     */
    public static void openLink(Context context, Uri uri, String action) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(action);
        intent.setData(uri);
        context.startActivity(intent);
    }
}
