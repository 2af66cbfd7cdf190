package com.privenex.filemanager.driveapi.vmemo.format;

/**
 * The values of a voice memo file (a JSON file that points at the recording by its voice id).
 */
public class PoVMemoFormatObject {
    private String voiceId;

    public void setVoiceId(String voiceId) {
        this.voiceId = voiceId;
    }

    public String getVoiceId() {
        return this.voiceId;
    }
}
