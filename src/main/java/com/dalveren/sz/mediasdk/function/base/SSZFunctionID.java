package com.dalveren.sz.mediasdk.function.base;

/**
 * One constant per function. Adding or reordering constants changes their ordinal() values.
 */
public enum SSZFunctionID {
    HUMAN_DETECT, //人脸检测Function
    HUMAN_SEGMENT, //背景分割Function
    MMS_MODEL,  //MMS 模型
    HEAD_SEGMENT, //头发分割
    TEMPLATE_HEAD_SEGMENT, //模版头发分割
    TEMPLATE_HUMAN_SEGMENT, //模版人像抠图
    TEMPLATE_FACE_MORPH, //模版人脸融合
    TEMPLATE_FACE_SWAP, //模版人脸替换
    EDIT_TEXT_FONT_DEFAULT, //图片编辑默认字体
    EDIT_TEXT_FONT_PT, // 图片编辑字体 PT
    EDIT_TEXT_FONT_RB, // 图片编辑字体 RB
    EDIT_TEXT_FONT_FT, // 图片编辑字体 FT
    EDIT_TEXT_FONT_AT // 图片编辑字体 AT
}
