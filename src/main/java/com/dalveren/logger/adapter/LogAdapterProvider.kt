package com.dalveren.logger.adapter

interface LogAdapterProvider {
    fun adapters(): List<LoggerAdapter>
}
