/*
 * Callbacks that a PoMessagingContainerFragment makes on its host. Every method except
 * onSwapGuestLogin receives the calling fragment as its first argument. The four click callbacks
 * also carry the tapped item: a notice history entry, a group, a chat message or a shared item.
 */
package com.privenex.service.messaging;

import com.privenex.filemanager.polink.cowork.UIHistory;
import com.privenex.filemanager.polink.message.UIGroupData;
import com.privenex.filemanager.polink.message.UIMessageData;
import com.privenex.filemanager.polink.message.UIShareData;

/**
 * What PoMessagingContainerFragment tells its host (the home screen or a document): scene and mode
 * changes, list updates, and the items the user tapped.
 */
public interface PoMessagingContainerChannel
{
    void onMessageInitialized(PoMessagingContainerFragment fragment);
    void onMessageSceneChanged(PoMessagingContainerFragment fragment, boolean isCloseAction);
    void onMessageSceneUpdated(PoMessagingContainerFragment fragment);
    void onMessageModeChanged(PoMessagingContainerFragment fragment);
    void onMessageGroupListUpdated(PoMessagingContainerFragment fragment);
    void onMessageNoticeListUpdated(PoMessagingContainerFragment fragment);
    void onNoticeItemClick(PoMessagingContainerFragment fragment, UIHistory notice);
    void onMessageGroupItemClick(PoMessagingContainerFragment fragment, UIGroupData data);
    void onMessageChatItemClick(PoMessagingContainerFragment fragment, UIMessageData message);
    void onMessageShareItemClick(PoMessagingContainerFragment fragment, UIShareData data);
    /**
     * The only callback that does not pass the fragment.
     */
    void onSwapGuestLogin();
}
