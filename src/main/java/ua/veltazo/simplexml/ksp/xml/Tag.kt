/*
 * Builds XML through nested builder blocks. Each tag call creates a child Tag and runs its block
 * on it. render then walks the tree, escaping text and attribute values. When pretty is set, each
 * child is indented four spaces deeper than its parent.
 */
package ua.veltazo.simplexml.ksp.xml

open class TagFather(protected val pretty: Boolean) {
    protected val children = mutableListOf<Tag>()

    fun tag(name: String, block: Tag.() -> Unit) = tag(name, "", block)

    fun tag(name: String, text: String, block: Tag.() -> Unit) {
        children += Tag(name, pretty, text).apply(block)
    }
}

class Tag(val name: String, pretty: Boolean, val text: String = "") : TagFather(pretty) {
    private var attributes = ""

    fun attribute(name: String, value: String) {
        // Attributes build up as plain text, so adding the same name twice emits it twice.
        attributes += " $name=\"${escape(value)}\""
    }

    fun render(indent: String = ""): String {
        val line = if (pretty) "\n$indent    " else ""
        val body = children.joinToString("") { line + it.render("$indent    ") }
        // The closing tag gets its own line only for pretty tags that have children, so a leaf
        // stays on one line, as in <name>~d</name>.
        val end = if (pretty && children.isNotEmpty()) "\n$indent" else ""
        return "<$name$attributes>${escape(text)}$body$end</$name>"
    }
}

fun tag(name: String, pretty: Boolean, block: Tag.() -> Unit) = Tag(name, pretty).apply(block)

private fun escape(text: String) =
    text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
