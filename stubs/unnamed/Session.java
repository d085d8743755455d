// Stand-in for the VK SDK's session (part of the VK SDK stand-in in stubs/unnamed): the signed-in
// user's access token and id. AuthManager owns the current one.
package unnamed;

public class Session {
    public final String accessToken;
    public final String userId;

    Session(String accessToken, String userId) {
        this.accessToken = accessToken;
        this.userId = userId;
    }

    /**
     * The signed-in session, or null when nobody is signed in.
     */
    public static Session getCurrent() {
        return AuthManager.current;
    }
}
