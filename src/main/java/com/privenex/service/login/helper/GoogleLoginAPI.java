/*
 * Wraps Google Sign-In for a FragmentActivity. prepareGoogleApi builds a GoogleApiClient that
 * requests an ID token and email. googleSignIn launches the sign-in screen with
 * REQUEST_GOOGLE_LOGIN, and handleGoogleSignInResult turns the returned Intent into a
 * GoogleUserInfo. prepareGoogleApi must run before googleSignIn, because the client field starts
 * null. The activity's onActivityResult has to match the request code and pass the data Intent
 * back here.
 */
package com.privenex.service.login.helper;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.privenex.service.data.GoogleUserInfo;

public class GoogleLoginAPI implements GoogleApiClient.OnConnectionFailedListener
{
    /**
     * Request code for startActivityForResult. Callers must compare it in onActivityResult to
     * recognise the sign-in reply.
     */
    public final static int REQUEST_GOOGLE_LOGIN = 9;

    /*****************************************************
     *
     * for google login
     *
     ******************************************************/
    /*oauth 접속할때 필요한 app/web client id - 통합도 여기서 확인 필요*/
    public static final String DEBUG_WEB_CLIENT_ID = "YOUR_DEBUG_WEB_CLIENT_ID.apps.googleusercontent.com";
    public static final String RELEASE_WEB_CLIENT_ID = "YOUR_RELEASE_WEB_CLIENT_ID.apps.googleusercontent.com";


    private GoogleApiClient mGoogleApiClient;
    /**
     * Serves as the Context for the client builder, as the activity that auto-manages the client,
     * and as the activity that starts the sign-in screen.
     */
    private FragmentActivity mContext;

    public GoogleLoginAPI(FragmentActivity context)
    {
        mContext = context;
    }

    public void prepareGoogleApi()
    {
        /*configure signIn to request the user's ID, email address, and basic profile. ID and basic profile
          are included in DEFAULT_SIGN_IN.*/
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(RELEASE_WEB_CLIENT_ID)
                .requestEmail()
                .build();

        // The client is built only once. Later calls rebuild the options object but leave the
        // existing client and its options unchanged.
        if(mGoogleApiClient == null)
        {
            // enableAutoManage ties connect and disconnect to the activity's lifecycle and reports
            // connection failures to onConnectionFailed on this object.
            mGoogleApiClient = new GoogleApiClient.Builder(mContext)
                    .enableAutoManage(mContext, this)
                    .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                    .build();
        }
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult)
    {
    }


    /**
     * google login
     *
     */
    public void googleSignIn()
    {
        // Uses the client from prepareGoogleApi; calling this first would pass a null client.
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        mContext.startActivityForResult(signInIntent, REQUEST_GOOGLE_LOGIN);
    }


    public GoogleUserInfo handleGoogleSignInResult(Intent data)
    {
        // Returns null when sign-in failed or no account came back. On success the copied fields
        // can still be null, such as the photo URL when the profile has none.
        GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
        if(result.isSuccess())
        {
            GoogleSignInAccount googleSignInAccount = result.getSignInAccount();
            if(googleSignInAccount == null)
                return null;

            GoogleUserInfo googleUserInfo = new GoogleUserInfo();
            googleUserInfo.setGoogleIdToken(googleSignInAccount.getIdToken());
            googleUserInfo.setGoogleUserEmail(googleSignInAccount.getEmail());
            googleUserInfo.setGoogleUserPhoto(googleSignInAccount.getPhotoUrl());
            googleUserInfo.setGoogleUserName(googleSignInAccount.getDisplayName());
            return googleUserInfo;
        }
        else
        {
            return null;
        }
    }
}
