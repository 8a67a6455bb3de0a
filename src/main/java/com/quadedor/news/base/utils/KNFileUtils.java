/*
 * Closes streams quietly and writes a file tree into a caller-owned ZipOutputStream, where each
 * directory adds its name and a slash to its children's entry paths.
 */
package com.quadedor.news.base.utils;

import pager.StringHelper;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class KNFileUtils {
    /**
     * A null stream is ignored and close failures are swallowed.
     */
    public static void close(Closeable io) {
        if (io != null) {
            try {
                io.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static void compress(File file, ZipOutputStream zipOut, String baseDir) {
        if (file.isDirectory()) {
            compressDirectory(file, zipOut, baseDir);
        } else {
            compressFile(file, zipOut, baseDir);
        }
    }

    private static void compressDirectory(File dir, ZipOutputStream zipOut, String baseDir) {
        File[] files = dir.listFiles();
        // An empty or unreadable directory returns here, so it leaves no entry in the archive.
        if (files == null || files.length <= 0) {
            return;
        }
        for (File f : files) {
            // Example: zipping directory logs with baseDir "" gives entries such as logs/a.txt and
            // logs/sub/b.txt.
            compress(f, zipOut, StringHelper.createBuilder(baseDir).append(dir.getName()).append("/").toString());
        }
    }

    private static void compressFile(File file, ZipOutputStream zipOut, String baseDir) {
        if (!file.exists()) {
            return;
        }
        // try-with-resources closes the input file, while zipOut stays open for further entries;
        // any read or write error is printed and swallowed, so the caller goes on with the next
        // file.
        try (BufferedInputStream in = new BufferedInputStream(new FileInputStream(file))) {
            ZipEntry entry = new ZipEntry(baseDir + file.getName());
            zipOut.putNextEntry(entry);
            int count;
            byte[] data = new byte[8192];
            while ((count = in.read(data, 0, data.length)) != -1) {
                zipOut.write(data, 0, count);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
