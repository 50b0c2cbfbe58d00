/*
 * Holds the settings for one request. ConfigBuilder assembles them, and the private constructor
 * copies them into the mostly final fields through the builder's static accessors. build settles
 * the body first: an explicitly set body is kept. Otherwise params produce a multipart body when
 * they hold a file map and a URL-encoded one when they don't, and with neither the body stays
 * null. Only the URL and the host-name verification flag can change after building, and the flag
 * starts false.
 */
package com.dalveren.spspdt.net.form;

import com.dalveren.sdk.spspdt.StringGuard;
import com.dalveren.spspdt.net.core.part.MultipartBody2;
import com.dalveren.spspdt.net.core.part.MultipartPart;
import com.dalveren.spspdt.net.core.part.UrlEncodedPart;
import com.dalveren.spspdt.net.core.transport.HttpMethod;

public final class RequestConfig {
    private String url;
    private HeaderMap headers;
    private final HttpMethod.MethodType protocol;
    private final RequestParams params;
    private final MultipartPart requestBody;
    private final int maxRetries;
    private final String userAgent;
    private final int timeoutMillis;
    private final String contentType;
    private final String host;
    private final int port;
    private boolean hostnameVerificationEnabled;

    private RequestConfig(ConfigBuilder builder) {
        // The URL may still be null if setUrl was never called; nothing here checks it.
        this.url = ConfigBuilder.urlOf(builder);
        // The builder always starts with an empty HeaderBuilder, so headers is null here only
        // after setHeaders(null).
        if (ConfigBuilder.headersOf(builder) != null) {
            this.headers = ConfigBuilder.headersOf(builder).build();
        }
        this.protocol = ConfigBuilder.protocolOf(builder);
        this.params = ConfigBuilder.paramsOf(builder);
        this.requestBody = ConfigBuilder.requestBodyOf(builder);
        this.userAgent = ConfigBuilder.userAgentOf(builder);
        this.timeoutMillis = ConfigBuilder.timeoutMillisOf(builder);
        this.host = ConfigBuilder.hostOf(builder);
        this.port = ConfigBuilder.portOf(builder);
        // The builder sets neither, so there is no content type of its own and no retry.
        contentType = null;
        this.maxRetries = 0;
    }

    public int getMaxRetries() {
        return maxRetries;
    }

    public HttpMethod.MethodType getProtocol() {
        return protocol;
    }

