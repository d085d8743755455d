// Stand-in for the VK SDK's session tracker (part of the VK SDK stand-in in stubs/unnamed): once
// started, it hears every change of the current session until it is stopped.
package unnamed;

public abstract class SessionTracker {

    public abstract void onSessionChanged(Session oldSession, Session newSession);

    public void start() {
        AuthManager.trackers.add(this);
    }

    public void stop() {
        AuthManager.trackers.remove(this);
    }
}
