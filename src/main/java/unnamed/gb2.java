package unnamed;

/** The type of a typed element; it is also the service provider of a callable. */
public interface gb2 extends ServiceProvider {
}
