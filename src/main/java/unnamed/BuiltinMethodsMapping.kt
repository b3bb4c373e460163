/*
 * Maps eight member keys, each built by ez1 from a ys1.a entry and a member name, to the names
 * they are exposed under. It also derives lookups from that table: the key set, a reverse index
 * from target name to the g() values of its keys, and the distinct g() values. For example,
 * x42.g("size") is the target of two keys, so getBuiltinAliases returns two entries for it.
 */
package unnamed

object BuiltinMethodsMapping
{
    val mappedMembers: Map<t42, x42> = mapOf(
        ez1.b(ys1.a.q, "name") to x42.g("name"),
        ez1.b(ys1.a.q, "ordinal") to x42.g("ordinal"),
        ez1.a(ys1.a.I, "size") to x42.g("size"),
        ez1.a(ys1.a.M, "size") to x42.g("size"),
        ez1.b(ys1.a.e, "length") to x42.g("length"),
        ez1.a(ys1.a.M, "keys") to x42.g("keySet"),
        ez1.a(ys1.a.M, "values") to x42.g("values"),
        ez1.a(ys1.a.M, "entries") to x42.g("entrySet")
    )

    val mappedClassIds = mappedMembers.keys

    // Groups the mapped names by the builtin name they stand for
    private val reverseAliases = mappedMembers.entries.map {
        (k, v) ->
        val signatureName = k.g()
        Pair(signatureName, v)
    }.groupBy({ (_, builtinName) -> builtinName }, { (signatureName, _) -> signatureName })

    // Names with no mapping return emptyList().
    fun getBuiltinAliases(name1: x42) = reverseAliases[name1] ?: emptyList()

    // toSet keeps one copy when several keys give the same g() value.
    val mappedNames = mappedClassIds.map { it.g() }.toSet()
}
