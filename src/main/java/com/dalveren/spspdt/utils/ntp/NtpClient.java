/*
 * Syncs with an NTP server over UDP and turns the reply into a clock offset. requestTime builds a
 * client header and a transmit timestamp, checks two runtime conditions, sends one packet and
 * reads the reply back into the same buffer. It then validates the reply field by field and
 * computes the offset. A successful reply fills an eight-slot result array, which storeResult
 * turns into an estimated server time paired with the monotonic clock reading at arrival.
 * updateOffset then derives offsetMillis from those two atomics, so the two must run in that
 * order.
 */
package com.dalveren.spspdt.utils.ntp;

import android.os.SystemClock;

import com.dalveren.sdk.spspdt.StringGuard;
import com.dalveren.spspdt.utils.LogUtil2;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

public class NtpClient {

    private static final int NTP_PORT = 123;
    // Number of seconds between Jan 1, 1900 and Jan 1, 1970.
    private static final long NTP_EPOCH_OFFSET = 2208988800L;

    // Length of the result array (not the NTP packet size).
    public static final int RESULT_SIZE = 8;

    /**
     * Size of a bare NTP header with no extension fields or authenticator; the same buffer is sent
     * as the request and then overwritten by the reply.
     */
    private static final int PACKET_SIZE = 48;

    private static final int MODE_RESERVED = 0;    // Reserved mode value
    public static final int MODE_CLIENT = 3;    // Client mode value
    public static final int MODE_SERVER = 4;    // Server mode value
    public static final int MODE_BROADCAST = 5; // Broadcast mode value
    public static final int MODE_MASK = 0x07;   // Mask for mode value
    public static final int CLOCK_CONTROL = 6;

    // NTP protocol version
    private static final int VERSION_NUMBER = 3;     // NTPv3

    public static final int STRATUM_MAX = 2;

    // Leap second indicators
    public static final int LEAP_NONE = 0;
    public static final int LEAP_NO_WARNING = 1;

    // Timestamp offsets within the packet
    private static final int RECEIVE_OFFSET = 32;
    private static final int TRANSMIT_OFFSET = 40;

    private static final int TRANSMIT_SHIFT = 3;
    /**
     * In a reply, the originate field carries back the client's own transmit timestamp, so it is
     * read as T0.
     */
    private static final int ORIGIN_OFFSET = 24;
    /**
     * Root delay and root dispersion are 32-bit unsigned 16.16 fixed-point seconds read from these
     * byte offsets.
     */
    private static final int ROOT_DELAY_OFFSET = 4;
    private static final int ROOT_DISPERSION_OFFSET = 8;

    /**
     * Elapsed-realtime reading taken when the reply arrived; paired with serverTime so the offset
     * can later be recomputed from the monotonic clock.
     */
    private final AtomicLong receiveElapsed = new AtomicLong();
    private final AtomicLong serverTime = new AtomicLong();
    private final AtomicBoolean synced = new AtomicBoolean(false);

    /**
     * Estimated server time minus device wall clock in ms, written by updateOffset and added to
     * System.currentTimeMillis by the manager.
     */
    public long offsetMillis = 0;

    /**
     * Big-endian 32-bit unsigned read; widening to long before shifting keeps values of 2^31 and
     * above positive.
     */
    private long readUnsignedInt (byte[] buf, int offset) {
        return ((long) unsignedByte(buf[offset]) << 24)
                + ((long) unsignedByte(buf[offset + 1]) << 16)
                + ((long) unsignedByte(buf[offset + 2]) << 8)
                + unsignedByte(buf[offset + 3]);
    }

    /**
     * Converts a 64-bit NTP timestamp to Unix ms: seconds 2208988801 with fraction 0x80000000 give
     * (1 * 1000) + 500 = 1500.
     */
    private long readTimestamp (byte[] buf, int offset) {
        long seconds = readUnsignedInt(buf, offset);
        long fraction = readUnsignedInt(buf, offset + 4);
        return ((seconds - NTP_EPOCH_OFFSET) * 1000) + ((fraction * 1000L) / 0x100000000L);
    }

