// Stand-in for the direct executor of the Firebase client (minified z7.p_2): runs work at once, on
// the calling thread.
package z7;

import java.util.concurrent.Executor;

public enum p_2 implements Executor {
   INSTANCE;

   @Override
   public void execute(Runnable command) {
      command.run();
   }
}
