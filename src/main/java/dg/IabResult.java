package dg;

/** A billing answer: the service's response code (0 = OK) and a message. */
public final class IabResult {
    public final int responseCode;
    public final String message;

    public IabResult(int responseCode, String message) {
        this.responseCode = responseCode;
        this.message = message;
    }

    public boolean isSuccess() {
        return responseCode == 0;
    }

    @Override
    public String toString() {
        return "IabResult: " + message + " (" + responseCode + ")";
    }
}
