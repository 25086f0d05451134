// Stand-in for the API server (part of ApiStandIn, see there): a small GraphQL reader and executor.
// It parses the documents the app sends (operations, variables, fragments, inline fragments,
// aliases, @include/@skip) and walks their selection sets over plain maps, so every answer is
// computed from the request and the stand-in's data, never canned.
package standin.api

/** A resolved field value that depends on the field's arguments (e.g. `photoUrl(size: SMALL)`). */
class Fn(val resolve: (Map<String, Any?>) -> Any?)

/** An error the executor reports in the response's `errors` list. */
class GraphQlError(message: String, val extensions: Map<String, Any?> = emptyMap()) : RuntimeException(message)

sealed class Sel {
    abstract val directives: List<Directive>
}

class FieldSel(
    val alias: String?,
    val name: String,
    val args: Map<String, Any?>,
    override val directives: List<Directive>,
    val selections: List<Sel>
) : Sel() {
    val key: String get() = alias ?: name
}

class SpreadSel(val fragment: String, override val directives: List<Directive>) : Sel()

class InlineSel(val typeCondition: String?, override val directives: List<Directive>, val selections: List<Sel>) : Sel()

class Directive(val name: String, val args: Map<String, Any?>)

/** A variable reference inside a literal value. */
class VarRef(val name: String)

/** An enum literal (kept apart from strings only while parsing). */
class EnumLit(val name: String)

class Operation(
    val kind: String,
    val name: String?,
    val variableDefaults: Map<String, Any?>,
    val selections: List<Sel>
)

class Fragment(val name: String, val typeCondition: String, val selections: List<Sel>)

class Document(val operations: List<Operation>, val fragments: Map<String, Fragment>) {
    fun operation(name: String?): Operation =
        (if (name == null) operations.singleOrNull() else operations.firstOrNull { it.name == name })
            ?: throw GraphQlError("Unknown operation ${name ?: "(anonymous)"}")

    companion object {
        fun parse(text: String): Document = Parser(text).document()
    }
}

private class Parser(private val src: String) {
    private var pos = 0

    private fun skipIgnored() {
        while (pos < src.length) {
            val c = src[pos]
            when {
                c == '#' -> while (pos < src.length && src[pos] != '\n') pos++
                c.isWhitespace() || c == ',' || c == '\uFEFF' -> pos++
                else -> return
            }
        }
    }

    private fun peek(): Char? {
        skipIgnored()
        return if (pos < src.length) src[pos] else null
    }

    private fun expect(c: Char) {
        if (peek() != c) throw GraphQlError("Syntax error at $pos: expected '$c'")
        pos++
    }

    private fun accept(c: Char): Boolean {
        if (peek() == c) {
            pos++
            return true
        }
        return false
    }

    private fun name(): String {
        skipIgnored()
        val start = pos
        // Names may start with a digit or use non-ASCII letters here, while GraphQL names are
        // ASCII letters, digits and underscores that never start with a digit.
        while (pos < src.length && (src[pos].isLetterOrDigit() || src[pos] == '_')) pos++
        if (start == pos) throw GraphQlError("Syntax error at $pos: expected a name")
        return src.substring(start, pos)
    }

    private fun peekName(): String? {
        skipIgnored()
        val save = pos
        if (pos >= src.length || !(src[pos].isLetter() || src[pos] == '_')) return null
        val n = name()
        pos = save
        return n
    }

    fun document(): Document {
        val operations = mutableListOf<Operation>()
        val fragments = LinkedHashMap<String, Fragment>()
        while (peek() != null) {
            if (peek() == '{') {
                operations += Operation("query", null, emptyMap(), selectionSet())
                continue
            }
            when (val keyword = name()) {
                "query", "mutation", "subscription" -> operations += operation(keyword)
                "fragment" -> {
                    val fragmentName = name()
                    if (name() != "on") throw GraphQlError("Syntax error at $pos: expected 'on'")
                    val type = name()
                    directives()
                    fragments[fragmentName] = Fragment(fragmentName, type, selectionSet())
                }
                else -> throw GraphQlError("Syntax error at $pos: unexpected '$keyword'")
            }
        }
        return Document(operations, fragments)
    }

