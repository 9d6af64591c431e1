/*
 * Keeps a table that maps data-file names to where their bytes live. A file may be stored loose,
 * or packed inside a chunk file, and it may come from the APK assets or from the app's private
 * files directory. The table is built lazily on the first lookup, with assets loaded first and the
 * files directory second, and it is rebuilt after Clear. Each AssetFile entry pairs a ChunkFile
 * (source name plus built-in flag) with a byte offset and size, and readFile uses them to pull out
 * the bytes. Every table lookup and rebuild runs while holding asset_mgr_sync.
 */
package com.pellerio.solfree2;

import android.content.res.AssetManager;

import java.io.File;
import java.io.InputStream;
import java.util.Hashtable;

// Facade that provides access to files built-in to the apk and also to files
// and files derived from an obb expansion file.
class GS60_AssetMgr {
  /**
   * Lock for file_hash and files_loaded. ConditionallyReloadFiles does not take it itself, so its
   * callers must already hold it.
   */
  static public Object asset_mgr_sync = new Object();

  /**
   * Set when the table is first loaded, or by ChunkFile.open for built-in files.
   * AssetFile.readFile uses it directly and never fetches it itself.
   */
  static private AssetManager android_asset_manager = null;
  static private boolean files_loaded = false;                // true after the first load of data structures, 
                                                              // false after a Clear()
  static private Hashtable file_hash = new Hashtable();

  static public void Clear() {
    synchronized (asset_mgr_sync) {
      file_hash.clear();
      files_loaded = false;  
    }
  }

  /**
   * Tries the files directory first, then the APK assets, and closes whichever stream opened.
   * ChunkFile.open returns null instead of throwing, so a missing file just gives false.
   */
  static public boolean PackFileExists(String fname) {
    boolean retval = false;
    synchronized (asset_mgr_sync) {
      InputStream is = null;
      try { is = (new ChunkFile(fname, false)).open(); } catch (Exception e) { }
      if (is == null) {
        try { is = (new ChunkFile(fname, true)).open(); } catch (Exception e) { }
      }
      if (is != null) { retval = true; try { is.close(); } catch (Exception e) { } }
    }
    return retval;
  }

  /**
   * Reads five 3-byte header values, trying the assets first. The file is valid when the fifth
   * value equals the first minus one; for example, a first value of 6 and a fifth of 5 pass.
   */
  static public boolean PackFileIsValid(String fname) {
    boolean retval = false;
    synchronized (asset_mgr_sync) {
      InputStream is = null;
      try { is = (new ChunkFile(fname, true)).open(); } catch (Exception e) { }
      if (is == null) {
        try { is = (new ChunkFile(fname, false)).open(); } catch (Exception e) { }
      }
      if (is != null) {
        int chunk_remaining = 0;
        int asset_file_count;
        try {
          chunk_remaining = HELPER_Read3Bytes(is);

          HELPER_Read3Bytes(is);
          HELPER_Read3Bytes(is);
          HELPER_Read3Bytes(is);

          asset_file_count = HELPER_Read3Bytes(is);
        } catch (Exception e) {
          return false;
        }
        try { is.close(); } catch (Exception e) { }
        if (asset_file_count == chunk_remaining - 1) {
          retval = true;
        }
      }
    }
    return retval;
  }

  static public void Release() {
    Clear();
  }

  /**
   * Combines three bytes big-endian. For example, bytes 0x01, 0x02, 0x03 give 0x010203.
   */
  static private int HELPER_Read3Bytes(InputStream is) {
    int retval = 0;
    for (int j = 0; j < 3; j++) {
      try {
        int temp = is.read();
        retval = (retval << 8) + temp;
      }
      catch (Exception e) {
        break;
      }
    }
    return retval;
  }

