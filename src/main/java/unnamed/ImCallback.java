package unnamed;

public abstract interface ImCallback extends TypedItem {

}
