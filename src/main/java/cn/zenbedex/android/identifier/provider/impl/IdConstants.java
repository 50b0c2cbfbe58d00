package cn.zenbedex.android.identifier.provider.impl;

/**
 * Names of the vendor id service: its package, class and action, the binder interface, the keys
 * of the three ids and the shell query of the fallback id.
 */
final class IdConstants {

    static final String SERVICE_PACKAGE = "";
    static final String SERVICE_CLASS = "";
    static final String SERVICE_ACTION = "";
    static final String DESCRIPTOR = "";
    static final String OAID_KEY = "";
    static final String VAID_KEY = "";
    static final String AAID_KEY = "";
    static final String SHELL_QUERY = "";

    private IdConstants() {
    }
}
