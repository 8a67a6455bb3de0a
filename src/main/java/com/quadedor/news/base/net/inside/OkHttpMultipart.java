package com.quadedor.news.base.net.inside;

import util.ConnectionCloser;

import com.vivo.network.okhttp3.g0_2;
import com.vivo.network.okhttp3.h0_2;
import com.vivo.network.okhttp3.i0_2;
import com.vivo.network.okhttp3.x_2;
import com.vivo.network.okhttp3.y_2;
import com.vivo.network.okhttp3.z_2;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;
import java.util.UUID;

import okio.ByteString;

public class OkHttpMultipart {
    /**
     * Builds a multipart body with a random UUID boundary. Text parts come first, then binary
     * parts, each in the iteration order of its map. An empty form throws IllegalStateException.
     */
    public static i0_2 getRequestBody(MultipartFormData multipartFormData) {
        String boundary = UUID.randomUUID().toString();
        x_2 type = z_2.e;

        ArrayList<y_2> parts = new ArrayList<y_2>();
        ByteString boundaryEncoded = ByteString.encodeUtf8(boundary);

        x_2 contentType = z_2.e;
        if (contentType == null) {
            throw new NullPointerException("type == null");
        }
        // Throws unless contentType.b equals "multipart".
        if (!contentType.b.equals("multipart")) {
            throw new IllegalArgumentException("multipart != " + contentType);
        }

        for (Map.Entry<String, MultipartFormData.TextBody> entry : multipartFormData.getTextForm().entrySet()) {
            parts.add(y_2.a(entry.getKey(), null, i0_2.c(null, entry.getValue().value())));
        }

        for (Map.Entry<String, MultipartFormData.BinaryBody> entry : multipartFormData.getFileForm().entrySet()) {
            i0_2 body;
            // File parts are built from filePath; the other parts use the whole in-memory binary
            // array.
            if (entry.getValue().isFile) {
                x_2 type2 = x_2.b(entry.getValue().mediaType);
                File file = new File(entry.getValue().filePath);
                body = new h0_2(type2, file);
            } else {
                x_2 mediaType = x_2.b(entry.getValue().mediaType);
                byte[] binary = entry.getValue().binary;
                int length = binary.length;
                long arrayLength = binary.length;
                long offset = 0;
                long byteCount = length;
                byte[] emptyBytes = ConnectionCloser.EMPTY_BYTE_ARRAY;
                // The checked range is the whole array: offset 0 and count binary.length.
                if ((offset | byteCount) < 0L || offset > arrayLength || arrayLength - offset < byteCount) {
                    throw new ArrayIndexOutOfBoundsException();
                }
                body = new g0_2(length, mediaType, binary);
            }
            parts.add(y_2.a(entry.getKey(), entry.getValue().fileName, body));
        }

        if (parts.isEmpty()) {
            throw new IllegalStateException("Multipart body must have at least one part.");
        }

        return new z_2(boundaryEncoded, contentType, parts);
    }
}
