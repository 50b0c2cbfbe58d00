package com.dalveren.spspdt.utils;

/**
 * The commands the native side sends back to Java (see s.LangmuirLilmAnd).
 */
public final class NativeCommands {

    private NativeCommands() {
    }

    public enum CommandType {
        UNKNOWN(0),
        SAVE_VALUE(1),
        HAS_MEMBER(2),
        HAS_MEMBER_STRICT(3),
        SUSPICIOUS_DEVICE(4),
        DEVICE_NAMES(5),
        NATIVE_LIB_NAMES(6),
        NEARBY_WIFI(7),
        RUNNING_PACKAGES(8),
        INPUT_METHODS(9),
        GET_FLAG(10),
        CONTEXT(11),
        PACKAGE_INFO(12),
        GL_INFO(13);

        public final int code;

        CommandType(int code) {
            this.code = code;
        }

        public static CommandType fromCode(int code) {
            for (CommandType type : values()) {
                if (type.code == code) {
                    return type;
                }
            }
            return UNKNOWN;
        }
    }
}
