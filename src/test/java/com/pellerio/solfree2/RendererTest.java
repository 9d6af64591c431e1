package com.pellerio.solfree2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The renderer's rules that the screens rest on, through the engine's own drawing calls. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RendererTest {
	static final int[] CELL = { Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW };

	GS60_Applet applet;
	GS60_Renderer_OpenGL renderer;
	/** Four 10x10 cells side by side: red, green, blue, yellow. */
	GS60_Android_Image strip = new GS60_Android_Image();

	@Before
	public void setUp() {
		AppDriver app = AppDriver.start();
		applet = app.applet;
		renderer = app.activity.gs60_android_renderer;
		// full-screen coordinates, whatever the ad banner does
		applet.IgnoreAdsWhenDrawing__dont_call_directly_use_macro_instead(true);
		strip.bitmap = Bitmap.createBitmap(40, 10, Bitmap.Config.ARGB_8888);
		for (int x = 0; x < 40; x++)
			for (int y = 0; y < 10; y++)
				strip.bitmap.setPixel(x, y, CELL[x / 10]);
		applet.SetColor(0x000000);
		applet.FillRect(0, 0, renderer.frame.getWidth(), renderer.frame.getHeight());
	}

	int px(int x, int y) {
		return renderer.frame.getPixel(x, y) | 0xFF000000;
	}

	@Test
	public void subImageWindowShowsTheImageShiftedByTheOrigin() {
		// no corners: one window (100,100,10,10) over the image placed at (100-20, 100)
		applet.DrawExpandingBoxEx(strip, 100, 100, 10, 10, 40, 10, 0, 0, 20, 0, 0, 0xffffff);
		assertEquals(Color.BLUE, px(105, 105));
		assertEquals(Color.BLACK, px(111, 105));
		assertEquals(Color.BLACK, px(98, 105));
		// the scaling matrix pushed around the window blows the green cell up to 40x40
		applet.DrawSubimageScaledToScreenRect(strip, 200, 200, 40, 40, 10, 0, 10, 10, 0xffffff, 0);
		assertEquals(Color.GREEN, px(202, 202));
		assertEquals(Color.GREEN, px(237, 237));
		assertEquals(Color.BLACK, px(242, 220));
	}

	@Test
	public void quadWithSwappedCornersMirrorsTheSource() {
		// upper left corner given on the right: the red cell lands on the right of the quad, and
		// the clip at x 160 keeps only the part of the source that lands left of it
		int l = 100 << 14, r = 180 << 14, t = 100 << 14, b = 120 << 14;
		applet.DrawScaledSubImageClippedAgainstClipRect(strip, r, t, l, t, r, b, l, b, 0, 0, 20 << 14, 10 << 14, 0xffffff, 0, 0, 0, 160 << 14, 800 << 14);
		assertEquals(Color.GREEN, px(110, 110));
		assertEquals(Color.RED, px(150, 110));
		assertEquals(Color.BLACK, px(170, 110));
	}

	@Test
	public void alphaBlendsAndTintMultiplies() {
		renderer.cur_alpha = 128;
		applet.SetColor(0xffffff);
		applet.FillRect(10, 10, 20, 20);
		renderer.cur_alpha = 255;
		int c = px(20, 20);
		assertTrue(Math.abs(Color.red(c) - 128) <= 2 && Color.red(c) == Color.blue(c));
		// colour 0x00ffff keeps only the green and blue of the image
		applet.DrawExpandingBoxEx(strip, 50, 50, 10, 10, 40, 10, 0, 0, 30, 0, 0, 0x00ffff);
		assertEquals(Color.GREEN, px(55, 55));
	}

	@Test
	public void scissorKeepsDrawingInsideItsRectangle() {
		renderer.openglScissor_Set(0, 0, 50, 50);
		applet.SetColor(0xff0000);
		applet.FillRect(0, 0, 100, 100);
		renderer.openglScissor_Clr();
		assertEquals(Color.RED, px(25, 25));
		assertEquals(Color.BLACK, px(75, 75));
		applet.FillRect(60, 60, 10, 10);
		assertEquals(Color.RED, px(65, 65));
	}
}
