/*
 * Handles a choice in the options dialog for one message, whose text was captured as a string. The
 * content type picks which set of options applies, and the clicked index picks the action within
 * that set. For two types, index 1 extracts wallet strings from the text and, when any are found,
 * opens a second list dialog whose handler copies the chosen one.
 */
package com.alnovex.lite.modules.chat.activities;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.alnovex.lite.R;
import com.alnovex.lite.modules.chat.models.ChatMessageRecyclerItem;
import com.alnovex.lite.utils.CustomToast;
import com.alnovex.lite.utils.TextFormatUtils;
import com.alnovex.lite.utils.Utils;

import java.util.List;

final class ChatActivity$$Lambda$30 implements DialogInterface.OnClickListener {

    private final ChatActivity arg$1;
    private final ChatMessageRecyclerItem arg$2;
    private final String arg$3;

    ChatActivity$$Lambda$30(ChatActivity chatActivity, ChatMessageRecyclerItem chatMessageRecyclerItem, String str) {
        this.arg$1 = chatActivity;
        this.arg$2 = chatMessageRecyclerItem;
        this.arg$3 = str;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        ChatActivity chatActivity = this.arg$1;
        ChatMessageRecyclerItem chatMessageRecyclerItem = this.arg$2;
        String str = this.arg$3;
        // Content types are matched by their enum ordinal
        switch (chatMessageRecyclerItem.getMessage().getContent().getContentType().ordinal()) {
            // Ordinals 0 and 30 share one menu: index 0 copies the text and index 1 lists wallets.
            // Because the numbers are matched directly, reordering the enum constants would send
            // types to other branches.
            case 0:
            case 30:
                if (i == 0) {
                    Utils.copyToClipboard(chatActivity, str, true);
                } else if (i == 1) {
                    List extractWallets = TextFormatUtils.extractWallets(str);
                    // Null and empty results are treated alike: a toast says none were found and
                    // the dialog closes.
                    if (extractWallets == null || extractWallets.size() == 0) {
                        CustomToast.showCustomToast(chatActivity, chatActivity.getString(R.string.no_wallets_found));
                        dialogInterface.dismiss();
                        return;
                    }
                    dialogInterface.dismiss();
                    AlertDialog.Builder builder = new AlertDialog.Builder(chatActivity);
                    // The array keeps the list's order, so a chosen row index maps straight back
                    // to the same wallet in the list handed to the next handler.
                    builder.setItems((CharSequence[]) extractWallets.toArray(new String[extractWallets.size()]), new ChatActivity$$Lambda$31(chatActivity, extractWallets));
                    builder.show();
                    return;
                }
                return;
            // For ordinal 2, only index 0 acts, passing the whole item to the static
            // message-action handler.
            case 2:
                if (i == 0) {
                    ChatActivity.onMessageAction(chatMessageRecyclerItem);
                }
                return;
            case 23:
                if (i == 0) {
                    // This branch passes false as the copy call's third argument, unlike the other
                    // branches.
                    Utils.copyToClipboard(chatActivity, str, false);
                }
                return;
            // Every other type only copies the text, and only on index 0.
            default:
                if (i == 0) {
                    Utils.copyToClipboard(chatActivity, str, true);
                }
                return;
        }
    }
}
