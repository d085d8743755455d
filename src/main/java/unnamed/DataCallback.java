package unnamed;

/**
 * onError is given only an ApiError, never a response.
 */
public interface DataCallback {
    void onLoaded(ApiResponse apiResponse);

    void onError(ApiError apiError);
}