    /**
     * There is no builder setter for this flag, so this is the only way to turn checking on.
     */
    public void setHostnameVerificationEnabled(boolean value) {
        hostnameVerificationEnabled = value;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public String getContentType() {
        return contentType;
    }

    public int getTimeoutMillis() {
        return timeoutMillis;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    public HeaderMap getHeaders() {
        return headers;
    }

    public boolean isHostnameVerificationEnabled() {
        return hostnameVerificationEnabled;
    }

    public String getUrl() {
        return url;
    }

    public RequestParams getParams() {
        return params;
    }

    /**
     * Replaces the URL after building; the builder's own value is unaffected.
     */
    public void setUrl(String value) {
        url = value;
    }

    public MultipartPart getRequestBody() {
        return requestBody;
    }


    public static final class ConfigBuilder {
        private String url;
        private RequestParams params;
        private MultipartPart requestBody;
        /**
         * Defaults are the HTTPS protocol, a user agent from StringGuard, a 13-second timeout, no
         * host and port 0.
         */
        private HttpMethod.MethodType protocol = HttpMethod.MethodType.HTTPS;
        private String userAgent = StringGuard.decrypt("653B294257", "0ooooOoo0");
        private int timeoutMillis = 13 * 1000;
        private HeaderMap.HeaderBuilder headers;
        private String host;
        private int port;

        public static HttpMethod.MethodType protocolOf(ConfigBuilder builder) {
            return builder.protocol;
        }

        public static HeaderMap.HeaderBuilder headersOf(ConfigBuilder builder) {
            return builder.headers;
        }

        public static int timeoutMillisOf(ConfigBuilder builder) {
            return builder.timeoutMillis;
        }

        public static RequestParams paramsOf(ConfigBuilder builder) {
            RequestParams params = builder.params;
            return params;
        }

        public static String urlOf(ConfigBuilder builder) {
            return builder.url;
        }

        public static String userAgentOf(ConfigBuilder builder) {
            return builder.userAgent;
        }

        public static MultipartPart requestBodyOf(ConfigBuilder builder) {
            return builder.requestBody;
        }

        public static int portOf(ConfigBuilder builder) {
            return builder.port;
        }

        public static String hostOf(ConfigBuilder builder) {
            return builder.host;
        }

        {
            // Every builder starts with its own header builder, and the timeout is set again here
            // to the same 13000 as the field initializer.
            this.headers = new HeaderMap.HeaderBuilder();
            timeoutMillis = 13 * 1000;
        }

        public ConfigBuilder setProtocol(HttpMethod.MethodType protocol) {
            if (protocol == null) {
                // Each guarded setter throws NullPointerException with a message from StringGuard
                // and leaves the builder unchanged.
                throw new NullPointerException(StringGuard.decrypt("5D553B580054100C2E5E10215F1B10520A6F5E45235C", "00O0o00oO"));
            }
            this.protocol = protocol;
            return this;
        }

        /**
         * Only host is checked for null; any port value is stored, including zero or a negative
         * number.
         */
        public ConfigBuilder setHostAndPort(String host, int port) {
            if (host == null) {
                throw new NullPointerException(StringGuard.decrypt("0700433B4F532E216F0100446F0D556F213A0303", "oo0Oo0OOO"));
            }
            this.host = host;
            this.port = port;
            return this;
        }

        /**
         * Accepts null, unlike the other setters, and a null value leaves the built config without
         * headers.
         */
        public ConfigBuilder setHeaders(HeaderMap.HeaderBuilder value) {
            headers = value;
            return this;
        }

        public ConfigBuilder setParams(RequestParams value) {
            if (value == null) {
                throw new NullPointerException(StringGuard.decrypt("402E420E221C6F0C515E6F5E003B4F2D0A105E3A5C03", "0O0oOoOo0"));
            }
            params = value;
            return this;
        }

        public ConfigBuilder setUserAgent(String value) {
            if (value == null) {
                throw new NullPointerException(StringGuard.decrypt("0A212C5F2B2A4F0C2E016F215F3B6F0D0A6F013A235C", "oOO0OOooO"));
            }
            userAgent = value;
            return this;
        }

        public ConfigBuilder setTimeoutMillis(int value) {
            timeoutMillis = value;
            // Zero and negative values fall back to the default: setTimeoutMillis(0) and
            // setTimeoutMillis(-5) both store 13000, while 2500 is kept as is.
            if (timeoutMillis <= 0) {
                timeoutMillis = 13 * 1000;
            }
            return this;
        }

        public ConfigBuilder setUrl(String value) {
            if (value == null) {
                throw new NullPointerException(StringGuard.decrypt("221A3D034F532E216F21203B4F0D556F213A2323", "OOOoo0OOO"));
            }
            url = value;
            return this;
        }

        public ConfigBuilder setRequestBody(MultipartPart value) {
            if (value == null) {
                throw new NullPointerException(StringGuard.decrypt("535F013B5521446F53515E4F215F3B102D55105E1A235C", "00oO0O0O0"));
            }
            requestBody = value;
            return this;
        }

        public RequestConfig build() {
            // Example: params filled only through putString calls have a null file map, so a
            // UrlEncodedPart is built; a single putFile call, even for a missing file, creates the
            // map and selects MultipartBody2.
            if (requestBody == null && params != null) {
                requestBody = params.getFiles() != null
                        ? new MultipartBody2(params, userAgent)
                        : new UrlEncodedPart(params, userAgent);
            }
            // requestBody is written back to the builder, so a second build reuses the body made
            // by the first, even if params changed in between.
            return new RequestConfig(this);
        }

    }
}
