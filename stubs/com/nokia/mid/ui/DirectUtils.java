// Stand-in for the phone's Nokia UI API (com.nokia.mid.ui), which no registry serves:
// a filled mutable image, and polygons filled through a plain Graphics.
package com.nokia.mid.ui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class DirectUtils {
	private DirectUtils() {
	}

	public static Image createImage(int width, int height, int argbColor) {
		Image image = Image.createImage(width, height);
		Graphics g = image.getGraphics();
		g.setColor(argbColor & 0xffffff);
		g.fillRect(0, 0, width, height);
		return image;
	}

	public static DirectGraphics getDirectGraphics(final Graphics g) {
		return new DirectGraphics() {
			public void fillPolygon(int[] xs, int xOffset, int[] ys, int yOffset, int n, int argbColor) {
				g.setColor(argbColor & 0xffffff);
				// fan of triangles from the first point
				for (int i = 1; i + 1 < n; i++)
					g.fillTriangle(xs[xOffset], ys[yOffset], xs[xOffset + i], ys[yOffset + i],
							xs[xOffset + i + 1], ys[yOffset + i + 1]);
			}
		};
	}
}