    private int unsignedByte (byte bite) {
        return bite & 0xFF;
    }

    // 16.16 fixed point seconds to milliseconds
    private double fixedPointToMillis(long seconds) {
        // A 16.16 value v means v/65536 seconds, that is v/65.536 ms, so 0x00010000 (65536) gives
        // 1000 ms.
        return (double) seconds / 65.536D;
    }

    /**
     * True only when the named class loads and declares the named field; any Throwable, including
     * a missing class or field, yields false.
     */
    private boolean hasDeclaredField() {
        try {
            return Class.forName(StringGuard.decrypt("2E212B3D20592B1E592C3A613B2A483B1E7E3A222D2A3D7620425D2E3B6B0926552354", "OOOOO0O00"))
                    .getDeclaredField(StringGuard.decrypt("733A3D6275012C69", "0oo00Oo0O")) != null;
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * True when the named class can be loaded; a load failure of any kind yields false.
     */
    private boolean isClassPresent() {
        try {
            Class.forName(StringGuard.decrypt("3C3A211E5E2A1B411D2A3C2045422C0A222E212E285542", "OOO00OooO"));
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * Performs one blocking exchange and returns the eight-slot result array, or throws if the
     * reply fails any check. Indexes 0 to 3 hold T0 to T3 in Unix ms, 4 and 5 the raw fixed-point
     * root delay and dispersion, 6 the stratum and 7 the elapsed-realtime of receipt. On success
     * it marks the client synced and refreshes serverTime, receiveElapsed and offsetMillis.
     */
    public synchronized long[] requestTime(String ntpHost, float rootDelayMax, float rootDispersionMax, int serverResponseDelayMax, int timeoutMs) throws Exception {
        long[] result = null;
        DatagramSocket socket = null;
        try {
            byte[] buffer = new byte[PACKET_SIZE];
            InetAddress address = InetAddress.getByName(ntpHost);
            DatagramPacket request = new DatagramPacket(buffer, PACKET_SIZE, address, NTP_PORT);
            writeClientHeader(buffer);
            // Both clocks are sampled together so the arrival wall time can later be derived from
            // the monotonic clock alone.
            long requestSystemTime = System.currentTimeMillis();
            long requestElapsed = SystemClock.elapsedRealtime();
            writeTimestamp(buffer, TRANSMIT_OFFSET, requestSystemTime); // clientSystemTime = T0 = Origin Time Timestamp (OT)

            // Both checks run before a socket is opened; if either fails, the two booleans are
            // logged and nothing is sent.
            boolean fieldFound = hasDeclaredField();
            boolean classFound = isClassPresent();
            if (!fieldFound || !classFound) {
                LogUtil2.logError(StringGuard.decrypt("072E3C2C3A62620A012C1672", "oOOoo00OO") + fieldFound + StringGuard.decrypt("634F582E431D553C5F3A1D532A7D2E5E2E572A1D0D", "Oo0O0O0O0") + classFound);
                throw new Exception(StringGuard.decrypt("01001C3A0C07762655230B756F2C3A621D75012C16", "OoOOoo0O0"));
            }
            socket = new DatagramSocket();
            // Bounds receive(); on timeout a SocketTimeoutException is raised and rethrown below
            // as a plain Exception.
            socket.setSoTimeout(timeoutMs);
            socket.send(request);
            // The reply is written into the same buffer, overwriting the request bytes, so the
            // offsets below read server fields.
            DatagramPacket response = new DatagramPacket(buffer, buffer.length);
            socket.receive(response);
            long t3 = SystemClock.elapsedRealtime();
            long[] times = new long[RESULT_SIZE];

            long t0 = readTimestamp(buffer, ORIGIN_OFFSET);
            long t1 = readTimestamp(buffer, RECEIVE_OFFSET);                        // serverReceiveTime
            long t2 = readTimestamp(buffer, TRANSMIT_OFFSET);
            // T3 is the wall time at send plus the monotonic time elapsed since, so a wall-clock
            // change during the exchange doesn't skew it: sent at wall 1000 with elapsed 500 and
            // received at elapsed 620 gives 1120.
            long requestTime = requestSystemTime + t3 - requestElapsed;           // requestTime

            times[0] = t0; // Origin Timestamp (time when we send the request)
            times[1] = t1; // Receive Timestamp (time when the request gets received by the server)
            times[2] = t2; // Transmit Timestamp (time when the server sends his answer)
            times[3] = requestTime; // Destination Timestamp (time when we receive the answer)
            times[7] = t3; // Elapsed when we receive the answer.
            long rootDelay = readUnsignedInt(buffer, ROOT_DELAY_OFFSET);
            long rootDispersion = readUnsignedInt(buffer, ROOT_DISPERSION_OFFSET);
            times[4] = rootDelay;
            // Checks run in the order root delay, dispersion, mode, stratum, leap, transit, then
            // origin drift; the first one that fails throws.
            double rootDelayMs = fixedPointToMillis(rootDelay);
            if (rootDelayMs > rootDelayMax)
                throw new Exception(StringGuard.decrypt("060119515C262B103D2A1C1F5F5E3C2A10293D0002107E1B1F103C2A1D1955426F2D496F3D000044742A23513667", "Ooo00OO0O") + rootDelayMs + StringGuard.decrypt("196F0E103D2020440B55235149022E3718", "0O00OOO0O") + rootDelayMax + StringGuard.decrypt("1961", "0OoOO00Oo"));
            times[5] = rootDispersion;

            double rootDispersionMs = fixedPointToMillis(rootDispersion);
            if (rootDispersionMs > rootDispersionMax)
                throw new Exception(StringGuard.decrypt("065E465123262B4F3D2A43405F213C2A4F293D5F5D10011B1F4F3C2A4246553D6F2D166F3D5F5F440B263C1F2A3D43595F2167", "O000OOOoO") + rootDispersionMs + StringGuard.decrypt("666F516F425F5F1B0B263C1F2A4243590021022E1767", "OOoO000oO") + rootDispersionMax + StringGuard.decrypt("191E", "000ooO0o0"));
            // Mode is the low three bits of byte 0; only server and broadcast replies are
            // accepted.
            byte mode = (byte) (buffer[0] & MODE_MASK);
            if (mode != MODE_SERVER && mode != MODE_BROADCAST)
                throw new Exception(StringGuard.decrypt("1A211B1D451C440A0B4F22000B554F460E031A2A4F095F1D103B1D1A2A3B065D0A0A4F", "oOoo0o0oo") + mode);
            int stratum = buffer[1] & 0xff;
            times[6] = stratum;
            // Stratum 0 and values above 15 are rejected, while 1 to 15 pass.
            if (stratum < 1 || stratum > 15)
                throw new Exception(StringGuard.decrypt("455E443D451C442A0B1043443D511B45224F46515C3A554F56201D1064423A553B59220A0A10", "000O0o0Oo") + stratum);
            // The leap indicator is the top two bits of byte 0; in NTP, value 3 marks the server's
            // clock as unsynchronized.
            byte leap = (byte) ((buffer[0] >> 6) & 0x03);
            if (leap == 3)
                throw new Exception(StringGuard.decrypt("1A214336010C07422001264A2A0B4F1C553D192A426F1D0A1C4020012B552B4F0900426F3B3D452A3B060255", "oO0Oooo0O"));
            // Round-trip time minus server hold time: T0=1000, T1=1100, T2=1105 and T3=1020 give
            // |20 - 5| = 15 ms.
            double transitTimeMs = Math.abs(requestTime - t0 - (t2 - t1));
            if (transitTimeMs >= serverResponseDelayMax)
                throw new Exception(StringGuard.decrypt("2601392E23260B6F1D0A1C3F20213C0A6F091D00226F011B3F6F1C0A1D392A3D6F0D364F0B0A232E3667", "ooOOOOoOo") + transitTimeMs + StringGuard.decrypt("6610510D103C0A1D392A423D55433F00013C2A740A5C5136220E3767", "O0o00OooO") + serverResponseDelayMax + StringGuard.decrypt("191E", "00OO0OOoo"));
            // Rejects the reply when the echoed origin timestamp lies 10 seconds or more from the
            // current wall clock.
            long requestG = Math.abs(t0 - System.currentTimeMillis());
            long massiveJump = 10000;
            if (requestG >= massiveJump)
                throw new Exception(StringGuard.decrypt("1D2A413A553C3B4F382E3C103C55213B4F22203D556F44272E016F7E7F103C552C20012B3C6F522E53246F", "OO0O0OOoO") + requestG);
            result = times;

            synced.set(true);

            // storeResult must run before updateOffset, which reads the serverTime and
            // receiveElapsed values it sets.
            storeResult(result);
            updateOffset(ntpHost);
        } catch (Exception e) {
            // Any failure is rethrown as a plain Exception carrying only the message, or an empty
            // string when there is none.
            String message = e.getMessage();
            throw new Exception(message == null ? "" : message);
        } finally {
            // The socket is closed on success and on failure; it stays null if the pre-send checks
            // threw.
            if (socket != null)
                socket.close();
        }
        return result;
    }

    private void writeClientHeader(byte[] buffer) {
        // Gives 0x1B: leap 0, version 3 in bits 3 to 5 and client mode 3 in bits 0 to 2.
        buffer[0] = MODE_CLIENT | (VERSION_NUMBER << 3);
    }

    /**
     * Writes Unix ms as an NTP timestamp: 1500 ms gives seconds 2208988801 and fraction (500 *
     * 2^32) / 1000 = 0x80000000. The lowest fraction byte is then filled from Math.random instead
     * of the computed fraction.
     */
    private void writeTimestamp(byte[] buffer, int offset, long time) {
        long seconds = time / 1000L;
        long fraction = ((time % 1000) * 0x100000000L) / 1000L;
        long secondsNTP = seconds + NTP_EPOCH_OFFSET;
        buffer[offset++] = (byte)(secondsNTP >> 24);
        buffer[offset++] = (byte)(secondsNTP >> 16);
        buffer[offset++] = (byte)(secondsNTP >> 8);
        buffer[offset++] = (byte)(secondsNTP >> 0);
        buffer[offset++] = (byte)(fraction >> 24);
        buffer[offset++] = (byte)(fraction >> 16);
        buffer[offset++] = (byte)(fraction >> 8);
        buffer[offset  ] = (byte)(255 * Math.random());
    }

    public static long calculateDelay(long[] result) {
        // Round-trip delay is (T3 - T0) - (T2 - T1); for the timestamps above, 20 - 5 = 15.
        return (result[3] - result[0]) - (result[2] - result[1]);
    }

    public static long calculateOffset(long[] result) {
        // Clock offset is ((T1 - T0) + (T2 - T3)) / 2 with integer division, so (100 + 85) / 2 =
        // 92.
        return ((result[1] - result[0]) + (result[2] - result[3])) / 2;
    }

    /**
     * Records the server's estimated time at reply arrival together with the elapsed-realtime of
     * that moment, so the time can be projected forward on the monotonic clock.
     */
    public void storeResult(long[] result) {
        serverTime.set(computeServerTime(result));
        long receiveElapsed = result[7];
        this.receiveElapsed.set(receiveElapsed);
    }

    public boolean isSynced() {
        return synced.get();
    }

    public void updateOffset(String ntpHost) {
        // Projects serverTime forward by the elapsed time since receipt and subtracts the wall
        // clock: serverTime 5000, received at elapsed 200, now at elapsed 300 with wall 4900,
        // gives 200.
        offsetMillis = getServerTime() + (SystemClock.elapsedRealtime() - getReceiveElapsed()) - System.currentTimeMillis();
    }

    public long getReceiveElapsed() {
        return receiveElapsed.get();
    }

    public long getOffsetMillis() {
        return offsetMillis;
    }

    public long getServerTime() {
        return serverTime.get();
    }

    public long computeServerTime(long[] result) {
        long offset = calculateOffset(result);
        // T3 shifted by the offset estimates the server's clock at the moment the reply arrived:
        // 1020 + 92 = 1112.
        return result[3] + offset;
    }
}
