/*
 * Holds the process-wide, reassignable env, which starts as a DefaultEnv.
 */
@file:JvmName("EnvKt")

package com.dalveren.friends.base.env

var env: Env = DefaultEnv()
