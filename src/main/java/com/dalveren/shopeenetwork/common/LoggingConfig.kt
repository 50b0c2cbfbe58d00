package com.dalveren.shopeenetwork.common

/** Whether the network layer logs its calls, and the logger it writes to. */
class LoggingConfig(
    val enabled: Boolean,
    val tag: Logger2,
)
