// Stand-in for a success continuation of the Firebase client (minified w3.w_2.v): drops the fetch's
// result, so that what follows (activation) starts from nothing.
package w3;

import a6.Task;
import java.util.function.Function;

public final class w_2 {
   public static final Function<Object, Task<Void>> v = result -> Task.of(null, null);
}
