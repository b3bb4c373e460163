/*
 * Holds a Byte constant, asks the module for its type, and prints it as a literal, e.g. 5 becomes
 * "5.toByte()".
 */
package unnamed

class ByteConstantValue(value: Byte) : d72<Byte>(value) {
    override fun getType(module: nu1): lb2 {
        return module.l().s()
    }

    override fun toString(): String = "${value.toInt()}.toByte()"
}
