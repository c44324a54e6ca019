// Stand-in for the Firebase remote-config settings: holds the fetch interval and timeout (seconds).
package remoteconfig;

public class RemoteConfigSettings {
    public final long minimumFetchInterval;
    public final long fetchTimeout;

    public RemoteConfigSettings(Builder builder) {
        minimumFetchInterval = builder.minimumFetchInterval;
        fetchTimeout = builder.fetchTimeout;
    }

    public static class Builder {
        long minimumFetchInterval = 12 * 60 * 60;
        long fetchTimeout = 60;

        public Builder setMinimumFetchInterval(long seconds) {
            minimumFetchInterval = seconds;
            return this;
        }

        /**
         * Takes a negative value as it comes, whereas Firebase throws IllegalArgumentException for
         * a negative fetch timeout.
         */
        public Builder setFetchTimeout(long seconds) {
            fetchTimeout = seconds;
            return this;
        }
    }
}
