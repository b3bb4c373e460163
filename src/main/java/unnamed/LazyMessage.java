/*
 * Holds a message either as a parsed value or as delayed bytes. The bytes are parsed the first
 * time getValue runs, using double-checked locking on the volatile value. A parse failure, or
 * missing bytes, stores the default instance instead. setValue replaces the value and drops the
 * bytes.
 */
package unnamed;

import java.io.IOException;

public class LazyMessage {
    public volatile ProtoMessage value;
    public volatile boolean valueSet;
    public Element2 delayedBytes;
    public ExtensionRegistry2 extensionRegistry;

    public ProtoMessage getValue(ProtoMessage defaultInstance) {
        parseDelayed(defaultInstance);
        return value;
    }

    /**
     * Returns the previous value, which is null if nothing has been set or parsed yet.
     */
    public ProtoMessage setValue(ProtoMessage newValue) {
        ProtoMessage wasEncoded = value;
        value = newValue;
        delayedBytes = null;
        valueSet = true;
        return wasEncoded;
    }
    
    /**
     * Until setValue runs, valueSet stays false, so the size comes from the raw bytes even after
     * getValue has parsed them.
     */
    public int getSerializedSize() {
        if (valueSet) {
            return value.getSerializedSize();
        } else {
            return delayedBytes.size();
        }
    }

    public void parseDelayed(ProtoMessage defaultInstance) {
        if (null == value) {
            synchronized (this) {
                // This second check inside the lock stops two threads from both parsing the bytes.
                if (null == value) {
                    try {
                        if (null != delayedBytes) {
                            MessageParser<? extends ProtoMessage> parser = defaultInstance.getParserForType();
                            value = (ProtoMessage) parser.parseFromByteString(delayedBytes, extensionRegistry);
                        } else {
                            value = defaultInstance;
                        }
                    } catch (IOException e) {
                        value = defaultInstance;
                    }
                }
            }
        }
    }
}
