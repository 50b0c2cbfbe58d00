/*
 * Timing record for one traced operation: start, end and elapsed times plus url, detail, message
 * and source text. setFlags derives the sampled bit from the flags, isFiltered combines that bit
 * with a suffix test on the start time, and toString flattens everything into one comma-separated
 * line.
 */
package com.dalveren.spspdt.model;

import android.text.TextUtils;

import com.dalveren.sdk.spspdt.StringGuard;

public class TraceRecord {

    public static final int FLAG_NONE = 0;

    public static final int FLAG_SAMPLED = 1;

    private String url;
    private String detail;
    private String message;
    private String source;
    private int flags;
    private boolean sampled;
    private long startTime;
    private long elapsed;
    private long endTime;

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getSource() {
        return source;
    }

    public boolean isSampled() {
        return sampled;
    }

    public void setElapsed(long j) {
        elapsed = j;
    }

    public boolean isFiltered() {
        // A sampled record is never filtered; otherwise the decimal text of startTime is checked
        // for a fixed StringGuard suffix.
        return !sampled && Long.toString(startTime).endsWith(StringGuard.decrypt("5F7F7F", "oOO0ooO0o"));
    }

    public String getMessage() {
        return message;
    }

    public void setEndTime(long j) {
        this.endTime = j;
    }

    public long getElapsed() {
        return elapsed;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setFlags(int flags) {
        this.flags = flags;
        // Only the lowest bit counts: flags 3 gives sampled true and flags 2 gives false. sampled
        // is written nowhere else, so it always matches the last flags set and starts false with
        // flags 0.
        this.sampled = ((flags & FLAG_SAMPLED) == FLAG_SAMPLED);
    }

    public int getFlags() {
        return flags;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setStartTime(long j) {
        this.startTime = j;
    }

    public String getDetail() {
        return detail;
    }

    public long getEndTime() {
        return endTime;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Eight columns in fixed order: start, url, detail, elapsed, message, end minus start,
        // source, sampled. An empty url, detail or message leaves an empty column rather than
        // dropping it.
        sb.append(startTime).append(',');
        if (!TextUtils.isEmpty(url)) {
            // Only a url with a given prefix is rewritten, and String.replace then swaps every
            // occurrence of a fixed substring, not just the first; other urls are written
            // unchanged.
            sb.append(url.startsWith(StringGuard.decrypt("0C202261",
                    "oOOOoOo0O")) ? url.replace(StringGuard.decrypt("2C200241", "OOooOoooo"), StringGuard.decrypt("42", "oOO0OOOoO")) : url);
        }
        sb.append(',');
        if (!TextUtils.isEmpty(detail)) {
            // replaceAll treats the StringGuard value as a regular expression and deletes every
            // match; the message column below works the same way.
            sb.append(detail.replaceAll(StringGuard.decrypt("43", "o0o0O0Oo0"), ""));
        }
        sb.append(',')
                .append(elapsed).append(',');
        if (!TextUtils.isEmpty(message)) {
            sb.append(message.replaceAll(StringGuard.decrypt("63", "OOOO00OOO"), ""));
        }
        // The duration is recomputed as endTime minus startTime rather than taken from elapsed, so
        // both appear and can differ. A null source is written as the text "null", and sampled is
        // inverted: true gives 0 and false gives 1.
        sb.append(',')
                .append((endTime - startTime)).append(',')
                .append(source).append(',')
                .append(sampled ? 0 : 1);
        return sb.toString();
    }
}
