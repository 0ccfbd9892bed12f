/*
 * Fetches a URL with an HTTP GET on a new thread, so load returns at once, and reports the outcome
 * to a Listener. A non-200 status or any thrown failure goes to onNetworkError, and a fully read
 * body goes to onDataReceived with its content type. Then the finally block closes the stream and
 * connection and calls onClosed.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

/**
 * Loads a URL with GET on its own thread and reports to a Listener.
 */
public class HttpLoader {

    /** Error code for an I/O failure. */
    public static final int ERROR_IO = 10000;

    /** Error code for any other failure. */
    public static final int ERROR_OTHER = 19999;

    public static void load(final String url, final Listener listener) {
        new Thread() {
            public void run() {
                HttpConnection connection = null;
                InputStream input = null;
                try {
                    connection = (HttpConnection) Connector.open(url);
                    connection.setRequestMethod(HttpConnection.GET);
                    int status = connection.getResponseCode();
                    if (status != HttpConnection.HTTP_OK) {
                        // The HTTP status code itself is the errorCode here, and the body is not
                        // read.
                        listener.onNetworkError(status, connection.getResponseMessage());
                    } else {
                        input = connection.openInputStream();
                        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                        byte[] buffer = new byte[1024];
                        int count;
                        // The loop stops when read returns -1 at the end of the stream.
                        while ((count = input.read(buffer)) > 0) {
                            bytes.write(buffer, 0, count);
                        }
                        // This call is inside the try, so an exception thrown by the listener is
                        // also reported as ERROR_OTHER through onNetworkError.
                        listener.onDataReceived(bytes.toByteArray(), connection.getType());
                    }
                } catch (IOException e) {
                    listener.onNetworkError(ERROR_IO, e.getMessage());
                } catch (Throwable e) {
                    listener.onNetworkError(ERROR_OTHER, e.getMessage());
                } finally {
                    // The input is closed before the connection, and a failed close is ignored, so
                    // onClosed is still reached.
                    try {
                        if (input != null) {
                            input.close();
                        }
                        if (connection != null) {
                            connection.close();
                        }
                    } catch (IOException e) {
                    }
                    listener.onClosed();
                }
            }
        }.start();
    }
}
