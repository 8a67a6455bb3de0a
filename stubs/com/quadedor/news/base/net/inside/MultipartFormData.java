package com.quadedor.news.base.net.inside;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the news SDK's multipart form (com.quadedor.news.base.net.inside.MultipartFormData):
 * text fields (and binary parts: a file path or bytes), each kept in the order it was added;
 * OkHttpMultipart turns them into a multipart/form-data body. Callers add text fields only.
 */
public final class MultipartFormData {
    private final Map<String, TextBody> textForm;
    private final Map<String, BinaryBody> fileForm;

    MultipartFormData(Builder builder) {
        this.textForm = new LinkedHashMap<>(builder.textForm);
        this.fileForm = new LinkedHashMap<>(builder.fileForm);
    }

    public Map<String, TextBody> getTextForm() {
        return textForm;
    }

    public Map<String, BinaryBody> getFileForm() {
        return fileForm;
    }

    /** A text field. */
    public static final class TextBody {
        private final String value;

        public TextBody(String value) {
            this.value = value == null ? "" : value;
        }

        public String value() {
            return value;
        }
    }

    /** A binary part: the file at filePath when isFile, else the bytes in binary. */
    public static final class BinaryBody {
        public boolean isFile;
        public String filePath;
        public byte[] binary;
        public String fileName;
        public String mediaType;
    }

    public static final class Builder {
        final Map<String, TextBody> textForm = new LinkedHashMap<>();
        final Map<String, BinaryBody> fileForm = new LinkedHashMap<>();

        public Builder addTextPart(String name, String value) {
            textForm.put(name, new TextBody(value));
            return this;
        }

        public MultipartFormData build() {
            return new MultipartFormData(this);
        }
    }
}
