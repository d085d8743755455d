package unnamed;

/**
 * onProfileLoaded is given only an ApiError, never a response.
 */
public interface DataCallback {
    void onNotificationsLoaded(ApiResponse apiResponse);

    void onProfileLoaded(ApiError apiError);
}
