package com.dalveren.sz.networkmonitor;

import static org.junit.Assert.assertEquals;

import com.dalveren.sz.networkmonitor.task.MtrTask;

import org.junit.Test;

public class MtrTaskTest {

    // A hop's address comes from either reply form of ping; its time from the first "time=".
    @Test
    public void parsesHopAddressAndLatency() {
        MtrTask task = new MtrTask(null, "1.2.3.4", 64, 3);
        assertEquals("10.0.0.1", task.parseIp("From 10.0.0.1 icmp_seq=1 Time to live exceeded\n"));
        String reply = "64 bytes from 1.2.3.4: icmp_seq=1 ttl=57 time=12.3 ms\n";
        assertEquals("1.2.3.4", task.parseIp(reply));
        assertEquals("12.3", task.parseLatency(reply));
        assertEquals("", task.parseIp("1 packets transmitted, 0 received, 100% packet loss"));
        assertEquals("0", task.parseLatency(null));
    }
}
