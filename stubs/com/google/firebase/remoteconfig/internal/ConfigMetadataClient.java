// Stand-in for the remote config client's metadata: the settings and the last fetch time, kept in
// preferences (a).
package com.google.firebase.remoteconfig.internal;

import android.content.SharedPreferences;

public final class ConfigMetadataClient {
   public final SharedPreferences a;

   ConfigMetadataClient(SharedPreferences a) {
      this.a = a;
   }
}
