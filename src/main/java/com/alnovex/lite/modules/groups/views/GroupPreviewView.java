package com.alnovex.lite.modules.groups.views;

import com.alnovex.chat.ChatApiListener;
import com.alnovex.lite.storage.models.ui.Group;

public interface GroupPreviewView extends ChatApiListener {
    void onGroupCreated(Group __group);

    void onAvatarUpdated(Boolean __success);

    void onAvatarUpdateError(Throwable __throwable);
}
