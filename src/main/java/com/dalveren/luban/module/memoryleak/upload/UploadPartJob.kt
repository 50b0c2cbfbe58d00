/*
 * Uploads one slice of a file as a multipart POST and tells the listener of the outcome. It hashes
 * the whole file on disk with MD5, hashes the slice bytes in zipData, and sends both hashes with
 * the task's part numbers in the form. The caller's extParams become further form fields and its
 * headers become request headers. The shared OkHttpClient in UploadClient is built on first need.
 * The call runs synchronously on the thread that invokes the job.
 */
package com.dalveren.luban.module.memoryleak.upload

import com.dalveren.feeds.mediapick.md5Hex

import com.dalveren.luban.base.logger.Logger2
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.security.DigestInputStream
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.concurrent.TimeUnit
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

/**
 * Being a () -> Unit, the job can be passed anywhere a plain function is run, such as an executor;
 * all work happens in invoke.
 */
class UploadPartJob(val params: UploadParams, val zipData: ByteArray) : () -> Unit {

    override fun invoke() {
        val task = params.taskInfo
        // Drops everything up to and including the last '/'. For example, "a/b/c.zip" becomes
        // "c.zip". With no '/', lastIndexOf gives -1 and the whole path is kept.
        val fileName = task.filePath.substring(task.filePath.lastIndexOf("/") + 1)
        val hmprofFile = File(task.filePath)
        // Stays null if MD5 is unavailable or the file cannot be read, since both errors are only
        // printed.
        var digests: ByteArray? = null
        var digestInputStream: DigestInputStream? = null
        try {
            val inputStream = FileInputStream(hmprofFile)
            val messageDigest = MessageDigest.getInstance("MD5")
            digestInputStream = DigestInputStream(inputStream, messageDigest)
            // The loop body is empty because DigestInputStream feeds every byte it reads into the
            // digest; read returns -1 at end of file, which ends the loop.
            val buffer = ByteArray(256 * 1024)
            while ((digestInputStream.read(buffer)) > 0
            ) {
            }
            digests = digestInputStream.messageDigest.digest()
        } catch (err1: NoSuchAlgorithmException) {
            err1.printStackTrace()
        } catch (err2: IOException) {
            err2.printStackTrace()
        } finally {
            try {
                // Closing the DigestInputStream also closes the FileInputStream it wraps.
                digestInputStream?.close()
            } catch (err3: IOException) {
                err3.printStackTrace()
            }
        }

        // The whole file's hash goes in hashCode below, while this hash covers only the bytes of
        // this slice.
        val partHashCode = md5Hex(zipData)

        val requestBody = RequestBody.create(
            MediaType.parse("application/zip"),
            zipData
        )
        // Each digest byte becomes two lowercase hex digits, so byte 0x0a gives "0a" and a 16-byte
        // MD5 gives a 32-character string.
        val bodyBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("fileKey", task.fileKey)
            .addFormDataPart("file", fileName, requestBody)
            .addFormDataPart("hashCode", digests!!.joinToString("") { "%02x".format(it) })
            .addFormDataPart("partHashCode", partHashCode)
            .addFormDataPart("partCount", task.partCount.toString())
            .addFormDataPart("partIndex", task.partIndex.toString())
            .addFormDataPart("partSize", task.partSize.toString())
        params.extParams.forEach { (key, value) ->
            bodyBuilder.addFormDataPart(key, value)
        }
        val body = bodyBuilder.build()

        val requestBuilder = Request.Builder()
        params.headers.forEach {
            requestBuilder.addHeader(it.key, it.value)
        }
        val request = requestBuilder
            .url("")
            .post(body)
            .build()
        // With no client yet, one is built with 60000 ms (60 s) connect, read and write timeouts
        // and stored in UploadClient for later jobs.
        if (UploadClient.httpClient == null) {
            synchronized(UploadClient.INSTANCE) {
                UploadClient.httpClient = OkHttpClient.Builder().connectTimeout(
                    60000L,
                    TimeUnit.MILLISECONDS
                )
                    .readTimeout(
                        60000L,
                        TimeUnit.MILLISECONDS
                    )
                    .writeTimeout(
                        60000L,
                        TimeUnit.MILLISECONDS
                    )
                    .build()
            }
        }
        // execute blocks until the server replies or a timeout hits; a null client leaves the
        // response null.
        val response: Response? = UploadClient.httpClient?.newCall(request)?.execute()
        // Reading the body as a string consumes it, so it cannot be read again afterwards.
        Logger2.logDebug(
            "MEMORY_LEAK_UploadJob",
            "uploadPart: ${response?.body()?.string()}"
        )
        // isSuccessful means an HTTP 2xx code; a null response also takes the failure path.
        if (response?.isSuccessful == true) {
            params.listener.onUploadSuccess(task)
        } else {
            params.listener.onUploadFail(task)
        }
    }
}