    private fun operation(kind: String): Operation {
        val opName = if (peek() != '(' && peek() != '{' && peek() != '@') name() else null
        val defaults = LinkedHashMap<String, Any?>()
        if (accept('(')) {
            while (!accept(')')) {
                expect('$')
                val variable = name()
                expect(':')
                type()
                if (accept('=')) defaults[variable] = value(true)
                directives()
            }
        }
        directives()
        return Operation(kind, opName, defaults, selectionSet())
    }

    private fun type() {
        if (accept('[')) {
            type()
            expect(']')
        } else {
            name()
        }
        accept('!')
    }

    private fun directives(): List<Directive> {
        val list = mutableListOf<Directive>()
        while (accept('@')) list += Directive(name(), arguments())
        return list
    }

    private fun arguments(): Map<String, Any?> {
        val args = LinkedHashMap<String, Any?>()
        if (accept('(')) {
            while (!accept(')')) {
                val argName = name()
                expect(':')
                args[argName] = value(false)
            }
        }
        return args
    }

    private fun selectionSet(): List<Sel> {
        expect('{')
        val list = mutableListOf<Sel>()
        while (!accept('}')) list += selection()
        return list
    }

    private fun selection(): Sel {
        if (peek() == '.') {
            // The three characters are skipped without checking them, while GraphQL requires them
            // to be the spread token '...'.
            pos += 3
            val next = peekName()
            if (next != null && next != "on") return SpreadSel(name(), directives())
            val condition = if (next == "on") { name(); name() } else null
            return InlineSel(condition, directives(), selectionSet())
        }
        var fieldName = name()
        var alias: String? = null
        if (accept(':')) {
            alias = fieldName
            fieldName = name()
        }
        val args = arguments()
        val dirs = directives()
        val sub = if (peek() == '{') selectionSet() else emptyList()
        return FieldSel(alias, fieldName, args, dirs, sub)
    }

    private fun value(constant: Boolean): Any? {
        val c = peek() ?: throw GraphQlError("Syntax error: unexpected end")
        return when {
            c == '$' && !constant -> { pos++; VarRef(name()) }
            c == '[' -> {
                pos++
                val list = mutableListOf<Any?>()
                while (!accept(']')) list += value(constant)
                list
            }
            c == '{' -> {
                pos++
                val map = LinkedHashMap<String, Any?>()
                while (!accept('}')) {
                    val key = name()
                    expect(':')
                    map[key] = value(constant)
                }
                map
            }
            c == '"' -> string()
            c == '-' || c.isDigit() -> number()
            else -> when (val word = name()) {
                "true" -> true
                "false" -> false
                "null" -> null
                else -> EnumLit(word)
            }
        }
    }

    private fun number(): Any {
        val start = pos
        if (src[pos] == '-') pos++
        while (pos < src.length && (src[pos].isDigit() || src[pos] in ".eE+-")) pos++
        val text = src.substring(start, pos)
        return if (text.any { it in ".eE" }) text.toDouble() else text.toLong()
    }

    private fun string(): String {
        if (src.startsWith("\"\"\"", pos)) {
            val end = src.indexOf("\"\"\"", pos + 3)
            val text = src.substring(pos + 3, end)
            pos = end + 3
            // Kotlin's trimIndent also counts the first line's indentation, which GraphQL's
            // block-string dedent ignores, and an escaped \""" is not recognised as an escape
            // here.
            return text.trimIndent()
        }
        pos++
        val sb = StringBuilder()
        while (src[pos] != '"') {
            val c = src[pos++]
            if (c != '\\') {
                sb.append(c)
                continue
            }
            when (val e = src[pos++]) {
                'n' -> sb.append('\n')
                't' -> sb.append('\t')
                'r' -> sb.append('\r')
                'b' -> sb.append('\b')
                'f' -> sb.append('\u000C')
                'u' -> { sb.append(src.substring(pos, pos + 4).toInt(16).toChar()); pos += 4 }
                else -> sb.append(e)
            }
        }
        pos++
        return sb.toString()
    }
}

