/*
 * Adapts a Converter for scalar values. serialize and deserialize call the converter directly.
 * buildXml stores the converted text as a tag's content, and readData converts that text back.
 */
package ua.veltazo.simplexml.ksp.serializers

import kotlin.reflect.KType

import ua.veltazo.simplexml.ksp.Converter
import ua.veltazo.simplexml.ksp.Serializer
import ua.veltazo.simplexml.ksp.xml.Tag
import ua.veltazo.simplexml.ksp.xml.TagFather
import ua.veltazo.simplexml.ksp.xml.model.XmlElement

class ValueSerializer<T>(val converter: Converter<T>) : Serializer<T> {

    override fun serialize(obj: T, genericTypeList: List<KType>): String = converter.write(obj)

    override fun deserialize(raw: String, genericTypeList: List<KType>): T = converter.read(raw)

    override fun buildXml(
        tagFather: TagFather,
        tagName: String,
        obj: T,
        genericTypeList: List<KType>,
        attributeBlock: Tag.() -> Unit,
    ) = tagFather.tag(tagName, serialize(obj), attributeBlock)

    override fun readData(element: XmlElement?, genericTypeList: List<KType>): T {
        // A null element, or one whose text is null, fails here instead of reaching the converter.
        val text = element?.text ?: error("Internal parse failure")
        return deserialize(text)
    }
}
