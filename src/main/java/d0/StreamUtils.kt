package d0

import java.io.InputStream

/** Reads a whole response stream as UTF-8 text and closes it. */
object StreamUtils {
    fun readAll(input: InputStream): String = input.bufferedReader(Charsets.UTF_8).use { it.readText() }
}
