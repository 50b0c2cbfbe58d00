/*
 * Turns app route requests into navigator data. resolvePath maps a short page name, keeping any
 * query, to a native path from ROUTE_PATHS. createRouteOptions and createNavigationOptions read
 * option keys from a JSON header and fall back to defaults on any error. attachRouteExtra stores a
 * route's URL in an intent.
 */
package com.dalveren.app.apprl.helpers;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.dalveren.navigator.options.NavigationOptions;
import com.dalveren.navigator.options.RouteOptions;
import com.dalveren.navigator.routing.Route;

import java.util.HashMap;

public class AppRlIntentHelper {
    /**
     * Mutable static map filled once in the static initializer. Its keys are the names resolvePath
     * looks up, and its values are paths under /n/. chat and emailComposer both map to /n/CHAT.
     */
    public static HashMap<String, String> ROUTE_PATHS = new HashMap<>();

    static {
        ROUTE_PATHS.put("addressBookContacts", "/n/CONTACT_FRIENDS");
        ROUTE_PATHS.put("privacySettings", "/n/PRIVACY_SETTINGS");
        ROUTE_PATHS.put("editProfile", "/n/EDIT_PROFILE_PAGE");
        ROUTE_PATHS.put("chatList", "/n/CHAT_LIST");
        ROUTE_PATHS.put("sellingPage", "/n/MY_SHOP");
        ROUTE_PATHS.put("facebookContacts", "/n/FACEBOOK_FRIENDS");
        ROUTE_PATHS.put("chatSetting", "/n/CHAT_SETTINGS");
        ROUTE_PATHS.put("editProduct", "/n/EDIT_PRODUCT");
        ROUTE_PATHS.put("photoRatingPage", "/n/PHOTO_RATING");
        ROUTE_PATHS.put("map", "/n/MAP");
        ROUTE_PATHS.put("chat", "/n/CHAT");
        ROUTE_PATHS.put("emailComposer", "/n/CHAT");
        ROUTE_PATHS.put("income", "/n/MY_INCOME");
        ROUTE_PATHS.put("pendingRelease", "/n/ONGOING_INCOME");
        ROUTE_PATHS.put("blacklistSettings","/n/BLOCKED_USERS");
        ROUTE_PATHS.put("appSystemSetting","/n/APP_SYSTEM_SETTINGS");
        ROUTE_PATHS.put("imageSearch","/n/IMAGE_SEARCH");
    }

    /**
     * Intent extra key under which attachRouteExtra stores the route URL.
     */
    public static String EXTRA_ROUTE_URL = "APPRL_STR";

    /**
     * Splits at the first question mark and keeps the mark with the query. For example, chat?id=5
     * gives key chat and params ?id=5, so the result is /n/CHAT?id=5. Unknown keys return null,
     * and a null path throws NullPointerException.
     */
    public static String resolvePath(String path) {
        String params = "";
        if (path.contains("?")) {
            int pos = path.indexOf("?");
            params = path.substring(pos);
            path = path.substring(0, pos);
        }
        if (ROUTE_PATHS.containsKey(path)) {
            return ROUTE_PATHS.get(path) + params;
        }
        return null;
    }

    /**
     * Only a header with __jmp__ yields data. If __homedata__ parses as a JSON object, it becomes
     * the extra object, and __jmp__ is added to it as a string. A bad __homedata__ leaves extra
     * empty. Any other error, including a null header, returns empty options built with the same 0
     * and true arguments.
     */
    public static RouteOptions createRouteOptions(JsonObject header) {
        try {
            if (header.has("__jmp__")) {
                JsonObject extra = new JsonObject();
                if (header.has("__homedata__")) {
                    try {
                        extra = JsonParser.parseString(header.get("__homedata__").getAsString()).getAsJsonObject();
                    } catch (Exception e) {
                        // ignore
                    }
                }
                extra.addProperty("__jmp__", header.get("__jmp__").getAsString());
                return new RouteOptions(extra, 0, true);
            }
        } catch (Exception e) {
            // ignore
        }

        return new RouteOptions(new JsonObject(), 0, true);
    }

    /**
     * __anim__ fills the builder's mode and __pc__ fills its flags; each defaults to 0. If either
     * cannot be read as an int, or the header is null, NavigationOptions.defaults() is returned
     * instead of a partial result.
     */
    public static NavigationOptions createNavigationOptions(JsonObject header) {
        try {
            int animMode = 0;
            int animDuration = 0;

            if (header.has("__anim__")) {
                animMode = header.get("__anim__").getAsInt();
            }

            if (header.has("__pc__")) {
                animDuration = header.get("__pc__").getAsInt();
            }

            NavigationOptions.NavigationOptionsBuilder builder = NavigationOptions.builder();
            builder.mode = animMode;
            builder.flags = animDuration;
            return builder.build();
        } catch (Exception e) {
            // ignore
        }

        return NavigationOptions.defaults();
    }

    /**
     * Does nothing when either argument is null.
     */
    public static void attachRouteExtra(Intent intent, Route route) {
        if (intent != null && route != null) {
            intent.putExtra(EXTRA_ROUTE_URL, route.url);
        }
    }
}
