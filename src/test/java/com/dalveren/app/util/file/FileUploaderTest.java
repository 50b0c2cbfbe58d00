package com.dalveren.app.util.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.dalveren.app.appuser.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

@RunWith(RobolectricTestRunner.class)
public class FileUploaderTest {

    /**
     * An upload whose wait was interrupted keeps the interrupt, and its late result (here the
     * server's error 7) is not handed to the next upload, which gets its own finish.
     */
    @Test
    public void lateResultOfAnInterruptedUploadDoesNotReachTheNextUpload() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[100]);
        }
        try (ServerSocket server = new ServerSocket(0, 2, InetAddress.getLoopbackAddress())) {
            Thread serverThread = new Thread(() -> {
                // The first upload ends with error 7, the second one is done (0).
                for (int reply : new int[] {7, 0}) {
                    try (Socket socket = server.accept()) {
                        DataInputStream in = new DataInputStream(socket.getInputStream());
                        int length;
                        while ((length = in.readInt()) > 0) {
                            in.readFully(new byte[length]);
                        }
                        new DataOutputStream(socket.getOutputStream()).writeInt(reply);
                    } catch (Exception e) {
                        return;
                    }
                }
            });
            serverThread.setDaemon(true);
            serverThread.start();
            String serverUrl = "127.0.0.1:" + server.getLocalPort();
            FileUploader uploader = new FileUploader(null, new UserInfo());

            Thread.currentThread().interrupt();
            assertEquals(2, uploader.startUpload("photo.jpg", file.getPath(), serverUrl, 64));
            assertTrue(Thread.interrupted());
            long end = System.currentTimeMillis() + 10000;
            while (uploader.resultQueue.isEmpty() && System.currentTimeMillis() < end) {
                Thread.sleep(10);
            }
            assertEquals(Integer.valueOf(7), uploader.resultQueue.peek());

            assertEquals(1, uploader.startUpload("photo.jpg", file.getPath(), serverUrl, 64));
            // A server address without a port fails; it is not read as done.
            assertNotEquals(1, uploader.startUpload("photo.jpg", file.getPath(), "127.0.0.1", 64));
        }
    }
}
