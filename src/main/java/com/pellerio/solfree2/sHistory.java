/*
 * Keeps undo history as fixed-length byte snapshots of one shared sLayout. move snapshots the
 * layout and appends it, undo drops the newest snapshot and decompresses the previous one into the
 * layout, and restart rewinds to the snapshot taken at construction. SaveGame and LoadGame write
 * and read the same sequence: a six-byte header, the history entries, then the current layout and
 * c_layout.
 */
package com.pellerio.solfree2;

import java.util.Vector;

class sHistory
{
	public sLayout layout;
	public sCompressedLayout starting_layout;
	public Vector layouts = new Vector();
	public int curindex;
	public int maxentries;
	
	/**
	 * A snapshot of one layout. data_len comes from layout.size(), so every snapshot of the same
	 * layout has the same length. save writes data_len bytes plus one byte for the over flag.
	 */
	class sCompressedLayout
	{
		public byte data[];
		public short data_len;
		public short checksum;
		
		// Has the game been already won or lost on this layout?
		public boolean over;
		
		public int save(byte[] buf, int index)
		{
			int i;
	
			try
			{
				for (i=0; i < data_len; i++)
				{
					buf[index++] = data[i];
				}
				buf[index++] = (byte)(over ? 1 : 0);
			}
			catch(Exception e) { }
			
			return index;
		}
		
		public int load(GS60_Applet applet, byte[] buf, int index)
		{
			int i;
	
			try
			{
				for (i=0; i < data_len; i++)
				{
					data[i] = buf[index++];
				}
				over = (buf[index++] != 0);
			}
			catch(Exception e) { }
			
			calcChecksum();
	
			return index;
		}
		
		public sCompressedLayout(sLayout layout)
		{
			if (layout != null)
			{
				data_len = (short) layout.size();
	
				data = layout.compress();
				if (data != null)
				{
					calcChecksum();
					over = false;
				}
			}
		}
		
		public void recompress(sLayout layout)
		{
			layout.compress(data);
			calcChecksum();
		}
		
		public void decompress(sLayout layout)
		{
			layout.decompress(data);
		}
		
		/**
		 * A position-weighted byte sum that wraps in a short. For data {2, 3} it is 1*2 + 2*3 = 8,
		 * while {3, 2} gives 7, so swapped bytes change it.
		 */
		public void calcChecksum()
		{
			checksum = 0;
			for (int j=0; j < data_len; j++)
			{
				checksum += (j+1) * data[j]; 
			}
		}
		
		public boolean equals(sCompressedLayout cl)
		{
			boolean sameness = false;
			
			if (checksum == cl.checksum)
			{
				int j;
				
				sameness = true;
				for (j=0; j < data_len; j++)
				{
					if (data[j] != cl.data[j])
					{
						sameness=false;
						break;
					}
				}
			}
			
			return sameness;
		}
		
		public void setover(boolean _over)
		{
			over = _over;
		}
		
		public boolean getover()
		{
			return over;
		}
	}	// class sCompressedLayout



	public void move(boolean gameover)
	{
		sCompressedLayout new_layout = new sCompressedLayout(layout);
		
		layouts.addElement(new_layout);
	
		// This is tested before curindex is updated, so the list settles at maxentries + 1
		// entries. With maxentries 3 it grows to 4 entries, and after that each move drops the
		// oldest.
		if (curindex >= maxentries)
		{
			layouts.removeElementAt(0);
		}
		curindex = layouts.size() - 1;
		get(curindex).setover(gameover);
	}

	
	public int SaveGame(byte[] buf, int index, sLayout s_layout, sLayout c_layout)
	{
		int j;
		short hist_len;

		// At most one history entry is written. The header stores that count, then count - 1 as
		// the loaded curindex, then maxentries, each as two little-endian bytes.
		hist_len = (short) layouts.size();
		if (hist_len > 1) hist_len = 1;
	
	try
		{
			buf[index++] = (byte) (hist_len);
			buf[index++] = (byte) (hist_len >> 8);
			buf[index++] = (byte) (hist_len-1);
			buf[index++] = (byte) ((hist_len-1) >> 8);
			buf[index++] = (byte) (maxentries);
			buf[index++] = (byte) (maxentries >> 8);
		}
	catch(Exception e) { }
	
		for (j=layouts.size() - hist_len; j < layouts.size(); j++)		// only save one layout
		{
			sCompressedLayout lay = (sCompressedLayout) layouts.elementAt(j);
			index = lay.save(buf, index);
		}

		// save the current layout
		sCompressedLayout lay = new sCompressedLayout(layout);
		index = lay.save(buf, index);
		
		// then save c_layout
		lay.recompress(c_layout);
		// c_layout is packed into the array sized for layout, so both must give the same size().
		// LoadGame reads both back with that same length.
		index = lay.save(buf, index);
	
		return index;
	}

	public void LoadGame(GS60_Applet applet, byte[] buf, int index, sLayout s_layout, sLayout c_layout)
	{
		int j;
		short hist_len = 0;
		sCompressedLayout lay;
		
	try
		{
			// The low byte is masked to 0..255, while the high byte keeps its sign before
			// shifting, which rebuilds the two-byte values SaveGame wrote.
			hist_len = (short) (buf[index++] & 0xff);
			hist_len += buf[index++] << 8;
			curindex = (short) (buf[index++] & 0xff);
			curindex += buf[index++] << 8;
			maxentries = (short) (buf[index++] & 0xff);
			maxentries +=(buf[index++] << 8);
		}
	catch(Exception e) { }
	
		layouts.removeAllElements();
	
		for (j=0; j < hist_len; j++)
		{
			// Each entry is sized from layout, so that layout must have the same piles, decks and
			// state variables as the one that was saved.
			lay = new sCompressedLayout(layout);
			index = lay.load(applet, buf, index);
			layouts.addElement(lay);
		}

	// load the current layout
			lay = new sCompressedLayout(layout);
			index = lay.load(applet, buf, index);
			lay.decompress(layout);

	// then load c_layout
			index = lay.load(applet, buf, index);
			lay.decompress(c_layout);
	}

	public sHistory(sLayout _layout, int max_entries)
	{
		layout = _layout;
		curindex = -1;
		maxentries = max_entries;
		
		starting_layout = new sCompressedLayout(layout);
	
		if (starting_layout != null)
		{
			move(false);
		}
	}

	
	public sCompressedLayout get(int index)
	{
		return (sCompressedLayout)layouts.elementAt(index);
	}

	// returns 4 when there is nothing to undo, 1 on success
	public int undo()
	{
		if (curindex == 0)
		{
			return 4;
		}

		layouts.removeElementAt(curindex);

		curindex--;
		get(curindex).decompress(layout);
		
		return 1;
	}

	public int restart()
	{
		curindex = 0;
		starting_layout.decompress(layout);
		layouts.removeAllElements();
		move(false);				// record the starting position as the first history entry
		return 1;
	}

// Called to make sure the current cursor position has been updated in the history so when
// an undo is performed, the cursor position is also restored.
	public void SetCursorPos(sLayout layout)
	{
		// Overwrites the newest entry rather than the one at curindex. recompress also refreshes
		// its checksum so equals stays consistent.
		int index = layouts.size() - 1;
		
		if (index >= 0)
		{
			sCompressedLayout cl = get(index);
			cl.recompress(layout);
		}
	}

	public void resetToTheLastLayout()
	{
		get(curindex).decompress(layout);
	}
};
