/*
 * Holds one cover's target file and passes itself to CoverDownloadCallback, through which the
 * download reaches coverFile.
 */
package id.weldelin.kbk708660a.utilities;

import java.io.File;

import download.ApiClient;
import download.CoverDownloadCallback;

/**
 * Downloads one book's cover into its file.
 */
public final class CoverDownloader {

    public final File coverFile;

    public CoverDownloader(File coverFile) {
        this.coverFile = coverFile;
    }

    public void download(ApiClient apiClient, String url) {
        apiClient.download(url, new CoverDownloadCallback(this));
    }
}
