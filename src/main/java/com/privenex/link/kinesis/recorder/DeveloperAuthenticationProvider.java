package com.privenex.link.kinesis.recorder;

import com.amazonaws.auth.AWSAbstractCognitoDeveloperIdentityProvider;
import com.amazonaws.regions.Regions;
import com.privenex.link.kinesis.KinesisLog;

/**
 * Developer Mode 시 필요한 icentityId, token 값을 return 해주는 Provider
 *
 */
public class DeveloperAuthenticationProvider extends AWSAbstractCognitoDeveloperIdentityProvider {

    private static final String TAG = DeveloperAuthenticationProvider.class.getSimpleName();
    DevProviderListener mDevProviderListener;


    public DeveloperAuthenticationProvider(String developerProvider, String accountId, Regions region, String identityId,
                                           String token, DevProviderListener mdListener) {
        super(developerProvider, accountId, region);
        this.identityId = identityId;
        this.token = token;
        this.mDevProviderListener = mdListener;
    }

    /**
     * Stores a new identity and token without notifying the listener; inItDeveloperMode uses this
     * when the provider already exists.
     */
    public String refresh(String identity, String tok) {
        this.identityId = identity;
        this.token = tok;

        return tok;
    }

    // This method will be called by the SDK automatically when a
    // new identity ID or token is needed from the backend.
    @Override
    public String refresh() {
        KinesisLog.d(TAG, "refresh");
        // The token is cleared first, so null is returned unless the listener chain supplies a new
        // token before onRefresh returns.
        setToken(null);
        // 새 IdentityId, Token 값은 Listener 를 통해 갱신 요청
        if (mDevProviderListener != null)
            mDevProviderListener.onRefresh();

        return token;
    }

    @Override
    public String getProviderName() {
        return null;
    }

    public interface DevProviderListener{
        void onRefresh();
    }
}
