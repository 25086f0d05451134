package com.dravono.apps.core.data.store;

import android.content.Context;

import java.io.File;
import java.io.IOException;

/**
 * Temporary files of the app (pictures taken for the profile, files to upload), kept in one folder
 * of the cache directory that is emptied at each start.
 */
public final class ModelStore {
    private final Context context;

    public ModelStore(Context context) {
        this.context = context;
    }

    private File getDirectory() {
        return new File(this.context.getCacheDir(), "tmp");
    }

    /**
     * Empties the folder left by the previous run and creates it anew.
     */
    public final void initialize() {
        File directory = getDirectory();
        // listFiles returns null when the folder does not exist yet, as on the first run.
        File[] files = directory.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
        directory.mkdirs();
    }

    /**
     * A new empty file with the given suffix (".jpg"); deleteOnExit also removes it when the
     * process ends.
     */
    public final File createFile(String suffix, boolean deleteOnExit) throws IOException {
        File directory = getDirectory();
        // Created again here in case the folder was removed after initialize.
        directory.mkdirs();
        // Names are "tmp", then a random part, then the suffix, for example tmp8312.jpg. The
        // prefix must be at least three characters.
        File file = File.createTempFile("tmp", suffix, directory);
        if (deleteOnExit) {
            file.deleteOnExit();
        }
        return file;
    }
}
