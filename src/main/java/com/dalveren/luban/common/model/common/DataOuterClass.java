package com.dalveren.luban.common.model.common;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

/**
 * The APM protobuf messages sent through the tracker's APM sink: {@code Data} holds one
 * {@code Metric} and the {@code CommonInfo} of the device and session. Fields are written in
 * protobuf wire format (numbers are varints, reals are fixed64, text is length-delimited).
 */
public final class DataOuterClass {
    private DataOuterClass() {}

    /** Field number to value; unset fields are absent and not written. */
    public abstract static class Message {
        final Map<Integer, Object> fields;

        Message(Map<Integer, Object> fields) { this.fields = new TreeMap<>(fields); }

        public byte[] toByteArray() {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (Map.Entry<Integer, Object> e : fields.entrySet()) {
                write(out, e.getKey(), e.getValue());
            }
            return out.toByteArray();
        }

        private static void write(ByteArrayOutputStream out, int number, Object value) {
            if (value instanceof Message) {
                bytes(out, number, ((Message) value).toByteArray());
            } else if (value instanceof String) {
                bytes(out, number, ((String) value).getBytes(StandardCharsets.UTF_8));
            } else if (value instanceof Double || value instanceof Float) {
                varint(out, (number << 3) | 1);
                long bits = Double.doubleToLongBits(((Number) value).doubleValue());
                for (int i = 0; i < 8; i++) out.write((int) (bits >>> (8 * i)) & 0xff);
            } else if (value instanceof Boolean) {
                varint(out, number << 3);
                varint(out, (Boolean) value ? 1 : 0);
            } else if (value instanceof Number) {
                varint(out, number << 3);
                varint(out, ((Number) value).longValue());
            } else if (value != null) {
                bytes(out, number, value.toString().getBytes(StandardCharsets.UTF_8));
            }
        }

        private static void bytes(ByteArrayOutputStream out, int number, byte[] data) {
            varint(out, (number << 3) | 2);
            varint(out, data.length);
            out.write(data, 0, data.length);
        }

        private static void varint(ByteArrayOutputStream out, long v) {
            while ((v & ~0x7FL) != 0) {
                out.write((int) ((v & 0x7F) | 0x80));
                v >>>= 7;
            }
            out.write((int) v);
        }

        public Object get(int number) { return fields.get(number); }
    }

    public abstract static class BuilderBase<B extends BuilderBase<B>> {
        final Map<Integer, Object> fields = new TreeMap<>();

        @SuppressWarnings("unchecked")
        B set(int number, Object value) {
            if (value == null) fields.remove(number); else fields.put(number, value);
            return (B) this;
        }
    }

    public static final class Data extends Message {
        Data(Map<Integer, Object> fields) { super(fields); }

        public static Builder newBuilder() { return new Builder(); }

        public Metric getMetric() { return (Metric) get(1); }

        public CommonInfo getCommon() { return (CommonInfo) get(2); }

        public static final class Builder extends BuilderBase<Builder> {
            public Builder setMetric(Metric value) { return set(1, value); }
            public Builder setMetric(Metric.Builder value) { return set(1, value.build()); }
            public Builder setCommon(CommonInfo value) { return set(2, value); }
            public Builder setCommon(CommonInfo.Builder value) { return set(2, value.build()); }
            public Data build() { return new Data(fields); }
        }
    }

    public static final class Metric extends Message {
        Metric(Map<Integer, Object> fields) { super(fields); }

        public static Builder newBuilder() { return new Builder(); }

        public int getEventType() { Object v = get(1); return v == null ? 0 : ((Number) v).intValue(); }

