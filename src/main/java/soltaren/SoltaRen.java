/*
 * Holds a position in a ByteBuffer table that points back to a vtable, and reads slot values from
 * that vtable. Call init before getSlot.
 */
package soltaren;

import bufferutil.BufferDefaults;

import java.nio.ByteBuffer;

public class SoltaRen {
    public ByteBuffer buffer;
    public int offset;
    public int vtable;
    public int vtableLength;

    public SoltaRen() {
        if (BufferDefaults.instance == null) {
            BufferDefaults.instance = new BufferDefaults();
        }
    }

    // Locates the vtable of the table at position i and reads its length.
    public final void init(int i, ByteBuffer byteBuffer) {
        this.buffer = byteBuffer;
        if (byteBuffer!=null) {
            this.offset = i;
            // The int at the table start is a signed distance back to the vtable. For example, a
            // table at 100 holding 12 puts the vtable at 88.
            this.vtable = i - byteBuffer.getInt(i);
            // The first short of the vtable gives its length in bytes.
            this.vtableLength = this.buffer.getShort(this.vtable);
        } else {
            this.offset = 0;
            this.vtable = 0;
            this.vtableLength = 0;
        }
    }

    public final int getSlot(int i) {
        // Any i at or past vtableLength returns 0 without touching the buffer. With a length of 8,
        // i = 8 gives 0.
        if (i < this.vtableLength) {
            return this.buffer.getShort(this.vtable + i);
        }
        return 0;
    }
}
