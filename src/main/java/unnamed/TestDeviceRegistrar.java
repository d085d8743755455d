package unnamed;

public final class TestDeviceRegistrar {
    /**
     * A null client is skipped, so no request is sent.
     */
    public static void registerTestDevice(ApiClient apiClient) {
        if (apiClient != null) {
            apiClient.load(new ApiRequest.ApiRequestBuilder().addTestDevice("B1D7A12778BFD6EA45968246E3F924EF").build());
        }
    }
}