  /**
   * Registers every file listed in one chunk file's table of contents. The header is five 3-byte
   * values: the fourth gives the table-of-contents size and the fifth the file count. Each entry
   * is a 3-byte size followed by a NUL-terminated name. If the open fails, every read throws and
   * is caught, so the count reads as 0 and nothing is registered.
   */
  static private void ReloadOneChunkFile(String fname, boolean builtin) {
    StringBuffer sb = new StringBuffer(128);
    ChunkFile cf = new ChunkFile(fname, builtin);
    InputStream is = cf.open();

    HELPER_Read3Bytes(is);
    HELPER_Read3Bytes(is);
    HELPER_Read3Bytes(is);
    int toc_chunk_size = HELPER_Read3Bytes(is);
    int asset_file_count = HELPER_Read3Bytes(is);
    // The header's four leading 3-byte values take 12 bytes. With a table size of 40, the first
    // file's data starts at 55 (40 + 12 + 3); if that file is 100 bytes, the next one starts at
    // 158.
    int file_position = toc_chunk_size + 12;

    for (int j = 0; j < asset_file_count; j++) {
      sb.setLength(0);
      // Each stored file is preceded by 3 bytes in the data area, so its data begins 3 bytes
      // further on.
      file_position += 3;

      int asset_file_size = HELPER_Read3Bytes(is);
      
      // Populate the table of contents
      for (int k = 0; ; k++) {
        char ch = '\0';
        try {
          int b = is.read();
          if (b >= 0) {
            ch = (char)b;
          }
        } catch (Exception e) { }
        // The user will typically tack on '/' in front of the filename.
        // We omit this leading '/'.
        if (k == 0 && ch == '/') {
          continue;
        }
        if (ch == '\0') {
          String stringified_fname = sb.toString();  
          AssetFile existing_af = (AssetFile)file_hash.get(stringified_fname);
          // Only build a new AssetFile record if...
          //    1) there is no existing record
          //    2) the existing record is a discrete (unchunked) file
          //    3) we're a chunk file whose name sorts before the existing record's chunk file
          if (   existing_af == null
              || existing_af.cf.fname == null
              || (cf.fname != null && cf.fname.compareTo(existing_af.cf.fname) < 0)
              ) {
            // Example: if pa_b.bin registered a name first, pa_a.bin replaces it because
            // "pa_a.bin" sorts earlier. In the reverse order pa_a.bin's entry is kept, so the
            // result does not depend on listing order.
            AssetFile af = new AssetFile(cf, file_position, asset_file_size);
            file_hash.put(stringified_fname, af);
          }
          break;
        }
        sb.append(ch);
      }
      // Moves past this file's data so the next entry's offset is correct.
      file_position += asset_file_size;
    }
    if (is != null) {
      try { is.close(); } catch (Exception e) { }
    }
  }

  /**
   * Sorts each listed name into a chunk file or a loose file. Names ending in .jet, .bin, .sav or
   * .obb and starting with dl_ or pa_ are always read as chunk files. Those starting with dl- or
   * pa- are read as chunk files only when they match the device's size category.
   */
  static private void ReloadFiles(String[] files, boolean builtin) {
    // All loose files from this source share one ChunkFile with a null name. Their offset and size
    // of 0 tell readFile to open each entry by its own name.
    ChunkFile discrete_cf = new ChunkFile(null, builtin);
    for (int j = 0; j < files.length; j++) {
      boolean accept_as_chunk_file = false;
      String filename = files[j];
      if (   !filename.endsWith(".jet")
          && !filename.endsWith(".bin")
          && !filename.endsWith(".sav")
          && !filename.endsWith(".obb")
          ) {
        // Not a chunk file extension
      }
      else if (   filename.startsWith("dl_")
               || filename.startsWith("pa_")
               ) {
        accept_as_chunk_file = true;
      }
      else if (   filename.startsWith("dl-")
               || filename.startsWith("pa-")
               ) {
        // Make sure we're the right *size* of chunk file for our device.
        String size_name = GS60_Android_Main.gs60_android_main.GetAndroidSizeCategory_Name();
        // With no size category, no dl- or pa- file is accepted as a chunk file.
        if (size_name != null) {
          // For a size name S, the file name must contain "-S-". For example, dl-S-1.obb passes.
          size_name = "-" + size_name + "-";
          if (filename.indexOf(size_name) < 0) {
            // We're the wrong size of chunk for this device, don't load it
          }
          else {
            accept_as_chunk_file = true;
          }
        }
      }
      // Rejected chunk-style names fall through and are registered as loose files.
      if (accept_as_chunk_file) {
        ReloadOneChunkFile(filename, builtin);
      }
      else if (builtin == false) {
        // Loose files from the files directory always overwrite an existing entry, even a chunk
        // entry. Built-in loose files below only fill names not yet present.
        AssetFile af = new AssetFile(discrete_cf, 0, 0);
        file_hash.put(filename, af);
      }
      else if (file_hash.containsKey(filename) == false) {
        AssetFile af = new AssetFile(discrete_cf, 0, 0);
        file_hash.put(filename, af);
      }
    }
  }

  static private void ConditionallyReloadFiles() {
    if (!files_loaded) {
      // The flag is set before loading, so a failure, which is caught below, is not retried until
      // Clear.
      files_loaded = true;

      android_asset_manager = GS60_Android_Main.gs60_android_main.getAssets();

      try {
        // Assets are loaded first so that files-directory entries loaded next can override them.
        ReloadFiles(android_asset_manager.list(""), true);
      } catch (Exception e) { }

      try {
        File dir = GS60_Android_Main.gs60_android_main.getFilesDir();
        ReloadFiles(dir.list(), false);
      } catch (Exception e) { }
    }
  }

