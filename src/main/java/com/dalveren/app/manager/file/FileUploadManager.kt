package com.dalveren.app.manager.file

import com.beetalklib.network.file.client.FileTcpClient
import com.beetalklib.network.file.client.FileUploadCallback
import java.io.File

/**
 * Uploads files to a file server ("host:port") over the file client's TCP link. Each upload runs
 * as a task of [FileTransferManager], so uploads go one at a time and a lost connection can stop
 * them; the callback hears the progress and the outcome.
 */
object FileUploadManager {

    private const val CONNECT_TIMEOUT_MS = 30_000

    /**
     * Sends the file at filePath (the local copy of the file named path, for user userId) in pages
     * of pageSize bytes. A server address without a port fails at once with the client's I/O error.
     */
    fun upload(serverUrl: String?, path: String, filePath: String, userId: String, pageSize: Int, callback: FileUploadCallback) {
        val parts = serverUrl?.split(":")
        val port = parts?.getOrNull(1)?.toIntOrNull()
        if (parts == null || port == null) {
            callback.onError(FileTcpClient.ERROR_IO)
            return
        }
        val client = FileTcpClient(parts[0], port, CONNECT_TIMEOUT_MS)
        FileTransferManager.scheduler.submit(
            FileTransferManager.Task(client, Runnable { client.upload(File(filePath), pageSize, callback) })
        )
    }
}
