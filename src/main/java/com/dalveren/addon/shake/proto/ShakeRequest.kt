package com.dalveren.addon.shake.proto

import com.dalveren.addon.common.ProtoBase

/** A start or stop call; it carries no options. */
class ShakeRequest : ProtoBase()
