/*
 * Maps a pair of containing-message default instance and field number to a protobuf-lite
 * GeneratedExtension, so an extension can be looked up by the message type it extends and its
 * number. Keys compare the containing instance by identity, not by equals.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite;
import kotlin.reflect.jvm.internal.impl.protobuf.MessageLite;

public class ExtensionRegistry2 {
  public static final ExtensionRegistry2 EMPTY_REGISTRY = new ExtensionRegistry2(true);
  public final Map<ExtensionKey, GeneratedMessageLite.GeneratedExtension<?, ?>> extensionsByKey;

  public static ExtensionRegistry2 getEmptyRegistry() {
    return EMPTY_REGISTRY;
  }

  /**
   * The flag is ignored. EMPTY_REGISTRY is backed by Collections.emptyMap(), so add on it throws
   * UnsupportedOperationException.
   */
  public ExtensionRegistry2(boolean empty) {
    this.extensionsByKey = Collections.emptyMap();
  }

  public static ExtensionRegistry2 newInstance() {
    return new ExtensionRegistry2();
  }

  public final void add(GeneratedMessageLite.GeneratedExtension<?, ?> extension) {
    this.extensionsByKey.put(new ExtensionKey(extension.getContainingTypeDefaultInstance(), extension.getNumber()), extension);
  }

  public <ContainingType extends MessageLite> GeneratedMessageLite.GeneratedExtension<ContainingType, ?> findExtension(ContainingType containingTypeDefaultInstance, int number) {
    // Returns null when nothing is registered for this pair; the cast is unchecked.
    return (GeneratedMessageLite.GeneratedExtension)this.extensionsByKey.get(new ExtensionKey(containingTypeDefaultInstance, number));
  }

  public ExtensionRegistry2() {
    this.extensionsByKey = new HashMap();
  }

  public static final class ExtensionKey {
    public final Object containingType;
    public final int number;

    public ExtensionKey(Object containingType, int number) {
      this.containingType = containingType;
      this.number = number;
    }

    public boolean equals(Object o) {
      if (!(o instanceof ExtensionRegistry2.ExtensionKey)) {
        return false;
      } else {
        ExtensionRegistry2.ExtensionKey other = (ExtensionRegistry2.ExtensionKey)o;
        return this.containingType == other.containingType && this.number == other.number;
      }
    }

    public int hashCode() {
      // identityHashCode matches the == test in equals. For example, identity hash 10 and number 3
      // give 10*65535+3 = 655353; overflow simply wraps.
      return System.identityHashCode(this.containingType) * '\uffff' + this.number;
    }
  }
}
