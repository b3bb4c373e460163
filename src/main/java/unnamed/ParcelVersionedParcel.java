/*
 * Backs VersionedParcel serialization with an android.os.Parcel, storing each field as a block
 * headed by its byte size and its field id. Writers call setOutputField before each field's
 * values; the next setOutputField or closeField patches the reserved size slot. Readers call
 * readField, which scans block headers between the start and end positions until the wanted id
 * turns up, and then read the values in the order they were written. Sub-parcels share the
 * parent's Parcel and reflection caches.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseIntArray;

import androidx.collection.ArrayMap;
import androidx.versionedparcelable.VersionedParcel;

import java.lang.reflect.Method;

public class ParcelVersionedParcel extends VersionedParcel {

    /**
     * Maps each field id to the parcel position of its reserved size slot, so closeField can
     * return there and fill it in.
     */
    public final SparseIntArray offsets = new SparseIntArray();
    public final Parcel parcel;
    public final int startPosition;
    public final int endPosition;
    public final String prefix;
    /**
     * Id of the field currently being written, or -1 before the first setOutputField.
     */
    public int openFieldId = -1;
    /**
     * Start of the next unread field block while reading; readField advances it by each block's
     * size.
     */
    public int currentPosition = 0;
    /**
     * Id from the most recently read block header, or -1 until readField reads one.
     */
    public int currentFieldKey = -1;

    public ParcelVersionedParcel(Parcel parcel) {
        // Covers the parcel from its current position up to its data size, with an empty prefix
        // and fresh caches.
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "",
                new ArrayMap<String, Method>(), new ArrayMap<String, Method>(),
                new ArrayMap<String, Class>());
    }

    public ParcelVersionedParcel(Parcel parcel, int start, int end, String prefix,
                                 ArrayMap<String, Method> readCache, ArrayMap<String, Method> writeCache,
                                 ArrayMap<String, Class> classCache) {
        super(readCache, writeCache, classCache);
        this.parcel = parcel;
        this.startPosition = start;
        this.endPosition = end;
        this.currentPosition = this.startPosition;
        this.prefix = prefix;
    }

    @Override
    public VersionedParcel createSubParcel() {
        // The child starts at the parcel's current position. Its end is the parent's end while the
        // parent has not advanced, and the parent's current position otherwise.
        return new ParcelVersionedParcel(parcel, parcel.dataPosition(),
                currentPosition == startPosition ? endPosition : currentPosition,
                prefix + "  ", mReadCache, mWriteCache, mParcelizerCache);
    }

    @Override
    public void writeByteArray(byte[] byteArray) {
        if (byteArray != null) {
            // The length prefix, with -1 for null, lets readByteArray tell null apart from an
            // empty array.
            parcel.writeInt(byteArray.length);
            parcel.writeByteArray(byteArray);
        } else {
            parcel.writeInt(-1);
        }
    }

    @Override
    public void writeCharSequence(CharSequence text) {
        TextUtils.writeToParcel(text, parcel, 0);
    }

    @Override
    public void writeInt(int val) {
        parcel.writeInt(val);
    }

    @Override
    public void writeParcelable(Parcelable p) {
        parcel.writeParcelable(p, 0);
    }

    @Override
    public void writeString(String val) {
        parcel.writeString(val);
    }

    @Override
    public void closeField() {
        // Example: a field opened at position 100 whose values end at 140 gets 40 written into the
        // slot at 100. The size counts the size and id ints themselves, so readField can jump
        // straight to the next block. The write position is then restored so later writes append.
        if (openFieldId >= 0) {
            int offset = offsets.get(openFieldId);
            int pos = parcel.dataPosition();
            parcel.setDataPosition(offset);
            parcel.writeInt(pos - offset);
            parcel.setDataPosition(pos);
        }
    }

    @Override
    public boolean readBoolean() {
        // Nonzero means true, matching the 1 or 0 that writeBoolean stores.
        return parcel.readInt() != 0;
    }

    @Override
    public byte[] readByteArray() {
        int bytes = parcel.readInt();
        if (bytes < 0) {
            return null;
        } else {
            byte[] bytesRead = new byte[bytes];
            parcel.readByteArray(bytesRead);
            return bytesRead;
        }
    }

    @Override
    public CharSequence readCharSequence() {
        return TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel);
    }

    @Override
    public boolean readField(int fieldId) {
        // Stops when the header just read carries the wanted id, leaving the parcel right after
        // that header so the field's values can be read next. It also stops early once the current
        // key's decimal string sorts after the requested id's, and returns false when blocks run
        // out without a match.
        while (currentPosition < endPosition) {
            if (currentFieldKey == fieldId) {
                return true;
            } else if (String.valueOf(currentFieldKey).compareTo(String.valueOf(fieldId)) > 0) {
                return false;
            }
            parcel.setDataPosition(currentPosition);
            int size = parcel.readInt();
            currentFieldKey = parcel.readInt();
            currentPosition += size;
        }
        return currentFieldKey == fieldId;
    }

    @Override
    public int readInt() {
        return parcel.readInt();
    }

    @Override
    public <T extends Parcelable> T readParcelable() {
        // Resolves the stored Parcelable's class with this class's class loader.
        return parcel
                .readParcelable(ParcelVersionedParcel.class.getClassLoader());
    }

    @Override
    public String readString() {
        return parcel.readString();
    }

    @Override
    public void setOutputField(int fieldId) {
        // Closing first records the size of the previous field before a new one opens.
        closeField();
        openFieldId = fieldId;
        offsets.put(fieldId, parcel.dataPosition());
        writeInt(0); // We don't know the size yet, reserve the space
        // The id follows the size slot, matching the header order readField reads back.
        writeInt(fieldId);
    }

    @Override
    public void writeBoolean(boolean v) {
        parcel.writeInt(v ? 1 : 0);
    }
}
