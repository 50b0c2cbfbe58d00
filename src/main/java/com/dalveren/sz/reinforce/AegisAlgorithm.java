package com.dalveren.sz.reinforce;

/**
 * 名称：AegisAlgorithm
 * 描述：置入算法类型
 */
public enum AegisAlgorithm {

    // 基本算法
    AEGIS_B64,              //Bese64算法
    /**
     * Position is the numeric id sent to native code, so new values go at the end.
     */
    AEGIS_AES_CBC,          //sample for AES algorithm
    AEGIS_AES_CBC_B64,      //sample for AES algorithm
    AEGIS_IV_AES_CBC_B64,   // AES with an IV
    AEGIS_MD5,
    AEGIS_SHA256,
    AEGIS_SHA512,
}
