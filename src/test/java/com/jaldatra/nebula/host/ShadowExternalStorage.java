package com.jaldatra.nebula.host;

import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The host's part for the external storage: on a device the public folders (Download, ...) lie
 * inside the external storage, which stays in one place, and the support library's FileProvider
 * relies on both (it keeps the roots it has resolved for the rest of the run). Robolectric puts the
 * public folders beside the storage and both in a new folder for each test; here they lie inside
 * one external storage that stays for the whole run.
 */
@Implements(Environment.class)
public class ShadowExternalStorage extends ShadowEnvironment {

    private static final File STORAGE = create();

    private static File create() {
        try {
            File storage = Files.createTempDirectory("external-storage").toFile();
            storage.deleteOnExit();
            return storage;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Implementation
    protected static File getExternalStorageDirectory() {
        return STORAGE;
    }

    @Implementation
    protected static File getExternalStoragePublicDirectory(String type) {
        File folder = type == null ? STORAGE : new File(STORAGE, type);
        folder.mkdirs();
        return folder;
    }
}
