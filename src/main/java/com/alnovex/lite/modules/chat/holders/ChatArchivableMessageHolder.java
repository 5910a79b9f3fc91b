/*
 * Shared base for chat message rows that can show a status icon. On each bind it picks a drawable
 * and tint for the icon from the message's integer status code. It also supplies full-width,
 * wrap-height layout params that subclasses or callers can apply to the row. The icon view is
 * optional, so layouts without one still bind without error.
 */
package com.alnovex.lite.modules.chat.holders;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.alnovex.lite.R;
import com.alnovex.lite.modules.chat.models.ChatMessageRecyclerItem;
import com.alnovex.lite.storage.models.ui.Message;
import com.alnovex.lite.utils.ImageTool;

import io.reactivex.annotations.Nullable;

public abstract class ChatArchivableMessageHolder extends RecyclerItemHolder<ChatMessageRecyclerItem> {

    final private View itemView;
    final private RecyclerView.LayoutParams params;

    /**
     * Bound with an optional lookup, so this stays null when the inflated layout has no
     * R.id.status view; initViews checks for that before touching it.
     */
    @Nullable
    @BindView(R.id.status)
    ImageView statusIcon;

    public ChatArchivableMessageHolder(Context context, View itemView) {
        super(context, itemView);
        this.itemView = itemView;
        // One LayoutParams instance is built per holder: full parent width, and height sized to
        // its content. setLayoutParams reuses it on every call.
        params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @CallSuper
    @Override
    public void initViews(ChatMessageRecyclerItem item, int position) {
        super.initViews(item, position);
        Message itemMessage = item.getMessage();
        Context context = getContext();

        if (statusIcon != null) {
            // Forced visible before the switch because a recycled holder may still be hidden from
            // an earlier row; the cases that hide it then set GONE again.
            statusIcon.setVisibility(View.VISIBLE);

            // message status codes: each one picks its own icon and tint
            switch (itemMessage.getStatus()) {
                // Code 0 and any code outside 0–5 both hide the icon. For example, a status of 7
                // falls to default and leaves the icon GONE.
                case 0:
                    statusIcon.setVisibility(View.GONE);
                    break;
                case 1:
                    ImageTool.setTintImage(context, statusIcon, R.drawable.ic_pin, R.color.chat_icon_gray);
                    break;
                case 2:
                    ImageTool.setTintImage(context, statusIcon, R.drawable.ic_check, R.color.chat_icon_light_blue);
                    break;
                case 3:
                    ImageTool.setTintImage(context, statusIcon, R.drawable.ic_check_all, R.color.chat_icon_light_blue);
                    break;
                case 4:
                    ImageTool.setTintImage(context, statusIcon, R.drawable.ic_clock, R.color.chat_icon_gray);
                    break;
                case 5:
                    ImageTool.setTintImage(context, statusIcon, R.drawable.ic_info, R.color.chat_status_error);
                    break;
                default:
                    statusIcon.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * The item argument is not read, so every row gets the same full-width, wrap-height params.
     */
    public void setLayoutParams(ChatMessageRecyclerItem item) {
        itemView.setLayoutParams(params);
    }

}
