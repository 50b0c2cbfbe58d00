/*
 * Lazily creates one shared instance of each native media wrapper and hands it out through a
 * double-checked singleton. Each getter builds its wrapper on first use under the class lock. Each
 * release method frees the wrapper's native side and nulls the field, so the next getter call
 * builds a fresh wrapper. The head and human segmenters each exist twice, because the template
 * getters keep instances separate from the regular ones. Releasing one of a pair therefore leaves
 * the other intact. All creation and release lock on the same class object, so their locked
 * sections never interleave.
 */
package com.dalveren.sz.mediasdk.medianative.mmu;

import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;

public class SSZMediaMMUNativeManager {

    private static final String TAG = SSZMediaMMUNativeManager.class.getSimpleName();

    /**
     * Volatile, so the unlocked null check in getInstance sees a fully built instance once another
     * thread has published it.
     */
    private static volatile SSZMediaMMUNativeManager sInstance;

    /**
     * Each wrapper field is volatile for the same unlocked null check in its getter. The field is
     * typed as the base class, and the getter casts it back to the concrete class it created.
     */
    private volatile SSZMediaAbsMMUFunc mSSZMediaNativeDetector;
    private volatile SSZMediaAbsMMUFunc mSSZMediaNativeFaceDetector;
    private volatile SSZMediaAbsMMUFunc mSSZMediaNativeFaceSwap;
    private volatile SSZMediaAbsMMUFunc mSSZMediaNativeHeadSegment;
    private volatile SSZMediaAbsMMUFunc mSSZMediaNativeHumanSegment;

    /**
     * Template instances kept apart from the regular head and human segmenters above, with their
     * own native state.
     */
    private volatile SSZMediaAbsMMUFunc mSSZTemplateMediaNativeHeadSegment;
    private volatile SSZMediaAbsMMUFunc mSSZTemplateMediaNativeHumanSegment;

    /**
     * Private, so getInstance is the only way to get the manager.
     */
    private SSZMediaMMUNativeManager() {
    }

