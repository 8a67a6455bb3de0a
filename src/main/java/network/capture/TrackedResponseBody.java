/*
 * Wraps a response's body so that reading it goes through a TrackingSource, which measures and
 * reports the download; length and type come straight from the wrapped body.
 */
package network.capture;

import okhttp3.OkHttpClient;
import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.MediaType;

import okio.BufferedSource;
import okio.Okio;

public final class TrackedResponseBody extends ResponseBody {
  /** Multiple calls to {@link #source()} must return the same instance. */
  public BufferedSource bufferedSource;
  public final OkHttpClient request;
  public final String key;
  public final Response response;
  /**
   * Receives the read-complete time from TrackingSource.
   */
  public final CaptureInfoRecorder listener;
  public final Call call;

  public TrackedResponseBody(OkHttpClient request, Call call, String key, Response response, CaptureInfoRecorder listener) {
    this.request = request;
    this.key = key;
    this.response = response;
    this.listener = listener;
    this.call = call;
  }

  @Override public long contentLength() {
    return response.body().contentLength();
  }

  @Override public MediaType contentType() {
    return response.body().contentType();
  }

  /**
   * The tracking source is built on the first call and reused after that, so all reads share one
   * byte count and one start time.
   */
  @Override public BufferedSource source() {
    if (bufferedSource == null) {
      BufferedSource source = response.body().source();
      bufferedSource = Okio.buffer(new TrackingSource(this, source));
    }
    return bufferedSource;
  }
}
