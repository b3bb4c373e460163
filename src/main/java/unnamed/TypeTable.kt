/*
 * Holds the types of a protobuf type table, so get(i) returns the entry at index i. Each entry at
 * or after firstNullable is rebuilt as a nullable copy; without firstNullable the list is used as
 * given.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf

class TypeTable(typeTable: ProtoBuf.TypeTable) {
    val types: List<ProtoBuf.Type>

    init
    {
        var types2 = typeTable.getTypeList()
        if (typeTable.hasFirstNullable())
        {
            // Types from firstNullable on are marked nullable
            val firstNullable = typeTable.firstNullable
            val list = typeTable.getTypeList()
            types2 = list.mapIndexed { i, type ->
                val type1 = type
                // With firstNullable 2 and four types, indices 2 and 3 become nullable copies
                // while 0 and 1 stay as they are.
                if (i >= firstNullable) {
                    val copy = type1.toBuilder()
                    copy.setNullable(true)
                    copy.build()
                } else type1
            }
        }
        types = types2
    }

    fun get(i: Int): ProtoBuf.Type = types[i]
}
