package com.dalveren.app.activity

import com.dalveren.app.util.AppRouter

/**
 * A screen component that builds its own router (a subclass overriding some routes); AppRouter.from
 * uses it in place of a plain AppRouter.
 */
interface RouterProvider {
    fun router(): AppRouter
}
