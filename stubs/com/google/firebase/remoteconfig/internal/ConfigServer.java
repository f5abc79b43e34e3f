// Stand-in for the remote config server, which can't be reached here: it serves the values kept
// on this machine in a properties file (the app's files/remote_config.properties), the same to
// every request whatever its headers. A fetch fails while the file is missing.
package com.google.firebase.remoteconfig.internal;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public final class ConfigServer {
   private final File values;

   public ConfigServer(File values) {
      this.values = values;
   }

   public Map<String, String> fetch(Map<String, String> headers) throws IOException {
      Properties properties = new Properties();
      try (Reader reader = new FileReader(values)) {
         properties.load(reader);
      }
      Map<String, String> fetched = new HashMap<>();
      for (String name : properties.stringPropertyNames()) fetched.put(name, properties.getProperty(name));
      return fetched;
   }
}
