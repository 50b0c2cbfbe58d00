/*
 * Identifies which process of the app the code runs in and classifies it. The process name is
 * resolved once and cached, so every check below compares against the same value; readCmdline
 * offers an independent read from the proc file system that never returns the cached name.
 */
package com.dalveren.app.util

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import com.dalveren.app.application.ShopeeApplication
import java.io.BufferedReader
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStreamReader

object ProcessNameHelper {
    // All the special process
    val processNames = listOf(
        ":push",
        ":QALSERVICE",
        ":playcore_missing_splits_activity",
        ":phoenix"
    )

    /**
     * On API 28 and later the platform reports the name directly; earlier, the running processes
     * are scanned for this pid, giving null when none matches or the list is null.
     */
    private val processNameLazy by lazy {
        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> Application.getProcessName()
            else -> ShopeeApplication.get().run {
                val pid = Process.myPid()
                val manager =
                    getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                manager.runningAppProcesses?.let {
                    for (process in it) {
                        if (process.pid == pid) {
                            return@run process.processName
                        }
                    }
                }
                return@run null
            }
        }
    }

    @JvmStatic
    fun getProcessName() = processNameLazy

    /**
     * process所对应的进程名字
     */
    @Throws(IOException::class)
    fun readCmdline(): String {
        var reader: BufferedReader? = null
        val processName = try {
            BufferedReader(InputStreamReader(FileInputStream("/proc/${Process.myPid()}/cmdline"), "iso-8859-1")).let {
                reader = it
                val builder = StringBuilder()
                var c: Int
                // Reading stops at the first NUL byte or end of file, so only the first
                // command-line argument is returned; ISO-8859-1 turns each byte into exactly one
                // char.
                while (it.read().also { code -> c = code } > 0) {
                    builder.append(c.toChar())
                }
                builder.toString()
            }
        } catch (e: Throwable) {
            try {
                // Any failure returns a string starting with "exception::" and the throwable's
                // text instead of throwing, closing the reader first.
                return "exception::$e"
            } finally {
                reader?.close()
            }
        }
        reader?.close()
        return processName
    }

    /**
     * Special processes are "other"; the main package's process is "main_v1" only when fromShopee
     * is true; every other case is "main".
     */
    fun getProcessTag(fromShopee: Boolean): String {
        return when {
            isSpecialProcess() -> "other"
            getProcessName() == "com.dalveren.es" && !fromShopee -> "main"
            getProcessName() == "com.dalveren.es" && fromShopee -> "main_v1"
            else -> "main"
        }
    }

    fun isPushProcess() = getProcessName()?.contains(":push", true) ?: false
    fun isPhoenixProcess() = getProcessName()?.contains(":phoenix", true) ?: false

    /**
     * Matches case-insensitively against each listed suffix; a null process name is never special.
     */
    fun isSpecialProcess(): Boolean {
        for (pName in processNames) {
            if (getProcessName()?.contains(pName, true) == true) {
                return true
            }
        }
        return false
    }
}
