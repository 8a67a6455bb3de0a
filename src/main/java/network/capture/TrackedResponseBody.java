package network.capture;

import com.vivo.network.okhttp3.b0_2;
import com.vivo.network.okhttp3.f_2;
import com.vivo.network.okhttp3.k0_2;
import com.vivo.network.okhttp3.m0_2;
import com.vivo.network.okhttp3.q_2;
import com.vivo.network.okhttp3.x_2;

import okio.BufferedSource;
import okio.Okio;

/**
 * Body whose source is wrapped in a TrackingSource; length and type come from the wrapped
 * response's body.
 */
public final class TrackedResponseBody extends m0_2 {
  /** Multiple calls to {@link #w()} must return the same instance. */
  public BufferedSource bufferedSource;
  public final b0_2 request;
  public final String key;
  public final k0_2 response;
  public final q_2 listener;
  public final f_2 call;

  public TrackedResponseBody(b0_2 request, f_2 call, String key, k0_2 response, TrackingEventListener listener) {
    this.request = request;
    this.key = key;
    this.response = response;
    this.listener = listener;
    this.call = call;
  }

  @Override public long c() {
    return response.x.c();
  }

  @Override public x_2 g() {
    return response.x.g();
  }

  /**
   * Built lazily and cached so all readers share one buffer and one TrackingSource. A second
   * wrapper would split bytesRead and report the download twice.
   */
  @Override public BufferedSource w() {
    if (bufferedSource == null) {
      BufferedSource source = response.x.w();
      bufferedSource = Okio.buffer(new TrackingSource(this, source));
    }
    return bufferedSource;
  }
}
