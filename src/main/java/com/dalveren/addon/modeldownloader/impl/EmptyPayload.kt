package com.dalveren.addon.modeldownloader.impl

import com.dalveren.addon.common.ProtoBase

/** The payload of an answer that carries no data; it is written as an empty JSON object. */
class EmptyPayload : ProtoBase()
