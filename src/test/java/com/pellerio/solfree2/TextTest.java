/*
 * Loads the text tables in the applet's order, then checks lookups by table and row, string
 * length, appending to a buffer and out-of-range rows. It also checks that each built-in store
 * row's name matches the colour of the images it points at.
 */
package com.pellerio.solfree2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TextTest {
	@Test
	public void rowsDecodeAsTheAppletLoadsThem() {
		GS60_Applet applet = AppDriver.start(false).applet;
		GS60_ExternalText text = applet.external_text_mgr;
		// as initGameData and ReloadText_Mktg load them: no marketing table is shipped, so the
		// built-in marketing and store texts are used
		text.LoadDecompressor(0, "/huffman_data_");
		text.LoadFile(0, 0, "/text_global_");
		assertFalse(text.LoadDecompressor(1, "/huffman_data_mktg_"));
		applet.ReloadText_Mktg(2);

		assertEquals("Klondike", text.GetString(0, 7));
		assertEquals("Poker", text.GetString(0, 22));
		assertEquals(" Credits", text.GetString(0, 1296));
		assertEquals(" Credits".length(), text.GetStringLen(0, 1296));
		assertNotNull(applet.huffman_table);
		StringBuffer sb = new StringBuffer("1,000");
		text.AppendStringBuffer(sb, 0, 1296);
		assertEquals("1,000 Credits", sb.toString());
		assertEquals("More Games", text.GetString(1, 6));
		assertEquals("3,3,0", text.GetString(2, 6));
		assertEquals("", text.GetString(0, 0));
		assertNull(text.GetString(0, 5000));
		sb.setLength(0);
		// Row 0 decodes to an empty string, while row 5000 is past the end and gives null;
		// appending that missing row adds nothing, leaving the cleared buffer empty.
		text.AppendStringBuffer(sb, 2, 5000);
		assertEquals("", sb.toString());

		// each built-in card back and table, in the game and in the store's preview, has the colour its name says
		for (int row = 7; text.GetString(2, row) != null && !text.GetString(2, row).isEmpty(); row += 9) {
			String name = text.GetString(2, row);
			// Store rows come in blocks of nine from row 7, with the name first and the item id
			// four rows later; the loop stops at the first null or empty name.
			int id = Integer.parseInt(text.GetString(2, row + 4));
			for (String file : new String[] {id >= 5000 ? "/cb_" + applet.getRewardsStoreItemIndex(id) + ".png" : "/table_" + applet.getBackgroundImageNumber(row) + ".jpg", "/rs_preview_" + id + ".jpg"}) {
				GS60_Android_Image image = new GS60_Android_Image();
				image.LoadImage(file);
				int c = image.bitmap.getPixel(image.getWidth() / 2, image.getHeight() / 2), r = Color.red(c), g = Color.green(c), b = Color.blue(c);
				// Sorts the centre pixel by its strongest channel. For example, (200,150,40) is
				// red-led and 150 > 80, so Gold; (200,60,40) is Red; when red doesn't lead, Green
				// wins if green beats blue, else Blue.
				String colour = r > g && r > b ? (g > 2 * b ? "Gold" : "Red") : g > b ? "Green" : "Blue";
				assertTrue(name + " in " + file, name.contains(colour));
			}
		}
	}
}
