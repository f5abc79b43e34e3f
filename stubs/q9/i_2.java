// Stand-in for the remote config settings (minified q9.i_2) and their builder (i_2.a_2).
package q9;

import com.google.firebase.remoteconfig.internal.b_2;

public final class i_2 {
   /** Minimum interval between fetches, in seconds. */
   public final long a;
   /** Fetch timeout, in seconds. */
   public final long b;

   public i_2(a_2 builder) {
      a = builder.a;
      b = builder.b;
   }

   public static final class a_2 {
      /**
       * Public fields with no check against negative values, unlike Firebase's settings builder,
       * whose setters throw on them.
       */
      public long a = b_2.i;
      public long b = 60L;
   }
}
