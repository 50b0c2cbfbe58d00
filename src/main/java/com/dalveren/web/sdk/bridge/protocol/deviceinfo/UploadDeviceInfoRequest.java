package com.dalveren.web.sdk.bridge.protocol.deviceinfo;

/** The request of the web bridge "uploadDeviceInfo"; it carries no fields. */
public class UploadDeviceInfoRequest {
}
