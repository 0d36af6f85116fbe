/*
 * Provides archive helpers, using the Apache Ant zip classes for reading and java.util.zip for
 * writing. They size a top-level folder inside an archive, read an entry's CRC, extract all
 * entries under a target folder, pack a folder and hash a file with MD5. Every extraction routine
 * passes each output path through isInsideDir and skips entries that would land outside the
 * target. The extractors report differently: one returns a success flag, one returns the first
 * entry's top-level name, and one returns the first entry's full name after an encoding retry.
 */
package com.dramevo.multiplayer.util;

import android.os.Environment;
import android.util.Log;

import org.apache.tools.zip.ZipEntry;
import org.apache.tools.zip.ZipFile;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.util.Enumeration;
import java.util.zip.ZipException;
import java.util.zip.ZipOutputStream;

public class ZipUtils {
    /**
     * Sums the uncompressed sizes of file entries whose first path segment matches
     * searchFolderName, ignoring case. For example, "Maps/a.dat" and "maps/b/c.dat" both count for
     * "maps". Directory entries add nothing, and any error yields 0.
     */
    public static long getZipFolderSize(String zipFilePath, String searchFolderName) {
        long size = 0;
        try {
            ZipFile zipFile = new ZipFile(zipFilePath);

            Enumeration<ZipEntry> emu = zipFile.getEntries();
            while (emu.hasMoreElements()) {
                ZipEntry entry = emu.nextElement();
                if (entry != null && entry.getName().split("/")[0].equalsIgnoreCase(searchFolderName)) {
                    if (!entry.isDirectory()) {
                        size += entry.getSize();
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            size = 0;
        }
        return size;
    }

    /**
     * Returns 0 both when the archive cannot be opened and as the fallback value; a missing entry
     * makes ze null and also yields 0.
     */
    public static long getZipEntryCrc(String zipFilePath, String entryName) {
        try {
            ZipFile zipFile = new ZipFile(zipFilePath);
            ZipEntry ze = zipFile.getEntry(entryName);
            if (ze == null) {
                return 0;
            }
            return ze.getCrc();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static boolean unzipAll(String zipFilePath, String saveFileDir) {
        boolean ret = true;
        try {
            // Entry names are decoded as GBK. An IOException stops extraction and returns false,
            // and files already written stay in place.
            ZipFile zipFile = new ZipFile(zipFilePath, "GBK");
            Enumeration<ZipEntry> emu = zipFile.getEntries();
            ZipEntry entry;
            InputStream is = null;
            FileOutputStream fos = null;
            BufferedOutputStream bos = null;
            while (emu.hasMoreElements()) {
                entry = emu.nextElement();
                File file = new File(saveFileDir, entry.getName());
                // Entries such as "../x" that resolve outside saveFileDir are skipped without
                // notice.
                if (!isInsideDir(saveFileDir, file)) {
                    continue;
                }
                //创建文件父目录，File.mkdirs()/mkdir()创建目录，如果中间的父目录不存在，创建中间的父目录
                file.getParentFile().mkdirs();
                if (entry.isDirectory()) {
                    continue;
                }
                System.out.println("Extracting " + file);
                is = new BufferedInputStream(zipFile.getInputStream(entry));
                byte[] buff = new byte[1024];
                fos = new FileOutputStream(file);
                bos = new BufferedOutputStream(fos, buff.length);
                int realLength;
                // Copies in 1 KB chunks, writing only the number of bytes read each time.
                while ((realLength = is.read(buff, 0, buff.length)) != -1) {
                    bos.write(buff, 0, realLength);
                }
                bos.flush();
                // Closing the buffered stream also closes the FileOutputStream beneath it.
                bos.close();
                is.close();

            }
        } catch (IOException e) {
            ret = false;
            System.out.println("IOError :" + e);
        }
        return ret;
    }

    public static String unzipAndGetRootName(String zipFilePath, String saveFileDir) {
        String rootName = "";
        try {
            ZipFile zipFile = new ZipFile(zipFilePath, "GBK");
            Enumeration<ZipEntry> emu = zipFile.getEntries();
            ZipEntry entry;
            InputStream is = null;
            FileOutputStream fos = null;
            BufferedOutputStream bos = null;
            while (emu.hasMoreElements()) {
                entry = emu.nextElement();
                File file = new File(saveFileDir, entry.getName());
                if (!isInsideDir(saveFileDir, file)) {
                    continue;
                }
                //创建文件父目录，File.mkdirs()/mkdir()创建目录，如果中间的父目录不存在，创建中间的父目录
                file.getParentFile().mkdirs();
                // The root name comes from the first kept entry, cut at its first slash. For
                // example, "world/level.dat" gives "world", while a top-level file "readme.txt" is
                // returned whole.
                if (rootName.length() == 0) {
                    rootName = entry.getName();
                    if (rootName.contains("/")) {
                        rootName = rootName.substring(0, rootName.indexOf("/"));
                    }
                }
                // Directory entries still count for the root name before they are skipped.
                if (entry.isDirectory()) {
                    continue;
                }
                System.out.println("Extracting " + file);
                is = new BufferedInputStream(zipFile.getInputStream(entry));
                byte[] buff = new byte[1024];
                fos = new FileOutputStream(file);
                bos = new BufferedOutputStream(fos, buff.length);
                int realLength;
                while ((realLength = is.read(buff, 0, buff.length)) != -1) {
                    bos.write(buff, 0, realLength);
                }
                bos.flush();
                bos.close();
                is.close();

            }
        } catch (IOException e) {
            // Any IOException yields an empty string, the same result as an archive with no kept
            // entries.
            rootName = "";
            System.out.println("IOError :" + e);
        }
        return rootName;
    }

    public static String unzipWithEncoding(String zipFilePath, String targetFolder, String encoding) throws IOException, FileNotFoundException, ZipException {
        ZipFile zip = new ZipFile(zipFilePath, encoding);
        Enumeration<ZipEntry> enumeration = zip.getEntries();
        BufferedInputStream bInputStream = null;
        BufferedOutputStream bOutputStream = null;
        boolean hasGarbledCode = false;
        String rootName = null;
        while (enumeration.hasMoreElements()) {
            ZipEntry zipEntry = enumeration.nextElement();
            String name = zipEntry.getName();

            // A name containing the replacement character U+FFFD or U+04B5 is taken as decoded
            // with the wrong charset, so the scan stops and the whole archive is extracted again
            // as UTF-8. The UTF-8 pass skips this check, so the recursion goes at most one level
            // deep.
            if (((name.indexOf('\uFFFD') > -1) || (name.indexOf('\u04b5') > -1)) && !encoding.equals("UTF-8")) {
                // 乱码
                hasGarbledCode = true;
                break;
            }
            if (!isInsideDir(targetFolder, new File(targetFolder + "/" + name))) {
                continue;
            }
            // Unlike unzipAndGetRootName, this keeps the full name of the first kept entry, such
            // as "world/" rather than "world". The result is null if no entry is kept.
            if (rootName == null) {
                rootName = name;
            }
            String outPath = targetFolder + "/" + name;
            //判断路径是否存在,不存在则创建文件路径
            if (zipEntry.isDirectory()) {
                System.out.println("正在创建解压目录 - " + name);
                File dir = new File(outPath);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                continue;
            }
            System.out.println("正在创建解压文件 - " + name);
            // Cuts outPath at its last slash to get the parent folder, so "out/world/db/x.ldb"
            // gives "out/world/db".
            String eName = outPath.substring(0, outPath.lastIndexOf("/"));
            File tmp = new File(eName);
            if (!tmp.exists()) {
                tmp.mkdirs();
            }
            bOutputStream = new BufferedOutputStream(new FileOutputStream(targetFolder + "/" + name));
            bInputStream = new BufferedInputStream(zip.getInputStream(zipEntry));
            byte[] bArray = new byte[1024];
            //read contents of current file
            int size = bInputStream.read(bArray);
            while (size != -1) {
                bOutputStream.write(bArray, 0, size);
                size = bInputStream.read(bArray);
            }
            bOutputStream.close();
        }
        zip.close();
        if (hasGarbledCode) {
            return unzipWithEncoding(zipFilePath, targetFolder, "UTF-8");
        } else {
            return rootName;
        }
    }

    private static boolean isInsideDir(String baseDir, File file) throws IOException {
        // Both paths are made canonical, which resolves ".." and symbolic links. Requiring the
        // base plus a separator as a prefix keeps sibling folders out: with base /data/out,
        // /data/outside/f fails while /data/out/f passes.
        String base = new File(baseDir, ".").getCanonicalPath();
        String path = file.getCanonicalPath();
        return path.equals(base) || path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
    }

    /**
     * destZipPath is the full path of the archive to write, and destZipName appears only in a log
     * message. An archive that already exists is reported as success without being rewritten. A
     * missing or empty source folder returns false.
     */
    public static boolean zipFolder(String srcFolder, String destZipPath, String destZipName) {
        File zipFile = new File(destZipPath);
        File sourceFile = new File(srcFolder);
        BufferedInputStream bInputStream = null;
        ZipOutputStream zipOutputStream = null;
        // A fixed folder under external storage is created whether or not zipping goes ahead.
        File file = new File(Environment.getExternalStorageDirectory(), "LanlaLin/Map/");
        if (!file.exists()) {
            file.mkdirs();
        }
        if (!sourceFile.exists()) {
            Log.e("zipFile", "待压缩的文件目录：" + srcFolder + "不存在.");
            return false;
        }
        try {
            if (zipFile.exists()) {
                Log.e("zipFile", "目录下存在名字为:" + destZipName + ".zip" + "打包文件.");
                return true;
            }
            File[] sourceFiles = sourceFile.listFiles();
            if (null == sourceFiles || sourceFiles.length < 1) {
                System.out.println("待压缩的文件目录：" + srcFolder + "里面不存在文件，无需压缩.");
                return false;
            }
            FileOutputStream fileOutputStream = new FileOutputStream(zipFile);
            zipOutputStream = new ZipOutputStream(new BufferedOutputStream(fileOutputStream));
            byte[] bufs = new byte[1024 * 10];
            for (File file1 : sourceFiles) {
                //创建ZIP实体，并添加进压缩包
                if (file1.isDirectory()) {
                    File[] files = file1.listFiles();
                    if (!file1.getName().equals("db")) {
                        FileUtil.deleteRecursively(file1);
                        continue;
                    } else {
                        for (File dbFile : files) {
                            if (dbFile.isDirectory()) {
                                FileUtil.deleteRecursively(dbFile);
                                continue;
                            }
                            ZipEntry zipEntry = new ZipEntry(file1.getName() + "/" + dbFile.getName());
                            zipOutputStream.putNextEntry(zipEntry);

                            //读取待压缩的文件并写进压缩包里
                            bInputStream = new BufferedInputStream(new FileInputStream(dbFile), 1024 * 10);
                            int read = 0;
                            while ((read = bInputStream.read(bufs, 0, 1024 * 10)) != -1) {
                                zipOutputStream.write(bufs, 0, read);
                            }
                        }
                    }
                } else {
                    ZipEntry zipEntry = new ZipEntry(file1.getName());
                    zipOutputStream.putNextEntry(zipEntry);

                    //读取待压缩的文件并写进压缩包里
                    bInputStream = new BufferedInputStream(new FileInputStream(file1), 1024 * 10);
                    int read = 0;
                    while ((read = bInputStream.read(bufs, 0, 1024 * 10)) != -1) {
                        zipOutputStream.write(bufs, 0, read);
                    }
                }

            }
            // The archive is complete only after the finally block closes zipOutputStream, which
            // writes the zip directory.
            return true;
        } catch (
                FileNotFoundException e) {
            e.printStackTrace();
            // On failure the partly written archive is removed and the error is rethrown as an
            // unchecked exception.
            zipFile.delete();//失败了就删除改文件
            throw new RuntimeException(e);
        } catch (
                IOException e) {
            e.printStackTrace();
            zipFile.delete();//失败了就删除改文件
            throw new RuntimeException(e);
        } finally {
            try {
                //关闭流
                if (null != bInputStream) bInputStream.close();
                if (null != zipOutputStream) zipOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
                throw new RuntimeException(e);
            }
        }
    }

    public static String getFileMd5(File file) throws FileNotFoundException {
        String value = null;
        FileInputStream in = new FileInputStream(file);
        try {
            // Maps the whole file read-only and hashes it in a single update call.
            MappedByteBuffer byteBuffer = in.getChannel().map(FileChannel.MapMode.READ_ONLY, 0, file.length());
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(byteBuffer);
            BigInteger bi = new BigInteger(1, md5.digest());
            // Signum 1 keeps the number positive. toString(16) drops leading zeros, so a digest
            // starting with byte 0x0f gives 31 hex digits rather than 32. Any hashing failure
            // returns null, while a missing file throws before the try.
            value = bi.toString(16);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != in) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return value;
    }
}
