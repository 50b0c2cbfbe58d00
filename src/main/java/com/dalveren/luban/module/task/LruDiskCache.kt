package com.dalveren.luban.module.task

/** Anything that carries a task's property: the task itself and the provider that builds it. */
interface LruDiskCache {
    val property: TaskProperty
}
