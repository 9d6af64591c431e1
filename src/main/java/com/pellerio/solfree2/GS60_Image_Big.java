package com.pellerio.solfree2;

/**
 * A full-screen image (splash screens whose names are not .png): held as one GS60_Android_Image
 * and drawn through the renderer with its top left at the given point. The anchor and position
 * given at load do not change how it is held.
 */
class GS60_Image_Big {

	public int width;
	public int height;
	private final GS60_Android_Image image = new GS60_Android_Image();

	public void LoadImage(GS60_Applet applet, String fname, int anchor, int x, int y) {
		image.LoadImage(fname);
		width = image.getWidth();
		height = image.getHeight();
	}

	public void DrawImage(GS60_Applet applet, int x, int y) {
		applet.gs60_renderer.DrawImage(image, x, y, 0xffffff, 0);
	}

	public void ReleaseImage() {
		image.ReleaseImage();
		width = 0;
		height = 0;
	}
}
