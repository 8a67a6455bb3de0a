/*
 * Chooses the ConnectionSpec applied to an SSLSocket, resuming the scan at nextSpecIndex so
 * repeated calls move down the list. hasNextCandidate reports whether another compatible spec
 * follows the chosen one, and isFallback is passed to apply and into the error text.
 */
package net.torbeto;

import okhttp3.ConnectionSpec;

import java.io.IOException;
import java.net.UnknownServiceException;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLSocket;

// 为SSLSocket选择可用的ConnectionSpec
public final class ConnectionSpecSelector {

  public final List ConnectionSpec;
  public boolean hasNextCandidate;
  public boolean isFallback;
  public int nextSpecIndex = 0;

  public ConnectionSpecSelector(List list) {
    this.ConnectionSpec = list;
  }

  public final ConnectionSpec configureSecureSocket(SSLSocket sSLSocket) throws IOException {
    int i = this.nextSpecIndex;
    ConnectionSpec connectionSpec;
    int size = this.ConnectionSpec.size();
    while (true) {
      if (i >= size) {
        connectionSpec = null;
        break;
      }
      connectionSpec = (ConnectionSpec) this.ConnectionSpec.get(i);
      if (connectionSpec.isCompatible(sSLSocket)) {
        this.nextSpecIndex = i + 1;
        break;
      }
      i++;
    }
    // If no spec from nextSpecIndex onward fits, the index stays unchanged and the exception names
    // the whole list and the socket's enabled protocols.
    if (connectionSpec == null) {
      throw new UnknownServiceException("Unable to find acceptable protocols. isFallback=" + this.isFallback + ", modes=" + this.ConnectionSpec + ", supported protocols=" + Arrays.toString(sSLSocket.getEnabledProtocols()));
    }
    // Example: specs [A, B, C], A chosen, only C also compatible: this scan stops at 2, so
    // hasNextCandidate is true.
    int index = this.nextSpecIndex;
    boolean hasNext = true;
    while (true) {
      if (index >= this.ConnectionSpec.size()) {
        hasNext = false;
        break;
      }
      if (((ConnectionSpec) this.ConnectionSpec.get(index)).isCompatible(sSLSocket)) {
        break;
      }
      index++;
    }
    this.hasNextCandidate = hasNext;
    try {
      connectionSpec.apply$okhttp(sSLSocket, this.isFallback);
      return (connectionSpec);
    } catch (IllegalArgumentException e) {
      throw new IOException(e);
    }
  }
}
