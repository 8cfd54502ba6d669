// Stand-in for the Qiniu upload SDK's Configuration (com.qiniu.android.storage): timeouts and the zone
// that UploadManager uses. Concurrency settings are kept but uploads go in one piece.
package com.qiniu.android.storage;

import com.qiniu.android.common.FixedZone;

public class Configuration {
    public int connectTimeout = 10;
    public int responseTimeout = 60;
    public FixedZone zone = FixedZone.zone2;

    public static class Builder {
        private final Configuration configuration = new Configuration();

        public Builder connectTimeout(int seconds) {
            configuration.connectTimeout = seconds;
            return this;
        }

        public Builder responseTimeout(int seconds) {
            configuration.responseTimeout = seconds;
            return this;
        }

        /**
         * The flag is ignored: the scheme always comes from the zone's address.
         */
        public Builder useHttps(boolean https) {
            return this;
        }

        public Builder useConcurrentResumeUpload(boolean concurrent) {
            return this;
        }

        public Builder concurrentTaskCount(int count) {
            return this;
        }

        public Builder zone(FixedZone zone) {
            configuration.zone = zone;
            return this;
        }

        public Configuration build() {
            return configuration;
        }
    }
}