        public static final class Builder extends BuilderBase<Builder> {
            public Builder setEventType(int value) { return set(1, value); }
            public Builder setValue0(Number value) { return set(2, value == null ? null : value.doubleValue()); }
            public Builder setValue1(Number value) { return set(3, value == null ? null : value.doubleValue()); }
            public Builder setValue2(Number value) { return set(4, value == null ? null : value.doubleValue()); }
            public Builder setValue3(Number value) { return set(5, value == null ? null : value.doubleValue()); }
            public Builder setValue4(Number value) { return set(6, value == null ? null : value.doubleValue()); }
            public Builder setValue5(Number value) { return set(7, value == null ? null : value.doubleValue()); }
            public Builder setValue6(Number value) { return set(8, value == null ? null : value.doubleValue()); }
            public Builder setValue7(Number value) { return set(9, value == null ? null : value.doubleValue()); }
            public Builder setValue8(Number value) { return set(10, value == null ? null : value.doubleValue()); }
            public Builder setValue9(Number value) { return set(11, value == null ? null : value.doubleValue()); }
            public Builder setValue10(Number value) { return set(12, value == null ? null : value.doubleValue()); }
            public Builder setValue11(Number value) { return set(13, value == null ? null : value.doubleValue()); }
            public Builder setValue12(Number value) { return set(14, value == null ? null : value.doubleValue()); }
            public Builder setValue13(Number value) { return set(15, value == null ? null : value.doubleValue()); }
            public Builder setDimension0(String value) { return set(16, value); }
            public Builder setDimension1(String value) { return set(17, value); }
            public Builder setDimension2(String value) { return set(18, value); }
            public Builder setDimension3(String value) { return set(19, value); }
            public Builder setExtra(String value) { return set(20, value); }
            public Metric build() { return new Metric(fields); }
        }
    }

    public static final class CommonInfo extends Message {
        CommonInfo(Map<Integer, Object> fields) { super(fields); }

        public static Builder newBuilder() { return new Builder(); }

        public static final class Builder extends BuilderBase<Builder> {
            public Builder setSessionId(Object value) { return set(1, value); }
            public Builder setDeSessionId(Object value) { return set(2, value); }
            public Builder setDeviceId(Object value) { return set(3, value); }
            public Builder setUserId(Object value) { return set(4, value); }
            public Builder setRnBundleCount(Object value) { return set(5, value); }
            public Builder setRnBundleVersion(Object value) { return set(6, value); }
            public Builder setDeAppId(Object value) { return set(7, value); }
            public Builder setBundleId(Object value) { return set(8, value); }
            public Builder setAppVersion(Object value) { return set(9, value); }
            public Builder setApmSdkVersion(Object value) { return set(10, value); }
            public Builder setOsVersion(Object value) { return set(11, value); }
            public Builder setDeviceType(Object value) { return set(12, value); }
            public Builder setNetworkStatus(Object value) { return set(13, value); }
            public Builder setCarrierProviderName(Object value) { return set(14, value); }
            public Builder setCarrierProviderCode(Object value) { return set(15, value); }
            public Builder setTotalStorageSize(Object value) { return set(16, value); }
            public Builder setScreenWidth(Object value) { return set(17, value); }
            public Builder setScreenHeight(Object value) { return set(18, value); }
            public Builder setScreenDensity(Object value) { return set(19, value); }
            public Builder setTimezone(Object value) { return set(20, value); }
            public Builder setOsRegion(Object value) { return set(21, value); }
            public Builder setTotalMemory(Object value) { return set(22, value); }
            public Builder setIsFreshInstall(Object value) { return set(23, value); }
            public Builder setIsFirstLaunch(Object value) { return set(24, value); }
            public Builder setLatitude(Object value) { return set(25, value); }
            public Builder setLongitude(Object value) { return set(26, value); }
            public Builder setOsType(Object value) { return set(27, value); }
            public Builder setAvailableMemory(Object value) { return set(28, value); }
            public Builder setAvailableStorageSize(Object value) { return set(29, value); }
            public Builder setCurrentTime(Object value) { return set(30, value); }
            public Builder setIsSimulator(Object value) { return set(31, value); }
            public Builder setScreenBrightness(Object value) { return set(32, value); }
            public Builder setIsRoot(Object value) { return set(33, value); }
            public Builder setIsVpn(Object value) { return set(34, value); }
            public Builder setLocalWifiIp(Object value) { return set(35, value); }
            public CommonInfo build() { return new CommonInfo(fields); }
        }
    }
}
