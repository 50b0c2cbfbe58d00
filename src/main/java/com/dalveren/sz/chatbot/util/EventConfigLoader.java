/*
 * Loads the bundled chatbot-events.json asset once into a string, which the tracking task parses
 * for each event.
 */
package com.dalveren.sz.chatbot.util;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class EventConfigLoader {
    public final String content;

    // Reads the tracking event definitions bundled in the assets
    public EventConfigLoader(Context context) {
        // Stays "" when the context is null or reading fails, and the tracking task treats that as
        // having no metadata.
        String str = "";
        if (context != null && !TextUtils.isEmpty("chatbot-events.json")) {
            try {
                InputStream open = context.getResources().getAssets().open("chatbot-events.json");
                StringBuilder sb = new StringBuilder();
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(open));
                while (true) {
                    String readLine = bufferedReader.readLine();
                    if (readLine == null) {
                        break;
                    }
                    // Lines are joined with no newline between them, so the content becomes one
                    // line of JSON text.
                    sb.append(readLine);
                }
                str = sb.toString();
                open.close();
                bufferedReader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        this.content = str;
    }
}
