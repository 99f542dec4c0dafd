/*
 * Serves as the entry point. It finds the serializer for a reified type and delegates to it,
 * passing along the type's arguments.
 */
package ua.veltazo.simplexml.ksp

import kotlin.reflect.KType
import kotlin.reflect.typeOf

object SimpleXml {
    /**
     * ObjectSerializer.serialize reads this shared flag, so changing it affects every later call.
     */
    var pretty: Boolean = false

    inline fun <reified T : Any> serialize(obj: T): String {
        // For List<String> this yields [String]; the cast is unchecked because argument types are
        // nullable.
        @Suppress("UNCHECKED_CAST")
        val typeArguments = typeOf<T>().arguments.map { it.type } as List<KType>
        return GlobalSerializersLibrary.findSerializer(T::class).serialize(obj, typeArguments)
    }

    inline fun <reified T : Any> deserialize(xml: String): T {
        @Suppress("UNCHECKED_CAST")
        val typeArguments = typeOf<T>().arguments.map { it.type } as List<KType>
        return GlobalSerializersLibrary.findSerializer(T::class).deserialize(xml, typeArguments)
    }
}
