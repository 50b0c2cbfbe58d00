/*
 * Runs the system ping command with three packets against a host. It parses the whole-millisecond
 * part of the average round-trip time from the summary line, and returns 100 when the command
 * fails or nothing parses.
 */
package com.dalveren.sz.networkmonitor.ping;

import android.annotation.SuppressLint;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import com.dalveren.sz.mmsplayer.MmsPlayerUtils;

public class PingTask {

  @SuppressLint("DefaultLocale")
  public long ping(String url) {
    long result = 100;
    Process p = null;
    try {
      // This formatted string is only logged; the command itself runs from the argument array.
      String ip = String.format("ping -c 3 %s", url);
      MmsPlayerUtils.logNetworkMonitor("PingTask",
          "pingUrl " + ip);
      // pass the host as a single argument so it cannot add further options
      p = Runtime.getRuntime().exec(new String[] {"ping", "-c", "3", url});
      BufferedReader buf = new BufferedReader(new InputStreamReader(p.getInputStream()));
      String str = "";
      String resstr = "";
      int i;
      while ((str = buf.readLine()) != null) {
        if (str.contains("avg")) {
          // The search starts at index 20, which skips the slashes in the "min/avg/max/mdev"
          // header. For "rtt min/avg/max/mdev = 10.1/12.3/15.0/2.1 ms" it finds the slash after
          // 10.1, and the next "." ends the digits "12", so the result is 12.
          i = str.indexOf("/", 20);
          int j = str.indexOf(".", i);
          resstr = str.substring(i + 1, j);
          MmsPlayerUtils.logNetworkMonitor("PingTask",
              "pingUrl 延迟:" + resstr);
          // A value that does not parse throws into the catch, which returns 100.
          result = Long.parseLong(resstr);
          break;
        }
      }
    } catch (Throwable x) {
      {
        MmsPlayerUtils.logNetworkError(new Throwable("url " + url, x), "pingUrl error");
        return 100;
      }
    } finally {
      if (p != null) {
        // Runs on both the success and failure paths, so the ping process never outlives the call.
        p.destroy();
      }
    }

    return result;
  }
}
