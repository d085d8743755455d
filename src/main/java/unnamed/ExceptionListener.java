package unnamed;

public interface ExceptionListener {
    void onException(Exception e);
}
