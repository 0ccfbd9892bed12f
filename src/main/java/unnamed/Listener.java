package unnamed;

/**
 * Receives the outcome of a network request.
 */
public interface Listener {

    void onClosed();

    void onNetworkError(int errorCode, String errorMessage);

    void onDataReceived(byte[] data, String contentType);
}
