package unnamed;

/**
 * The two values VersionedCache keeps under one key; second may be null.
 */
class CacheValue {
    final String first;
    final String second;

    CacheValue(String first, String second) {
        this.first = first;
        this.second = second;
    }
}
