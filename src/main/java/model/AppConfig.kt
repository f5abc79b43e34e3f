package model

/** The app's remote config: the value fetched under the saved "jsonName". */
class AppConfig(val json: String)
