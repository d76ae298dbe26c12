public final class Rect {
	public int top, left, bottom, right;

	public Rect(int top, int left, int bottom, int right) {
		this.top = top;
		this.left = left;
		this.bottom = bottom;
		this.right = right;
	}

	public Rect(Rect rect) {
		this(rect.top, rect.left, rect.bottom, rect.right);
	}

	// moves the rectangle by (dx, dy)
	public final void shift(int dx, int dy) {
		left += dx;
		right += dx;
		top += dy;
		bottom += dy;
	}

	// grows the rectangle to the right and down
	public final void setOffset(int dx, int dy) {
		right += dx;
		bottom += dy;
	}
}
