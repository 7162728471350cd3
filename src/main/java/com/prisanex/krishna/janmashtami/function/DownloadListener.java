/*
 * Callbacks for download progress as percent strings, for finished files and for failures.
 */
package com.prisanex.krishna.janmashtami.function;

import java.io.File;

public interface DownloadListener {
    void progress(String... strings);

    void complete(File... files);

    void failed(String message);
}
