/*
 * Plays PCM audio through an Android AudioTrack in streaming mode. setup maps a channel count and
 * bit depth to an AudioFormat configuration, sizes the buffer to the platform minimum, and
 * replaces any existing track. The other methods do nothing, or return 0, until setup has built a
 * track. release returns the wrapper to that empty state, so setup can be called again.
 */
package com.dalveren.sz.sargeras.audiotrack;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import java.nio.ByteBuffer;

public class SSPEditorAudioTrack
{

	/**
	 * Null until setup builds a track and again after release; each method checks it before use.
	 */
	private AudioTrack mAudioTrack;
	private int mStreamType = AudioManager.STREAM_MUSIC;
	private int mChannelConfig = AudioFormat.CHANNEL_OUT_STEREO;
	private int mFormat = AudioFormat.ENCODING_PCM_16BIT;
	private int mMode = AudioTrack.MODE_STREAM;
	/**
	 * Last value computed by setup and also passed as the track's buffer size; it stays 0 until
	 * setup gets past its argument checks.
	 */
	private int minBufferSize = 0;

	public SSPEditorAudioTrack()  {

	}

	public void flush() {
		if (mAudioTrack != null) {
			mAudioTrack.flush();
		}
	}

	public int getMinBufferSize() {
		return minBufferSize;
	}

	public void pause() {
		if (mAudioTrack != null) {
			mAudioTrack.pause();
		}
	}

	public void play() {
		if (mAudioTrack != null) {
			mAudioTrack.play();
		}
	}

	/**
	 * Flushing first discards queued data; nulling the field makes later calls no-ops and lets
	 * setup build a fresh track.
	 */
	public void release() {
		if (mAudioTrack != null) {
			mAudioTrack.flush();
			mAudioTrack.release();
			mAudioTrack = null;
		}
	}

	public int setStereoVolume(float leftVolume, float rightVolume) {
		int result = 0;
		if (mAudioTrack != null) {
			result = mAudioTrack.setStereoVolume(leftVolume, rightVolume);
		}
		return result;
	}

	/**
	 * Returns 0 on success and -1 on any rejected argument or failed construction; e.g. (44100, 2,
	 * 16) selects stereo 16-bit PCM. The channel and format fields keep their new values even if a
	 * later step fails.
	 */
	public int setup(int sampleRate, int channelCount, int bitsPerChannel) {
		int result = -1;
		if (sampleRate <= 0) {
			return -1;
		}

		switch (channelCount) {
			case 1:
				mChannelConfig = AudioFormat.CHANNEL_OUT_MONO;
				break;
			case 2:
				mChannelConfig = AudioFormat.CHANNEL_OUT_STEREO;
				break;
			default:
				return -1;
		}

		switch (bitsPerChannel) {
			case 32:
				mFormat = AudioFormat.ENCODING_PCM_FLOAT;
				break;
			case 16:
				mFormat = AudioFormat.ENCODING_PCM_16BIT;
				break;
			case 8:
				mFormat = AudioFormat.ENCODING_PCM_8BIT;
				break;
			default:
				return -1;
		}

		// Negative results are AudioTrack error codes for an unsupported rate/channel/format
		// combination.
		minBufferSize = AudioTrack.getMinBufferSize(sampleRate, mChannelConfig, mFormat);
        if (minBufferSize <= 0) {
			return -1;
		}

		try {
			// The old track is released before the new one is built, so a throwing constructor
			// leaves no track and result stays -1.
			release();
			mAudioTrack = new AudioTrack(mStreamType, sampleRate, mChannelConfig, mFormat, minBufferSize, mMode);
			if (mAudioTrack != null) {
				result = 0;
			}
		}
		catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		return result;
	}

	public void stop() {
		if (mAudioTrack != null) {
			mAudioTrack.stop();
		}
	}

	/**
	 * Returns the bytes written, or 0 without a track. Float tracks use the ByteBuffer overload,
	 * whose wrap positions the view at bytesOffset with bytesWrite bytes remaining.
	 */
	public int write(byte[] buffer, int bytesOffset, int bytesWrite) {
		int length = 0;
		if (mAudioTrack != null) {
			if (mAudioTrack.getAudioFormat() == AudioFormat.ENCODING_PCM_FLOAT) {
				length = mAudioTrack.write(ByteBuffer.wrap(buffer, bytesOffset, bytesWrite), bytesWrite, AudioTrack.WRITE_BLOCKING);
			} else {
				length = mAudioTrack.write(buffer, bytesOffset, bytesWrite);
			}
		}
		return length;
	}

}
