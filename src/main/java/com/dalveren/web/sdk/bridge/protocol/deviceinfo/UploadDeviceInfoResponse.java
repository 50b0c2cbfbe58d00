package com.dalveren.web.sdk.bridge.protocol.deviceinfo;

/** The response of the web bridge "uploadDeviceInfo"; it carries no fields. */
public class UploadDeviceInfoResponse {
}
