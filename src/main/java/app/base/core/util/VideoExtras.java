/*
 * Holds the intent extra key for a recorded video's path, and deletes a video file that will not
 * be sent.
 */
package app.base.core.util;

import java.io.File;

/**
 * The extra that carries a recorded video's path, and the removal of a video file that is not
 * sent.
 */
public final class VideoExtras {

    public static final String VIDEO_PATH = "VIDEO_PATH";

    private VideoExtras() {
    }

    /**
     * Deletes the file at path; a null path or a missing file is left alone.
     */
    public static void deleteVideoFile(String path) {
        // The null check comes first because new File(null) throws NullPointerException.
        if (path != null) {
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
        }
    }
}