    /**
     * The outer check skips the lock once the instance exists. The inner check stops two threads
     * that both saw null from each building an instance.
     */
    public static SSZMediaMMUNativeManager getInstance() {
        if (sInstance == null) {
            synchronized (SSZMediaMMUNativeManager.class) {
                if (sInstance == null) {
                    sInstance = new SSZMediaMMUNativeManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Uses the same double-checked pattern, on the class lock shared with every getter and release
     * method. A caller that keeps the returned reference still holds it after releaseDetector has
     * freed its native side and dropped it from here.
     */
    public SSZMediaNativeDetector getNativeDetector() {
        if (mSSZMediaNativeDetector == null) {
            synchronized (SSZMediaMMUNativeManager.class) {
                if (mSSZMediaNativeDetector == null) {
                    // The base constructor runs setUp when the libraries are available, so the
                    // first call pays for native set-up.
                    mSSZMediaNativeDetector = new SSZMediaNativeDetector();
                }
            }
        }
        return (SSZMediaNativeDetector) mSSZMediaNativeDetector;
    }

    public SSZMediaNativeFaceDetector getNativeFaceDetector() {
        if (mSSZMediaNativeFaceDetector == null) {
            synchronized (SSZMediaMMUNativeManager.class) {
                if (mSSZMediaNativeFaceDetector == null) {
                    mSSZMediaNativeFaceDetector = new SSZMediaNativeFaceDetector();
                }
            }
        }
        return (SSZMediaNativeFaceDetector) mSSZMediaNativeFaceDetector;
    }

    public SSZMediaNativeFaceSwap getNativeFaceSwap() {
        if (mSSZMediaNativeFaceSwap == null) {
            synchronized (SSZMediaMMUNativeManager.class) {
                if (mSSZMediaNativeFaceSwap == null) {
                    mSSZMediaNativeFaceSwap = new SSZMediaNativeFaceSwap();
                }
            }
        }
        return (SSZMediaNativeFaceSwap) mSSZMediaNativeFaceSwap;
    }

    public SSZMediaNativeHeadSegment getNativeHeadSegment() {
        if (mSSZMediaNativeHeadSegment == null) {
            synchronized (SSZMediaMMUNativeManager.class) {
                if (mSSZMediaNativeHeadSegment == null) {
                    mSSZMediaNativeHeadSegment = new SSZMediaNativeHeadSegment();
                }
            }
        }
        return (SSZMediaNativeHeadSegment) mSSZMediaNativeHeadSegment;
    }

    public SSZMediaNativeHumanSegment getNativeHumanSegment() {
        if (mSSZMediaNativeHumanSegment == null) {
            synchronized (SSZMediaMMUNativeManager.class) {
                if (mSSZMediaNativeHumanSegment == null) {
                    mSSZMediaNativeHumanSegment = new SSZMediaNativeHumanSegment();
                }
            }
        }
        return (SSZMediaNativeHumanSegment) mSSZMediaNativeHumanSegment;
    }

    /**
     * Builds a head segmenter distinct from getNativeHeadSegment's. Each one keeps its own model
     * path and levels.
     */
    public SSZMediaNativeHeadSegment getTemplateNativeHeadSegment() {
        if (mSSZTemplateMediaNativeHeadSegment == null) {
            synchronized (SSZMediaMMUNativeManager.class) {
                if (mSSZTemplateMediaNativeHeadSegment == null) {
                    mSSZTemplateMediaNativeHeadSegment = new SSZMediaNativeHeadSegment();
                }
            }
        }
        return (SSZMediaNativeHeadSegment) mSSZTemplateMediaNativeHeadSegment;
    }

    public SSZMediaNativeHumanSegment getTemplateNativeHumanSegment() {
        if (mSSZTemplateMediaNativeHumanSegment == null) {
            synchronized (SSZMediaMMUNativeManager.class) {
                if (mSSZTemplateMediaNativeHumanSegment == null) {
                    mSSZTemplateMediaNativeHumanSegment = new SSZMediaNativeHumanSegment();
                }
            }
        }
        return (SSZMediaNativeHumanSegment) mSSZTemplateMediaNativeHumanSegment;
    }

    /**
     * Releases every wrapper the manager holds. A wrapper that was never created, or was already
     * released, returns early, so a second call does nothing more.
     */
    public void release() {
        releaseHumanSegment();
        releaseHeadSegment();
        releaseDetector();
        releaseTemplateHeadSegment();
        releaseTemplateHumanSegment();
        releaseFaceDetector();
        releaseFaceSwap();
        FeatureToggle2.i(TAG, "released SSZMediaMMUNativeManager");
    }

    /**
     * Nulling the field after release makes the next getNativeDetector call construct a new
     * wrapper. A null field returns early without touching native code.
     */
    public void releaseDetector() {
        synchronized (SSZMediaMMUNativeManager.class) {
            if (mSSZMediaNativeDetector == null) {
                return;
            }
            mSSZMediaNativeDetector.release();
            mSSZMediaNativeDetector = null;
            FeatureToggle2.i(TAG, "released SSZMediaNativeDetector");
        }
    }

    public void releaseFaceDetector() {
        synchronized (SSZMediaMMUNativeManager.class) {
            if (mSSZMediaNativeFaceDetector == null) {
                return;
            }
            mSSZMediaNativeFaceDetector.release();
            mSSZMediaNativeFaceDetector = null;
            FeatureToggle2.i(TAG, "released SSZMediaNativeFaceDetector");
        }
    }

    public void releaseFaceSwap() {
        synchronized (SSZMediaMMUNativeManager.class) {
            if (mSSZMediaNativeFaceSwap == null) {
                return;
            }
            mSSZMediaNativeFaceSwap.release();
            mSSZMediaNativeFaceSwap = null;
            FeatureToggle2.i(TAG, "released SSZMediaNativeFaceSwap");
        }
    }

    public void releaseHeadSegment() {
        synchronized (SSZMediaMMUNativeManager.class) {
            if (mSSZMediaNativeHeadSegment == null) {
                return;
            }
            mSSZMediaNativeHeadSegment.release();
            mSSZMediaNativeHeadSegment = null;
            FeatureToggle2.i(TAG, "released SSZMediaNativeHeadSegment");
        }
    }

    public void releaseHumanSegment() {
        synchronized (SSZMediaMMUNativeManager.class) {
            if (mSSZMediaNativeHumanSegment == null) {
                return;
            }
            mSSZMediaNativeHumanSegment.release();
            mSSZMediaNativeHumanSegment = null;
            FeatureToggle2.i(TAG, "released SSZMediaNativeHumanSegment");
        }
    }

    /**
     * Touches only the template instance; releaseHeadSegment handles the regular one.
     */
    public void releaseTemplateHeadSegment() {
        synchronized (SSZMediaMMUNativeManager.class) {
            if (mSSZTemplateMediaNativeHeadSegment == null) {
                return;
            }
            mSSZTemplateMediaNativeHeadSegment.release();
            mSSZTemplateMediaNativeHeadSegment = null;
            FeatureToggle2.i(TAG, "released SSZTemplateMediaNativeHeadSegment");
        }
    }

    public void releaseTemplateHumanSegment() {
        synchronized (SSZMediaMMUNativeManager.class) {
            if (mSSZTemplateMediaNativeHumanSegment == null) {
                return;
            }
            mSSZTemplateMediaNativeHumanSegment.release();
            mSSZTemplateMediaNativeHumanSegment = null;
            FeatureToggle2.i(TAG, "released SSZTemplateMediaNativeHumanSegment");
        }
    }

}
