package com.dalveren.shopeenetwork.common;

/**
 * Empty generic interface pairing a request type with a response type.
 */
public interface Call2<T extends BaseRequest, U extends BaseResponse2> {

}
