// Stand-in for the remote config client: the fetch handler (e) fetches values from the
// ConfigServer stand-in into its cache; activate() makes them the values that getString reads.
package q9;

import android.content.Context;
import android.content.SharedPreferences;
import com.google.firebase.remoteconfig.internal.ConfigCacheClient;
import com.google.firebase.remoteconfig.internal.ConfigServer;
import com.google.firebase.remoteconfig.internal.b_2;
import java.io.File;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class RemoteConfig {
   /** The client's own work runs here, off the main thread, one piece at a time. */
   public final Executor b = Executors.newSingleThreadExecutor();
   public final b_2 e;
   private final ConfigCacheClient activated;

   RemoteConfig(Context context) {
      e = new b_2(b, new ConfigCacheClient(preferences(context, "fetched")), preferences(context, "metadata"),
            new ConfigServer(new File(context.getFilesDir(), "remote_config.properties")));
      activated = new ConfigCacheClient(preferences(context, "activated"));
   }

   private static SharedPreferences preferences(Context context, String name) {
      return context.getSharedPreferences("remote_config_" + name, Context.MODE_PRIVATE);
   }

   /** Makes the fetched values the ones read; true when they differ from those read before. */
   public boolean activate() {
      Map<String, String> fetched = e.e.values();
      boolean changed = !fetched.equals(activated.values());
      activated.put(fetched);
      return changed;
   }

   /** The activated value of that key, or "" where there is none. */
   public String getString(String key) {
      String value = activated.values().get(key);
      return value == null ? "" : value;
   }
}
