package unnamed;

/** The value a substitutable descriptor stands for. */
public interface DescriptorValue {
}
