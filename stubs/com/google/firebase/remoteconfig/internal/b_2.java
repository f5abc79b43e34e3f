// Stand-in for the remote config fetch handler (minified b_2): fetches from the ConfigServer
// stand-in with the request's headers, keeps the values in its cache (e) and the time in its
// metadata (g).
package com.google.firebase.remoteconfig.internal;

import android.content.SharedPreferences;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

public final class b_2 {
   /** The default minimum interval between fetches: 12 hours, in seconds. */
   public static final long i = 43200L;
   public static final String LAST_FETCH_TIME = "last_fetch_time_in_millis";

   public final Executor c;
   public final ConfigCacheClient e;
   public final ConfigMetadataClient g;
   /** Custom headers sent with every fetch. */
   public final Map<String, String> h = new HashMap<>();
   private final ConfigServer server;

   public b_2(Executor c, ConfigCacheClient e, SharedPreferences metadata, ConfigServer server) {
      this.c = c;
      this.e = e;
      this.g = new ConfigMetadataClient(metadata);
      this.server = server;
   }

   /** Fetches the values, caches them and notes when. */
   public Map<String, String> fetch(Map<String, String> headers) throws IOException {
      Map<String, String> values = server.fetch(headers);
      e.put(values);
      g.a.edit().putLong(LAST_FETCH_TIME, System.currentTimeMillis()).commit();
      return values;
   }
}
