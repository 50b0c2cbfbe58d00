/*
 * Downloads a component's definition as a zip archive and unpacks it into the filesystem component
 * store. A subclass supplies the archive URL and last-modified stamp through resolveZipInfo.
 * download compares that stamp with the stored metadata and either skips the work or calls
 * downloadAndExtract, which fetches the zip through fetchResponse on the IO dispatcher.
 * fetchResponse turns the callback-based HTTP client into a suspending call through
 * ContinuationCallback. fcContext must be assigned before any download, and its store must be a
 * FilesystemComponentStore.
 */
package com.dalveren.marketplacecomponents.core

import com.dalveren.marketplacecomponents.core.store.impl.FilesystemComponentStore
import com.dalveren.shopeenetwork.common.http.HttpRequest
import com.dalveren.shopeenetwork.common.http.HttpResponse
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStreamWriter
import java.util.zip.ZipInputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import org.json.JSONObject

abstract class FeatureComponentDefinitionResolver {
    /**
     * Must be assigned before download or fetchResponse runs, because its store is cast to
     * FilesystemComponentStore and its client provider issues the HTTP call.
     */
    lateinit var fcContext: MarketplaceComponent

    class ComponentZipInfo(
        val componentZipUrl: String,
        val lastModified: Long?
    )

    /**
     * Only Failure carries data, which is the cause of the failed download.
     */
    sealed class DownloadResult {
        object Success : DownloadResult()
        object NoDefinition : DownloadResult()
        object UpToDate : DownloadResult()
        class Failure(val error: Throwable) : DownloadResult()
    }

    /**
     * Returning null means the component has no downloadable definition, and download reports that
     * as NoDefinition.
     */
    abstract suspend fun resolveZipInfo(componentId: String): ComponentZipInfo?

    suspend fun download(componentId: String, forceDownload: Boolean = false): DownloadResult {
        val zipInfo = resolveZipInfo(componentId) ?: return DownloadResult.NoDefinition

        val store = (fcContext.store as FilesystemComponentStore)

        // Check if the component has been downloaded previously
        val localComponent = store.loadComponent(componentId)
        if (localComponent != null) {
            val localLastModified = localComponent.metadata.lastModifiedTime
            // The download is skipped only when both stamps are known and equal: local 1000 and
            // remote 1000 gives UpToDate, while a null on either side always downloads again.
            if (localLastModified != null && zipInfo.lastModified != null &&
                localLastModified == zipInfo.lastModified) {
                if (!forceDownload) {
                    return DownloadResult.UpToDate
                }
            }
        }

        return downloadAndExtract(componentId, zipInfo.componentZipUrl, zipInfo.lastModified)
    }

    suspend fun downloadAndExtract(componentId: String, url: String, lastModified: Long?): DownloadResult =
        withContext(Dispatchers.IO) {
            // Errors while fetching come back as Failure, but errors during extraction below are
            // thrown after cleanup.
            val response = try {
                fetchResponse(url)
            } catch (e: Throwable) {
                return@withContext DownloadResult.Failure(e)
            }

            if (!response.success) {
                val responseBody = response.body?.string()
                return@withContext DownloadResult.Failure(
                    IllegalStateException(
                        "Failed to download component definition zip file for component '$componentId'." +
                                "\n\tresponse=${responseBody}"
                    )
                )
            }

            val responseStream = response.body?.source()?.inputStream()
            if (responseStream == null) {
                return@withContext DownloadResult.Failure(
                    IllegalStateException("Invalid component definition file for component '$componentId'.")
                )
            }

            val zipIn = ZipInputStream(BufferedInputStream(responseStream))

            // Write component zip file into the storage directory
            val store = (fcContext.store as FilesystemComponentStore)
            store.ensureDirectory()
            // Entries are written under storageDir/componentId, and files already there are
            // overwritten but not removed beforehand.
            val componentRootDir = File(store.storageDir, componentId) // Root of the component

            componentRootDir.mkdirs()

            try {
                // Lazily yields the zip entries one by one
                val entries = sequence {
                    while (true) {
                        val entry = zipIn.nextEntry ?: break
                        yield(entry)
                    }
                }
                entries.forEach { entry ->
                    val entryFile = File(componentRootDir, entry.name)
                    // Skip entries that would resolve outside the component directory
                    if (!entryFile.normalize().startsWith(componentRootDir.normalize())) {
                        return@forEach
                    }
                    if (entry.isDirectory) {
                        runCatching { entryFile.mkdirs() }
                    } else {
                        // A failed write stops the extraction and the error is rethrown.
                        runCatching {
                            entryFile.parentFile?.mkdirs()
                            FileOutputStream(entryFile).use { out ->
                                val bytesIn = ByteArray(1024)
                                // nextEntry has positioned the stream at this entry, so read
                                // returns -1 at the end of the entry, not at the end of the
                                // archive.
                                var read = zipIn.read(bytesIn)
                                while (read != -1) {
                                    out.write(bytesIn, 0, read)
                                    read = zipIn.read(bytesIn)
                                }
                                out.close()
                            }
                        }.getOrThrow()
                    }
                }

                // Write _metadata.json
                runCatching {
                    OutputStreamWriter(FileOutputStream(File(componentRootDir, "_metadata.json"))).use { out ->
                        val metadata = JSONObject().put("lastModifiedTime", lastModified)
                        out.write(metadata.toString())
                    }
                }

                DownloadResult.Success // All success.
            } catch (e: Throwable) {
                // The whole directory is deleted so that no partly extracted component remains in
                // the store.
                componentRootDir.deleteRecursively()
                throw e
            } finally {
                // Closing the zip stream also closes the wrapped response stream.
                zipIn.close()
            }
        }

    suspend fun fetchResponse(url: String): HttpResponse = suspendCancellableCoroutine { cont ->
        val builder = HttpRequest.Builder()
        builder.url(url)
        builder.method("GET", null)
        val req = builder.build()
        // The coroutine stays suspended until ContinuationCallback resumes it with the response or
        // with the IOException.
        fcContext.httpClientProvider().createCall(fcContext.coreContext, req)
            .enqueue(ContinuationCallback(cont))
    }
}
