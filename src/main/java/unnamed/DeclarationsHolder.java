/*
 * Holder that receives separate internal and external lists of Declaration objects.
 */
package unnamed;

import java.util.List;

public interface DeclarationsHolder extends Holder {
    void setInternalDeclarations(List<Declaration> declarations);

    void setExternalDeclarations(List<Declaration> declarations);
}
