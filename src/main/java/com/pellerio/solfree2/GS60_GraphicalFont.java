package com.pellerio.solfree2;

import android.graphics.Paint;
import android.graphics.Typeface;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

/**
 * A font the engine draws text with. Its .fnt asset is a TrueType file, loaded as a Typeface and
 * sized in proportion to the screen; text is drawn through the renderer in the text colour over an
 * outline in the edge colour (the colour pair is given edge first, as GS60_DialogBox passes
 * color_bg, color_text).
 */
class GS60_GraphicalFont {

	public int font_height;

	private GS60_Applet applet;
	private int rotation;
	private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint outline = new Paint(Paint.ANTI_ALIAS_FLAG);
	/** Typefaces already loaded, by font name, so each font file is written and read once. */
	private static final HashMap<String, Typeface> typefaces = new HashMap<String, Typeface>();

	/** Pixel size per mille of the shorter screen side, by font name. */
	private static int SizePerMille(String fname) {
		if (fname.contains("title")) return 70;
		if (fname.contains("reg_menu")) return 48;
		if (fname.contains("menu")) return 55;
		if (fname.contains("header")) return 50;
		if (fname.contains("small")) return 34;
		return 42;
	}

	public void Init(GS60_Applet _applet, String fname, int _rotation, int unused_1, int unused_2) {
		applet = _applet;
		rotation = _rotation;
		Typeface tf = typefaces.containsKey(fname) ? typefaces.get(fname) : Typeface.DEFAULT;
		byte[] data = typefaces.containsKey(fname) ? null : GS60_AssetMgr.LoadBinaryDataIntoNewByteBuffer_DontCallMe_UseMacroInstead(fname);
		if (data != null) {
			try {
				File f = File.createTempFile("gs60_font", ".ttf");
				FileOutputStream out = new FileOutputStream(f);
				out.write(data);
				out.close();
				tf = Typeface.createFromFile(f);
				f.delete();
			} catch (Exception e) { }
		}
		typefaces.put(fname, tf);
		int side = Math.min(applet.dph_screen_w__use_macro_instead, applet.dph_screen_h__use_macro_instead);
		if (side <= 0) side = 480;
		float size = Math.max(8, side * SizePerMille(fname) / 1000);
		fill.setTypeface(tf);
		fill.setTextSize(size);
		outline.setTypeface(tf);
		outline.setTextSize(size);
		outline.setStyle(Paint.Style.STROKE);
		outline.setStrokeJoin(Paint.Join.ROUND);
		outline.setStrokeWidth(Math.max(2f, size / 10));
		Paint.FontMetrics fm = fill.getFontMetrics();
		font_height = (int) Math.ceil(fm.descent - fm.ascent);
	}

	/** Edge colour, text colour (0xRRGGBB). */
	public void Tint(int outline_color, int color, int unused) {
		SetColors(outline_color, color);
	}

	/** Makes this the applet's current font, drawing in these colours (edge, text). */
	public void SetFontAndColor(int outline_color, int color, int unused) {
		SetColors(outline_color, color);
		applet.cur_font = this;
	}

	private void SetColors(int outline_color, int color) {
		outline.setColor(0xFF000000 | outline_color);
		fill.setColor(0xFF000000 | color);
	}

	public int GetRotation() {
		return rotation;
	}

	public int GetStringWidth(String str) {
		return GetSubstringWidth(str, 0, str.length());
	}

	public int GetSubstringWidth(String str, int offset, int len) {
		return (int) Math.ceil(fill.measureText(str, offset, offset + len));
	}

	/** Draws with the top of the line at y; rows outside clip_y0..clip_y1 are cut unless both are -1. */
	public void DrawSubstring(String str, int offset, int len, int x, int y, int clip_y0, int clip_y1) {
		applet.gs60_renderer.DrawText(str, offset, len, x, y, rotation, clip_y0, clip_y1, outline, fill);
	}

	public void Release() {
	}
}
