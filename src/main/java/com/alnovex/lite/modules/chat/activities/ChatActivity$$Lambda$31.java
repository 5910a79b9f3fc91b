/*
 * Click handler for the wallet list dialog. It copies the wallet at the chosen index to the
 * clipboard and shows a copied toast.
 */
package com.alnovex.lite.modules.chat.activities;

import android.content.DialogInterface;

import com.alnovex.lite.R;
import com.alnovex.lite.utils.CustomToast;
import com.alnovex.lite.utils.Utils;

import java.util.List;

final class ChatActivity$$Lambda$31 implements DialogInterface.OnClickListener {

    private final ChatActivity arg$1;
    private final List arg$2;

    ChatActivity$$Lambda$31(ChatActivity chatActivity, List list) {
        this.arg$1 = chatActivity;
        this.arg$2 = list;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        ChatActivity chatActivity = this.arg$1;
        // The index goes straight into the captured list, so the dialog's items must stay in that
        // list's order.
        Utils.copyToClipboard(chatActivity, (String) this.arg$2.get(i), false);
        CustomToast.showCustomToast(chatActivity, chatActivity.getString(R.string.copied_to_clipboard));
    }
}
