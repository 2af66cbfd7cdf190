/*
 * Receives fingerprint authentication events, shows them on an icon and a text view, and passes
 * outcomes to a Callback after a delay. The icon moves between the OFF, ON and ERROR states.
 * startAminimation picks an animation from the current and target state and records the new state.
 * startListening begins authentication with a fresh CancellationSignal. stopListening cancels it
 * and marks the cancel as self-made so the resulting error is ignored. Errors, help and failures
 * show the error state, then return to ON after a timeout, and lockout makes that wait longer.
 */
package com.privenex.service.setting.fingerprintUiHelper;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;
import android.support.annotation.RequiresApi;
import android.support.graphics.drawable.AnimatedVectorDrawableCompat;
import android.widget.ImageView;
import android.widget.TextView;

import com.privenex.office.link.R;

@RequiresApi(api = Build.VERSION_CODES.M)
public class FingerprintUiHelper extends FingerprintManager.AuthenticationCallback {

    /**
     * Each error, help or failure waits 1600 ms before the callback fires and the icon returns to
     * ON.
     */
    private static final long ERROR_TIMEOUT_MILLIS = 1600;
    private static final long SUCCESS_DELAY_MILLIS = 1300;
    /**
     * A lockout error waits 30000 ms instead of 1600.
     */
    private static final long ERROR_LOCKOUT_MILLIS = 30000;

    private final FingerprintManager mFingerprintManager;
    private final ImageView mIcon;
    private final TextView mErrorTextView;
    private final Callback mCallback;
    private CancellationSignal mCancellationSignal;
    private String mDefaultText;
    /**
     * Set by stopListening so that the error the framework reports for this cancel shows nothing
     * and does not reach the callback.
     */
    private boolean mSelfCancelled;
    private Context mContext;
    private State mState = State.OFF;
    /**
     * True from a lockout error until its delayed reset 30000 ms later. Failure runnables that run
     * in this window return early without calling back.
     */
    private boolean isStateLockOut = false;

    public FingerprintUiHelper(FingerprintManager fingerprintManager,
                               ImageView icon, TextView errorTextView,String defaultText,Context _context,Callback callback) {
        mFingerprintManager = fingerprintManager;
        mIcon = icon;
        mErrorTextView = errorTextView;
        mDefaultText = defaultText;
        mContext = _context;
        mCallback = callback;
    }

    private boolean isFingerprintAuthAvailable() {
        return mFingerprintManager.isHardwareDetected()
                && mFingerprintManager.hasEnrolledFingerprints();
    }

    public void startListening(FingerprintManager.CryptoObject cryptoObject) {
        // Without hardware or enrolled fingerprints, nothing happens, not even the ON animation.
        if (!isFingerprintAuthAvailable()) {
            return;
        }
        mCancellationSignal = new CancellationSignal();
        mSelfCancelled = false;
        mFingerprintManager
                .authenticate(cryptoObject, mCancellationSignal, 0 /* flags */, this, null);
        // The ON animation is posted 500 ms later through the icon's handler, after authenticate
        // has been called.
        mIcon.postDelayed(() -> startAminimation(State.ON),500);
    }

    public void stopListening() {
        if (mCancellationSignal != null) {
            mSelfCancelled = true;
            mCancellationSignal.cancel();
            mCancellationSignal = null;
        }
        // Posted even if nothing was listening; startAminimation ignores it when the state is
        // already OFF.
        mIcon.postDelayed(() -> startAminimation(State.OFF),500);
    }

    @Override
    public void onAuthenticationError(int errMsgId, CharSequence errString) {
        if (!mSelfCancelled) {
            startAminimation(State.ERROR);
            showError(errString);
            long delay = ERROR_TIMEOUT_MILLIS;
            // For example, an ordinary error calls back after 1600 ms, while lockout calls back
            // after 30000 ms and holds back failure callbacks until then.
            if (errMsgId == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT) {
                isStateLockOut = true;
                delay = ERROR_LOCKOUT_MILLIS;
            }
            // After the delay, the callback gets the framework's error id, the icon returns to ON
            // and the text shows the default prompt again.
            mIcon.postDelayed(() -> {
                mCallback.onError(errMsgId);
                startAminimation(State.ON);
                showError(mDefaultText);
                isStateLockOut = false;
            },delay);
        }
    }

    @Override
    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        startAminimation(State.ERROR);
        showError(helpString);
        mIcon.postDelayed(() -> {
            mCallback.onHelp(helpMsgId);
            startAminimation(State.ON);
            showError(mDefaultText);
        },ERROR_TIMEOUT_MILLIS);
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        // On success the icon and text stay as they are, the result object is not used, and
        // onAuthenticated runs after 1300 ms.
        mIcon.postDelayed(mCallback::onAuthenticated,SUCCESS_DELAY_MILLIS);
    }

    @Override
    public void onAuthenticationFailed() {
        // A rejected finger changes only the icon; the text keeps whatever it shows.
        startAminimation(State.ERROR);
        mIcon.postDelayed(() -> {
            if(isStateLockOut)
            {
                return;
            }
            // A rejected finger is reported with the code -1.
            mCallback.onError(-1);
            startAminimation(State.ON);
        },ERROR_TIMEOUT_MILLIS);
    }

    private void showError(CharSequence error) {
        mErrorTextView.setText(error);
        // The color is set to white every time, whether the text is an error or the default
        // prompt.
        mErrorTextView.setTextColor(mErrorTextView.getResources().getColor(R.color.white, null));
    }

    private void setState(State _state)
    {
        mState = _state;
    }
    /**
     * Synchronized so that transitions happen one at a time. Asking for the current state does
     * nothing, and each of the six changes between different states has its own animation.
     */
    private synchronized void startAminimation(State to) {
        AnimatedVectorDrawableCompat drawable = null;
        if(to == mState)
        {
            return;
        }
        switch (to)
        {
            case ON:
                if(mState == State.OFF)
                {
                    drawable = AnimatedVectorDrawableCompat.create(mContext, R.drawable.swirl_draw_on_animation);
                }
                else if(mState == State.ERROR)
                {
                    drawable = AnimatedVectorDrawableCompat.create(mContext, R.drawable.swirl_error_state_to_fp_animation);
                }
                break;
            case OFF:
                if(mState == State.ON)
                {
                    drawable = AnimatedVectorDrawableCompat.create(mContext, R.drawable.swirl_draw_off_animation);
                }
                else if(mState == State.ERROR)
                {
                    drawable = AnimatedVectorDrawableCompat.create(mContext, R.drawable.swirl_error_off_animation);
                }
                break;
            case ERROR:
                if(mState == State.ON)
                {
                    drawable = AnimatedVectorDrawableCompat.create(mContext, R.drawable.swirl_fp_to_error_state_animation);
                }
                else if(mState == State.OFF)
                {
                    drawable = AnimatedVectorDrawableCompat.create(mContext, R.drawable.swirl_error_on_animation);
                }
                break;
        }
        if(drawable!= null)
        {
            mIcon.setImageDrawable(drawable);
            ((Animatable) drawable).start();
        }
        // The state is recorded after the animation starts, so the next call picks its animation
        // from this state.
        setState(to);
    }
    public enum State {
        OFF,
        ON,
        ERROR
    }
    /**
     * Implemented by the owner. Each method is called from a runnable posted on the icon after the
     * delays above.
     */
    public interface Callback {

        void onAuthenticated();

        void onError(int nCode);

        void onHelp(int nCode);

    }
}
