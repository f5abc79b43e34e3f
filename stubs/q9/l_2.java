// Stand-in for the remote config component (minified q9.l_2): makes the default remote config.
package q9;

import android.content.Context;

public final class l_2 {
   private final Context context;
   private RemoteConfig remoteConfig;

   public l_2(Context context) {
      this.context = context;
   }

   public synchronized RemoteConfig c() {
      if (remoteConfig == null) remoteConfig = new RemoteConfig(context);
      return remoteConfig;
   }
}
