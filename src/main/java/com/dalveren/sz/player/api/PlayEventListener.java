/*
 * Callback for numeric playback events, each with an optional Bundle of parameters.
 */
package com.dalveren.sz.player.api;

import android.os.Bundle;

public interface PlayEventListener {

  void onPlayEvent(int event, Bundle param);

}
