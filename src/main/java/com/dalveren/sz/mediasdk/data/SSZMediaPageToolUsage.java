package com.dalveren.sz.mediasdk.data;

import com.dalveren.sz.mediasdk.config.SSZMediaMagicModel;
import com.dalveren.sz.mediasdk.magic.SSZMediaMagicEffectEntity;
import com.dalveren.sz.mediasdk.ui.fragment.TrackDataBySegment;
import com.dalveren.sz.mediasdk.ui.view.edit.sticker.StickerCompressEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The tools used on one page (the camera, or one edited item): media type, magic, music, speed,
 * beauty, stickers, text and transitions.
 */
public class SSZMediaPageToolUsage implements Serializable {

    private int mediaType;
    private List<String> magic;
    private SSZMediaMagicEffectEntity magicInfo;
    private SSZMediaMagicModel lastUsedMagicModel;
    private List<SSZMediaMagicModel> usedMagicModels;
    private MusicInfo lastUsedMusicInfo;
    private int musicPriority;
    private float[] speedInfo;
    private List<BeautyInfo> beautyV2Infos;
    private TrackDataBySegment trackDataBySegment;
    private ArrayList<String> sticker;
    private ArrayList<StickerCompressEntity> stickerInfoList;
    private int text;
    private ArrayList<String> transitionEffects;

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public List<String> getMagic() {
        return magic;
    }

    public void setMagic(List<String> magic) {
        this.magic = magic;
    }

    public SSZMediaMagicEffectEntity getMagicInfo() {
        return magicInfo;
    }

    public void setMagicInfo(SSZMediaMagicEffectEntity magicInfo) {
        this.magicInfo = magicInfo;
    }

    public SSZMediaMagicModel getLastUsedMagicModel() {
        return lastUsedMagicModel;
    }

    public void setLastUsedMagicModel(SSZMediaMagicModel lastUsedMagicModel) {
        this.lastUsedMagicModel = lastUsedMagicModel;
    }

    public List<SSZMediaMagicModel> getUsedMagicModels() {
        return usedMagicModels;
    }

    public void setUsedMagicModels(List<SSZMediaMagicModel> usedMagicModels) {
        this.usedMagicModels = usedMagicModels;
    }

    public MusicInfo getLastUsedMusicInfo() {
        return lastUsedMusicInfo;
    }

    public void setLastUsedMusicInfo(MusicInfo lastUsedMusicInfo) {
        this.lastUsedMusicInfo = lastUsedMusicInfo;
    }

    public int getMusicPriority() {
        return musicPriority;
    }

    public void setMusicPriority(int musicPriority) {
        this.musicPriority = musicPriority;
    }

    public float[] getSpeedInfo() {
        return speedInfo;
    }

    public void setSpeedInfo(float[] speedInfo) {
        this.speedInfo = speedInfo;
    }

    public List<BeautyInfo> getBeautyV2Infos() {
        return beautyV2Infos;
    }

    public void setBeautyV2Infos(List<BeautyInfo> beautyV2Infos) {
        this.beautyV2Infos = beautyV2Infos;
    }

    public TrackDataBySegment getTrackDataBySegment() {
        return trackDataBySegment;
    }

    public void setTrackDataBySegment(TrackDataBySegment trackDataBySegment) {
        this.trackDataBySegment = trackDataBySegment;
    }

    public ArrayList<String> getSticker() {
        return sticker;
    }

    public void setSticker(ArrayList<String> sticker) {
        this.sticker = sticker;
    }

    public ArrayList<StickerCompressEntity> getStickerInfoList() {
        return stickerInfoList;
    }

    public void setStickerInfoList(ArrayList<StickerCompressEntity> stickerInfoList) {
        this.stickerInfoList = stickerInfoList;
    }

    public int getText() {
        return text;
    }

    public void setText(int text) {
        this.text = text;
    }

    public ArrayList<String> getTransitionEffects() {
        return transitionEffects;
    }

    public void setTransitionEffects(ArrayList<String> transitionEffects) {
        this.transitionEffects = transitionEffects;
    }
}
