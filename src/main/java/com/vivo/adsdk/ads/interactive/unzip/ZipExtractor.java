/*
 * Unpacks an interactive ad's zip material into a folder beside the given zip path, reading the
 * bytes from the material snapshot found by the material ID rather than from the zip path itself.
 * One shared instance is handed out through a holder class. extract walks each entry, creating
 * missing directories through makeDirs and files through createFile before copying the bytes. It
 * returns true only when the loop reaches the end of the archive; any exception, or an entry name
 * containing "..", ends with false and leaves files already written in place.
 */
package com.vivo.adsdk.ads.interactive.unzip;

import android.content.Context;

import com.vivo.adsdk.common.marterial.MaterialHelper;
import com.vivo.adsdk.common.marterial.MaterialUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.Stack;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * @Description: 负责解压的类
 */
public class ZipExtractor {
    public static ZipExtractor getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * INSTANCE is created when this holder class is first initialized, which the JVM does once, so
     * every caller gets the same object.
     */
    public static class InstanceHolder {
        private static final ZipExtractor INSTANCE = new ZipExtractor();

        public static ZipExtractor getInstance() {
            return INSTANCE;
        }
    }

    private ZipExtractor() {

    }

    /**
     * zipFilePath only supplies the parent folder: for a zip at /x/ad/a.zip and unZipDirName
     * "res", entries land under /x/ad/res/.
     */
    public boolean extract(Context context, String zipFilePath, String zipMaterialID, String unZipDirName) {
        boolean flag = false;
        File file = null;
        boolean unzipSuccess = false;
        File dir = null;
        ZipInputStream zipInputStream = null;
        FileOutputStream fos = null;
        ZipEntry ze = null;
        byte[] buffer = new byte[20 * 1024];
        int count = 0;
        MaterialUtil.MaterialResource materialResource = null;

        File zipFile = new File(zipFilePath);
        File parent = zipFile.getParentFile();
        String dirPath = "";
        if (parent != null) {
            dirPath = parent.getAbsolutePath() + "/" + unZipDirName;
        }
        dir = new File(dirPath);
        try {
            // 创建input stream
            materialResource = MaterialHelper.from().getInteractiveSnapshot(zipMaterialID);
            InputStream is = materialResource.getInputStream(0);
            if (!(dir.exists())) {
                makeDirs(dir);
            }

            String zipExtractPath = dir.getAbsolutePath() + "/";
            // Entry names are decoded as GBK instead of ZipInputStream's UTF-8 default.
            Charset GBK = Charset.forName("gbk");

            zipInputStream = new ZipInputStream(is, GBK);
            //获取并处理zip中的每一个文件
            while ((ze = zipInputStream.getNextEntry()) != null) {
                file = new File(zipExtractPath + ze.getName());
                // A name with ".." could resolve outside zipExtractPath, so extraction stops and
                // returns false; the finally block still closes the streams.
                if (ze.getName().contains("..")) {
                    return flag;
                }
                // 创建不存在的目录
                if (ze.isDirectory()) {
                    makeDirs(file);
                    continue;
                }
                // An existing file is removed so the entry is written from empty; a failed delete
                // is ignored.
                try {
                    if (file.exists()) {
                        file.delete();
                    }
                } catch (Exception e) {
                }
                createFile(file);
                //写入这个entry的输出流
                fos = new FileOutputStream(file);
                while (true) {
                    count = zipInputStream.read(buffer, 0, 4096);
                    // A zero-byte read is retried once; a second zero is treated as a stall and
                    // throws IOException, which the outer catch turns into a false result.
                    if (count == 0) {
                        // 重新获取下
                        count = zipInputStream.read(buffer, 0, 4096);
                    }
                    if (count < 0) {
                        break;
                    } else if (count == 0) {
                        throw new IOException("can't read when unzip inputstream");
                    }
                    fos.write(buffer, 0, count);
                }
                fos.flush();
                // fos still points at this closed stream afterwards, so the finally block's second
                // close is swallowed by its empty catch.
                fos.close();

            }
            unzipSuccess = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.flush();
                    fos.close();
                } catch (Exception e) {
                }
            }
            if (zipInputStream != null) {
                try {
                    zipInputStream.close();
                } catch (Exception e) {
                }
            }
            if (materialResource != null) {
                MaterialUtil.release(materialResource);
            }
        }

        return unzipSuccess;
    }

    /**
     * Builds any missing parent chain first; createNewFile returns false when the file already
     * exists.
     */
    private boolean createFile(File file) throws IOException {
        boolean result = false;
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            makeDirs(parent);
        }
        result = file.createNewFile();
        return result;
    }

    // 创建不存在的目录
    private boolean makeDirs(File dir) {
        boolean result = false;
        try {
            // Pushes each missing directory from dir upward until an existing ancestor, then pops
            // so parents are made before children: with only /a present and dir /a/b/c, it pushes
            // c and b, then makes b, then c.
            Stack<File> stack = new Stack<File>();
            File pDir = dir;
            while (pDir != null && !pDir.exists()) {
                stack.push(pDir);
                pDir = pDir.getParentFile();
            }

            boolean ret = true;
            while (stack.size() > 0) {
                File file = stack.pop();
                // After the first failed mkdir the && short-circuits, so no deeper directory is
                // attempted and the result is false.
                ret = ret && file.mkdir();
            }
            result = ret;
        } catch (Exception e) {
            result = false;
        }
        return result;
    }
}
