package com.dalveren.sz.videoengine.decode;

import static org.junit.Assert.assertTrue;

import com.dalveren.sz.mediasdk.MediaSdkUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class StickerDecoderTest {

    /** Two stickers of one video are extracted one after the other; the first keeps its frames. */
    @Test
    public void aSecondStickerLeavesTheFirstStickersFramesInPlace() throws Exception {
        MediaSdkUtils.appContext = RuntimeEnvironment.getApplication();
        StickerDecoder first = new StickerDecoder();
        StickerDecoder second = new StickerDecoder();

        assertTrue(first.load(stickerZip("a")));
        assertTrue(second.load(stickerZip("b")));

        assertTrue(new File(first.frames.framePath(0)).isFile());
    }

    private static String stickerZip(String guid) throws IOException {
        File zip = File.createTempFile("sticker", ".zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry(guid + "/" + guid + ".json"));
            out.write("{\"parts\":{\"p\":{\"frameCount\":1,\"width\":2,\"height\":2,\"targetFPS\":10}}}"
                    .getBytes(StandardCharsets.UTF_8));
            out.putNextEntry(new ZipEntry(guid + "/p/p_000.png"));
            out.write(new byte[] {1});
        }
        return zip.getPath();
    }
}
