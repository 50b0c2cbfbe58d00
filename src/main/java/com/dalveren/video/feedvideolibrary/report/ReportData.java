/*
 * Holds report fields in two int-keyed tables, one of strings and one of longs, which
 * VideoReporter fills and the event creators read when they build headers and bodies. Reads fall
 * back to 0 or an empty string for absent keys, so an event can be built before every field is
 * set. Int values are stored widened in the long table. There is no string setter, so string
 * values are written straight into stringValues.
 */
package com.dalveren.video.feedvideolibrary.report;

import android.util.SparseArray;

public class ReportData {
    public SparseArray<String> stringValues;
    public SparseArray<Long> longValues;

    /**
     * Empty tables with default capacity; EventCreator falls back to this when it is handed null
     * data.
     */
    public ReportData() {
        stringValues = new SparseArray<>();
        longValues = new SparseArray<>();
    }

    /**
     * Capacities are only initial sizes and both arrays grow past them; VideoReporter passes 17,
     * the number of string keys from 0x0000 to 0x0010.
     */
    public ReportData(int str_count, int long_count) {
        stringValues = new SparseArray<>(str_count);
        longValues = new SparseArray<>(long_count);
    }

    /**
     * Narrows the stored long to int, keeping the low 32 bits: a value put with putLong(k,
     * 0x100000001L) reads back as 1.
     */
    public int getInt(int k) {
        return (int) getLong(k);
    }

    public long getLong(int k) {
        return longValues.get(k, 0L);
    }

    /**
     * An absent key gives "", but a key put with a null value returns null, because SparseArray
     * substitutes the default only when the key is missing.
     */
    public String getString(int k) {
        return stringValues.get(k, "");
    }


    public void putInt(int k, int v) {
        longValues.put(k, (long) v);
    }

    public void putLong(int k, long v) {
        longValues.put(k, v);
    }


    // Keys index either the string table or the long table, so equal values may name different fields.
    public final static int common_from_user_id = 0x0000;
    /**
     * String keys 0x0000 to 0x0010 are each used once, and long keys, which reach 0x0019 with
     * common_biz, are also distinct, so a new field must take a key unused in its own table.
     */
    public final static int common_device_id = 0x0000;
    public final static int common_device_model = 0x0001;
    public final static int common_device_os = 0x0001;
    public final static int common_os_version = 0x0002;
    public final static int common_client_version = 0x0003;
    public final static int common_client_ip = 0x0004;
    public final static int common_network = 0x0002;
    public final static int common_country = 0x0005;
    public final static int common_user_agent = 0x0006;
    public final static int common_sdk_version = 0x0007;
    public final static int event_time = 0x0003;
    public final static int common_adjust_timestamp = 0x0004;
    public final static int common_ab_test_id = 0x0006;
    public final static int common_a_b_test = 0x0005;
    public final static int common_extend_info = 0x0008;
    public final static int common_biz = 0x0019;

    public final static int get_token_action_id = 0x0009;
    public final static int get_token_first_service = 0x0009;
    public final static int get_token_cost = 0x000A;
    public final static int get_token_vid = 0x000A;
    public final static int get_token_services_len = 0x000C;


    public final static int preupload_vid = 0x000B;

    public final static int preupload_cost = 0x000E;

    public final static int token_preupload_action_id = 0x000D;

    public final static int file_transfer_service_id = 0x000C;
    public final static int file_transfer_vid = 0x000D;

    public final static int file_transfer_extend_id = 0x000E;

    public final static int file_transfer_action_id = 0x000F;

    public final static int file_transfer_service_index = 0x0010;

    public final static int file_transfer_code = 0x0011;

    public final static int file_transfer_sdk_code = 0x0012;
    public final static int file_transfer_cost = 0x0013;
    public final static int file_transfer_fsize = 0x0014;
    public final static int report_action_id = 0x0015;
    public final static int report_cost = 0x0016;
    public final static int report_code = 0x0017;
    public final static int report_video_id = 0x000F;
    public final static int report_service_id = 0x0010;
    public final static int report_service_index = 0x0018;
}
