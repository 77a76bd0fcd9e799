package c.z;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseIntArray;

import androidx.collection.ArrayMap;
import androidx.versionedparcelable.VersionedParcel;

import java.lang.reflect.Method;

/**
 * Reads and writes Parcel fields, each framed as a size int, an id int, then the data. d_4 holds
 * the placeholder position per id; j and k track the read cursor and the last id read.
 */
public class b_2 extends VersionedParcel {
    public final Parcel e;
    public final int f;
    public final int g;
    public final String h;
    public int i = -1;
    public final SparseIntArray d_4 = new SparseIntArray();
    public int j = 0;
    public int k = -1;

    public b_2(Parcel parcel) {
        // Covers the parcel from its current position to its data size.
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new ArrayMap<String, Method>(), new ArrayMap<String, Method>(), new ArrayMap<String, Class>());
    }

    public b_2(Parcel parcel, int start, int end, String prefix, ArrayMap<String, Method> methodCache, ArrayMap<String, Method> otherMethodCache, ArrayMap<String, Class> classCache) {
        super(methodCache, otherMethodCache, classCache);
        this.e = parcel;
        this.f = start;
        this.g = end;
        // The first readField() call reads the header at the start position.
        this.j = start;
        this.h = prefix;
    }

    @Override
    public boolean readBoolean() {
        return this.e.readInt() != 0;
    }

    @Override
    public byte[] readByteArray() {
        int length = this.e.readInt();
        // A negative length is how writeByteArray() marks a null array (-1).
        if (length < 0) {
            return null;
        }
        byte[] bytes = new byte[length];
        this.e.readByteArray(bytes);
        return bytes;
    }

    @Override
    public CharSequence readCharSequence() {
        return TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(this.e);
    }

    @Override
    public int readInt() {
        return this.e.readInt();
    }

    @Override
    public <T extends Parcelable> T readParcelable() {
        return this.e.readParcelable(b_2.class.getClassLoader());
    }

    @Override
    public String readString() {
        return this.e.readString();
    }

    // The real VersionedParcel also declares the reads and writes below; each maps straight
    // onto the Parcel.
    @Override
    public long readLong() {
        return this.e.readLong();
    }

    @Override
    public float readFloat() {
        return this.e.readFloat();
    }

    @Override
    public double readDouble() {
        return this.e.readDouble();
    }

    @Override
    public IBinder readStrongBinder() {
        return this.e.readStrongBinder();
    }

    @Override
    public Bundle readBundle() {
        return this.e.readBundle(b_2.class.getClassLoader());
    }

    /* Skips forward field by field (size, id header) until the wanted id is reached; ids are compared as strings. */
    @Override
    public boolean readField(int fieldId) {
        while (true) {
            int position = this.j;
            if (position >= this.g) {
                // Past the end, there is a match only if the last header read already had this id.
                return this.k == fieldId;
            }
            if (this.k == fieldId) {
                return true;
            }
            // Ids are compared as decimal strings, so "10" sorts before "9". Once the last id read
            // sorts past the wanted one, the field is taken as absent.
            if (String.valueOf(this.k).compareTo(String.valueOf(fieldId)) > 0) {
                return false;
            }
            // After reading the header the parcel sits at the field's data, so a match on the next
            // pass leaves reads positioned correctly.
            this.e.setDataPosition(this.j);
            int fieldSize = this.e.readInt();
            this.k = this.e.readInt();
            // The size counts its own header, so this lands on the next header.
            this.j += fieldSize;
        }
    }

    @Override
    public void writeBoolean(boolean value) {
        this.e.writeInt(value ? 1 : 0);
    }

    @Override
    public void writeByteArray(byte[] bytes) {
        if (bytes != null) {
            this.e.writeInt(bytes.length);
            this.e.writeByteArray(bytes);
            return;
        }
        this.e.writeInt(-1);
    }

    @Override
    public void writeCharSequence(CharSequence charSequence) {
        TextUtils.writeToParcel(charSequence, this.e, 0);
    }

    @Override
    public void writeInt(int value) {
        this.e.writeInt(value);
    }

    @Override
    public void writeParcelable(Parcelable parcelable) {
        this.e.writeParcelable(parcelable, 0);
    }

    @Override
    public void writeString(String value) {
        this.e.writeString(value);
    }

    @Override
    public void writeByteArray(byte[] bytes, int offset, int length) {
        if (bytes != null) {
            this.e.writeInt(length);
            this.e.writeByteArray(bytes, offset, length);
            return;
        }
        this.e.writeInt(-1);
    }

    @Override
    public void writeLong(long value) {
        this.e.writeLong(value);
    }

    @Override
    public void writeFloat(float value) {
        this.e.writeFloat(value);
    }

    @Override
    public void writeDouble(double value) {
        this.e.writeDouble(value);
    }

    @Override
    public void writeStrongBinder(IBinder binder) {
        this.e.writeStrongBinder(binder);
    }

    @Override
    public void writeStrongInterface(IInterface iface) {
        this.e.writeStrongInterface(iface);
    }

    @Override
    public void writeBundle(Bundle bundle) {
        this.e.writeBundle(bundle);
    }

    /* Closes the previous field, then writes a size placeholder followed by the new field id. */
    @Override
    public void setOutputField(int fieldId) {
        // Must close the open field first, or its size placeholder stays zero.
        closeField();
        this.i = fieldId;
        this.d_4.put(this.i, this.e.dataPosition());
        this.e.writeInt(0);
        this.e.writeInt(this.i);
    }

    /* Goes back to the current field's size placeholder and fills in the written length. */
    @Override
    public void closeField() {
        int fieldId = this.i;
        // i starts at -1, so nothing is patched before the first setOutputField().
        if (fieldId >= 0) {
            int sizePosition = this.d_4.get(fieldId);
            int dataPosition = this.e.dataPosition();
            this.e.setDataPosition(sizePosition);
            // The size runs from the placeholder and includes the 8 header bytes. Placeholder at
            // 100 plus one int of data ends at 112, giving 12.
            this.e.writeInt(dataPosition - sizePosition);
            this.e.setDataPosition(dataPosition);
        }
    }

    @Override
    public VersionedParcel createSubParcel() {
        Parcel parcel = this.e;
        // A child starts at the current position. It ends at the next field header, or at this
        // one's end if no field has been read yet.
        return new b_2(parcel, parcel.dataPosition(), this.j == this.f ? this.g : this.j, this.h + "  ", this.mReadCache, this.mWriteCache, this.mParcelizerCache);
    }
}
