// Stand-in for the native 7z extractor library's callback (the library isn't served on Maven
// Central): hears how an extraction goes.
package com.hzy.lib7z;

public interface IExtractCallback {
    void onStart();

    void onGetFileNum(int fileNum);

    void onProgress(String name, long size);

    void onError(int errorCode, String message);

    void onSucceed();
}
