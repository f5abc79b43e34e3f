// Stand-in for the Play services tasks library's helper (minified a6.l_2): a task of a call.
package a6;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public final class l_2 {
   /** Runs the call on the executor; the task gets its result or its exception. */
   public static <T> Task<T> c(Executor executor, Callable<T> callable) {
      Task<T> task = new Task<>();
      executor.execute(() -> {
         try {
            task.complete(callable.call(), null);
         } catch (Exception e) {
            task.complete(null, e);
         }
      });
      return task;
   }
}
