package com.privenex.service.messaging;

import android.os.Bundle;

/**
 * Contract between the message container and the scene fragments it hosts. Scenes are identified
 * by the STATUS codes.
 */
public interface IMessageFragmentInterface
{
    /**
     * Scenes are looked up and compared by these values, so each must stay distinct.
     */
    public class STATUS
    {
        public final static int UNKNOWN         = -1;       /**< Unknown State */
        public final static int MAIN            = 100;      /**< Group List State */
        public final static int CHATTING        = 101;      /**< Chatting State */
        public final static int GROUPINFO       = 102;      /**< Group Information State */
        public final static int CREATE_GROUP    = 104;      /**< Create Group State */
        public final static int CHATTING_POT    = 105;      /**< POT Chatting State */
    }
    
    /**
     * Values for Builder.setOption. They lie outside the STATUS range.
     */
    public class OPTIONS
    {
        public final static int LAST_STATUS = 1000;     /**< 이전 상태 메시지를 다시 보기 위한 환경으로 변경합니다. */
        public final static int NEW_STATUS  = 1001;     /**< 새로운 메시지 환경으로 갱신합니다. */
    }
    
    public int getCurrentSceneStatus();
    public MessageStatus.Mode getCurrentMode();
    public boolean pushBackStack(int status);
    public boolean pushBackStack(int status, Bundle bundle);
    public boolean popBackStack();
    public void updateCurrentScene();
}
