/*
 * Final class that passes itself as the type parameter of BaseRequestOptions and adds no members.
 */
package com.dalveren.core.imageloader;

public final class RequestOptions extends BaseRequestOptions<RequestOptions> {
}
