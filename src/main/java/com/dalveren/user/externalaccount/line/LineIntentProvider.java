package com.dalveren.user.externalaccount.line;

import android.content.Context;
import android.content.Intent;

/**
 * The Intent from createIntent must be started for result, and the Intent returned by that
 * activity is passed to parseResult.
 */
public interface LineIntentProvider {

    /**
     * Create a "Login with LINE" Intent to be used with `startActivityForResult`.
     *
     * @param context         the current Activity or Fragment
     * @param channelId       the channel ID issued by LINE
     * @return                the Intent
     */
    Intent createIntent(Context context, String channelId);

    /**
     * Obtain {@link LineLoginResult} from the result Intent of the "Login with LINE" activity.
     *
     * @param resultData      the result Intent of the "Login with LINE" activity
     * @return                the LoginResult
     */
    LineLoginResult parseResult(Intent resultData);

}
