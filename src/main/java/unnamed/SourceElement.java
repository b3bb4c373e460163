/*
 * An interface for anything that can report its containing file as a NameProvider, with one shared
 * NO_SOURCE instance. NO_SOURCE returns NameProvider.EMPTY and throws IllegalStateException if
 * that constant is null rather than handing out null.
 */
package unnamed;

public interface SourceElement {
    SourceElement NO_SOURCE = new SourceElement
            () {
        @Override
        public NameProvider getContainingFile() {
            NameProvider fINSTANCE =
                    NameProvider.EMPTY;
            if (fINSTANCE == null) reportNullReturn(0);
            return fINSTANCE;
        }

        private void reportNullReturn(int i) {
            String format = String.format("@NotNull method %s.%s must not return null", "kotlin/reflect/jvm/internal/impl/d" +
                    "escriptors/SourceElement$1", "getContainingFile");
            throw new IllegalStateException(format);
        }

        @Override
        public String toString() {
            return "NO_SOURCE";
        }

    };

    NameProvider getContainingFile();
}
