package unnamed;

/** Posted when the user has bound an account; the cart reloads on it. */
public class BindEvent {
}
