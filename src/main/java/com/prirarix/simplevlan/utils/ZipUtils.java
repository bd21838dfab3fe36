/*
 * Writes a file or a folder tree into a zip stream, recursing through directories and copying each
 * regular file into its own entry.
 */
package com.prirarix.simplevlan.utils;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 文件夹压缩成zip
 */
public class ZipUtils {

    /**
     * @param srcDir           要压缩的文件夹
     * @param out              zip输出流
     * @param keepDirStructure true：保留目录结构（以文件夹名为根）；false：所有文件放在zip根目录
     */
    public static void toZip(String srcDir, OutputStream out, boolean keepDirStructure) throws IOException {
        File src = new File(srcDir);
        ZipOutputStream zos = new ZipOutputStream(out);
        compress(src, zos, src.getName(), keepDirStructure);
        // finish writes the zip trailer but leaves the caller's stream open, so closing it is up
        // to the caller.
        zos.finish();
    }

    private static void compress(File file, ZipOutputStream zos, String name, boolean keepDirStructure) throws IOException {
        if (file.isFile()) {
            zos.putNextEntry(new ZipEntry(name));
            Files.copy(file.toPath(), zos);
            zos.closeEntry();
            return;
        }
        // listFiles returns null for a path that is not a readable directory, which ends this
        // branch silently. Empty folders add no entry.
        File[] children = file.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // With the structure kept, entry names look like backup/sub/a.cfg. Without it, two
            // files of the same name in different folders get the same entry name, and
            // putNextEntry throws a ZipException.
            compress(child, zos, keepDirStructure ? name + "/" + child.getName() : child.getName(), keepDirStructure);
        }
    }
}
