/*
 * Flat record of one probe that DetectReportTask fills and ReportSendTask completes with operator
 * and loop before MessageBuilder copies every field into its encoder. The three mtr strings hold
 * one entry per hop joined by semicolons and stay null when no trace ran; dnsCost is 0 when no
 * server IP was resolved. toString prints every field.
 */
package com.dalveren.sz.endpoint.dialtest.model;

public class MMCDetectReportModel {
    public String domain;               // 测试域名
    public int dnsCost;                 // 解析耗时
    public String oper;                 // 运营商
    public String serverIp;             // 解析的IP
    public String mtrCost;              // mtr检测的ping延迟，多个ip请求；分
    public String mtrRouters;           // mtr测试的IP地址；多个ip请求；分割
    public String mtrLostRate;          // 丢包率；多个ip请求；分割
    public int pingCost;                // ping延迟  -1:未检测
    public int loop;                    // 循环检测次数

    @Override
    public String toString() {
        return
                "MMCDetectReportModel {loop =" +
                        loop +
                        ", oper =" +
                        oper +
                        ", domain =" +
                        domain +
                        ", server_ip =" +
                        serverIp +
                        ", dns_cost =" +
                        dnsCost +
                        ", ping_cost =" +
                        pingCost +
                        ", mtr_cost =" +
                        mtrCost +
                        ", mtr_routers =" +
                        mtrRouters +
                        ", mtr_lost_rate =" +
                        mtrLostRate +
                        '}';
    }
}
