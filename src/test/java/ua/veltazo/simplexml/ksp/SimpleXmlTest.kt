/*
 * Tests SimpleXml with a hand-written serializer for a chain of Node values and a prefixing text
 * converter, both registered at construction. The cases cover a round trip with characters that
 * need escaping, pretty output, a bare string and three failure messages.
 */
package ua.veltazo.simplexml.ksp

import kotlin.reflect.KType
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFails

import ua.veltazo.simplexml.ksp.serializers.ObjectSerializer
import ua.veltazo.simplexml.ksp.serializers.ValueSerializer
import ua.veltazo.simplexml.ksp.xml.TagFather
import ua.veltazo.simplexml.ksp.xml.model.XmlElement

data class Node(val name: String, val depth: Int = 0, val next: Node? = null)

object TextConverter : Converter<String> {
    /**
     * The ~ prefix shows the converter's output in the expected strings. read removes one leading
     * ~ if there is one.
     */
    override fun read(raw: String) = raw.removePrefix("~")
    override fun write(obj: String) = "~$obj"
}

class NodeSerializer : ObjectSerializer<Node>() {
    override val rootName = "node"
    private val text = ValueSerializer(TextConverter)

    override fun buildXml(tagFather: TagFather, obj: Node, genericTypeList: List<KType>) {
        text.buildXml(tagFather, "name", obj.name)
        // depth is written only as an attribute on the next tag. The outer node's depth is never
        // written, so it reads back as 0.
        obj.next?.let { buildXml(tagFather, "next", it) { attribute("depth", "${it.depth}") } }
    }

    override fun readData(element: XmlElement?, genericTypeList: List<KType>): Node {
        // A duplicate child name keeps the last element.
        val fields = element!!.children.associateBy { it.name }
        return Node(text.readData(fields["name"]), element.attributes["depth"]?.toInt() ?: 0, fields["next"]?.let(::readData))
    }
}

class SimpleXmlTest {
    init {
        GlobalSerializersLibrary.add(Node::class, NodeSerializer())
        GlobalSerializersLibrary.add(String::class, ValueSerializer(TextConverter))
    }

    private val node = Node("c", next = Node("d", 1))

    @Test
    fun roundTrip() {
        val odd = node.copy(name = "<&\">")
        val xml = SimpleXml.serialize(odd)
        // The name "<&\">" becomes ~<&"> and is then escaped to ~&lt;&amp;&quot;&gt;. Parsing and
        // the converter's read turn it back into the original.
        assertEquals("<node><name>~&lt;&amp;&quot;&gt;</name><next depth=\"1\"><name>~d</name></next></node>", xml)
        assertEquals(odd, SimpleXml.deserialize<Node>(xml))
    }

    @Test
    fun pretty() {
        SimpleXml.pretty = true
        // pretty is shared state, so finally resets it for the other tests.
        val xml = try { SimpleXml.serialize(node) } finally { SimpleXml.pretty = false }
        assertEquals("<node>\n    <name>~c</name>\n    <next depth=\"1\">\n        <name>~d</name>\n    </next>\n</node>", xml)
    }

    @Test
    fun plainValue() {
        // A bare String gets no tag, and its < is not escaped.
        assertEquals("~a<b", SimpleXml.serialize("a<b"))
        assertEquals("a<b", SimpleXml.deserialize<String>("~a<b"))
    }

    @Test
    fun errors() {
        assertEquals("Read xml failed", assertFails { SimpleXml.deserialize<Node>("<!DOCTYPE x[<!ENTITY x SYSTEM \"pom.xml\">]><x>&x;</x>") }.message)
        assertEquals("Internal parse failure", assertFails { SimpleXml.deserialize<Node>("<node/>") }.message)
        // Double was never registered, so the lookup fails.
        assertEquals("No serializer for kotlin.Double", assertFails { SimpleXml.serialize(1.5) }.message)
    }
}
