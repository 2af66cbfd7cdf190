/*
 * Provides the shared base for the share dialog's child pages. Each page gets an IFmtShareChannel
 * through setFmtShareChanel and uses it to ask the host for page changes, toolbar, menu and
 * progress updates. Subclasses override getFragmentSpec, onClickMenuItem and onFragmentResume, and
 * the base routes every onResume into onFragmentResume. The other helpers read a PoResultCoworkGet
 * result: they match attendees to the signed-in user's email ignoring case, count attendees with a
 * nonzero authority and pick a share icon from the public authority.
 */
package com.privenex.service.share.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;

import com.privenex.common.base.FmtPoCloudLogBase;
import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.filemanager.polink.cowork.PoLinkCoworkReqData;
import com.privenex.httpmodule.requestdata.cowork.PoCoworkAttendee;
import com.privenex.httpmodule.resultdata.cowork.PoResultCoworkGet;
import com.privenex.office.link.R;
import com.privenex.service.share.POShareMgr;
import com.privenex.service.share.ShareFmtSpec;
import com.privenex.service.share.ShareFragmentMgr;

import java.util.ArrayList;

public class FmtPOCloudShareBase extends FmtPoCloudLogBase {

    /**
     * Implemented by the hosting dialog, so a page reaches the host's toolbar, menu, progress
     * overlay and page stack only through these calls.
     */
    public interface IFmtShareChannel {
        void requestDismiss();
        void setRecreated( boolean isRecreated );
        void requestAddFragment(FmtPOShare.ShareFragmentType type, Bundle bundle, boolean newTask);
        void requestBackPressed();
        void requestUpdateToolbarTitle(String title);
        void requestEnableMenu(FmtPOShare.ShareFragmentType type, boolean enable);
        void requestShowProgress();
        void requestShowProgress(String description);
        void requestHideProgress();

        ShareFragmentMgr getShareFragmentMgr();
        Toolbar getToolbar();
        Menu getMenu();

        boolean isProgressShown();
        boolean isRecreated();
    }

    /**
     * Stays null until setFmtShareChanel is called; FmtPOShareLink checks for null before using
     * it.
     */
    public IFmtShareChannel mShareChannel;

    public void setFmtShareChanel( IFmtShareChannel channel ){
        mShareChannel = channel;
    }

    /**
     * Returns null here; subclasses return their tag and ShareFragmentType ordinal, which the host
     * saves and maps back through ShareFragmentType.values() to rebuild the page.
     */
    public ShareFmtSpec getFragmentSpec(){
        return null;
    }

    public void onClickMenuItem(){

    }

    public void onFragmentResume(){

    }

    @Override
    public void onResume() {
        super.onResume();
        onFragmentResume();
    }

    /**
     * Returns the authority of the first attendee whose email matches the user's ignoring case, or
     * 0 if the user is not listed; e.g. attendees a@x:1 and B@X:2 with user b@x give 2.
     */
    public int getMyAuthority( PoResultCoworkGet info) {
        int authority = 0;
        for( PoCoworkAttendee attendee : info.attendanceList) {
            if(attendee.email.equalsIgnoreCase(PoLinkUserInfo.getInstance().getUserEmail())) {
                authority = attendee.authority;
                break;
            }
        }
        return authority;
    }

    /**
     * Public authority 0 or any value other than 1 and 2 gives the invite icon; for 1 and 2 the
     * custom icon replaces the view or edit icon when the user owns the file and at least one
     * attendee has nonzero authority, or when POShareMgr counts the user as an attendee.
     */
    public Drawable getShareIcon( PoResultCoworkGet coworkInfo ){
        Drawable icon;
        int attendeeSize = getAttendeeCount( coworkInfo );
        int shareType = coworkInfo.work.publicAuthority;
        // publicAuthority: 0 = invite only, 1 = public view, 2 = public edit
        switch(shareType) {
            default:
            case 0:
                icon = getResources().getDrawable(R.drawable.share_info_invite);
                break;

            case 1:
                icon = getResources().getDrawable(R.drawable.share_info_view);
                if( ( POShareMgr.getInstance().getFileItem().isMyFile && attendeeSize > 0 ) || POShareMgr.getInstance().isAttendee(coworkInfo)) {
                    icon = getResources().getDrawable(R.drawable.share_info_custom);
                }
                break;

            case 2:
                icon = getResources().getDrawable(R.drawable.share_info_edit);
                if( ( POShareMgr.getInstance().getFileItem().isMyFile && attendeeSize > 0 ) || POShareMgr.getInstance().isAttendee(coworkInfo)) {
                    icon = getResources().getDrawable(R.drawable.share_info_custom);
                }
                break;
        }
        return icon;
    }

    /**
     * A null result counts as 0, and attendees with authority 0 are skipped, so authorities 0, 1,
     * 2 give 2.
     */
    public int getAttendeeCount(PoResultCoworkGet info) {
        if(info == null) return 0;

        int authCount = 0;
        for( PoCoworkAttendee attendee : info.attendanceList ) {
            if(attendee.authority != 0) {
                authCount++;
            }
        }
        return authCount;
    }

    public boolean isExistInAttendee(ArrayList<PoCoworkAttendee> attendeeList){
        for( PoCoworkAttendee attendee : attendeeList ) {
            if( attendee.email.equalsIgnoreCase(PoLinkUserInfo.getInstance().getUserEmail())){
                return true;
            }
        }
        return false;
    }

    /**
     * True only when the request carries a caller parameter equal to myName ignoring case, so a
     * page can ignore replies to requests another page made.
     */
    public boolean isMyCallback( PoLinkCoworkReqData requestInfo, String myName ){
        String caller =  (String)requestInfo.getParam("caller");
        return caller != null && caller.equalsIgnoreCase( myName );
    }

    /**
     * Usable only with a work object whose id is non-empty.
     */
    public boolean isValidCoworkInfo(PoResultCoworkGet result){
        return result != null && result.work != null && !TextUtils.isEmpty(result.work.id);
    }

}
