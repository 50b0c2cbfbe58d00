/*
 * Empty base class that bounds Call2's request type parameter.
 */
package com.dalveren.shopeenetwork.common;

public class BaseRequest {

}
