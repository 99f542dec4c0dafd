/*
 * Defines the contract for every serializer. serialize and deserialize convert a whole document to
 * and from text. buildXml and readData write or read one nested element inside a larger tree.
 */
package ua.veltazo.simplexml.ksp

import kotlin.reflect.KType

import ua.veltazo.simplexml.ksp.xml.Tag
import ua.veltazo.simplexml.ksp.xml.TagFather
import ua.veltazo.simplexml.ksp.xml.model.XmlElement

interface Serializer<T> {
    /**
     * genericTypeList holds the type arguments of T and is empty for non-generic types.
     */
    fun serialize(obj: T, genericTypeList: List<KType> = emptyList()): String
    fun deserialize(raw: String, genericTypeList: List<KType> = emptyList()): T
    fun buildXml(
        tagFather: TagFather,
        tagName: String,
        obj: T,
        genericTypeList: List<KType> = emptyList(),
        attributeBlock: (Tag.() -> Unit) = {},
    )

    /**
     * element is nullable, so each implementation chooses how a missing element is handled.
     */
    fun readData(element: XmlElement?, genericTypeList: List<KType> = emptyList()): T
}