  static public boolean BinaryDataExists_DontCallMe_UseMacroInstead(String _fname) {
    boolean retval = false;
    // _fname must be non-empty, because charAt(0) is read. Only one leading '/' is removed.
    String fname = (_fname.charAt(0) == '/') ? _fname.substring(1) : _fname;
    synchronized (asset_mgr_sync) {
      ConditionallyReloadFiles();
      retval = (file_hash.containsKey(fname) == true);
    }
    return retval;
  }
  
  static public byte[] LoadBinaryDataIntoNewByteBuffer_DontCallMe_UseMacroInstead(String _fname) {
    // Reset first so that a missing name or a failed read reports a length of 0.
    GS60_Applet.static_applet.gs60_load_binary_data__last_load_length__dont_use_directly__use_macro_instead = 0;
    byte[] retval = null;
    // Under GS60, the filenames contain a leading slash, under Android,
    // they do not.  So we deal with it biffing any leading slash.
    String fname = (_fname.charAt(0) == '/') ? _fname.substring(1) : _fname;

    synchronized (asset_mgr_sync) {
      ConditionallyReloadFiles();
      AssetFile af = (AssetFile)file_hash.get(fname);
      if (af != null) {
        boolean builtin = af.cf.builtin;
        retval = af.readFile(fname);
      }
    }
    return retval;
  }


  static class ChunkFile {
    public String fname;
    public boolean builtin;
    public ChunkFile(String _fname, boolean _builtin) {
      fname = _fname;
      builtin = _builtin;
    }
    /**
     * Returns null instead of throwing when the file cannot be opened. Built-in files come from
     * the APK assets, the others from openFileInput.
     */
    public InputStream open() {
      InputStream stream = null;
      if (builtin && GS60_AssetMgr.android_asset_manager == null) {
        GS60_AssetMgr.android_asset_manager = GS60_Android_Main.gs60_android_main.getAssets();
      }
    	try {
    	  stream = builtin ? GS60_AssetMgr.android_asset_manager.open(fname) : GS60_Android_Main.gs60_android_main.openFileInput(fname);
    	} catch (Exception e) { }
    	return stream;
    }
  }


  static class AssetFile {
  	ChunkFile cf;
    public int offset;
    public int size;
    public AssetFile(ChunkFile _cf, int _offset, int _size) {
      cf = _cf;
      offset = _offset;
      size = _size;
    }
    /**
     * Loose files are opened by asset_name and chunked files by the chunk's name, then skipped
     * ahead to offset. The method reads up to read_size bytes and records the count read. It
     * returns null if opening fails.
     */
    public byte[] readFile(String asset_name) {
      byte[] retval = null;
      int read_size = size;
      InputStream is = null;
  		try {
        if (cf.fname == null) {
          is = cf.builtin ? GS60_AssetMgr.android_asset_manager.open(asset_name) : GS60_Android_Main.gs60_android_main.openFileInput(asset_name);
          if (read_size == 0) {
            // Unchunked files are recorded with a size of zero; take the size
            // the stream reports instead
            read_size = is.available();
          }
        }
        else {
          is = cf.builtin ? GS60_AssetMgr.android_asset_manager.open(cf.fname) : GS60_Android_Main.gs60_android_main.openFileInput(cf.fname);
          long skipped = 0;
          // skip may advance less than asked, or not at all. In that case one byte is read to make
          // progress, and the loop stops at end of stream.
          while (skipped < offset) {
            long n = is.skip(offset - skipped);
            if (n <= 0) {
              if (is.read() < 0) {
                break;
              }
              n = 1;
            }
            skipped += n;
          }
        }
        if (is != null) {
          try {
            retval = new byte[read_size];
            int total = 0;
            while (total < read_size) {
              int n = is.read(retval, total, read_size - total);
              if (n < 0) {
                break;
              }
              total += n;
            }
            // total can be less than the array length if the stream ended early. The unfilled tail
            // of the array stays zero.
            GS60_Applet.static_applet.gs60_load_binary_data__last_load_length__dont_use_directly__use_macro_instead = total;
          } catch (Exception e) {
            GS60_Applet.static_applet.gs60_load_binary_data__last_load_length__dont_use_directly__use_macro_instead = 0;
            retval = null;
          }
        }
  		} catch (Exception e) {}

      if (is != null) {
        try { is.close(); } catch (Exception e) {}
      }
      return retval;
    }
  }

}
