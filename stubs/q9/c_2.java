// Stand-in for the remote config client's settings call (minified q9.c_2): stores the settings in
// the fetch handler's metadata, where the fetch reads them.
package q9;

import java.util.concurrent.Callable;

public final class c_2 implements Callable<Void> {
   private final RemoteConfig remoteConfig;
   private final i_2 settings;

   public c_2(RemoteConfig remoteConfig, i_2 settings) {
      this.remoteConfig = remoteConfig;
      this.settings = settings;
   }

   @Override
   public Void call() {
      remoteConfig.e.g.a.edit()
            .putLong("fetch_timeout_in_seconds", settings.b)
            .putLong("minimum_fetch_interval_in_seconds", settings.a)
            .commit();
      return null;
   }
}
