package com.dalveren.cronet.service;

/**
 * An event listener of the Cronet network service. Its implementors override none of its events,
 * so it declares none.
 */
public interface CronetListener {
}
