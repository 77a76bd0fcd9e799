/*
 * Backs VersionedParcel with an Android Parcel so that readers can skip fields they do not know.
 * When writing, setOutputField records where a size placeholder goes, the caller writes the data,
 * and closeField patches the size in. When reading, readField(id) moves the parcel to that field's
 * data before the matching read call. Because readField only scans forward, fields must be read in
 * the order they were written. createSubParcel gives a child that shares the same parcel and
 * caches.
 */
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
 * Reads and writes Parcel fields, each framed as a size int, an id int, then the data.
 * fieldPositions holds the placeholder position per id; nextRead and lastFieldId track the read
 * cursor and the last id read.
 */
public class VersionedParcelParcel extends VersionedParcel {
    /**
     * Shared with every sub-parcel, so all of them move one data position.
     */
    public final Parcel parcel;
    public final int start;
    /**
     * Exclusive end of the region that readField may scan.
     */
    public final int end;
    /**
     * Grows by two spaces for each level of nesting in createSubParcel.
     */
    public final String prefix;
    public int currentField = -1;
    /**
     * Keyed by field id, so writing the same id twice keeps only the later position.
     */
    public final SparseIntArray fieldPositions = new SparseIntArray();
    public int nextRead = 0;
    public int lastFieldId = -1;

    public VersionedParcelParcel(Parcel parcel) {
        // Covers the parcel from its current position to its data size.
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new ArrayMap<String, Method>(), new ArrayMap<String, Method>(), new ArrayMap<String, Class>());
    }

    public VersionedParcelParcel(Parcel parcel, int start, int end, String prefix, ArrayMap<String, Method> methodCache, ArrayMap<String, Method> otherMethodCache, ArrayMap<String, Class> classCache) {
        super(methodCache, otherMethodCache, classCache);
        this.parcel = parcel;
        this.start = start;
        this.end = end;
        // The first readField() call reads the header at the start position.
        this.nextRead = start;
        this.prefix = prefix;
    }

    @Override
    public boolean readBoolean() {
        // Any non-zero int reads as true, which matches the 1 and 0 that writeBoolean writes.
        return this.parcel.readInt() != 0;
    }

    @Override
    public byte[] readByteArray() {
        int length = this.parcel.readInt();
        // A negative length is how writeByteArray() marks a null array (-1).
        if (length < 0) {
            return null;
        }
        // A length of 0 gives an empty array, which is not the same as null.
        byte[] bytes = new byte[length];
        // Parcel.readByteArray reads its own length prefix and checks it against this array's
        // size, so the bytes carry two lengths.
        this.parcel.readByteArray(bytes);
        return bytes;
    }

    @Override
    public CharSequence readCharSequence() {
        return TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(this.parcel);
    }

    @Override
    public int readInt() {
        return this.parcel.readInt();
    }

    @Override
    public <T extends Parcelable> T readParcelable() {
        // The stored class is loaded with this class's class loader.
        return this.parcel.readParcelable(VersionedParcelParcel.class.getClassLoader());
    }

    @Override
    public String readString() {
        return this.parcel.readString();
    }

    // VersionedParcel also declares the reads and writes below; each maps straight
    // onto the Parcel.
    @Override
    public long readLong() {
        return this.parcel.readLong();
    }

    @Override
    public float readFloat() {
        return this.parcel.readFloat();
    }

    @Override
    public double readDouble() {
        return this.parcel.readDouble();
    }

    @Override
    public IBinder readStrongBinder() {
        return this.parcel.readStrongBinder();
    }

    @Override
    public Bundle readBundle() {
        return this.parcel.readBundle(VersionedParcelParcel.class.getClassLoader());
    }

    /* Skips forward field by field (size, id header) until the wanted id is reached; ids are compared as strings. */
    @Override
    public boolean readField(int fieldId) {
        // Worked example: id 1 is written at 0 with size 12 and id 2 at 12 with size 16, so end is
        // 28. readField(2) starts with lastFieldId -1. It reads the header at 0 (last=1, next=12),
        // then the header at 12 (last=2, next=28). It then sees position 28 >= end and returns
        // true, with the parcel at 20, the start of field 2's data.
        while (true) {
            int position = this.nextRead;
            if (position >= this.end) {
                // Past the end, there is a match only if the last header read already had this id.
                return this.lastFieldId == fieldId;
            }
            if (this.lastFieldId == fieldId) {
                return true;
            }
            // Ids are compared as decimal strings, so "10" sorts before "9". Once the last id read
            // sorts past the wanted one, the field is taken as absent.
            if (String.valueOf(this.lastFieldId).compareTo(String.valueOf(fieldId)) > 0) {
                return false;
            }
            // After reading the header the parcel sits at the field's data, so a match on the next
            // pass leaves reads positioned correctly.
            this.parcel.setDataPosition(this.nextRead);
            int fieldSize = this.parcel.readInt();
            // The next pass compares the id read here.
            this.lastFieldId = this.parcel.readInt();
            // The size counts its own header, so this lands on the next header.
            this.nextRead += fieldSize;
        }
    }

    @Override
    public void writeBoolean(boolean value) {
        this.parcel.writeInt(value ? 1 : 0);
    }

    @Override
    public void writeByteArray(byte[] bytes) {
        if (bytes != null) {
            // The explicit length lets readByteArray return null on -1; Parcel.writeByteArray then
            // adds a length of its own.
            this.parcel.writeInt(bytes.length);
            this.parcel.writeByteArray(bytes);
            return;
        }
        this.parcel.writeInt(-1);
    }

    @Override
    public void writeCharSequence(CharSequence charSequence) {
        TextUtils.writeToParcel(charSequence, this.parcel, 0);
    }

    @Override
    public void writeInt(int value) {
        this.parcel.writeInt(value);
    }

    @Override
    public void writeParcelable(Parcelable parcelable) {
        this.parcel.writeParcelable(parcelable, 0);
    }

    @Override
    public void writeString(String value) {
        this.parcel.writeString(value);
    }

    @Override
    public void writeByteArray(byte[] bytes, int offset, int length) {
        if (bytes != null) {
            // Only length bytes from offset are written, so the recorded length is length, not
            // bytes.length.
            this.parcel.writeInt(length);
            this.parcel.writeByteArray(bytes, offset, length);
            return;
        }
        this.parcel.writeInt(-1);
    }

    @Override
    public void writeLong(long value) {
        this.parcel.writeLong(value);
    }

    @Override
    public void writeFloat(float value) {
        this.parcel.writeFloat(value);
    }

    @Override
    public void writeDouble(double value) {
        this.parcel.writeDouble(value);
    }

    @Override
    public void writeStrongBinder(IBinder binder) {
        this.parcel.writeStrongBinder(binder);
    }

    @Override
    public void writeStrongInterface(IInterface iface) {
        this.parcel.writeStrongInterface(iface);
    }

    @Override
    public void writeBundle(Bundle bundle) {
        this.parcel.writeBundle(bundle);
    }

    /* Closes the previous field, then writes a size placeholder followed by the new field id. */
    @Override
    public void setOutputField(int fieldId) {
        // Must close the open field first, or its size placeholder stays zero.
        closeField();
        this.currentField = fieldId;
        // The position of the size placeholder is stored, which is where closeField later returns
        // to.
        this.fieldPositions.put(this.currentField, this.parcel.dataPosition());
        this.parcel.writeInt(0);
        this.parcel.writeInt(this.currentField);
    }

    /* Goes back to the current field's size placeholder and fills in the written length. */
    @Override
    public void closeField() {
        // currentField is not reset, so a second call writes the size again using the current,
        // later end position.
        int fieldId = this.currentField;
        // currentField starts at -1, so nothing is patched before the first setOutputField().
        if (fieldId >= 0) {
            int sizePosition = this.fieldPositions.get(fieldId);
            int dataPosition = this.parcel.dataPosition();
            this.parcel.setDataPosition(sizePosition);
            // The size runs from the placeholder and includes the 8 header bytes. Placeholder at
            // 100 plus one int of data ends at 112, giving 12.
            this.parcel.writeInt(dataPosition - sizePosition);
            this.parcel.setDataPosition(dataPosition);
        }
    }

    @Override
    public VersionedParcel createSubParcel() {
        // A child starts at the current position. It ends at the next field header, or at this
        // one's end if no field has been read yet.
        return new VersionedParcelParcel(this.parcel, this.parcel.dataPosition(), this.nextRead == this.start ? this.end : this.nextRead, this.prefix + "  ", this.mReadCache, this.mWriteCache, this.mParcelizerCache);
    }
}
