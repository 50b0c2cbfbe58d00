package cn.zenbedex.android.identifier.provider.impl;

/**
 * Names of the vendor id service: its package, class and action, the binder interface, the keys
 * of the three ids and the shell query of the fallback id. Like every such name in this SDK they
 * are hidden, and their values are not in the tree: they are empty here, so the service is not
 * found and the provider reports itself unavailable.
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
