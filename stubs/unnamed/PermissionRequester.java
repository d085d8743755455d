// Stand-in for the push service's topic subscription: request(topic) records the topic and
// succeeds, unless a test's own call set failing.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class PermissionRequester {
    private static final PermissionRequester instance = new PermissionRequester();
    /** Set only by a test: requests then fail. */
    public static boolean failing;
    public final List<String> subscribedTopics = new ArrayList<>();

    public static PermissionRequester instance() {
        return instance;
    }

    /**
     * The task is finished before it is returned, while the push service's task completes later.
     */
    public Task<Void> request(String topic) {
        Task<Void> task = new Task<>();
        if (failing) {
            task.setFailure();
        } else {
            subscribedTopics.add(topic);
            task.setResult(null);
        }
        return task;
    }
}
