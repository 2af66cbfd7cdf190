/*
 * Hosts the messaging screens as child fragments stacked in one frame, using the shared
 * MessageStatus stack as the record of which scenes exist and in what order. The Builder seeds
 * that stack before the fragment is created, and onActivityCreated adds a child for each stacked
 * spec whose tag is not already attached. pushBackStack and popBackStack keep the stack and the
 * children in step, and a popped scene's result code and bundle go to the scene left on top.
 * Message, cowork and push callbacks reach only the top child, while events raised by children are
 * relayed outward through an optional channel.
 */
package com.privenex.service.messaging;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import com.privenex.filemanager.polink.cowork.PoLinkCoworkManager;
import com.privenex.filemanager.polink.cowork.PoLinkCoworkReqData;
import com.privenex.filemanager.polink.cowork.PoLinkCoworkResData;
import com.privenex.filemanager.polink.cowork.UIHistory;
import com.privenex.filemanager.polink.message.PoLinkMessageManager;
import com.privenex.filemanager.polink.message.PoLinkMessageReqData;
import com.privenex.filemanager.polink.message.PoLinkMessageResData;
import com.privenex.filemanager.polink.message.UIGroupData;
import com.privenex.filemanager.polink.message.UIMessageData;
import com.privenex.filemanager.polink.message.UIShareData;
import com.privenex.office.link.R;
import com.privenex.push.PoLinkHttpPushData;
import com.privenex.push.PoLinkHttpPushReceiver;
import com.privenex.push.PushNotificationManager;
import com.privenex.service.base.FmtMessageBase;
import com.privenex.service.fragment.FmtMessageAddress;
import com.privenex.service.fragment.FmtMessageChatNormal;
import com.privenex.service.fragment.FmtMessageChatPOT;
import com.privenex.service.fragment.FmtMessageGroupInfo;
import com.privenex.service.fragment.FmtMessageMain;
import com.privenex.util.PoLinkServiceUtil;

import java.util.ArrayList;
import java.util.LinkedList;

public class PoMessagingContainerFragment extends Fragment implements PoLinkCoworkManager.PoLinkCoworkCallback, PoLinkMessageManager.PoLinkMessageCallback, PoLinkMessageManager.PoLinkNewMsgCountResult, PoLinkHttpPushReceiver.PoLinkHttpPushReceiverListener, IMessageFragmentInterface {
    
    public static final String TAG = "PoMessagingContainerFragment";
    
    public static final String COLOR_THEME = "color_theme";    // 테마 컬러
    
    /**
     * Every child fragment is added into this frame, and its id serves as the container id in each
     * transaction.
     */
    FrameLayout mFlContainer;
    View mView;
    
    /**
     * Optional receiver of scene, initialization and item-click events. Each send checks it for
     * null, so events are dropped while it is unset. It must be set before onActivityCreated to
     * receive the initialized and mode notifications.
     */
    private PoMessagingContainerChannel mChannel;
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        // These three registrations stay in place from onCreate to onDestroy, where each is
        // removed again. Manager results arriving in that window go to the top child.
        PoLinkMessageManager.getInstance().setPoLinkMessageCallback(this);
        PoLinkMessageManager.getInstance().addPoLinkNewMsgCountCallback(this);
        PushNotificationManager.getInstance().getPushReceiverObservable().addListener(this);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        mView = inflater.inflate(R.layout.message_fragment_view, null);
        // The frame must be found here, before onActivityCreated runs initializeFragment, because
        // every add transaction uses its id.
        mFlContainer = (FrameLayout)mView.findViewById(R.id.flContainer);
        return mView;
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        
        // Children missing from the child manager are rebuilt from the shared stack each time the
        // activity is created. The stack decides which scenes are shown.
        initializeFragment();
        
        if(mChannel != null)
        {
            // Runs after initializeFragment, which has already sent onMessageInitialized, so the
            // channel sees initialization before the mode notification.
            mChannel.onMessageModeChanged(this);
        }
        
