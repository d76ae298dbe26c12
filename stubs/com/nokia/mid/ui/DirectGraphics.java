// Stand-in for the phone's Nokia UI API (com.nokia.mid.ui), which no registry serves:
// the one drawing call the MIDlet makes.
package com.nokia.mid.ui;

public interface DirectGraphics {
	void fillPolygon(int[] xPoints, int xOffset, int[] yPoints, int yOffset, int nPoints, int argbColor);
}
