package com.alnovex.lite.modules.groups.views;

import com.alnovex.chat.ChatApiListener;
import com.alnovex.lite.storage.models.ui.Group;

public interface GroupDetailsView extends ChatApiListener {
    void onGetGroupDetails(Group __group);
    
    void onNotificationsTurnedOn(Boolean __b);
    
    void onNotificationsTurnedOff(Boolean __b);
    
    void onNotificationsMutedForMinutes(Boolean __b);
    
    void onMemberInvited(Boolean __b);
    
    void onMemberRemoved(String __s);
    
    void onGroupRenamed(Boolean __b);
    
    void onAvatarUpdated(Boolean __b);
    
    void onGroupDeleted(Boolean __b);
    
    void onGroupLeft(Boolean __b);
}
