/*
 * One process-wide int state, -1 until some code assigns another value.
 */
package com.dalveren.app.ui.home.native_home.service;

public final class TemplateServiceState {

    public static int state = -1;
}
