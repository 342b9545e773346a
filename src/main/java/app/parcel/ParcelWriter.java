/*
 * Writes and reads a VersionedParcel as a run of fields, each framed by two ints: the field's
 * total size, then its id. setOutputField opens a frame with a placeholder size, and the next
 * setOutputField or closeField goes back and patches that size. readField walks the frames from
 * readPosition toward endPosition until it finds the wanted id, then leaves the parcel positioned
 * at that field's data.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseIntArray;

import androidx.versionedparcelable.VersionedParcel;

public class ParcelWriter extends VersionedParcel {
    /**
     * Maps each field id to the parcel offset of its frame header; writing the same id again
     * replaces the stored offset.
     */
    public final SparseIntArray headerPositions = new SparseIntArray();
    /**
     * -1 means no field is open, so closeField patches nothing until setOutputField has run once.
     */
    public int pendingHeaderKey = -1;
    public int readPosition = 0;
    public final Parcel parcel;
    public final int startPosition;
    public final int endPosition;
    public final String indent;

    public ParcelWriter(Parcel parcel, int startPosition, int endPosition, String indent) {
        this.parcel = parcel;
        this.startPosition = startPosition;
        this.endPosition = endPosition;
        this.readPosition = startPosition;
        this.indent = indent;
    }

    @Override
    public void closeField() {
        if (pendingHeaderKey >= 0) {
            int key = headerPositions.get(pendingHeaderKey);
            int position = parcel.dataPosition();
            parcel.setDataPosition(key);
            // Size counts from the header start, so it includes both header ints; e.g. header at
            // 100 followed by one int gives position 112 and a stored size of 12.
            parcel.writeInt(position - key);
            parcel.setDataPosition(position);
        }
    }

    @Override
    public VersionedParcel createSubParcel() {
        // The sub-parcel starts at the current data position and ends at this parcel's end if no
        // field has been read yet, otherwise at the end of the field just found.
        return new ParcelWriter(parcel, parcel.dataPosition(), readPosition == startPosition ? endPosition : readPosition, indent + "  ");
    }

    @Override
    public byte[] readByteArray() {
        int n = parcel.readInt();
        // A length of -1 is the marker writeByteArray writes for a null array.
        if (n < 0) {
            return null;
        }
        byte[] outVal = new byte[n];
        parcel.readByteArray(outVal);
        return outVal;
    }

    @Override
    public boolean readField(int n) {
        int selectedStartPosition = -1;

        // Each pass jumps by the stored size; e.g. readPosition 100 with size 12 moves to 112, and
        // a match leaves the data position at 108, just past the header.
        while (selectedStartPosition == -1 && readPosition < endPosition) {
            parcel.setDataPosition(readPosition);
            int fieldSize = parcel.readInt();
            int fieldId = parcel.readInt();
            readPosition += fieldSize;
            if (fieldId == n) {
                selectedStartPosition = parcel.dataPosition();
            }
        }

        if (selectedStartPosition == -1) {
            return false;
        }

        parcel.setDataPosition(selectedStartPosition);
        return true;
    }

    @Override
    public int readInt() {
        return parcel.readInt();
    }

    @Override
    public <T extends Parcelable> T readParcelable() {
        return parcel.readParcelable(ParcelWriter.class.getClassLoader());
    }

    @Override
    public String readString() {
        return parcel.readString();
    }

    @Override
    public void setOutputField(int n) {
        closeField();
        pendingHeaderKey = n;
        headerPositions.put(pendingHeaderKey, parcel.dataPosition());
        // Zero is a placeholder size that closeField overwrites once the field's data is written.
        parcel.writeInt(0);
        parcel.writeInt(n);
    }

    @Override
    public void writeByteArray(byte[] bytes) {
        if (bytes != null) {
            parcel.writeInt(bytes.length);
            parcel.writeByteArray(bytes);
        } else {
            parcel.writeInt(-1);
        }
    }

    @Override
    public void writeInt(int n) {
        parcel.writeInt(n);
    }

    @Override
    public void writeParcelable(Parcelable parcelable) {
        parcel.writeParcelable(parcelable, 0);
    }

    @Override
    public void writeString(String string) {
        parcel.writeString(string);
    }
}
