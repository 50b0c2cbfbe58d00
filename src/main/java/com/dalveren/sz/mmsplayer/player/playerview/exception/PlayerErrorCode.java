/*
 * Fixed table of player error codes, each pairing a numeric code with a short message label. Codes
 * fall into bands: -100 for an unknown error, 100 to 185 for network, socket and format errors,
 * and 200 to 228 for render and decode errors. Single codes follow at 300, 400, 500, 600 and 700.
 * Every code is distinct across the 40 constants.
 */
package com.dalveren.sz.mmsplayer.player.playerview.exception;

/**
 * Declaration order is not numeric order: 106 and 107 come after 153, and 214 comes after 228. So
 * ordinal() and compareTo do not follow the codes; compare the code field itself.
 */
public enum PlayerErrorCode {
    NETWORK_ERR_UNKNOWN(-100, "unknown exception"),
    NETWORK_ERR_NO_NETWORK(100, "no network"),
    NETWORK_ERR_UNKNOWN_HOST(101, "unknown_host"),
    NETWORK_ERR_SOCKET_TIMEOUT(102, "socket_timeout"),
    NETWORK_ERR_NO_ROUTE_TO_HOST(103, "no_route"),
    NETWORK_ERR_EOF(104, "err_eof"),
    NETWORK_ERR_INTERRUPT_OTHER(109, "interrupt_other"),
    NETWORK_ERR_STREAM_RESET(110, "stream_reset"),
    NETWORK_ERR_MALFORMED_URL(111, "malformed_error"),
    NETWORK_ERR_TIMEOUT_OTHER(112, "timeout_other"),
    NETWORK_ERR_DNS_OTHER(113, "dns error"),
    NETWORK_ERR_CONN_REFUSED(151, "connection_refused"),
    NETWORK_ERR_CONN_RESET_BY_PEER(152, "reset_by_peer"),
    NETWORK_ERR_CONNECT(153, "err_connect"),
    NETWORK_ERR_CONNECT_TIMEOUT(106, "connect_timeout"),
    NETWORK_ERR_SSL_OTHER(107, "ssl_exception"),
    NETWORK_ERR_SOCKET_RESET_BY_PEER(181, "socket_reset_by_peer"),
    NETWORK_ERR_SOCKET_CLOSED(182, "socket_closed"),
    NETWORK_ERR_BROKEN_PIPE(183, "broken pipe"),
    NETWORK_ERR_SOCKET_OTHER(184, "socket_other"),
    UNRECOGNIZED_FORMAT_EXCEPTION(185, "unrecognized_format"),
    RENDER_UNKNOWN_EXCEPTION(200, "render_unknown_exception"),
    DECODE_QUERY_EXCEPTION(211, "decode_query_exception"),
    SECURE_DECODE_EXCEPTION(212, "secure_decode_exception"),
    NO_DECODER_EXCEPTION(213, "no_decode_exception"),
    SUBTITLE_DECODER_EXCEPTION(220, "subtitle_decode_exception"),
    MEDIA_CRYPT_EXCEPTION(221, "media_crypt_exception"),
    ILLEGAL_STATE_EXCEPTION(222, "illegal_state_exception"),
    DRM_SESSION_EXCEPTION(223, "instant_decode_exception"),
    CRYPTO_EXCEPTION(224, "crypto_exception"),
    AUDIO_DECODER_EXCEPTION(225, "audio_decode_exception"),
    AUDIO_SINK_WRITE_EXCEPTION(226, "audio_sink_write_exception"),
    AUDIO_CONFIG_EXCEPTION(227, "audio_config_exception"),
    AUDIO_SINK_INIT_EXCEPTION(228, "audio_sink_init_exception"),
    DECODE_INSTANT_EXCEPTION(214, "instant_exception"),
    REMOTE_EXCEPTION(300, "remote_exception"),
    OUT_OFF_MEMORY_EXCEPTION(400, "out_off_memory_exception"),
    UNEXPECTED_EXCEPTION(500, "unexpected_exception"),
    BIZ_TIMEOUT(600, "biz_timeout"),
    MMC_ERROR(700, "unknown mmcplayer error")
    ;

    /**
     * Numeric value used in reports; no lookup from a code back to its constant is defined here.
     */
    public final int code;
    /**
     * Short label that can be spelled differently from the constant name; for example,
     * NETWORK_ERR_EOF carries err_eof.
     */
    public final String message;

    PlayerErrorCode(int code, String message) {
        this.code = code;
        this.message = message;
    }

}
