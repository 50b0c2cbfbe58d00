package com.dalveren.sz.mediasdk.magic;

/** Posted when the magic edit page closes with its choice; a null entity means no magic. */
public class SSZMediaMagicEffectEvent {
    public final SSZMediaMagicEffectEntity magicEffectEntity;

    public SSZMediaMagicEffectEvent(SSZMediaMagicEffectEntity magicEffectEntity) {
        this.magicEffectEntity = magicEffectEntity;
    }
}
