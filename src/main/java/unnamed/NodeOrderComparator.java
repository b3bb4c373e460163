/*
 * Orders DetailModel2 nodes by a kind rank, highest first, then by name. Pinned nodes all rank 8
 * and count as equal to one another, so their names are never compared.
 */
package unnamed;

import java.util.Comparator;

public class NodeOrderComparator implements Comparator<DetailModel2> {

    public static final NodeOrderComparator INSTANCE = new NodeOrderComparator();

    @Override
    public int compare(DetailModel2 node1, DetailModel2 node2) {
        Integer result = compareNodes(node1, node2);
        // compareNodes returns null when rank and name both tie; such pairs count as equal.
        return result != null ? result : 0;
    }

    public static Integer compareNodes(DetailModel2 node1, DetailModel2 node2) {
        int cmp;

        // (1) sort by kind rank, higher first
        cmp = kindRank(node2) - kindRank(node1);
        if (cmp != 0) return cmp;

        // Reached only when both ranks match, so two pinned nodes stop here without a name check.
        if (NodeUtils.isPinned(node1) && NodeUtils.isPinned(node2)) {
            return 0;
        }


        // (2) sort by name
        cmp = node1.getName().compareTo(node2.getName());

        if (cmp != 0) return cmp;

        return null;
    }

    /**
     * The pinned check comes first, so a pinned node ranks 8 whatever its type, and a descriptor
     * with a null container outranks one with a container. Example: comparing a pinned node with a
     * ClassDescriptor gives 2 - 8 = -6 in compareNodes, so the pinned node sorts first.
     */
    public static int kindRank(DetailModel2 node) {
        if (NodeUtils.isPinned(node) ) {
            return 8;
        }
        else if (node instanceof CallableDescriptor2) {
            return 7;
        }
        else if (node instanceof KotlinPropertyDescriptor) {
            if (((KotlinPropertyDescriptor) node).getContainer() == null) {
                return 6;
            }
            return 5;
        }
        else if (node instanceof FunctionDescriptor) {
            if (((FunctionDescriptor) node).getContainer() == null) {
                return 4;
            }
            return 3;
        }
        else if (node instanceof ClassDescriptor) {
            return 2;
        }
        else if (node instanceof ClassDescriptorHolder) {
            return 1;
        }
        return 0;
    }

}
