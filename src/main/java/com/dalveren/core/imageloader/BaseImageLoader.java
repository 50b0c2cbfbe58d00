/*
 * Empty abstract base class with no members or abstract methods.
 */
package com.dalveren.core.imageloader;

public abstract class BaseImageLoader {
}
