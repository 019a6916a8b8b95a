/*
 * Extracts, reads, lists and creates zip archives with java.util.zip. unzip and unzipEntries
 * stream entries from a ZipInputStream into files under a directory, creating parent folders as
 * needed, while listEntries only walks the entry names. zipFile opens a ZipOutputStream and passes
 * a file or directory to the recursive addToZip, which writes one entry per file and a
 * trailing-separator entry for each empty directory. unzip prints errors and reports through its
 * return value; the other public methods throw errors to the caller.
 */
package com.norrotia.base.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class ZipUtils2 {

    public static final String ZIP_TYPE = "ZIP";


    /**
     * 解压zip到指定目录
     *
     * @param zipFileString zip文件位置
     * @param outPathString 要解压到的目录
     * @return true: 已解压出条目; false: 没有解压出条目
     */
    public static boolean unzip(String zipFileString, String outPathString) {
        FileOutputStream out = null;//输出文件流
        ZipInputStream inZip = null;
        // Set after each entry is handled, so a failure part-way still returns true if an earlier
        // entry got through; an empty archive returns false.
        boolean flag = false;//是否解压过条目
        try {
            inZip = new ZipInputStream(new FileInputStream(zipFileString));
            ZipEntry zipEntry;
            String szName = "";
            while ((zipEntry = inZip.getNextEntry()) != null) {
                szName = zipEntry.getName();
                // Directory names end in '/', which substring removes before the folder is made,
                // e.g. "a/" becomes outPath/a.
                if (zipEntry.isDirectory()) {
                    //获取部件的文件夹名
                    szName = szName.substring(0, szName.length() - 1);
                    File folder = new File(outPathString + File.separator + szName);
                    folder.mkdirs();
                } else {
					/*将文件写入文件夹并创建它*/
                    String filePath = outPathString + File.separator + szName;
                    /*如果不加这个判断 可能会有空包的问题 文件放在不存在文件夹就会找不到文件*/
                    File file = new File(filePath);
                    // 防止条目名通过 ../ 写到目标目录之外
                    if (!file.getCanonicalPath().startsWith(new File(outPathString).getCanonicalPath() + File.separator)) {
                        // Caught by the catch below, which ends the loop; entries already written
                        // stay on disk.
                        throw new IOException("Zip entry is outside of the target dir: " + szName);
                    }
                    if (!file.exists()) {
                        file.getParentFile().mkdirs();
                        file.createNewFile();
                    }
                    out = new FileOutputStream(file);
                    byte[] buffer = new byte[1024];
                    int len;
                    // read returns -1 at the end of the current entry, not of the archive, so each
                    // file receives only its own bytes.
                    while ((len = inZip.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                        out.flush();
                    }
                    // Closed for each entry; the finally block closes it again to cover an
                    // exception thrown mid-write, and a second close of a FileOutputStream has no
                    // effect.
                    out.close();
                }
                /*条目解压完成*/
                flag = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (inZip != null) {
                try {
                    inZip.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return flag;
    }

    /**
     * The returned stream reads from zipfile, which is not closed here, so the caller must close
     * the stream. A name missing from the archive gives a null entry.
     */
    public static InputStream openEntry(String filename, String name) throws Exception {
        ZipFile zipfile;
        zipfile = new ZipFile(filename);
        ZipEntry entry = zipfile.getEntry(name);
        return zipfile.getInputStream(entry);
    }

    public static void zipFile(String fileName, String zipName) throws Exception {
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipName));
        try {
            File f = new File(fileName);
            // Splits the path into the parent directory with a trailing separator and the bare
            // name, so entry names begin with that name, e.g. /sdcard/docs gives entries like
            // docs/a.txt.
            addToZip(f.getAbsoluteFile().getParent() + File.separator, f.getName(), out);
            // finish writes the archive's central directory; the finally close releases the file
            // even when adding fails.
            out.finish();
        } finally {
            out.close();
        }
    }


    public static void unzipEntries(String file, String pathDir, String filename) throws Exception {
        ZipInputStream zipInputStream = new ZipInputStream(new FileInputStream(file));
        ZipEntry zipEntry = null;
        // Entry names are never read: every file entry is written to pathDir/filename, and each
        // one overwrites the previous one.
        while ((zipEntry = zipInputStream.getNextEntry()) != null) {
            if (zipEntry.isDirectory()) {
                // Each directory entry cuts one more character off filename, and the shortened
                // value is used for all later entries.
                filename = filename.substring(0, filename.length() - 1);
                File file1 = new File(pathDir + File.separator + filename);
                file1.mkdirs();
            } else {
                File file1 = new File(pathDir + File.separator + filename);
                if (!file1.exists()) {
                    file1.getParentFile().mkdirs();
                    file1.createNewFile();
                }
                FileOutputStream out = new FileOutputStream(file1);
                byte[] buffer = new byte[1024];
                int read = 0;
                try {
                    while ((read = zipInputStream.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        out.flush();
                    }
                } catch (IOException e) {
                    // On a read failure the archive stream is closed before the error is rethrown;
                    // the output file is closed in finally either way.
                    zipInputStream.close();
                    throw e;
                } finally {
                    try {
                        out.close();
                    } catch (IOException e) {

                    }
                }
            }
        }
        zipInputStream.close();

    }

    private static void addToZip(String path, String srcFile, ZipOutputStream zipp) throws Exception {
        if (zipp == null) {
            return;
        }
        // path ends with a separator and srcFile is relative to it, so path + srcFile is the file
        // on disk while srcFile alone is the entry name.
        File folder = new File(path + srcFile);
        // A file is copied into one entry. Read errors are passed on to the caller.
        if (folder.isFile()) {
            ZipEntry zipEntry = new ZipEntry(srcFile);
            FileInputStream in = new FileInputStream(folder);
            zipp.putNextEntry(zipEntry);
            int len = 0;
            byte[] buf = new byte[1024 * 4];
            try {
                while ((len = in.read(buf)) != -1) {
                    zipp.write(buf, 0, len);
                }
            } finally {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
            zipp.closeEntry();
        } else {
            String fileList[] = folder.list();
			/* 如果没有子文件,则添加进去即可 */
            if (fileList.length <= 0) {
                // The trailing separator marks the entry as a directory, since
                // ZipEntry.isDirectory checks for a trailing '/'.
                zipp.putNextEntry(new ZipEntry(srcFile + File.separator));
                zipp.closeEntry();
            }
			/* 如果有子文件,遍历子文件 */
            for (int i = 0; i < fileList.length; i++) {
                // The recursion keeps path fixed and grows the relative name, e.g. docs, then
                // docs/sub/x.txt.
                addToZip(path, srcFile + File.separator + fileList[i], zipp);
            }
        }
    }

    /**
     * 列出zip文件夹目录
     *
     * @param file  文件
     * @param add   添加文件夹
     * @param addfi 添加文件
     */
    public static List<File> listEntries(String file, boolean add, boolean addfi) throws Exception {
        // The returned File objects hold relative entry names, not paths on disk. add keeps
        // directories with the trailing '/' removed and addfi keeps files, e.g. entries a/ and
        // a/b.txt with only add set give [a].
        List<File> fileList = new ArrayList<>();
        ZipInputStream zipInputStream = new ZipInputStream(new FileInputStream(file));
        ZipEntry zipEntry;
        String szName = "";
        try {
            while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                szName = zipEntry.getName();
                if (zipEntry.isDirectory()) {
                    //获取部件的文件夹名
                    szName = szName.substring(0, szName.length() - 1);
                    File folder = new File(szName);
                    if (add) {
                        fileList.add(folder);
                    }
                } else {
                    File folder = new File(szName);
                    if (addfi) {
                        fileList.add(folder);
                    }
                }
            }
        } finally {
            zipInputStream.close();
        }
        return fileList;
    }

}
