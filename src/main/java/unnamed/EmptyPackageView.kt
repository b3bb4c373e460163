/*
 * Stands for a package with the given name that holds nothing. It has no annotations, no
 * annotation lookup result, no subpackages and no members, and l() returns false. Equality and
 * hash depend only on that name.
 */
package unnamed

class EmptyPackageView(private val fqName: t42) : ly1(), y12 {
    override fun d(): t42 = fqName

    override fun getAnnotations(): List<f12> = emptyList()

    override fun g(fqName: t42): f12? = null

    override fun v(): Collection<y12> = emptyList()

    override fun o(nameFilter: (x42) -> Boolean): Collection<l12> = emptyList()

    override fun l(): Boolean = false

    override fun equals(other: Any?): Boolean = other is EmptyPackageView && fqName == other.fqName

    override fun hashCode(): Int = fqName.hashCode()

    override fun toString(): String = "${EmptyPackageView::class.java.name}: $fqName"
}
