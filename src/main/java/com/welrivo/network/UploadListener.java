/*
 * Callback through which an upload hands back its outcome.
 */
package com.welrivo.network;

/**
 * Gets the reply body of a MultipartUploadTask, or null when the upload failed.
 */
public interface UploadListener {
    void onUploadComplete(String result);
}
