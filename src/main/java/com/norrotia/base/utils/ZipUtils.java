/*
 * Extracts a zip archive into a directory using the Apache zip classes, which take the charset
 * used to decode entry names. Each entry is checked twice: first for a "../" sequence in its name,
 * then by canonical path against the target directory. Entries that fail either check are skipped
 * without error. unzipWithCharsetFallback retries the whole extraction with GBK when the UTF-8
 * attempt throws.
 */
package com.norrotia.base.utils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;

import org.apache.tools.zip.ZipEntry;
import org.apache.tools.zip.ZipFile;

public class ZipUtils extends ZipUtils2 {

    /**
     * 解压zip
     * @param targetZipFile zip文件全路径
     * @param targetFromPath 目标文件夹
     * @param zipFileCharsets 文件集编码
     */
    public static void unzipFile(String targetZipFile, String targetFromPath, String zipFileCharsets)
        throws IOException {
        ZipFile zipFile = new ZipFile(targetZipFile, zipFileCharsets);
        try {
        File baseDir = new File(targetFromPath + File.separator);
        @SuppressWarnings("rawtypes")
        Enumeration entries = zipFile.getEntries();

        while (entries.hasMoreElements()) {
            ZipEntry entry = (ZipEntry)entries.nextElement();
            String entryName = entry.getName();

            if (entryName.contains("../")) {
                continue;
            }

            String path = targetFromPath + File.separator + entryName;
            // Canonical paths resolve .. segments and symbolic links, so any entry whose resolved
            // path lies outside baseDir is skipped here.
            if (!isInsideDirectory(baseDir, new File(path))) {
                continue;
            }
            if (entry.isDirectory()) {
                // Assume directories are stored parents first then children.
                File directory = new File(path);
                if (!directory.exists()) { // If directory does not exist,
                    // create the directory.
                    directory.mkdirs();
                }
            } else {
                // Parent directories are created for files as well, because an archive may list a
                // file without first listing its directories.
                int separaterIndex = path.lastIndexOf(File.separator);
                String fileDir = path.substring(0, separaterIndex);
                File fileDirFile = new File(fileDir);
                if (!fileDirFile.exists()) {
                    fileDirFile.mkdirs();
                }

                // FileOutputStream replaces any existing file at this path. The outer finally
                // closes it even if opening or reading the entry fails.
                BufferedOutputStream outCheck =
                    new BufferedOutputStream(new FileOutputStream((targetFromPath + File.separator + entryName)));
                try {
                    InputStream in = zipFile.getInputStream(entry);
                    BufferedInputStream inCheck = new BufferedInputStream(in);
                    try {
                        byte[] buffer = new byte[8192];
                        int length = inCheck.read(buffer);

                        while (length != -1) {
                            outCheck.write(buffer, 0, length);
                            length = inCheck.read(buffer);
                        }
                    } finally {
                        inCheck.close();
                    }
                } finally {
                    // Close the stream.
                    outCheck.close();
                }
            }
        }
        } finally {
            // Close the zip file
            zipFile.close();
        }

    }

    /**
     * Appending the separator stops a sibling with the same prefix from matching: with base
     * /data/out, /data/out/a passes but /data/outside/a fails. The equality test accepts the base
     * directory itself.
     */
    private static boolean isInsideDirectory(File baseDir, File target) throws IOException {
        String basePath = baseDir.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        if (!basePath.endsWith(File.separator)) {
            basePath = basePath + File.separator;
        }
        return targetPath.startsWith(basePath) || (targetPath + File.separator).equals(basePath);
    }

    /**
     * 先使用UTF-8编码解压，如果出现异常则再使用GBK编码解压
     * @param targetZipFile zip文件全路径
     * @param targetFromPath 目标文件夹
     */
     public static void unzipWithCharsetFallback(String targetZipFile, String targetFromPath)
         throws IOException {
        // Any exception from the UTF-8 pass, not only a name-decoding error, triggers a full
        // second extraction with GBK. Files written by the first pass stay and may be overwritten,
        // and an exception from the GBK pass reaches the caller.
        try {
            unzipFile(targetZipFile, targetFromPath, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            unzipFile(targetZipFile, targetFromPath, "GBK");
        }
    }
}
