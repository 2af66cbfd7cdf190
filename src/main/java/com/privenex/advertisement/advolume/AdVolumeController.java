package com.privenex.advertisement.advolume;

import android.content.Context;
import android.media.AudioManager;
import android.support.annotation.NonNull;

/**
 * Keeps a full-screen ad quiet on a device that is set to silent or vibrate: the media volume is
 * muted while the ad shows and given back when it closes.
 */
public class AdVolumeController
{
    @NonNull private final AudioManager mAudioManager;
    private int mSavedVolume = -1;

    public AdVolumeController(@NonNull Context context)
    {
        mAudioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public void onShowAd()
    {
        if (mSavedVolume >= 0 || mAudioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL)
            return;

        mSavedVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
    }

    public void onCloseAd()
    {
        if (mSavedVolume < 0)
            return;

        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mSavedVolume, 0);
        mSavedVolume = -1;
    }
}
