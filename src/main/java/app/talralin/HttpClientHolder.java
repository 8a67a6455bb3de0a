package app.talralin;

import okhttp3.OkHttpClient;

/** The HTTP client LocationReporter builds once (under this class's lock) and shares for every report. */
final class HttpClientHolder {
    static OkHttpClient client;
}
