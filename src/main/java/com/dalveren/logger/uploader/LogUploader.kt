package com.dalveren.logger.uploader

import com.dalveren.splogger.handler.FileConsumer

/**
 * Sends one finished log file to the server; the file logger hands it each file to upload.
 */
interface LogUploader : FileConsumer
