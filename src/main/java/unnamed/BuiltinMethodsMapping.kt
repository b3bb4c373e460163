package unnamed

object BuiltinMethodsMapping
{
    // Maps builtin members to JVM names. For example, "keys" maps to "keySet" and "entries" maps
    // to "entrySet".
    val mappedMembers: Map<t42, x42> = dm1.j(
        fk1.a(ez1.b(ys1.a.q, "name"), x42.g("name")),
        fk1.a(ez1.b(ys1.a.q, "ordinal"), x42.g("ordinal")),
        fk1.a(ez1.a(ys1.a.I, "size"), x42.g("size")),
        fk1.a(ez1.a(ys1.a.M, "size"), x42.g("size")),
        fk1.a(ez1.b(ys1.a.e, "length"), x42.g("length")),
        fk1.a(ez1.a(ys1.a.M, "keys"), x42.g("keySet")),
        fk1.a(ez1.a(ys1.a.M, "values"), x42.g("values")),
        fk1.a(ez1.a(ys1.a.M, "entries"), x42.g("entrySet"))
    )

    val mappedClassIds = mappedMembers.keys

    // Groups the mapped names by the builtin name they stand for
    private val reverseAliases = mappedMembers.entries.map {
        (k, v) ->
        val signatureName = k.g()
        Pair(signatureName, v)
    }.groupBy({ (_, builtinName) -> builtinName }, { (signatureName, _) -> signatureName })

    // Names with no mapping return kl1.f().
    fun getBuiltinAliases(name1: x42) = reverseAliases[name1] ?: kl1.f()

    // Holds the g() name of every mapped key.
    val mappedNames = mappedClassIds.map { it.g() }.toSet()
}
