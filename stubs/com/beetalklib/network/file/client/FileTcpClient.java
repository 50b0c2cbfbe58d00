// Stand-in for the private TCP library com.beetalklib (no registry serves it): the file server's
// TCP client, which sends a file in pages over its own connection.
package com.beetalklib.network.file.client;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * One link to the file server. upload() sends a file page by page (each page as its length and
 * bytes), telling the callback the progress, then reads the server's result code (0 is done). At
 * most one transfer is active; reset() drops the link and that transfer.
 */
public class FileTcpClient {
    /** The error code a transfer ends with when its link fails (not 1, which callers read as done). */
    public static final int ERROR_IO = -1;
    /** The error code a transfer ends with when the client is reset under it. */
    public static final int ERROR_RESET = 2;

    /** One upload under way: its file and who is told how it goes. */
    public static final class Transfer {
        public final File file;
        public final int pageSize;
        public final FileUploadCallback listener;

        Transfer(File file, int pageSize, FileUploadCallback listener) {
            this.file = file;
            this.pageSize = pageSize;
            this.listener = listener;
        }
    }

    private final String host;
    private final int port;
    private final int connectTimeoutMs;
    private Socket socket;
    private volatile Transfer activeTransfer;

    public FileTcpClient(String host, int port, int connectTimeoutMs) {
        this.host = host;
        this.port = port;
        this.connectTimeoutMs = connectTimeoutMs;
    }

    public Transfer getActiveTransfer() {
        return activeTransfer;
    }

    /** Sends the file; blocks until the server answers, the link fails or the client is reset. */
    public void upload(File file, int pageSize, FileUploadCallback listener) {
        Transfer transfer = new Transfer(file, pageSize, listener);
        Socket s;
        synchronized (this) {
            activeTransfer = transfer;
            s = new Socket();
            socket = s;
        }
        try {
            s.connect(new InetSocketAddress(host, port), connectTimeoutMs);
            DataOutputStream out = new DataOutputStream(s.getOutputStream());
            int total = (int) file.length();
            int uploaded = 0;
            byte[] page = new byte[pageSize];
            try (InputStream in = new FileInputStream(file)) {
                int read;
                while ((read = in.read(page)) > 0) {
                    out.writeInt(read);
                    out.write(page, 0, read);
                    uploaded += read;
                    listener.onProgress(total, uploaded);
                }
            }
            out.writeInt(0);
            out.flush();
            int result = new DataInputStream(s.getInputStream()).readInt();
            if (activeTransfer == transfer) {
                if (result == 0) {
                    listener.onFinish();
                } else {
                    listener.onError(result);
                }
            }
        } catch (IOException e) {
            // A reset already told the listener; a failed link tells it here.
            if (activeTransfer == transfer) {
                listener.onError(ERROR_IO);
            }
        } finally {
            synchronized (this) {
                if (activeTransfer == transfer) {
                    activeTransfer = null;
                    closeSocket();
                }
            }
        }
    }

    /** Drops the link and the active transfer; with notify, the transfer is told ERROR_RESET. */
    public synchronized void reset(boolean notify) {
        Transfer transfer = activeTransfer;
        activeTransfer = null;
        closeSocket();
        if (notify && transfer != null) {
            transfer.listener.onError(ERROR_RESET);
        }
    }

    private void closeSocket() {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
            socket = null;
        }
    }
}
