// Stand-in for the VK SDK's error (part of the VK SDK stand-in in stubs/unnamed): a VK error code
// with its message, or a negative code for a failure on this side.
package unnamed;

public class ApiError {
    /** The request could not be sent or its answer could not be read. */
    public static final int IO_ERROR = -105;
    /** The sign-in was refused or cancelled. */
    public static final int AUTH_CANCELED = -102;
    /** VK's "User authorization failed". */
    public static final int AUTHORIZATION_FAILED = 5;

    public final int errorCode;
    public final String errorMessage;

    public ApiError(int errorCode) {
        this(errorCode, null);
    }

    public ApiError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return errorMessage == null ? "code " + errorCode : "code " + errorCode + ", " + errorMessage;
    }
}
