// Stands in for PRDownloader (not served by the registry here): the failure handed to OnDownloadListener.onError.
package com.downloader;

/**
 * Carries nothing here; PRDownloader's Error tells server from connection failures.
 */
public class Error {
}
