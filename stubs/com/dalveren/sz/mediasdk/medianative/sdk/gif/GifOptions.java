package com.dalveren.sz.mediasdk.medianative.sdk.gif;

/**
 * Stands for the decoding options of the media SDK's native GIF library: the sample size and
 * whether frames are opaque; the decoder here reads every GIF at full size.
 */
public class GifOptions {
}
