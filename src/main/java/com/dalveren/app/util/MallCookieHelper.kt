package com.dalveren.app.util

import com.dalveren.cookiesmanager.CookieFacade

object MallCookieHelper {
    @JvmStatic
    fun setMallCookies() {
        // For this URL the domain becomes ".acme.example", so both cookies apply to its subdomains
        // as well.
        val domain =
            "https://mall.acme.example/".removePrefix("https://mall").removeSuffix("/")
        // Overwrites the session cookies of the mall domain with a placeholder value
        CookieFacade.setCookie("https://mall.acme.example/", "SPC_EC=-; Path=/; Domain=$domain;")
        CookieFacade.setCookie("https://mall.acme.example/", "SPC_ST=-; Path=/; Domain=$domain;")
        // Pushes both overwritten cookies to persistent storage.
        CookieFacade.syncCookies()
    }
}
