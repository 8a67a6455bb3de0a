/*
 * Extends okio's AsyncTimeout so that what a timeout does depends on kind. Kind 0 cancels an
 * ApiCallback. Any other kind closes a multiplexed stream with CANCEL and sends a ping on its
 * connection, unless an earlier ping is still unanswered. Kind 1 turns timeouts into
 * SocketTimeoutException, and throwIfReached lets synchronous code raise the timeout after exit.
 */
package com.vivo.network.okhttp3;

import com.vivo.network.okhttp3.internal.http2.ErrorCode;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.concurrent.RejectedExecutionException;

import multiplex.MultiplexConnection;
import multiplex.MultiplexStream;
import multiplex.PingTask;
import okio.AsyncTimeout;

public final class TimeoutWatchdog extends AsyncTimeout {
    // 0 watches an ApiCallback, any other kind watches a MultiplexStream
    public final int kind;
    public final Object target;

    public TimeoutWatchdog(Object target, int kind) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void timedOut() {
        switch (kind) {
            case 0:
                ((ApiCallback) target).cancel();
                return;
            default:
                ((MultiplexStream) target).closeLater(ErrorCode.CANCEL);
                MultiplexConnection connection = ((MultiplexStream) target).connection;
                // Counted for every timed-out stream, outside the lock and whether or not a ping
                // is sent.
                connection.timeoutCount++;
                synchronized (connection) {
                    // Skips a new ping while one is still unanswered; for example 3 sent and 2
                    // pongs received returns here.
                    if (connection.pongsReceived < connection.pingsSent) {
                        return;
                    }
                    connection.pingsSent++;
                    System.nanoTime();
                }
                try {
                    // The ping is written on the connection's writer executor; if the executor
                    // rejects it, the ping is dropped without error.
                    connection.writerExecutor.execute(new PingTask(connection, "OkHttp %s ping", new Object[]{connection.name}, 0));
                } catch (RejectedExecutionException e) {
                }
                return;
        }
    }

    @Override
    public final IOException newTimeoutException(IOException cause) {
        switch (kind) {
            case 1:
                // Only kind 1 changes the exception; kind 0 and other kinds use the AsyncTimeout
                // default.
                SocketTimeoutException socketTimeoutException = new SocketTimeoutException("timeout");
                if (cause != null) {
                    socketTimeoutException.initCause(cause);
                }
                return socketTimeoutException;
            default:
                return super.newTimeoutException(cause);
        }
    }

    /**
     * exit() reports whether the deadline passed. The thrown timeout exception is caught by the
     * catch below and rethrown unchanged, so callers get a checked IOException without a throws
     * clause.
     */
    public final void throwIfReached() {
        try {
            boolean exit = exit();
            if (exit) {
                throw newTimeoutException(null);
            }
        } catch (Throwable thrown) {
            throw sneakyRethrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as is.
        throw (T) thrown;
    }
}
