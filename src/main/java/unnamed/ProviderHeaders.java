package unnamed;

/** The headers a service provider sends with its request. */
public interface ProviderHeaders {
}
