/*
 * Prepares keystore-backed fingerprint authentication. Construction checks for a secure lock
 * screen and enrolled fingerprints, then creates an AES/CBC/PKCS7 key that requires user
 * authentication under a fixed alias. It then initialises an encrypting cipher with that key,
 * wraps the cipher in a CryptoObject, and builds a FingerprintUiHelper to drive the icon and text.
 * startListening and stopListening forward to that helper only if it exists and the device checks
 * still pass, and startListening also needs the fingerprint-enabled app preference. If the device
 * checks fail or the key cannot be used, no helper is made and both calls do nothing.
 */
package com.privenex.service.setting.fingerprint;

import android.app.KeyguardManager;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.KeyProperties;
import android.support.annotation.RequiresApi;
import android.widget.ImageView;
import android.widget.TextView;

import com.privenex.office.link.R;
import com.privenex.service.setting.fingerprintUiHelper.FingerprintUiHelper;
import com.privenex.util.PreferencesUtil;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

@RequiresApi(api = Build.VERSION_CODES.M)
public class FingerprintPasscode{
    /**
     * Alias used both to generate the key and to read it back in CipherInit.
     */
    static final String KEY_NAME = "default_key";
    private KeyStore mKeyStore;
    private Cipher mCipher;
    private FingerprintManager.CryptoObject mCryptoObject;
    /**
     * Null when the lock-screen or enrollment checks fail or CipherInit returns false; both
     * listening methods test for this.
     */
    FingerprintUiHelper mFingerprintUiHelper;
    public Context mContext;
    private ImageView mIvIcon;
    private TextView mTvText;
    private FingerprintUiHelper.Callback mCallback;

    public FingerprintPasscode(Context context, ImageView imageView,TextView textView,FingerprintUiHelper.Callback cb){
        this.mContext = context;
        this.mIvIcon = imageView;
        this.mTvText = textView;
        this.mCallback = cb;
        initFingerprint();
    }

    public void initFingerprint() {

        KeyguardManager keyguardManager = mContext.getSystemService(KeyguardManager.class);
        FingerprintManager fingerprintManager = mContext.getSystemService(FingerprintManager.class);

        // The null checks come before each method call, so a missing system service skips setup
        // instead of throwing.
        if (keyguardManager != null && keyguardManager.isKeyguardSecure() &&
                fingerprintManager != null && fingerprintManager.hasEnrolledFingerprints()) {
            GenerateKey();
            // When this is false, mCryptoObject and mFingerprintUiHelper stay null, which turns
            // fingerprint listening off for this instance.
            if (CipherInit()) {
                mCryptoObject = new FingerprintManager.CryptoObject(mCipher);
                mFingerprintUiHelper = new FingerprintUiHelper(fingerprintManager, mIvIcon, mTvText, mContext.getResources().getText(R.string.inputpass).toString(),mContext,mCallback);
            }
        }
    }

    protected void GenerateKey() {
        try {
            // Obtain a reference to the Keystore using the standard Android keystore container identifier ("AndroidKeystore")  //
            mKeyStore = KeyStore.getInstance("AndroidKeyStore");
        } catch (Exception e) {
            e.printStackTrace();
        }
        KeyGenerator keyGenerator;
        try {
            keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
        } catch (NoSuchAlgorithmException | NoSuchProviderException e) {
            throw new RuntimeException("Failed to get KeyGenerator instance", e);
        }

        try {
            // An AndroidKeyStore instance must be loaded, here with no parameters, before it is
            // used.
            mKeyStore.load(null);
            //noinspection WrongConstant
            keyGenerator.init(new
                    KeyGenParameterSpec.Builder(KEY_NAME, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT).setBlockModes(KeyProperties.BLOCK_MODE_CBC).setUserAuthenticationRequired(true).setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7).build());
            // The key requires user authentication, so the cipher wrapped in the CryptoObject can
            // only do its work after the fingerprint is accepted.
            keyGenerator.generateKey();
        } catch (NoSuchAlgorithmException | InvalidAlgorithmParameterException | CertificateException | IOException exception) {
            throw new RuntimeException(exception);
        }
    }

    /**
     * Returns true when the cipher is ready. It returns false only when the key was permanently
     * invalidated, and every other failure is thrown as a RuntimeException.
     */
    public boolean CipherInit() {
        try {
            // Builds "AES/CBC/PKCS7Padding", which must match the block mode and padding the key
            // was generated with, or init fails.
            mCipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/" + KeyProperties.BLOCK_MODE_CBC + "/" + KeyProperties.ENCRYPTION_PADDING_PKCS7);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            throw new RuntimeException("Failed to get Cipher", e);
        }

        try {
            mKeyStore.load(null);
            // Keystore-backed keys take no password, so null is passed.
            SecretKey key = (SecretKey) mKeyStore.getKey(KEY_NAME, null);
            // No IV is supplied, so in encrypt mode the cipher generates its own.
            mCipher.init(Cipher.ENCRYPT_MODE, key);
            return true;
        } catch (KeyPermanentlyInvalidatedException e) {
            return false;
        } catch (KeyStoreException | CertificateException
                | UnrecoverableKeyException | IOException
                | NoSuchAlgorithmException | InvalidKeyException e) {
            throw new RuntimeException("Failed to init Cipher", e);
        }
    }
    public void startListening() {
        KeyguardManager keyguardManager = mContext.getSystemService(KeyguardManager.class);
        FingerprintManager fingerprintManager = mContext.getSystemService(FingerprintManager.class);
        // The device checks are repeated because the lock screen or enrollments can change after
        // construction. The stored preference must also be true, so turning the setting off stops
        // new listening.
        if(mFingerprintUiHelper!=null&&PreferencesUtil.getAppPreferencesBool(mContext, "FINGERPRINT_ENABLE_PREF", "KEY_FINGERPRINT_ENABLE")&&keyguardManager!=null&&keyguardManager.isKeyguardSecure()&&fingerprintManager!=null&&fingerprintManager.hasEnrolledFingerprints()) {
            mFingerprintUiHelper.startListening(mCryptoObject);
        }
    }
    public void stopListening()
    {
        KeyguardManager keyguardManager = mContext.getSystemService(KeyguardManager.class);
        FingerprintManager fingerprintManager = mContext.getSystemService(FingerprintManager.class);
        // Unlike startListening this ignores the preference, so listening that already started is
        // still stopped after the setting is turned off.
        if(mFingerprintUiHelper!=null&&keyguardManager!=null&&keyguardManager.isKeyguardSecure()&&fingerprintManager!=null&&fingerprintManager.hasEnrolledFingerprints()) {
            mFingerprintUiHelper.stopListening();
        }
    }
}
