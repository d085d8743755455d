package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * The outcome of one background request: success with a value, failure (the other side said no),
 * or an exception (it could not be asked). Listeners run on the main thread, whether they are
 * added before or after the outcome is known.
 */
public class Task<T> {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private boolean done;
    private T value;
    private boolean failed;
    private Exception exception;
    private SuccessListener<T> successListener;
    private FailureListener failureListener;
    private ExceptionListener exceptionListener;

    void setResult(T value) {
        finish(value, false, null);
    }

    void setFailure() {
        finish(null, true, null);
    }

    void setException(Exception e) {
        finish(null, false, e);
    }

    private void finish(final T value, final boolean failed, final Exception exception) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Task.this.value = value;
                Task.this.failed = failed;
                Task.this.exception = exception;
                done = true;
                deliver();
            }
        });
    }

    public Task<T> onSuccess(SuccessListener<T> listener) {
        successListener = listener;
        if (done) deliver();
        return this;
    }

    public Task<T> onFailure(FailureListener listener) {
        failureListener = listener;
        if (done) deliver();
        return this;
    }

    public Task<T> onException(ExceptionListener listener) {
        exceptionListener = listener;
        if (done) deliver();
        return this;
    }

    // Each listener hears the outcome once: it is cleared when called.
    private void deliver() {
        if (exception != null) {
            if (exceptionListener != null) exceptionListener.onException(exception);
            exceptionListener = null;
        } else if (failed) {
            if (failureListener != null) failureListener.onFailure();
            failureListener = null;
        } else {
            if (successListener != null) successListener.onSuccess(value);
            successListener = null;
        }
    }
}
