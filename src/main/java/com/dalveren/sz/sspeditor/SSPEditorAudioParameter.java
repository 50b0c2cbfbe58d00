package com.dalveren.sz.sspeditor;

/*
 * Audio parameter
 */
public class SSPEditorAudioParameter {
    /*
     * The type of the audio
     */
    public int type;

    /*
     * The effect type of audio
     */
    public int effectType;

    /*
     * The volume of audio
     */
    public double volume;

    /*
     * The bgm parameter of the audio
     */
    public SSPEditorBgmParameter bgmParameter;

    /**
     * Defaults are original audio, no effect and volume 1.0; bgmParameter stays null until it is
     * set.
     */
    public SSPEditorAudioParameter() {
        type = SSPEditorAudioType.ORIGINAL;
        effectType = SSPEditorAudioEffectType.NONE;
        volume = 1.0;
    }
}
