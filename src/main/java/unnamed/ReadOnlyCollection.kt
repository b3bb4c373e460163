package unnamed

public interface ReadOnlyCollection : MutableMarker
