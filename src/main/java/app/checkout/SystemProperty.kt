/*
 * Reads an Android system property by key and returns def when no value can be had. It first calls
 * the hidden android.os.SystemProperties.get through reflection and caches the Method. After any
 * reflection failure it sets reflectionDisabled, and from then on this call and every later call
 * use the getprop shell tool instead.
 */
package app.checkout

import android.annotation.SuppressLint

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.lang.reflect.Method

object SystemProperty {

    @JvmField
    var reflectionDisabled = false
    @JvmField
    var getPropMethod: Method? = null

    @SuppressLint("PrivateApi")
    @JvmStatic
    @JvmName("getProperty")
    fun getProperty(key: String, def: String): String {
        if (!reflectionDisabled) {
            try {
                if (getPropMethod == null) {
                    getPropMethod = Class.forName("android.os.SystemProperties")
                        .getMethod("get", String::class.java, String::class.java)
                }
                // A null result from the hidden method becomes def.
                return getPropMethod!!.invoke(null, key, def) as String? ?: def
            } catch (ignored: Exception) {
                getPropMethod = null
                reflectionDisabled = true
            }
        }
        // Fall back to the getprop shell tool when reflection is unavailable
        var process: Process? = null
        return try {
            process = Runtime.getRuntime().exec(arrayOf("getprop", key, def))
            val reader = BufferedReader(InputStreamReader(process.inputStream))
            // Only the first line of getprop's output is read; getprop prints the value, or def
            // when the key is unset.
            reader.readLine()
        } catch (e: IOException) {
            def
        } finally {
            // The process is destroyed on success and on error alike.
            process?.destroy()
        }
    }
}
