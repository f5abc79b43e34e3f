// Stand-in for the Firebase app (minified n7.f_2), which can't be had here: the default app of
// this application and its components, of which only remote config (q9.l_2) is registered.
package n7;

import android.content.Context;
import java.util.HashMap;
import java.util.Map;
import q9.l_2;

public final class f_2 {
   private static f_2 defaultApp;

   private final Context context;
   private final Map<Class<?>, Object> components = new HashMap<>();

   private f_2(Context context) {
      this.context = context;
      components.put(l_2.class, new l_2(context));
   }

   /** Initialises the default app of the context's application, once. */
   public static synchronized f_2 f(Context context) {
      Context application = context.getApplicationContext();
      // Replaces the default app whenever another application is passed, unlike Firebase, which
      // keeps the first default app and returns it again.
      if (defaultApp == null || defaultApp.context != application) defaultApp = new f_2(application);
      return defaultApp;
   }

   /** The default app; f(Context) must have run. */
   public static synchronized f_2 c() {
      if (defaultApp == null) throw new IllegalStateException("Default app is not initialised");
      return defaultApp;
   }

   /** The component of that type. */
   public <T> T b(Class<T> type) {
      return type.cast(components.get(type));
   }
}
