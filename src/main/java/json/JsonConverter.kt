/*
 * Parses a JSON string into an object of the given class, using one Gson instance.
 */
package json

import com.google.gson.Gson

class JsonConverter {
    private val gson = Gson()

    fun <T> fromJson(json: String?, type: Class<T>): T = gson.fromJson(json, type)
}
