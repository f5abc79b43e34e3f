// Stand-in for the remote config client's cache of values (fetched or activated), kept in
// preferences so that they outlive the app's process.
package com.google.firebase.remoteconfig.internal;

import a6.Task;
import android.content.SharedPreferences;
import java.util.HashMap;
import java.util.Map;

public final class ConfigCacheClient {
   private final SharedPreferences store;

   public ConfigCacheClient(SharedPreferences store) {
      this.store = store;
   }

   /** A task of the cached values. */
   public Task<Map<String, String>> b() {
      return Task.of(values(), null);
   }

   public Map<String, String> values() {
      Map<String, String> values = new HashMap<>();
      for (Map.Entry<String, ?> entry : store.getAll().entrySet()) values.put(entry.getKey(), (String) entry.getValue());
      return values;
   }

   /** Replaces the cached values with these. */
   public void put(Map<String, String> values) {
      // Writes the values at once into preferences, unlike the remote config library's cache
      // client, which stores them as a JSON file in the app's files and returns a task.
      SharedPreferences.Editor editor = store.edit().clear();
      for (Map.Entry<String, String> entry : values.entrySet()) editor.putString(entry.getKey(), entry.getValue());
      editor.commit();
   }
}