/**
 * Runs one operation of a document. Root fields are answered by [root] (field name, arguments)
 * and every object below is a map holding `__typename`; a map value may be a [Fn] computed from
 * the field's arguments. [isA] tells whether a concrete type satisfies a type condition.
 */
class Executor(
    private val document: Document,
    private val variables: Map<String, Any?>,
    private val isA: (type: String, condition: String) -> Boolean
) {
    fun execute(operation: Operation, root: (FieldSel, Map<String, Any?>) -> Any?): Map<String, Any?> {
        val rootType = when (operation.kind) {
            "mutation" -> "Mutation"
            "subscription" -> "Subscription"
            else -> "Query"
        }
        val out = LinkedHashMap<String, Any?>()
        for ((key, fields) in collect(rootType, operation.selections)) {
            val field = fields[0]
            out[key] = if (field.name == "__typename") rootType
            else complete(root(field, arguments(field.args)), fields.flatMap { it.selections })
        }
        return out
    }

    /** Completes a value already resolved for a field whose merged sub-selections are [selections]. */
    fun complete(value: Any?, selections: List<Sel>): Any? = when (value) {
        null -> null
        is Fn -> throw GraphQlError("Unresolved field function")
        is List<*> -> value.map { complete(it, selections) }
        is Map<*, *> -> {
            if (selections.isEmpty()) value
            else {
                val type = value["__typename"] as? String ?: throw GraphQlError("Object without __typename")
                val out = LinkedHashMap<String, Any?>()
                for ((key, fields) in collect(type, selections)) {
                    val field = fields[0]
                    out[key] = if (field.name == "__typename") type else {
                        val raw = value[field.name]
                        val resolved = if (raw is Fn) raw.resolve(arguments(field.args)) else raw
                        complete(resolved, fields.flatMap { it.selections })
                    }
                }
                out
            }
        }
        else -> value
    }

    private fun collect(type: String, selections: List<Sel>): LinkedHashMap<String, MutableList<FieldSel>> {
        val out = LinkedHashMap<String, MutableList<FieldSel>>()
        fun walk(list: List<Sel>) {
            for (sel in list) {
                if (!included(sel.directives)) continue
                when (sel) {
                    is FieldSel -> out.getOrPut(sel.key) { mutableListOf() } += sel
                    is InlineSel -> if (sel.typeCondition == null || isA(type, sel.typeCondition)) walk(sel.selections)
                    is SpreadSel -> {
                        val fragment = document.fragments[sel.fragment]
                            ?: throw GraphQlError("Unknown fragment ${sel.fragment}")
                        // A fragment spread twice is walked twice, where GraphQL visits each
                        // fragment once per selection set; the repeated fields merge under their
                        // key.
                        if (isA(type, fragment.typeCondition)) walk(fragment.selections)
                    }
                }
            }
        }
        walk(selections)
        return out
    }

    private fun included(directives: List<Directive>): Boolean = directives.all { d ->
        val condition = arguments(d.args)["if"] == true
        when (d.name) {
            "include" -> condition
            "skip" -> !condition
            else -> true
        }
    }

    fun arguments(args: Map<String, Any?>): Map<String, Any?> = args.mapValues { resolve(it.value) }

    private fun resolve(value: Any?): Any? = when (value) {
        is VarRef -> variables[value.name]
        is EnumLit -> value.name
        is List<*> -> value.map { resolve(it) }
        is Map<*, *> -> value.entries.associate { (k, v) -> k as String to resolve(v) }
        else -> value
    }
}
