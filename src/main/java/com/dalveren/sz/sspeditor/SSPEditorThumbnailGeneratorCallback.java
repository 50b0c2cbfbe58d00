/*
 * Receives each decoded thumbnail or error report from the thumbnail generator.
 */
package com.dalveren.sz.sspeditor;

public interface SSPEditorThumbnailGeneratorCallback {

    void generatorCallback(long time, int index, SSPEditorThumbnailGeneratorResult result);

}
