// Stand-in for the remote config fetch step (minified r9.f_2): given the cached values, fetches
// anew with the headers when the last fetch is older than the minimum interval, else keeps them.
package r9;

import a6.Task;
import com.google.firebase.remoteconfig.internal.b_2;
import java.io.IOException;
import java.util.Map;
import java.util.function.Function;

public final class f_2 implements Function<Task<Map<String, String>>, Task<Map<String, String>>> {
   private final b_2 fetchHandler;
   private final long minimumFetchIntervalSeconds;
   private final Map<String, String> headers;

   public f_2(b_2 fetchHandler, long minimumFetchIntervalSeconds, Map<String, String> headers) {
      this.fetchHandler = fetchHandler;
      this.minimumFetchIntervalSeconds = minimumFetchIntervalSeconds;
      this.headers = headers;
   }

   @Override
   public Task<Map<String, String>> apply(Task<Map<String, String>> cached) {
      long lastFetch = fetchHandler.g.a.getLong(b_2.LAST_FETCH_TIME, -1L);
      if (cached.isSuccessful() && lastFetch >= 0
            && System.currentTimeMillis() - lastFetch < minimumFetchIntervalSeconds * 1000) {
         return cached;
      }
      try {
         return Task.of(fetchHandler.fetch(headers), null);
      } catch (IOException e) {
         return Task.of(null, e);
      }
   }
}
