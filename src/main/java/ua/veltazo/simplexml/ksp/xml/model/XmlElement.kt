/*
 * Holds one parsed element: its name, joined text, attributes and child elements in document
 * order.
 */
package ua.veltazo.simplexml.ksp.xml.model

class XmlElement(
    val name: String,
    val text: String,
    val attributes: Map<String, String>,
    val children: List<XmlElement>,
)
