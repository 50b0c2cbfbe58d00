/*
 * Loads the bundled asset media-sdk-events.json into the static eventJson each time an instance is
 * constructed, so every reader of eventJson sees the last successful parse. Read or parse failures
 * are only logged and leave eventJson as it was, which is null if no load has succeeded.
 */
package com.dalveren.sz.mediasdk.external;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;

import org.json.JSONException;
import org.json.JSONObject;

public class MediaEventConfig {

    public static JSONObject eventJson;

    public MediaEventConfig(Context context) {

        InputStream is = null;
        try {
            is = context.getResources().getAssets().open("media-sdk-events.json");
            StringBuilder jsonString = new StringBuilder();
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            String line = null;
            // readLine strips line breaks, so lines are joined directly; JSON allows this because
            // breaks only separate tokens.
            while ((line = reader.readLine()) != null) {
                jsonString.append(line);
            }

            eventJson = new JSONObject(jsonString.toString());

        } catch (IOException e) {
            FeatureToggle2.logError("media sdk", e.toString());
        } catch (JSONException e) {
            FeatureToggle2.logError("media sdk", e.toString());
        } finally {
            // Closing is best effort: a failure here is swallowed so it cannot override how the
            // load ended.
            try {
                if (is != null)
                    is.close();
            } catch (Exception e) {
            }
        }
    }

    public volatile static MediaEventConfig instance;

}
