package com.google.android.gms.internal.ads;

import java.io.FilterInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;

/**
 * An input stream that wraps another input stream and provides synchronous
 * disconnect of the http connection on close.
 */
final class ConnectionInputStream extends FilterInputStream {
  /**
   * The HTTP connection that provides the underlying input stream.
   */
  private final HttpURLConnection connection;

  /**
   * Wraps the input stream of the given connection. The provided connection
   * will be disconnected once the connection input stream is closed.
   *
   * @param connection The connection that creates the wrapped stream.
   */
  ConnectionInputStream(HttpURLConnection connection) {
    super(NetworkUtils.getResponseStream(connection));
    this.connection = connection;
  }

  @Override
  public final void close() throws IOException {
    // The wrapped stream is closed first and the connection is disconnected after it. This ties
    // the connection's lifetime to this stream.
    super.close();
    connection.disconnect();
  }
}
