/*
 * Converts between a value of type T and its raw string form.
 */
package ua.veltazo.simplexml.ksp

interface Converter<T> {
    fun read(raw: String): T
    fun write(obj: T): String
}
