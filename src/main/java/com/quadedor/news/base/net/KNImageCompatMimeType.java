/*
 * Extends KNMimeType's content-type lookup for images. When the parent yields null or a non-image
 * type, the resource at the URL is opened again and its first eight bytes are compared with fixed
 * signatures. readContentType tries PNG, GIF, WEBP, BMP and ICO in that order, returns the first
 * match, and closes the stream on every path; when nothing matches it throws IOException.
 */
package com.quadedor.news.base.net;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * 图片内容type解析
 * 父类解析出的类型不是图片类型时，读取文件内容判断图片类型。
 */
public class KNImageCompatMimeType extends KNMimeType {

    public KNImageCompatMimeType(URL url) {
        super(url);
    }

    @Override
    public String onParseContentType(URL url) throws IOException {
        // The file content is read only when this result is null or does not start with image/;
        // otherwise it is returned unchanged.
        String mime = super.onParseContentType(url);
        if (mime == null || !mime.startsWith("image/")) {
			//读取文件内容获取图片类型
			return readContentType(url.openStream());
        }
        return mime;
    }

    private static String readContentType(InputStream stream) throws IOException {
        try {
            // Offset 0 reads from the start; one read call fills up to 8 bytes, the length of the
            // longest signature compared below.
            byte[] bufs = readInputStreamAt(stream, 0, 8);// 至少需要读取8个字节
            if (isPNG(bufs)) {
                return "image/png";
            }
            if (isGIF(bufs)) {
                return "image/gif";
            }
            if (isWEBP(bufs)) {
                return "image/webp";
            }
            if (isBMP(bufs)) {
                return "image/bmp";
            }
            if (isICON(bufs)) {
                return "image/x-icon";
            }
            // No signature matched; the catch below rethrows as is and finally closes the stream
            // either way.
            throw new IOException("the image's format is unkown!");
        } catch (Exception ex) {
            throw ex;
        } finally {
            if (stream != null) {
                try {
                    // Close failures are ignored so they cannot replace the result or the
                    // exception being thrown.
                    stream.close();
                } catch (Exception e) {
                }
            }
        }
    }

    private static byte[] readInputStreamAt(InputStream stream, long offset, int size) throws IOException {
        byte[] bytes = new byte[size];
        stream.skip(offset);
        // Positions the stream does not supply stay zero in the returned array.
        stream.read(bytes, 0, size);
        return bytes;
    }

    private static boolean isPNG(byte[] bytes) {
        byte[] pngHeader =  new byte[] {(byte) 0x89, 'P', 'N', 'G', 0x0D, 0x0A, 0x1A, 0x0A};
        if (compare(bytes, pngHeader)) {
            return true;
        }
        return false;
    }

    private static boolean compare(byte[] bytes, byte[] header) {
        // Only the first header.length bytes are compared, so bytes must be at least that long;
        // the 8-byte buffer covers every header used here.
        for (int i = 0; i < header.length; i++) {
            if (bytes[i] != header[i]) {
                return false;
            }
        }
        return true;
    }

    private static boolean isGIF(byte[] bytes) {
        // Either header variant counts as GIF.
        byte[] header = "GIF89a".getBytes();
        if (compare(bytes, header)) {
            return true;
        }
        byte[] header87a = "GIF87a".getBytes();
        if (compare(bytes, header87a)) {
            return true;
        }
        return false;
    }

    private static boolean isBMP(byte[] bytes) {
        byte[] header = "BM".getBytes();
        if (compare(bytes, header)) {
            return true;
        }
        return false;
    }

    private static boolean isICON(byte[] bytes) {
        byte[] header = new byte[]{0, 0, 1, 0};
        if (compare(bytes, header)) {
            return true;
        }
        return false;
    }

    private static boolean isWEBP(byte[] bytes) {
        // Only the first four bytes are compared.
        byte[] header = "RIFF".getBytes();
        if (compare(bytes, header)) {
            return true;
        }
        return false;
    }

}
