/*
 * Annotation option giving access to a request and headers, plus withDefaults.
 */
package unnamed;

public interface ServiceProvider extends AnnotationOption {

    ServiceProvider withDefaults();

    ProviderRequest getRequest();

    ProviderHeaders getHeaders();
}
