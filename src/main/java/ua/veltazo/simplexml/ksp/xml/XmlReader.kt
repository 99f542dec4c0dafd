/*
 * Parses an XML string with the platform DOM parser, with secure processing on, into an XmlElement
 * tree. Any parse failure returns null instead of throwing.
 */
package ua.veltazo.simplexml.ksp.xml

import javax.xml.XMLConstants
import javax.xml.parsers.DocumentBuilderFactory
import org.w3c.dom.Element
import org.w3c.dom.Text
import org.xml.sax.InputSource

import ua.veltazo.simplexml.ksp.xml.model.XmlElement

object XmlReader {
    fun readXml(raw: String): XmlElement? = runCatching {
        read(DocumentBuilderFactory.newInstance().apply { setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true) }
            .newDocumentBuilder().parse(InputSource(raw.reader())).documentElement)
    }.getOrNull()

    private fun read(element: Element): XmlElement {
        val nodes = (0 until element.childNodes.length).map(element.childNodes::item)
        val attributes = (0 until element.attributes.length).map(element.attributes::item)
        // Text is all direct Text children joined in order. Only Element children recurse, and
        // other node kinds are dropped.
        return XmlElement(
            element.tagName,
            nodes.filterIsInstance<Text>().joinToString("") { it.data },
            attributes.associate { it.nodeName to it.nodeValue },
            nodes.filterIsInstance<Element>().map(::read),
        )
    }
}
