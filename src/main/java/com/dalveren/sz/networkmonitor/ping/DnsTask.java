/*
 * Resolves one domain name and reports the result through ResultCallback: whether it succeeded,
 * the first address, and the lookup time. The lookup races a 10-second timeout that is posted to a
 * main-looper handler. On Android Q and above it uses DnsResolver with cache lookup skipped, and
 * answers arrive on the chat network executor. Below Q it calls InetAddress.getByName
 * synchronously on the caller's thread. Every path ends in finish(), which lets at most one
 * outcome reach the callback: answer, error, exception or timeout.
 */
package com.dalveren.sz.networkmonitor.ping;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DnsResolver;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.dalveren.sz.log.SzLogger;
import com.dalveren.sz.mmsplayer.MmsPlayerUtils;
import com.dalveren.sz.networkmonitor.MonitorContext;
import com.dalveren.sz.sellersupport.chat.network.ChatNetworkUtils;

import java.net.InetAddress;
import java.util.List;

public class DnsTask {

  public ResultCallback callback;

  /**
   * Milliseconds from the start of the lookup to the answer. Only the success paths set it, so
   * failures and timeouts report 0 unless an earlier value is left over.
   */
  public float delayMs;

  public Handler timeoutHandler;

  public TimeoutTask timeoutTask;

  /**
   * Read and written under this task's monitor in finish().
   */
  public boolean finished;

  /**
   * Stays "" until an answer yields an address.
   */
  public String resolvedAddress;

  public DnsTask(ResultCallback callback) {
    timeoutHandler = new Handler(Looper.getMainLooper());
    timeoutTask = new TimeoutTask();
    finished = false;
    resolvedAddress = "";
    this.callback = callback;
  }

  public class TimeoutTask implements Runnable {

    @Override
    public void run() {
      // Reports failure with an empty address. It does nothing if an answer already finished the
      // task.
      finish(false, "");
    }
  }

  /**
   * The finished flag is checked and set under the lock so a late answer and the timeout cannot
   * both report. finished is set only when a callback is present, before it is invoked.
   */
  public final void finish(boolean success, String addr) {
    ResultCallback cb;
    synchronized (this) {
      if (finished) {
        return;
      }
      cb = callback;
      if (cb == null) {
        return;
      }
      finished = true;
    }
    // Clears the pending timeout so it cannot fire later. This removes every message on this
    // handler, which here carries only the timeout.
    timeoutHandler.removeCallbacksAndMessages(null);
    cb.onResult(success, addr, delayMs);
  }

  public void resolve(String domain) {
    try {
      // Posted before the lookup starts so the timer covers all of it. If resolve runs on the main
      // thread, the timeout cannot run until a synchronous lookup below Q returns.
      timeoutHandler.postDelayed(timeoutTask, 10 * 1000);
      // Wall-clock start time. For example, a start at 1000 and an answer at 1045 give delayMs 45.
      final long start = System.currentTimeMillis();
      if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
        MmsPlayerUtils.logNetworkMonitor(
            "DnsExecuteTask", "executeDns on q above");
        DnsResolver resolver = DnsResolver.getInstance();
        ConnectivityManager cm =
            (ConnectivityManager)
                MonitorContext.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The cancellation signal is null, so the query cannot be cancelled; a timeout only stops
        // its result from being reported.
        resolver.query(
            cm.getActiveNetwork(),
            domain,
            DnsResolver.FLAG_NO_CACHE_LOOKUP,
            ChatNetworkUtils.getNetworkExecutor(),
            null,
            new DnsResolver.Callback<List<InetAddress>>() {
              @Override
              public void onAnswer(List<InetAddress> answer, int rcode) {
                MmsPlayerUtils.logNetworkMonitor(
                    "DnsExecuteTask", "executeDns onAnswer " + rcode);
                try {
                  // Only the first address is used. A null or empty list counts as failure.
                  if (answer != null && answer.size() > 0) {
                    InetAddress addr = answer.get(0);
                    if (addr != null) {
                      resolvedAddress = addr.getHostAddress();
                      long time = System.currentTimeMillis() - start;
                      delayMs = time;
                      MmsPlayerUtils.logNetworkMonitor(
                          "DnsExecuteTask", "time q is " + time + "," + resolvedAddress);
                      finish(true, resolvedAddress);
                    } else {
                      finish(false, "");
                    }
                  } else {
                    finish(false, "");
                  }
                } catch (Throwable e) {
                  finish(false, "");
                  MmsPlayerUtils.logNetworkError(e, "");
                }
              }

              @Override
              public void onError(DnsResolver.DnsException error) {
                MmsPlayerUtils.logNetworkMonitor(
                    "DnsExecuteTask", "executeDns onError " + error.code);
                finish(false, "");
              }
            });
      } else {
        MmsPlayerUtils.logNetworkMonitor(
            "DnsExecuteTask", "executeDns on q below");
        // Blocks the calling thread. An unknown host throws into the outer catch, which reports
        // failure.
        InetAddress addr = InetAddress.getByName(domain);
        resolvedAddress = addr.getHostAddress();
        long time = System.currentTimeMillis() - start;
        delayMs = time;
        MmsPlayerUtils.logNetworkMonitor(
            "DnsExecuteTask", "time is " + time + "," + resolvedAddress);
        finish(true, resolvedAddress);
      }
    } catch (Throwable e) {
      // The logger is initialised before the error is logged.
      MmsPlayerUtils.initNetworkLogger();
      SzLogger.e(e, "|NetworkMonitor|", false, false);
      finish(false, "");
    }
  }

  /**
   * Called at most once per task, on whichever thread finishes first: the resolver executor, the
   * caller's thread, or the main thread when the timeout fires.
   */
  public interface ResultCallback {

    /**
     * result callback
     *
     * @param success whether the lookup succeeded
     * @param address resolved address
     * @param delay lookup time in milliseconds
     */
    void onResult(boolean success, String address, float delay);
  }
}
