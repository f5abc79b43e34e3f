package config;

/** Reads the app's config; app.theme.ThemeAttrs holds one. */
public class ConfigReader {
}