        PoLinkServiceUtil.checkServiceConnection(getActivity(), true, true);
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        
        // getStack returns the live shared list, so it must not change while this loop runs.
        // Configuration changes are forwarded only to children that are found by tag and still
        // attached.
        LinkedList<FragmentSpec> stack = MessageStatus.getInstance().getStack();
        for(FragmentSpec spec : stack)
        {
            FmtMessageBase frag = (FmtMessageBase)getChildFragmentManager().findFragmentByTag(spec.getFragmentTag());
            if(frag == null || frag.getActivity() == null)
                continue;
            
            frag.onConfigurationChanged(newConfig);
        }
    }
    
    @Override
    public void onResume()
    {
        super.onResume();
        // The cowork callback is held only while the fragment is resumed and is removed in
        // onPause. Cowork results arriving while it is paused reach no child.
        PoLinkCoworkManager.getInstance().addCallback(this);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        PoLinkCoworkManager.getInstance().removeCallback(this);
    }
    
    @Override
    public void onDestroy()
    {
        PoLinkMessageManager.getInstance().removePoLinkMessageCallback();
        PoLinkMessageManager.getInstance().removePoLinkNewMsgCountCallback(this);
        PushNotificationManager.getInstance().getPushReceiverObservable().removeListener(this);
        
        // Hiding the keyboard before super.onDestroy uses the activity while it can still be
        // reached. A null activity just makes hideSoftKeyboard return false.
        hideSoftKeyboard(getActivity());
        
        super.onDestroy();
    }
    
    /**
     *  @brief PoMessagingContainerFragment의 콜백 함수를 처리할 객체를 등록합니다.
     *  @param channel
     */
    public void setMessageContainerChannel(PoMessagingContainerChannel channel)
    {
        mChannel = channel;
    }
    
    /**
     *  @brief 이전 상태로 되돌립니다.
     *  현재 스테이트를 BackStack에서 삭제합니다. 하지만 BackStack 개수가 0이면 false를 리턴합니다.
     */
    public boolean popBackStack()
    {
        // Returns false when the stack is empty or holds a single scene, because the last scene is
        // never popped here. Example: with stack [MAIN, CHATTING], the CHATTING spec and child are
        // removed, MAIN receives OnFragmentResult(101, code, data), and true is returned.
        hideSoftKeyboard(getActivity());
        MessageStatus messageStatus = MessageStatus.getInstance();
        
        FragmentSpec status = messageStatus.getCurrentStatus();
        if(status != null)
        {
            String fixedTag = status.getFragmentTag();
            FragmentManager fm = getChildFragmentManager();
            FmtMessageBase fragment = (FmtMessageBase)fm.findFragmentByTag(fixedTag);
            if  (fragment != null)
            {
                // When the top child handles back itself, nothing is removed, and true is returned
                // because the stack is non-empty.
                if(fragment.onBackPressed())
                    return messageStatus.getSize() > 0;
                
                if(messageStatus.getSize() <= 1)
                    return false;

                // The spec is popped before the transaction commits, so getCurrentStatus already
                // reports the scene below.
                status = messageStatus.removeBackStack();

                FragmentTransaction transaction = fm.beginTransaction();
                transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
                transaction.remove(fm.findFragmentByTag(fixedTag));
                transaction.commitAllowingStateLoss();
                
                if (mChannel != null )
                    mChannel.onMessageSceneChanged(this, false);
            }
            
            // If the top child was not found, nothing was popped, and the tag lookup below misses
            // the same way, so no result is delivered.
            int code = status.getResultCode();
            Bundle data = status.getResultData();
            
            FragmentSpec current = messageStatus.getCurrentStatus();
            if (current != null)
            {
                fragment = (FmtMessageBase)fm.findFragmentByTag(current.getFragmentTag());
                if (fragment != null)
                {
                    // The receiver learns which scene closed from the popped spec's status, plus
                    // the code and bundle that scene stored through MessageStatus.setResult.
                    fragment.OnFragmentResult(status.getStatus(), code, data);
                }
            }
            
            return messageStatus.getSize() > 0;
        }
        return false;
    }
    
    
    @Override
    public boolean pushBackStack(final int status, final Bundle data)
    {
        // The bundle is kept only in the spec. The child gets the container's own arguments from
        // createMessageFragment.
        final FragmentSpec spec = new FragmentSpec(status, data);
        spec.setFragmentTag(getFragmentTag(spec.getStatus()));

        final FmtMessageBase frag = createMessageFragment(spec);
        
        // The spec is pushed before the transaction commits, so the stack reports the new scene at
        // once. The child is added under frag.getFragmentTag(), which has to match the spec's tag,
        // since every later lookup uses the spec's tag.
        MessageStatus.getInstance().addMessageStatus(spec);

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.add(mFlContainer.getId(), frag, frag.getFragmentTag());
        // Unlike the status-only overload, this one sets no fade transition.
        transaction.setTransitionStyle(FragmentTransaction.TRANSIT_NONE);
        transaction.commitAllowingStateLoss();
        
        if (mChannel != null )
        {
            mChannel.onMessageSceneChanged(this, true);
        }
        
        // Both overloads always return true.
        return true;
    }

    @Override
    public boolean pushBackStack(final int status)
    {
    	final  FragmentSpec spec = new FragmentSpec(status);
        spec.setFragmentTag(getFragmentTag(spec.getStatus()));

        final FmtMessageBase frag = createMessageFragment(spec);
        
        MessageStatus.getInstance().addMessageStatus(spec);

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.add(mFlContainer.getId(), frag, frag.getFragmentTag());
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.commitAllowingStateLoss();
        
        if (mChannel != null)
        {
            mChannel.onMessageSceneChanged(this, true);
        }
        
        return true;
    }
    
    @Override
    public int getCurrentSceneStatus()
    {
        FragmentSpec status = MessageStatus.getInstance().getCurrentStatus();
        // Returns STATUS.UNKNOWN (-1) when the stack is empty.
        return status == null ? IMessageFragmentInterface.STATUS.UNKNOWN : status.getStatus();
    }
    
    @Override
    public void updateCurrentScene()
    {
        FmtMessageBase fragment = getCurrentFragment();
        if (fragment != null)
            fragment.updateCurrentScene();
    }

    @Override
    public MessageStatus.Mode getCurrentMode()
    {
        return MessageStatus.getInstance().mMode;
    }
    
    /**
     * Builds every fragment first, then adds those not already present in one transaction in stack order, so the
     * top scene is added last. An empty stack adds nothing but still commits and notifies the
     * channel.
     */
    private void initializeFragment()
    {
        // The comment above covers the steps. Note that a child built for a spec whose tag is
        // already attached is simply discarded.
        final MessageStatus messageStatus = MessageStatus.getInstance();
        final ArrayList<FmtMessageBase> fragmentList = new ArrayList<FmtMessageBase>();
        final int size = messageStatus.getSize();
        
        for(int i=0; i<size; ++i)
            fragmentList.add(createMessageFragment(messageStatus.getStatus(i)));
        
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        for (int i=0; i<size; ++i)
        {
            FmtMessageBase fragment = fragmentList.get(i);
            // Example: after the host is recreated with stack [MAIN, CHATTING] and MAIN already
            // restored by the child manager, only the CHATTING child is added.
            if (getChildFragmentManager().findFragmentByTag(fragment.getFragmentTag()) == null)
                transaction.add(mFlContainer.getId(), fragment, fragment.getFragmentTag());
        }
        
        transaction.commitAllowingStateLoss();
        
        if(mChannel != null)
            mChannel.onMessageInitialized(this);
    }
    
    /** 
     *  @brief FragmentSpec의 상태에 맞는 메시지 Fragment를 생성합니다.
     */
    public FmtMessageBase createMessageFragment(final FragmentSpec spec)
    {
        // Only the five listed statuses produce a fragment. Any other status leaves fragment null,
        // and setArguments then throws NullPointerException, so callers must pass one of these
        // five.
        FmtMessageBase fragment = null;
        
        switch (spec.getStatus())
        {
            case IMessageFragmentInterface.STATUS.MAIN:
                fragment = new FmtMessageMain();
                break;
                
            case IMessageFragmentInterface.STATUS.CHATTING:
                fragment = new FmtMessageChatNormal();;
                break;
                
            case IMessageFragmentInterface.STATUS.CHATTING_POT:
                fragment = new FmtMessageChatPOT();;
                break;
                
            case IMessageFragmentInterface.STATUS.GROUPINFO:
                fragment = new FmtMessageGroupInfo();
                break;
                
            case IMessageFragmentInterface.STATUS.CREATE_GROUP:
                fragment = new FmtMessageAddress();
                break;
        }
        
        // Each child is handed the container's own arguments, not the bundle stored in its spec.
        fragment.setArguments(getArguments());
        return fragment;
    }
    
    /**
     * The tag comes from the status alone, so two stacked specs with the same status share one
     * tag. Any status outside the five listed gives null. The Builder keeps the same mapping.
     */
    private String getFragmentTag(final int status)
    {
        String tag = null;
        
        switch (status)
        {
            case IMessageFragmentInterface.STATUS.MAIN:
                tag = FmtMessageMain.TAG;
                break;
                
            case IMessageFragmentInterface.STATUS.CHATTING:
                tag = FmtMessageChatNormal.TAG;
                break;
                
            case IMessageFragmentInterface.STATUS.CHATTING_POT:
                tag = FmtMessageChatPOT.TAG;
                break;
                
            case IMessageFragmentInterface.STATUS.GROUPINFO:
                tag = FmtMessageGroupInfo.TAG;
                break;
                
            case IMessageFragmentInterface.STATUS.CREATE_GROUP:
                tag = FmtMessageAddress.TAG;
                break;
        }
        
        return tag;
    }
    
    /**
     * Returns null when the host activity is gone, the stack is empty, no child has the top tag,
     * or that child is detached. Callers below look it up twice, doing a fresh lookup each time.
     */
    private FmtMessageBase getCurrentFragment()
    {
        if (getActivity() == null)
            return null;
        
        FragmentSpec status = MessageStatus.getInstance().getCurrentStatus();
        if (status == null)
            return null;
        
        FmtMessageBase fragment = (FmtMessageBase)getChildFragmentManager().findFragmentByTag(status.getFragmentTag());
        
        if(fragment != null && fragment.getActivity() != null)
            return fragment;
        
        return null;
    }
    
    /**
     * Returns false when nothing has focus or no window token exists. Any exception, including one
     * from a null activity, also yields false.
     */
    public boolean hideSoftKeyboard(final Activity activity)
    {
        try
        {
            final InputMethodManager inputManager = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if(inputManager != null && activity.getCurrentFocus() != null && activity.getCurrentFocus().getWindowToken() != null)
                return inputManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            else
                return false;
        }
        catch (Exception e)
        {
            return false;
        }
    }
    
    /**
     * Each send method here forwards a child's event to the channel, or drops it when no channel
     * is set.
     */
    public void sendGroupListUpdated()
    {
        if (mChannel != null)
            mChannel.onMessageGroupListUpdated(this);
    }
    
    public void sendNoticeListUpdated()
    {
        if (mChannel != null) 
            mChannel.onMessageNoticeListUpdated(this);
    }
    
    public void sendMessageSceneUpdated(int scene)
    {
        if (mChannel != null)
            mChannel.onMessageSceneUpdated(this);
    }
    
    public void sendGroupItemClicked(UIGroupData data)
    {
        if (mChannel != null)
            mChannel.onMessageGroupItemClick(this, data);
    }
    
    public void sendMessageItemClicked(UIMessageData data)
    {
        if (mChannel != null)
            mChannel.onMessageChatItemClick(this, data);
    }
    
    public void sendShareItemClicked(UIShareData data)
    {
        if (mChannel != null)
            mChannel.onMessageShareItemClick(this, data);
    }
    
    public void sendNoticeItemClicked(UIHistory data)
    {
        if (mChannel != null)
            mChannel.onNoticeItemClick(this, data);
    }
    
    public void sendSwapGuestLogin()
    {
        if (mChannel != null)
            mChannel.onSwapGuestLogin();
    }

    @Override
    public void onGroupAPIRequestStart(PoLinkMessageReqData reqData)
    {
        // Message, cowork and push events are delivered only to the attached top child, never to
        // scenes lower in the stack.
        if (getCurrentFragment() != null)
            getCurrentFragment().onGroupAPIRequestStart(reqData);
    }

    @Override
    public void onGroupAPIRequestSuccess(PoLinkMessageReqData reqData, PoLinkMessageResData repData)
    {
        if (getCurrentFragment() != null)
            getCurrentFragment().onGroupAPIRequestSuccess(reqData, repData);
    }

    @Override
    public void onGroupAPIRequestFail(PoLinkMessageReqData reqData, PoLinkMessageResData repData)
    {
        if (getCurrentFragment() != null)
            getCurrentFragment().onGroupAPIRequestFail(reqData, repData);
    }

    @Override
    public void onGroupAPIRequestCanceled(PoLinkMessageReqData reqData)
    {
        if (getCurrentFragment() != null)
            getCurrentFragment().onGroupAPIRequestCanceled(reqData);
    }

    /**
     * Per-group new-message counts are not forwarded to any child.
     */
    @Override
    public void onGroupNewMsgCount(int groupID, int count)
    {
    }

    @Override
    public void onCoworkAPIRequestStart(PoLinkCoworkReqData reqData)
    {
        if (getCurrentFragment() != null)
            getCurrentFragment().onCoworkAPIRequestStart(reqData);
    }

    @Override
    public void onCoworkAPIRequestSuccess(PoLinkCoworkReqData reqData, PoLinkCoworkResData repData)
    {
        if (getCurrentFragment() != null)
        {
            View view = getCurrentFragment().getView();
            
            // Cowork success has an extra gate the other callbacks lack: it is delivered only when
            // the top child's view exists and is shown.
            if(view != null && view.isShown())
                getCurrentFragment().onCoworkAPIRequestSuccess(reqData, repData);
        }
    }

    @Override
    public void onCoworkAPIRequestFail(PoLinkCoworkReqData reqData, PoLinkCoworkResData repData)
    {
        if (getCurrentFragment() != null)
            getCurrentFragment().onCoworkAPIRequestFail(reqData, repData);
    }

    @Override
    public void onCoworkAPIRequestCanceled(PoLinkCoworkReqData reqData)
    {
        if (getCurrentFragment() != null)
            getCurrentFragment().onCoworkAPIRequestCanceled(reqData);
    }

    @Override
    public void onPoLinkPushReceived(PoLinkHttpPushData data)
    {
        Log.i("KJS", "onPushReceived : "+data.pushType);
        if (getCurrentFragment() != null)
            getCurrentFragment().onGroupPushReceived(data);
    }

    /**
     *  @brief PoMessagingContainerFragment를 생성합니다. 메시지 요청 시퀀스를 다양하게 하기 위해 Builder 패턴을 이용합니다.
     */
    public static class Builder
    {
        /**
         * Defaults to LAST_STATUS, which resumes whatever stack the shared MessageStatus already
         * holds.
         */
        private int mOption = IMessageFragmentInterface.OPTIONS.LAST_STATUS;            /**< 새 메시지 환경으로 갱신할지 결정하는 옵션. 이전 메시지 환경으로 재개할지 결정합니다. */
        /**
         * Specs collected here go onto the shared stack only when the option is NEW_STATUS.
         */
        private ArrayList<FragmentSpec> mStatus = new ArrayList<FragmentSpec>();    /**< 열릴 화면의 Fragment 정보. */

        /**
         *  @brief 새 메시지 환경으로 갱신할지 결정하는 옵션을 설정합니다. PoMessagingContainerFragment.OPTIONS를 이용할 수 있습니다.
         *  @param option 새 메시지 환경으로 갱신할지 결정하는 옵션.
         */
        public Builder setOption(int option)
        {
            mOption = option;
            return this;
        }
        
        /**
         *  @brief 열릴 화면의 Fragment 정보를 추가합니다. IMessageFragmentInterface.STATUS 추가할 수 있습니다.
         *  @param status 열릴 MessageFragment 의 상태.
         */
        public Builder addMessage(int status)
        {
            mStatus.add(new FragmentSpec(status));
            return this;
        }
        
        /**
         *  @brief 열릴 화면의 Fragment 정보를 추가합니다. IMessageFragmentInterface.STATUS 추가할 수 있습니다.
         *  @param status 열릴 MessageFragment 의 상태.
         *  @param data 열릴 MessageFragment 가 받을 데이터 번들.
         */
        public Builder addMessage(int status, Bundle data)
        {
            mStatus.add(new FragmentSpec(status, data));
            return this;
        }
        
        /**
         *  @brief 설정된 내역에 의해 PoMessagingContainerFragment를 생성합니다.
         */
        public PoMessagingContainerFragment create()
        {
            MessageStatus messageStatus;
            
            // NEW_STATUS clears the shared stack and pushes the collected specs in order, giving
            // each its tag. Example: addMessage(MAIN) then addMessage(CHATTING, b) leaves [MAIN,
            // CHATTING] with CHATTING on top.
            if(mOption == IMessageFragmentInterface.OPTIONS.NEW_STATUS)
            {
                messageStatus = MessageStatus.getInstance();
                messageStatus.clearStack();
                
                final int size = mStatus.size();
                
                FragmentSpec spec;
                
                for(int i=0; i<size; ++i)
                {
                    spec = mStatus.get(i);
                    spec.setFragmentTag(getFragmentTag(spec.getStatus()));
                    messageStatus.addMessageStatus(spec);
                }
                
                // With no collected specs, MAIN alone is pushed, so the container never starts on
                // an empty stack.
                if(size == 0)
                {
                    spec = new FragmentSpec(IMessageFragmentInterface.STATUS.MAIN);
                    spec.setFragmentTag(getFragmentTag(spec.getStatus()));
                    MessageStatus.getInstance().addMessageStatus(spec);
                }

            }
            else if(mOption == IMessageFragmentInterface.OPTIONS.LAST_STATUS)
            {
                messageStatus = MessageStatus.getInstance();
                // LAST_STATUS keeps the previous stack and seeds MAIN only when that stack is
                // empty. Any other option value leaves the stack untouched.
                if (messageStatus.getSize() == 0)
                {
                    FragmentSpec spec = new FragmentSpec(IMessageFragmentInterface.STATUS.MAIN);
                    spec.setFragmentTag(getFragmentTag(spec.getStatus()));
                    messageStatus.addMessageStatus(spec);
                }    
            }
            
            // The new fragment holds no scene state of its own. It reads the shared stack when its
            // activity is created.
            return new PoMessagingContainerFragment();
        }
        
        private String getFragmentTag(final int status)
        {
            String tag = null;
            
            switch (status)
            {
                case IMessageFragmentInterface.STATUS.MAIN:
                    tag = FmtMessageMain.TAG;
                    break;
                    
                case IMessageFragmentInterface.STATUS.CHATTING:
                    tag = FmtMessageChatNormal.TAG;
                    break;
                        
                case IMessageFragmentInterface.STATUS.CHATTING_POT:
                    tag = FmtMessageChatPOT.TAG;
                    break;
                    
                case IMessageFragmentInterface.STATUS.GROUPINFO:
                    tag = FmtMessageGroupInfo.TAG;
                    break;
                    
                case IMessageFragmentInterface.STATUS.CREATE_GROUP:
                    tag = FmtMessageAddress.TAG;
                    break;
            }
            
            return tag;
        }
    }
}
