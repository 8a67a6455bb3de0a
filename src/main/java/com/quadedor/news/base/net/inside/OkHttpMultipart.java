/*
 * Builds an OkHttp multipart/form-data body from MultipartFormData, with all parts sharing a
 * random UUID boundary. Each text entry becomes a plain form field. Each binary entry becomes a
 * file part backed either by a file on disk or by an in-memory byte array. The content type must
 * be multipart and at least one part must exist, or it throws before building.
 */
package com.quadedor.news.base.net.inside;


import okhttp3.RequestBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;
import java.util.UUID;

import okio.ByteString;

public class OkHttpMultipart {
    public static RequestBody getRequestBody(MultipartFormData multipartFormData) {
        // A new boundary is made on every call, so two bodies built from the same data differ in
        // bytes.
        String boundary = UUID.randomUUID().toString();
        MediaType type = MultipartBody.FORM;

        ArrayList<MultipartBody.Part> parts = new ArrayList<MultipartBody.Part>();
        ByteString boundaryEncoded = ByteString.encodeUtf8(boundary);

        MediaType contentType = MultipartBody.FORM;
        if (contentType == null) {
            throw new NullPointerException("type == null");
        }
        // Throws unless contentType.type() equals "multipart".
        if (!contentType.type().equals("multipart")) {
            throw new IllegalArgumentException("multipart != " + contentType);
        }

        for (Map.Entry<String, MultipartFormData.TextBody> entry : multipartFormData.getTextForm().entrySet()) {
            // A null media type leaves the part without a Content-Type, and a null filename keeps
            // it a plain field; OkHttp encodes the string as UTF-8.
            parts.add(MultipartBody.Part.createFormData(entry.getKey(), null, RequestBody.create(null, entry.getValue().value())));
        }

        for (Map.Entry<String, MultipartFormData.BinaryBody> entry : multipartFormData.getFileForm().entrySet()) {
            RequestBody body;
            if (entry.getValue().isFile) {
                // MediaType.parse gives null for a string it cannot parse, which leaves the part
                // without a content type.
                MediaType type2 = MediaType.parse(entry.getValue().mediaType);
                File file = new File(entry.getValue().filePath);
                // The file is read when the body is written, not here, so a missing file fails at
                // send time.
                body = RequestBody.create(type2, file);
            } else {
                MediaType mediaType = MediaType.parse(entry.getValue().mediaType);
                byte[] binary = entry.getValue().binary;
                int length = binary.length;
                long arrayLength = binary.length;
                long offset = 0;
                long byteCount = length;
                // With offset 0 and a count equal to the length, this test cannot fail; a null
                // binary fails earlier, at the length read.
                if ((offset | byteCount) < 0L || offset > arrayLength || arrayLength - offset < byteCount) {
                    throw new ArrayIndexOutOfBoundsException();
                }
                body = RequestBody.create(mediaType, binary);
            }
            parts.add(MultipartBody.Part.createFormData(entry.getKey(), entry.getValue().fileName, body));
        }

        // Reached when both the text map and the file map are empty.
        if (parts.isEmpty()) {
            throw new IllegalStateException("Multipart body must have at least one part.");
        }

        return new MultipartBody(boundaryEncoded, contentType, parts);
    }
}
