/*
 * Base class for composite-object serializers. Subclasses supply rootName, readData and a
 * three-argument buildXml that writes content into a given tag. serialize wraps that content in a
 * root tag and renders it. The five-argument buildXml nests the same content under a named child
 * tag. deserialize parses text and hands the element to readData.
 */
package ua.veltazo.simplexml.ksp.serializers

import kotlin.reflect.KType

import ua.veltazo.simplexml.ksp.Serializer
import ua.veltazo.simplexml.ksp.SimpleXml
import ua.veltazo.simplexml.ksp.xml.Tag
import ua.veltazo.simplexml.ksp.xml.TagFather
import ua.veltazo.simplexml.ksp.xml.tag
import ua.veltazo.simplexml.ksp.xml.XmlReader

abstract class ObjectSerializer<T> : Serializer<T> {
    protected abstract val rootName: String

    override fun serialize(obj: T, genericTypeList: List<KType>): String =
        tag(rootName, SimpleXml.pretty) {
            buildXml(this, obj, genericTypeList)
        }.render()

    abstract fun buildXml(tagFather: TagFather, obj: T, genericTypeList: List<KType>)

    override fun buildXml(
        tagFather: TagFather,
        tagName: String,
        obj: T,
        genericTypeList: List<KType>,
        attributeBlock: Tag.() -> Unit,
    ) = tagFather.tag(tagName) {
        // Attributes are applied before any child content is written.
        attributeBlock()
        buildXml(this, obj, genericTypeList)
    }

    override fun deserialize(raw: String, genericTypeList: List<KType>): T =
        readData(XmlReader.readXml(raw) ?: error("Read xml failed"), genericTypeList)
}
