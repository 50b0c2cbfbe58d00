package com.dalveren.sz.szhttp.dto;

/** The error part of an API reply body: err_code (0 is success) and err_msg. */
public class Result {
    public int err_code;
    public String err_msg;
}
