/*
 * Maps each image URL and each audio name to a file in a lazzyloading folder of the app's cache
 * directory, making folders as they are needed; clear() deletes only plain files at that folder's
 * top level, so the audio subfolder and its files survive it.
 */
package com.torvobex.transportcompany.transportmanager.lazzyloading;

import android.content.Context;

import java.io.File;

/**
 * Files kept in the app's cache folder: downloaded images and audio files.
 */
public class FileCache {

    private final File cacheDir;

    public FileCache(Context context) {
        cacheDir = new File(context.getCacheDir(), "lazzyloading");
        cacheDir.mkdirs();
    }

    public File getFile(String url) {
        return new File(cacheDir, String.valueOf(url.hashCode()));
    }

    public File getaudioFile(String name) {
        File audioDir = new File(cacheDir, "audio");
        audioDir.mkdirs();
        return new File(audioDir, name);
    }

    public void clear() {
        File[] files = cacheDir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    file.delete();
                }
            }
        }
    }
}
