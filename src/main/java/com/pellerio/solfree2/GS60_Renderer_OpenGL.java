package com.pellerio.solfree2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.opengl.GLSurfaceView;

import java.util.ArrayList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Stands in for the engine's OpenGL ES renderer, which cannot run under the host here (Robolectric).
 * It keeps the GLSurfaceView.Renderer callbacks and the drawing API the engine calls, but draws with
 * android.graphics.Canvas into the frame Bitmap of the screen size (public field frame).
 * Coordinates are screen pixels, or 18.14 fixed point where the callers shift by 14. Rotations are
 * in 14-bit fixed point turns (0x4000 is a full turn), as the engine's Sin table counts them.
 */
public class GS60_Renderer_OpenGL implements GLSurfaceView.Renderer {

	public Bitmap frame;
	public int cur_alpha = 255;

	private GS60_Applet applet;
	private Canvas canvas;
	private final Matrix projection = new Matrix();
	private final ArrayList<Matrix> modelview = new ArrayList<Matrix>();
	private RectF scissor;
	private final Paint paint = new Paint();

	public GS60_Renderer_OpenGL() {
		modelview.add(new Matrix());
	}

	//--------------------------------------------------------------------------------------------------
	// GLSurfaceView.Renderer
	//--------------------------------------------------------------------------------------------------
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
	}

	public void onSurfaceChanged(GL10 gl, int w, int h) {
		if (frame == null || frame.getWidth() != w || frame.getHeight() != h) {
			frame = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			canvas = new Canvas(frame);
		}
		GS60_Android_Main.gs60_android_main.surfaceChanged(w, h);
	}

	public void onDrawFrame(GL10 gl) {
		GS60_Android_Main.gs60_android_main.drawFrame();
	}

	//--------------------------------------------------------------------------------------------------
	// Setup
	//--------------------------------------------------------------------------------------------------
	public void Init(GS60_Applet _applet) {
		applet = _applet;
		cur_alpha = 255;
		modelview.clear();
		modelview.add(new Matrix());
		scissor = null;
		SetProjectionMatrix();
	}

	public void Release() {
	}

	/** Drawing is moved down by the ad banner's offset, as the touch input is moved up by it. */
	public void SetProjectionMatrix() {
		projection.reset();
		if (applet != null) {
			projection.setTranslate(0, applet.dph_screen_y_offset_due_to_ad_banners);
		}
	}

	//--------------------------------------------------------------------------------------------------
	// Model-view matrix stack and scissor
	//--------------------------------------------------------------------------------------------------
	private Matrix top() {
		return modelview.get(modelview.size() - 1);
	}

	public void modelviewMatrix_Push() {
		modelview.add(new Matrix(top()));
	}

	public void modelviewMatrix_Pop() {
		if (modelview.size() > 1) {
			modelview.remove(modelview.size() - 1);
		}
	}

	/** Translation in 18.14 fixed point, applied within the current matrix. */
	public void modelviewMatrix_SetTranslation(int x, int y) {
		top().preTranslate(x / 16384f, y / 16384f);
	}

	/** Pushes a matrix that scales (14-bit fixed point) and rotates about the point (x, y) given in 18.14. */
	public void modelviewMatrix_Push_SetScaleTranslationRotation(int scale_x, int scale_y, int x, int y, int rotation) {
		modelviewMatrix_Push();
		float px = x / 16384f;
		float py = y / 16384f;
		Matrix m = top();
		m.preTranslate(px, py);
		m.preRotate(rotation * 360f / 16384f);
		m.preScale(scale_x / 16384f, scale_y / 16384f);
		m.preTranslate(-px, -py);
	}

	/** Screen rectangle outside which nothing is drawn, until openglScissor_Clr. */
	public void openglScissor_Set(int x, int y, int w, int h) {
		scissor = new RectF(x, y, x + w, y + h);
		projection.mapRect(scissor);
	}

	public void openglScissor_Clr() {
		scissor = null;
	}

	/** Saves the canvas with the scissor and matrices applied; null when there is no frame yet. */
	private Canvas begin() {
		if (canvas == null) {
			return null;
		}
		canvas.save();
		if (scissor != null) {
			canvas.clipRect(scissor);
		}
		canvas.concat(projection);
		canvas.concat(top());
		return canvas;
	}

	private Paint colorPaint() {
		paint.reset();
		paint.setColor(0xFF000000 | (applet.cur_color & 0xFFFFFF));
		paint.setAlpha(cur_alpha & 0xFF);
		return paint;
	}

	/** The image colour is multiplied by color (0xRRGGBB) and its alpha by cur_alpha. */
	private Paint imagePaint(int color) {
		paint.reset();
		paint.setFilterBitmap(true);
		paint.setAlpha(cur_alpha & 0xFF);
		if ((color & 0xFFFFFF) != 0xFFFFFF) {
			ColorMatrix cm = new ColorMatrix();
			cm.setScale(((color >> 16) & 0xFF) / 255f, ((color >> 8) & 0xFF) / 255f, (color & 0xFF) / 255f, 1f);
			paint.setColorFilter(new ColorMatrixColorFilter(cm));
		}
		return paint;
	}

	//--------------------------------------------------------------------------------------------------
	// Shapes, in the applet's current colour
	//--------------------------------------------------------------------------------------------------
	public void FillRect(int x, int y, int w, int h) {
		Canvas c = begin();
		if (c == null) return;
		c.drawRect(x, y, x + w, y + h, colorPaint());
		c.restore();
	}

	/** Corners in the order upper left, upper right, lower left, lower right. */
	public void FillQuad(int x1, int y1, int x2, int y2, int x3, int y3, int x4, int y4) {
		Canvas c = begin();
		if (c == null) return;
		Path p = new Path();
		p.moveTo(x1, y1);
		p.lineTo(x2, y2);
		p.lineTo(x4, y4);
		p.lineTo(x3, y3);
		p.close();
		c.drawPath(p, colorPaint());
		c.restore();
	}

	public void DrawLine(int x1, int y1, int x2, int y2) {
		Canvas c = begin();
		if (c == null) return;
		Paint p = colorPaint();
		p.setStrokeWidth(1);
		c.drawLine(x1 + 0.5f, y1 + 0.5f, x2 + 0.5f, y2 + 0.5f, p);
		c.restore();
	}

	/** A filled circle. */
	public void DrawCircle(int x, int y, int r) {
		Canvas c = begin();
		if (c == null) return;
		c.drawCircle(x, y, r, colorPaint());
		c.restore();
	}

	//--------------------------------------------------------------------------------------------------
	// Images
	//--------------------------------------------------------------------------------------------------
	public void DrawImage(GS60_Android_Image img, int x, int y, int color, int flags) {
		if (img == null || img.bitmap == null) return;
		Canvas c = begin();
		if (c == null) return;
		c.drawBitmap(img.bitmap, x, y, imagePaint(color));
		c.restore();
	}

	/**
	 * Draws the window (x, y, w, h) of the image placed with its top left at (img_x, img_y), so the
	 * source pixel of a destination pixel is the destination minus (img_x, img_y).
	 */
	public void DrawSubImage(GS60_Android_Image img, int x, int y, int w, int h, int img_x, int img_y, int color, int flags) {
		if (img == null || img.bitmap == null || w <= 0 || h <= 0) return;
		Canvas c = begin();
		if (c == null) return;
		c.clipRect(x, y, x + w, y + h);
		c.drawBitmap(img.bitmap, img_x, img_y, imagePaint(color));
		c.restore();
	}

	/**
	 * Maps the source rectangle onto the quad with corners upper left, upper right, lower left and
	 * lower right, all in 18.14 fixed point; corners given swapped mirror the image.
	 */
	public void DrawScaledSubImage(GS60_Android_Image img, int ulx, int uly, int urx, int ury, int llx, int lly, int lrx, int lry, int srcx, int srcy, int srcw, int srch, int color, int flags) {
		if (img == null || img.bitmap == null || srcw == 0 || srch == 0) return;
		final float f = 16384f;
		float sx = srcx / f, sy = srcy / f, sw = srcw / f, sh = srch / f;
		Matrix m = new Matrix();
		if (!m.setPolyToPoly(new float[] { sx, sy, sx + sw, sy, sx, sy + sh }, 0,
				new float[] { ulx / f, uly / f, urx / f, ury / f, llx / f, lly / f }, 0, 3)) {
			return;
		}
		Canvas c = begin();
		if (c == null) return;
		c.concat(m);
		c.clipRect(sx, sy, sx + sw, sy + sh);
		c.drawBitmap(img.bitmap, 0, 0, imagePaint(color));
		c.restore();
	}

	/**
	 * Nine-slice box: the frame (orig_w by orig_h at xoff, yoff in the image) keeps its corners
	 * (center_w by center_h) and stretches its edges and middle over (x, y, w, h). Flag 2 leaves the
	 * middle out, flag 4 fills it with the applet's colour.
	 */
	public void DrawExpandingBoxEx(GS60_Android_Image img, int x, int y, int w, int h, int orig_w, int orig_h, int center_w, int center_h, int xoff, int yoff, int flags, int color) {
		if (img == null || img.bitmap == null) return;
		int[] sx = { xoff, xoff + center_w, xoff + orig_w - center_w, xoff + orig_w };
		int[] sy = { yoff, yoff + center_h, yoff + orig_h - center_h, yoff + orig_h };
		int[] dx = { x, x + center_w, x + w - center_w, x + w };
		int[] dy = { y, y + center_h, y + h - center_h, y + h };
		for (int j = 0; j < 3; j++) {
			for (int i = 0; i < 3; i++) {
				if (i == 1 && j == 1) {
					if ((flags & 2) != 0) continue;
					if ((flags & 4) != 0) {
						FillRect(dx[1], dy[1], dx[2] - dx[1], dy[2] - dy[1]);
						continue;
					}
				}
				if (dx[i + 1] <= dx[i] || dy[j + 1] <= dy[j]) continue;
				DrawScaledSubImage(img, dx[i] << 14, dy[j] << 14, dx[i + 1] << 14, dy[j] << 14, dx[i] << 14, dy[j + 1] << 14, dx[i + 1] << 14, dy[j + 1] << 14,
						sx[i] << 14, sy[j] << 14, (sx[i + 1] - sx[i]) << 14, (sy[j + 1] - sy[j]) << 14, color, 0);
			}
		}
	}

	//--------------------------------------------------------------------------------------------------
	// Text, for GS60_GraphicalFont
	//--------------------------------------------------------------------------------------------------
	/**
	 * Draws the text with its line top at (x, y), turned by rotation quarter turns about that point,
	 * kept between screen rows clip_y0 and clip_y1 unless both are -1. Each paint is drawn in turn.
	 */
	void DrawText(String str, int offset, int len, int x, int y, int rotation, int clip_y0, int clip_y1, Paint... paints) {
		Canvas c = begin();
		if (c == null) return;
		if (clip_y0 != -1 || clip_y1 != -1) {
			c.clipRect(-100000, clip_y0, 100000, clip_y1);
		}
		c.rotate(90 * rotation, x, y);
		for (Paint p : paints) {
			p.setAlpha(cur_alpha & 0xFF);
			c.drawText(str, offset, offset + len, x, y - p.ascent(), p);
		}
		c.restore();
	}
}
