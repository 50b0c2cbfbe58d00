/*
 * Carries the operator, loop and builder that ReportSendTask uses.
 */
package com.dalveren.sz.endpoint.dialtest.reporter;

public class DefaultReporter implements Reporter {
    public final MessageBuilder sender = new MessageBuilder();

    public String oper;
    public int loop;
}
