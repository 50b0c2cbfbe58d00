package com.dalveren.videorecorder.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;

public class FileUtilsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static byte[] box(String type, byte[] body) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream data = new DataOutputStream(out);
        data.writeInt(8 + body.length);
        data.writeBytes(type);
        data.write(body);
        return out.toByteArray();
    }

    private static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            out.write(part, 0, part.length);
        }
        return out.toByteArray();
    }

    @Test
    public void movesTheIndexFirstAndShiftsChunkOffsets() throws IOException {
        byte[] ftyp = box("ftyp", new byte[8]);
        byte[] mdat = box("mdat", new byte[] {1, 2, 3, 4});
        int chunkOffset = ftyp.length + 8;
        byte[] stco = box("stco", ByteBuffer.allocate(12).putInt(0).putInt(1).putInt(chunkOffset).array());
        byte[] moov = box("moov", box("trak", box("mdia", box("minf", box("stbl", stco)))));
        File in = folder.newFile("in.mp4");
        File out = new File(folder.getRoot(), "out.mp4");
        Files.write(in.toPath(), concat(ftyp, mdat, moov));

        assertEquals(0, FileUtils.makeFastStart(in, out));

        ByteBuffer result = ByteBuffer.wrap(Files.readAllBytes(out.toPath()));
        assertEquals(ftyp.length + mdat.length + moov.length, result.limit());
        assertEquals("moov", new String(result.array(), ftyp.length + 4, 4, "US-ASCII"));
        int offsetAt = ftyp.length + moov.length - 4;
        assertEquals(chunkOffset + moov.length, result.getInt(offsetAt));
        assertEquals(1, result.get(chunkOffset + moov.length));
        // already fast-start: nothing to do
        assertEquals(1, FileUtils.makeFastStart(out, new File(folder.getRoot(), "again.mp4")));
    }
}
