/*
 * Holds HTTP client settings collected by its Builder. The fields are package-private, so only
 * code in lib.frame.base.network reads them. The Builder keeps whatever it is given, and values
 * left unset stay 0, or null for the cache.
 */
package lib.frame.base.network;

import okhttp3.Cache;

/**
 * Timeouts (seconds), ping interval (milliseconds) and cache of the app's OkHttpClient.
 */
public class ClientConfig {
    final long connectTimeout;
    final long readTimeout;
    final long writeTimeout;
    final long pingInterval;
    final Cache cache;

    /**
     * The values are copied once, so changing the builder afterwards does not change a config that
     * has already been built.
     */
    private ClientConfig(Builder builder) {
        connectTimeout = builder.connectTimeout;
        readTimeout = builder.readTimeout;
        writeTimeout = builder.writeTimeout;
        pingInterval = builder.pingInterval;
        cache = builder.cache;
    }

    public static class Builder {
        private long connectTimeout;
        private long readTimeout;
        private long writeTimeout;
        private long pingInterval;
        private Cache cache;

        public Builder connectTimeout(long seconds) {
            connectTimeout = seconds;
            return this;
        }

        public Builder readTimeout(long seconds) {
            readTimeout = seconds;
            return this;
        }

        public Builder writeTimeout(long seconds) {
            writeTimeout = seconds;
            return this;
        }

        /**
         * This setter takes milliseconds, while the three timeout setters above take seconds.
         */
        public Builder pingInterval(long millis) {
            pingInterval = millis;
            return this;
        }

        public Builder cache(Cache cache) {
            this.cache = cache;
            return this;
        }

        /**
         * Each call returns a new config from the builder's current values.
         */
        public ClientConfig build() {
            return new ClientConfig(this);
        }
    }
}
