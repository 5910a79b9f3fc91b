/*
 * Callable that builds a participant summary for a chat. It takes the display names of every user
 * in the captured list except the current account, joins them with ", ", and puts the localized
 * "you" string first.
 */
package com.alnovex.lite.modules.chat.activities;

import android.text.TextUtils;

import com.alnovex.lite.R;
import com.alnovex.lite.storage.Prefs;
import com.alnovex.lite.storage.models.ui.User;

import java.util.List;
import java.util.concurrent.Callable;

final class ChatActivity$$Lambda$22 implements Callable {

    private final ChatActivity arg$1;
    private final List arg$2;
    private final StringBuilder arg$3;

    ChatActivity$$Lambda$22(ChatActivity chatActivity, List list, StringBuilder stringBuilder) {
        this.arg$1 = chatActivity;
        this.arg$2 = list;
        this.arg$3 = stringBuilder;
    }

    public Object call() {
        ChatActivity chatActivity = this.arg$1;
        List list = this.arg$2;
        // The builder is supplied by the creator and appended to in place, so any text it already
        // holds is kept, and the creator can also read the result.
        StringBuilder stringBuilder = this.arg$3;
        for (int i = 0; i < list.size(); i++) {
            // The display name falls back from first plus last name, to the nickname when that is
            // blank, then to the phone number when the nickname is empty.
            String str = ((User) list.get(i)).getFirstName() + " " + ((User) list.get(i)).getLastName();
            if (TextUtils.isEmpty(str.trim())) {
                str = ((User) list.get(i)).getNickName();
            }
            if (TextUtils.isEmpty(str)) {
                str = ((User) list.get(i)).getPhoneNumber();
            }
            // The current account is skipped. If it is last in a list of two or more, the ", "
            // left after the previous name is cut from the last comma onward. For example, [Ann,
            // current account] gives "Ann, " and then "Ann".
            if (Prefs.getAccountId().equals(((User) list.get(i)).getUserId())) {
                if (i == list.size() - 1 && list.size() > 1) {
                    stringBuilder.delete(stringBuilder.lastIndexOf(","), stringBuilder.length());
                }
            } else {
                stringBuilder.append(str);
                if (i != list.size() - 1) {
                    stringBuilder.append(", ");
                }
            }
        }
        // The "you" text always leads, and ", " follows it only when another name was appended.
        // The example above returns "you" + ", " + "Ann".
        String str = chatActivity.getString(R.string.you);
        if (stringBuilder.length() > 0) {
            str = str + ", ";
        }
        return str + stringBuilder.toString();
    }
}
