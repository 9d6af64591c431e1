package com.pellerio.solfree2;

/**
 * String tables read through GS60_AssetMgr (built-in assets and downloaded packs) and decoded with
 * the applet's Huffman_* methods.
 *
 * A decompressor file (prefix + language + ".bin", e.g. huffman_data_eng.bin) is the Huffman
 * table those methods read. A text file (e.g. text_global_eng.bin) is:
 *   2 bytes  big-endian row count N
 *   N x 4    big-endian bit offset, from the start of the file, of each row's code
 *   ...      the rows, each Huffman coded and ended by character 0.
 * tools/make_text.py writes both kinds from plain row lists.
 */
class GS60_ExternalText {

	private static final int NUM_SLOTS = 3;

	private GS60_Applet applet;
	private String language = "eng";

	private byte[][] decompressors = new byte[NUM_SLOTS][];
	private byte[][] files = new byte[NUM_SLOTS][];
	private int[] file_decompressor = new int[NUM_SLOTS];

	private GS60_BitStreamReader bs = new GS60_BitStreamReader();

	public void Init(GS60_Applet _applet) {
		applet = _applet;
	}

	public void SetLanguage(String lang) {
		language = lang;
	}

	private byte[] Load(String prefix) {
		return GS60_AssetMgr.LoadBinaryDataIntoNewByteBuffer_DontCallMe_UseMacroInstead(prefix + language + ".bin");
	}

	/**
	 * False (and the slot left as it was) when the table is absent.
	 */
	public synchronized boolean LoadDecompressor(int slot, String prefix) {
		byte[] data = Load(prefix);
		if (data == null) {
			return false;
		}
		decompressors[slot] = data;
		return true;
	}

	public synchronized void LoadFile(int file_slot, int decompressor_slot, String prefix) {
		files[file_slot] = Load(prefix);
		file_decompressor[file_slot] = decompressor_slot;
	}

	/**
	 * Points bs at the row and applet.huffman_table at the file's table. False for a missing row.
	 */
	private boolean SeekRow(int file, int row) {
		byte[] data = files[file];
		if (data == null || decompressors[file_decompressor[file]] == null || row < 0) {
			return false;
		}
		int num_rows = ((data[0] & 0xff) << 8) | (data[1] & 0xff);
		if (row >= num_rows) {
			return false;
		}
		int p = 2 + row * 4;
		int bit_offset = ((data[p] & 0xff) << 24) | ((data[p + 1] & 0xff) << 16) | ((data[p + 2] & 0xff) << 8) | (data[p + 3] & 0xff);
		applet.huffman_table = decompressors[file_decompressor[file]];
		bs.Init(data);
		bs.SetOffset(bit_offset);
		return true;
	}

	/** The row's text, or null for a missing row. */
	public synchronized String GetString(int file, int row) {
		if (!SeekRow(file, row)) {
			return null;
		}
		int len = applet.Huffman_GetStringLen(bs);
		SeekRow(file, row);
		return applet.Huffman_ConstructString(bs, len);
	}

	/** Length of the row's text; 0 for a missing row. */
	public synchronized int GetStringLen(int file, int row) {
		if (!SeekRow(file, row)) {
			return 0;
		}
		return applet.Huffman_GetStringLen(bs);
	}

	/** Appends the row's text to sb; a missing row appends nothing. */
	public synchronized void AppendStringBuffer(StringBuffer sb, int file, int row) {
		if (SeekRow(file, row)) {
			applet.Huffman_AppendToStringBuffer(sb, bs);
		}
	}

	public synchronized void Destroy() {
		for (int j = 0; j < NUM_SLOTS; j++) {
			decompressors[j] = null;
			files[j] = null;
		}
	}
}
