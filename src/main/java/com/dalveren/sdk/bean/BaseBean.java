package com.dalveren.sdk.bean;

import java.io.Serializable;

/**
 * Base of the SDK's Gson beans.
 */
public abstract class BaseBean implements Serializable {
}
