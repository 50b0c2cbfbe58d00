/*
 * Adds the JSON body's code and, when that code is 0, the file id and etag.
 */
package com.dalveren.sz.picuploadsdk.parser;

public class UploadResult extends ResponseBase {

    public int code;
    public String fid;
    public String etag;
    public UploadResult() {
    }
}
