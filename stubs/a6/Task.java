// Stand-in for the task type of the Play services tasks library (not served here): a result or an
// error that arrives once; continuations run on the executors given, listeners on the main thread.
package a6;

import android.app.Activity;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.function.Consumer;
import java.util.function.Function;

public final class Task<T> {
   private final List<Runnable> waiting = new ArrayList<>();
   private boolean complete;
   private T result;
   private Exception exception;

   /** A task complete with this result, or failed with this exception. */
   public static <T> Task<T> of(T result, Exception exception) {
      Task<T> task = new Task<>();
      task.complete(result, exception);
      return task;
   }

   void complete(T result, Exception exception) {
      List<Runnable> run;
      synchronized (this) {
         this.result = result;
         this.exception = exception;
         complete = true;
         run = new ArrayList<>(waiting);
         waiting.clear();
      }
      for (Runnable r : run) r.run();
   }

   private void whenComplete(Runnable r) {
      synchronized (this) {
         if (!complete) {
            waiting.add(r);
            return;
         }
      }
      r.run();
   }

   public synchronized boolean isSuccessful() {
      return complete && exception == null;
   }

   /**
    * Gives the stored result, or null, even while the task is still running or after it failed,
    * unlike the Play services Task, whose getResult throws IllegalStateException before completion
    * and RuntimeExecutionException when the task failed.
    */
   public synchronized T getResult() {
      return result;
   }

   public synchronized Exception getException() {
      return exception;
   }

   /** Continues with the task that the continuation makes of this one, once this one is complete. */
   public <R> Task<R> j(Executor executor, Function<Task<T>, Task<R>> continuation) {
      Task<R> next = new Task<>();
      whenComplete(() -> executor.execute(() -> {
         try {
            Task<R> made = continuation.apply(this);
            made.whenComplete(() -> next.complete(made.getResult(), made.getException()));
         } catch (RuntimeException e) {
            next.complete(null, e);
         }
      }));
      return next;
   }

   /** Continues with the task that the continuation makes of this one's result; a failure passes on. */
   public <R> Task<R> r(Executor executor, Function<? super T, Task<R>> continuation) {
      return j(executor, task -> task.isSuccessful() ? continuation.apply(task.getResult()) : of(null, task.getException()));
   }

   /** Tells the listener on the activity's main thread once this task is complete. */
   public Task<T> c(Activity activity, Consumer<Task<T>> listener) {
      whenComplete(() -> activity.runOnUiThread(() -> listener.accept(this)));
      return this;
   }
}
