// Stand-in for the remote config client's activation step (minified b8.c_2): a success
// continuation that activates the fetched values.
package b8;

import a6.Task;
import java.util.function.Function;
import q9.RemoteConfig;

public final class c_2 implements Function<Void, Task<Boolean>> {
   private final RemoteConfig remoteConfig;

   public c_2(RemoteConfig remoteConfig) {
      this.remoteConfig = remoteConfig;
   }

   @Override
   public Task<Boolean> apply(Void ignored) {
      return Task.of(remoteConfig.activate(), null);
   }
}
