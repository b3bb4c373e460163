/*
 * Declares one call, resolveDescriptor, which turns a q12 into a d12.
 */
package unnamed

interface ClassDescriptorResolver
{
    fun resolveDescriptor(input: q12): d12
}
