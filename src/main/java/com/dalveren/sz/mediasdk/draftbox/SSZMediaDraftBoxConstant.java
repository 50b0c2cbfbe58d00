/*
 * Three string keys and the result codes of draft box operations. Zero means success and 1 is a
 * general failure. The codes 101 to 107 name specific failures: feature toggle, model, cover,
 * database, parameter, resource copy and count.
 */
package com.dalveren.sz.mediasdk.draftbox;

public class SSZMediaDraftBoxConstant {
    public static final String DRAFT_BOX_COUNT = "draft_box_count";
    public static final String DRAFT_BOX_DATA = "draft_box_data";
    public static final String DRAFT_BOX_LIST = "draft_box_list";
    public static final int FUNCTION_OPERATION_FAILED = 1;
    public static final int FUNCTION_OPERATION_FAILED_COPY_RESOURCE = 106;
    public static final int FUNCTION_OPERATION_FAILED_COUNT = 107;
    public static final int FUNCTION_OPERATION_FAILED_COVER = 103;
    public static final int FUNCTION_OPERATION_FAILED_DATABASE = 104;
    public static final int FUNCTION_OPERATION_FAILED_FEATURE_TOGGLE = 101;
    public static final int FUNCTION_OPERATION_FAILED_MODEL = 102;
    public static final int FUNCTION_OPERATION_FAILED_PARAMETER = 105;
    public static final int FUNCTION_OPERATION_SUCCESS = 0;
}
