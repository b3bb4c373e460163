package unnamed;

/** A declaration that can contain type parameters. */
public interface DataSource2 extends DetailModel2 {
}
