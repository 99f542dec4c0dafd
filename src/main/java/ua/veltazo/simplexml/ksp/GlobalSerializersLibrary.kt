/*
 * Holds one process-wide registry from class to serializer, and adding a class again replaces its
 * earlier entry.
 */
package ua.veltazo.simplexml.ksp

import kotlin.reflect.KClass

object GlobalSerializersLibrary {
    private val serializers = mutableMapOf<KClass<*>, Serializer<*>>()

    fun <T : Any> add(kClass: KClass<T>, serializer: Serializer<T>) {
        serializers[kClass] = serializer
    }

    /**
     * The cast holds because add only stores a serializer under its own class. A class that was
     * never added throws with its qualified name.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : Any> findSerializer(kClass: KClass<T>): Serializer<T> =
        serializers[kClass] as Serializer<T>? ?: error("No serializer for ${kClass.qualifiedName}")
}
