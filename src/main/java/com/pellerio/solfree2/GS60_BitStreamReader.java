/*
 * Reads bit fields of any width, most significant bit first, from a byte array. The cursor is
 * byte_offset * 8 + bit_offset, and GetOffset/SetOffset convert it to and from a single bit count.
 * Read takes unsigned fields, which may cross byte boundaries, and ReadSigned sign-extends them.
 * No reads are bounds-checked against the array.
 */
package com.pellerio.solfree2;

class GS60_BitStreamReader {

    public byte data[];
    private int bit_offset;
    public int byte_offset;


    public GS60_BitStreamReader() {
        data = null;
        bit_offset = 0;
        byte_offset = 0;
    }
    public void Init(byte[] _data) {
        data = _data;
        bit_offset = 0;
        byte_offset = 0;
    }
    /**
     * Shares the same array and copies only the cursor.
     */
    public void Init(GS60_BitStreamReader copy_from) {
        data = copy_from.data;
        byte_offset = copy_from.byte_offset;
        bit_offset = copy_from.bit_offset;
    }

    /**
     * Returns the smallest n of at least 1 with 2^n >= val. For example, 5 gives 3, 8 gives 3 and
     * 9 gives 4.
     */
    static public int Utility_BitsReqdToRepresentIntRange(int val) {
        int retval = 1;
        while ((1 << retval) < val) {
            retval++;
        }
        return retval;
    }

    public int GetOffset() {
        return (byte_offset << 3) + bit_offset;
    }
    /**
     * For example, offset 19 gives byte 2, bit 3.
     */
    public void SetOffset(int offset) {
        byte_offset = offset >> 3;
        bit_offset = offset & 7;
    }

    public boolean IsOnByteBoundary() {
        return (bit_offset == 0);
    }
    public void SyncToByteBoundary() {
        if (bit_offset != 0) {
            byte_offset++;
            bit_offset = 0;
        }
    }
    /**
     * Ignores bit_offset, so call SyncToByteBoundary first when not aligned.
     */
    public byte ReadAlignedByte() {
        return data[byte_offset++];
    }

    public void Skip(int nbits) {
        bit_offset += nbits;
        byte_offset += (bit_offset >> 3);
        bit_offset &= 0x7;
    }

    public int Read(int nbits) {
        int retval;

        // With no data it returns 0 without moving the cursor.
        if (data == null) {
            retval = 0;
        }
        else if ((8 - bit_offset) >= nbits) {
            // The mask removes the sign bits that the byte's shift drags in. For example, byte
            // 0b10110100 at bit_offset 2 with nbits 3 gives 0b110 = 6.
            retval = (data[byte_offset] >> (8 - bit_offset - nbits)) & ((1 << nbits) - 1);
            bit_offset += nbits;
            if (bit_offset == 8) {
                byte_offset++;
                bit_offset = 0;
            }
        }
        else {
            // Takes the remaining low bits of the current byte, then whole bytes, then the top
            // bits of the last byte.
            retval = data[byte_offset] & ((1 << (8 - bit_offset)) - 1);
            int bits_remaining = nbits - (8 - bit_offset);
            byte_offset++;
            while (bits_remaining > 7) {
                retval = (retval << 8) + (data[byte_offset] & 0xff);
                byte_offset++;
                bits_remaining -= 8;
            }
            if (bits_remaining > 0) {
                retval = (retval << bits_remaining) + ((data[byte_offset] >> (8 - bits_remaining)) & ((1 << bits_remaining) - 1));
            }
            bit_offset = bits_remaining;
        }
        return retval;
    }

    /**
     * Two's-complement sign extension. For example, nbits 4 reading 0b1110 (14) returns -2.
     */
    public int ReadSigned(int nbits) {
        int retval = Read(nbits);
        if ((retval & (1<<(nbits - 1))) != 0) {
            retval |= (0xffffffff << nbits);
        }
        return retval;
    }

}
