/*
 * Decides how ExoPlayer reacts to failed loads, using the retry count and delay from
 * PlayerOptions. HTTP 404, 410 and 416 responses exclude the resource for 60 seconds, and other
 * errors are not excluded. With options present, loads wait retryDelaySeconds between attempts
 * until the error count reaches maxRetryCount + 1. Parser, missing-file and unexpected loader
 * errors never get a retry delay, and neither does any error when there are no options.
 */
package com.dalveren.sz.sszplayer;

import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy;
import com.google.android.exoplayer2.upstream.Loader;

import java.io.FileNotFoundException;
import java.io.IOException;

public class RetryPolicy
  implements LoadErrorHandlingPolicy
{
  /**
   * Must be a PlayerOptions when non-null, because every use casts it to that type.
   */
  public final PlayerHost config;
  
  public RetryPolicy(PlayerHost host)
  {
    this.config = host;
  }
  
  // -9223372036854775807L is Long.MIN_VALUE + 1, used as the unset value.
  @Override
  public long getBlacklistDurationMsFor(int dataType, long loadDuration, IOException error, int errorCount)
  {
    if ((error instanceof HttpDataSource.InvalidResponseCodeException))
    {
      int responseCode = ((HttpDataSource.InvalidResponseCodeException)error).responseCode;
      if ((responseCode == 404) || (responseCode == 410) || (responseCode == 416)) {
        return 60000L;
      }
    }
    return -9223372036854775807L;
  }
  
  @Override
  public int getMinimumLoadableRetryCount(int dataType)
  {
    if (this.config != null) {
      // Example: with maxRetryCount 3, the minimum retry count is 4.
      return ((PlayerOptions)this.config).maxRetryCount + 1;
    }
    return dataType == 7 ? 6 : 3;
  }
  
  @Override
  public long getRetryDelayMsFor(int dataType, long loadDuration, IOException error, int errorCount)
  {
    if (this.config == null) {
      return -9223372036854775807L;
    }
    if (((error instanceof ParserException)) || ((error instanceof FileNotFoundException)) || ((error instanceof Loader.UnexpectedLoaderException))) {
      return -9223372036854775807L;
    }
    // Example with the defaults: errors 1 to 3 each wait 3000 ms. The 4th error returns the unset
    // value, which ends retrying.
    if (errorCount == ((PlayerOptions)this.config).maxRetryCount + 1) {
      return -9223372036854775807L;
    }
    return ((PlayerOptions)this.config).retryDelaySeconds * 1000;
  }
  
  public interface PlayerHost {}
}
