package com.dalveren.videorecorder.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

/** File helpers of the recorder. */
public class FileUtils {

    /**
     * Writes a copy of the MP4 file in with its index (moov box) before the media data, so that
     * playback can start while it downloads. 0: written to out; 1: nothing to do (the index is
     * already first, or the file has no index or data box); 2: the file is not a readable MP4.
     */
    public static int makeFastStart(File in, File out) throws IOException {
        long moovStart = -1, moovSize = 0, mdatStart = -1;
        try (RandomAccessFile file = new RandomAccessFile(in, "r")) {
            long length = file.length();
            long pos = 0;
            while (pos + 8 <= length) {
                file.seek(pos);
                long size = file.readInt() & 0xffffffffL;
                int type = file.readInt();
                if (size == 1) {
                    size = file.readLong();
                } else if (size == 0) {
                    size = length - pos;
                }
                if (size < 8) {
                    return 2;
                }
                if (type == box("moov")) {
                    moovStart = pos;
                    moovSize = size;
                } else if (type == box("mdat") && mdatStart < 0) {
                    mdatStart = pos;
                }
                pos += size;
            }
        }
        if (moovStart < 0 || mdatStart < 0 || moovStart < mdatStart || moovSize > Integer.MAX_VALUE) {
            return 1;
        }
        ByteBuffer moov = ByteBuffer.allocate((int) moovSize);
        try (FileChannel input = new FileInputStream(in).getChannel()) {
            input.read(moov, moovStart);
            moov.flip();
            if (!shiftChunkOffsets(moov, 8, moov.limit(), moovSize)) {
                return 2;
            }
            moov.rewind();
            try (FileChannel output = new FileOutputStream(out).getChannel()) {
                input.transferTo(0, mdatStart, output);
                output.write(moov);
                input.transferTo(mdatStart, moovStart - mdatStart, output);
                long after = moovStart + moovSize;
                input.transferTo(after, input.size() - after, output);
            }
        }
        return 0;
    }

    private static int box(String name) {
        return (name.charAt(0) << 24) | (name.charAt(1) << 16) | (name.charAt(2) << 8) | name.charAt(3);
    }

    /** Adds shift to every chunk offset (stco, co64) in the boxes between start and end. */
    private static boolean shiftChunkOffsets(ByteBuffer buffer, int start, int end, long shift) {
        int pos = start;
        while (pos + 8 <= end) {
            long size = buffer.getInt(pos) & 0xffffffffL;
            int type = buffer.getInt(pos + 4);
            if (size < 8 || pos + size > end) {
                return false;
            }
            if (type == box("trak") || type == box("mdia") || type == box("minf") || type == box("stbl")) {
                if (!shiftChunkOffsets(buffer, pos + 8, (int) (pos + size), shift)) {
                    return false;
                }
            } else if (type == box("stco")) {
                int count = buffer.getInt(pos + 12);
                for (int i = 0; i < count; i++) {
                    int at = pos + 16 + i * 4;
                    buffer.putInt(at, (int) ((buffer.getInt(at) & 0xffffffffL) + shift));
                }
            } else if (type == box("co64")) {
                int count = buffer.getInt(pos + 12);
                for (int i = 0; i < count; i++) {
                    int at = pos + 16 + i * 8;
                    buffer.putLong(at, buffer.getLong(at) + shift);
                }
            }
            pos += size;
        }
        return true;
    }
}
