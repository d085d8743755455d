// Stand-in for the VK SDK's sign-in callback (part of the VK SDK stand-in in stubs/unnamed).
package unnamed;

public interface AuthCallback<T> {
    void onSuccess(T data);

    void onError(ApiError error);
}
