package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseIntArray;

import androidx.versionedparcelable.VersionedParcel;

import java.lang.reflect.Method;

public class ParcelVersionedParcel extends VersionedParcel {

    public final SparseIntArray offsets = new SparseIntArray();
    public final Parcel parcel;
    public final int startPosition;
    public final int endPosition;
    public final String prefix;
    public int openFieldId = -1;
    public int currentPosition = 0;
    public int currentFieldKey = -1;

    public ParcelVersionedParcel(Parcel parcel) {
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "",
                new m3<String, Method>(), new m3<String, Method>(),
                new m3<String, Class>());
    }

    public ParcelVersionedParcel(Parcel parcel, int start, int end, String prefix,
                                 m3<String, Method> readCache, m3<String, Method> writeCache,
                                 m3<String, Class> classCache) {
        super(readCache, writeCache, classCache);
        this.parcel = parcel;
        this.startPosition = start;
        this.endPosition = end;
        this.currentPosition = this.startPosition;
        this.prefix = prefix;
    }

    @Override
    public VersionedParcel b() {
        return new ParcelVersionedParcel(parcel, parcel.dataPosition(),
                currentPosition == startPosition ? endPosition : currentPosition,
                prefix + "  ", a, b, c);
    }

    @Override
    public void A(byte[] byteArray) {
        if (byteArray != null) {
            parcel.writeInt(byteArray.length);
            parcel.writeByteArray(byteArray);
        } else {
            parcel.writeInt(-1);
        }
    }

    @Override
    public void C(CharSequence text) {
        TextUtils.writeToParcel(text, parcel, 0);
    }

    @Override
    public void E(int val) {
        parcel.writeInt(val);
    }

    @Override
    public void G(Parcelable p) {
        parcel.writeParcelable(p, 0);
    }

    @Override
    public void I(String val) {
        parcel.writeString(val);
    }

    @Override
    public void a() {
        if (openFieldId >= 0) {
            int offset = offsets.get(openFieldId);
            int pos = parcel.dataPosition();
            parcel.setDataPosition(offset);
            parcel.writeInt(pos - offset);
            parcel.setDataPosition(pos);
        }
    }

    @Override
    public boolean g() {
        return parcel.readInt() != 0;
    }

    @Override
    public byte[] i() {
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
    public CharSequence k() {
        return TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel);
    }

    @Override
    public boolean m(int fieldId) {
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
    public int o() {
        return parcel.readInt();
    }

    @Override
    public <T extends Parcelable> T q() {
        return parcel
                .readParcelable(ParcelVersionedParcel.class.getClassLoader());
    }

    @Override
    public String s() {
        return parcel.readString();
    }

    @Override
    public void w(int fieldId) {
        a();
        openFieldId = fieldId;
        offsets.put(fieldId, parcel.dataPosition());
        E(0); // We don't know the size yet, reserve the space
        E(fieldId);
    }

    @Override
    public void y(boolean v) {
        parcel.writeInt(v ? 1 : 0);
    }
}
