package com.dalveren.videorecorder.mediasdk;

/**
 * A fixed-size ring of 16-bit PCM bytes between a decoder (writer) and the mixer (reader). A
 * write that would overflow drops the oldest bytes; a read takes what is there.
 */
public class PcmRingBuffer {
    public final int sampleRate;
    public final int channelCount;
    public byte[] buffer;
    public int readPos;
    public int size;

    public PcmRingBuffer(int sampleRate, int channelCount, int capacity) {
        this.sampleRate = sampleRate;
        this.channelCount = channelCount;
        this.buffer = new byte[Math.max(capacity, 2)];
    }

    public synchronized int available() {
        return size;
    }

    public synchronized int free() {
        return buffer == null ? 0 : buffer.length - size;
    }

    public synchronized void write(byte[] data, int offset, int length) {
        if (buffer == null) {
            return;
        }
        int capacity = buffer.length;
        if (length > capacity) {
            offset += length - capacity;
            length = capacity;
        }
        int overflow = size + length - capacity;
        if (overflow > 0) {
            readPos = (readPos + overflow) % capacity;
            size -= overflow;
        }
        int writePos = (readPos + size) % capacity;
        int first = Math.min(length, capacity - writePos);
        System.arraycopy(data, offset, buffer, writePos, first);
        System.arraycopy(data, offset + first, buffer, 0, length - first);
        size += length;
    }

    /** Reads up to {@code length} bytes into {@code out}; returns the count read. */
    public synchronized int read(byte[] out, int offset, int length) {
        if (buffer == null) {
            return 0;
        }
        int capacity = buffer.length;
        int count = Math.min(length, size);
        int first = Math.min(count, capacity - readPos);
        System.arraycopy(buffer, readPos, out, offset, first);
        System.arraycopy(buffer, 0, out, offset + first, count - first);
        readPos = (readPos + count) % capacity;
        size -= count;
        return count;
    }

    public synchronized void clear() {
        readPos = 0;
        size = 0;
    }

    public synchronized void destroy() {
        buffer = null;
        size = 0;
        readPos = 0;
    }
}
