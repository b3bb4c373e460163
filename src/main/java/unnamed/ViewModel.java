package unnamed;

/**
 * A view model: state kept for an owner across its re-creation, created by a
 * {@link ViewModelProvider} factory and held in a {@link ViewModelStore} under its key.
 */
public abstract class ViewModel {
}
