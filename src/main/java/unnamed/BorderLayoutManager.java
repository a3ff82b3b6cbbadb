/*
 * Lays out up to five components in north, south, east, west and center slots, with one component
 * per slot. addLayoutComponent fills a slot by its constraint string and drops the slot's previous
 * occupant from the container. layoutContainer first gives north and south the full width. Two
 * side columns are then cut from the remaining band, and center gets what is left, shrunk and
 * centered per alignment. getPreferredSize sums the middle row's widths and stacks the heights of
 * north and south on top.
 */
package unnamed;

public class BorderLayoutManager extends LayoutManager {

	private Component north;
	private Component south;
	private Component center;
	private Component west;
	private Component east;
	/**
	 * 1 centers the preferred size inside the free area. 2 centers it against the whole container
	 * but never left of or above the free area. Other values stretch center to fill.
	 */
	private int alignment;

	/**
	 * A null constraint, or any string other than the five exact slot names, throws
	 * IllegalArgumentException.
	 */
	public void addLayoutComponent(Object c, Component l, Container ct) {
		Component oldChild;
		if (c == null) {
			throw new IllegalArgumentException(
				"Cannot add component to BorderLayout Container without constraint parameter");
		} else {
			if ("Center".equals(c)) {
				oldChild = this.center;
				this.center = l;
			} else if ("North".equals(c)) {
				oldChild = this.north;
				this.north = l;
			} else if ("South".equals(c)) {
				oldChild = this.south;
				this.south = l;
			} else if ("East".equals(c)) {
				oldChild = this.east;
				this.east = l;
			} else {
				if (!"West".equals(c)) {
					throw new IllegalArgumentException("cannot add to layout: unknown constraint: " + c);
				}

				oldChild = this.west;
				this.west = l;
			}

			// Only the replaced occupant is removed; re-adding the same component to its own slot
			// leaves it in place.
			if (oldChild != null && oldChild != l) {
				ct.removeComponent(oldChild);
			}

		}
	}

	/**
	 * Matches by identity and clears the first slot holding c; a component in no slot is ignored.
	 */
	public void removeLayoutComponent(Component c) {
		if (c == this.center) {
			this.center = null;
		} else if (c == this.north) {
			this.north = null;
		} else if (c == this.south) {
			this.south = null;
		} else if (c == this.east) {
			this.east = null;
		} else if (c == this.west) {
			this.west = null;
		}

	}

	public Object getConstraint(Component f) {
		if (f == this.center) {
			return "Center";
		} else if (f == this.north) {
			return "North";
		} else if (f == this.south) {
			return "South";
		} else if (f == this.east) {
			return "East";
		} else {
			return f == this.west ? "West" : null;
		}
	}

	public void layoutContainer(Container c) {
		Style box;
		// Padding side indices 0, 1, 2 and 3 are applied to top, left, bottom and right. The
		// scrollbar width is reserved at the right and bottom, and in right-to-left mode also
		// added to left.
		int top = (box = c.getBox()).getPadding(false, 0);
		int bottom = c.getLayoutHeight() - c.getScrollbarWidth() - box.getPadding(false, 2);
		int left = box.getPadding(c.isRightToLeft(), 1);
		int right = c.getLayoutWidth() - c.getScrollbarWidth() - box.getPadding(c.isRightToLeft(), 3);
		// The full container size caps north and south heights and side column widths, and is the
		// base for alignment 2.
		int availableWidth = c.getWidth();
		int availableHeight = c.getHeight();
		boolean rtl;
		if (rtl = c.isRightToLeft()) {
			left += c.getScrollbarWidth();
		}

		Component east = this.getEast();
		Component west = this.getWest();
		Component south = this.getSouth();
		Component north = this.getNorth();
		Component center = this.getCenter();
		Component item;
		if (north != null) {
			item = north;
			layoutHorizontal(c, item, right, left, availableHeight);
			// Example: top 2, height 20, margins 1 and 1 give y = 3, and top then advances to 24.
			item.setY(top + item.getBox().getMargin(false, 0));
			top += item.getHeight() + item.getBox().getMargin(false, 0) + item.getBox().getMargin(false, 2);
		}

		if (south != null) {
			item = south;
			layoutHorizontal(c, item, right, left, availableHeight);
			// South sits so its bottom margin touches bottom, and bottom then moves up past it,
			// leaving the band between for the columns and center.
			item.setY(bottom - item.getHeight() - item.getBox().getMargin(false, 2));
			bottom -= item.getHeight() + item.getBox().getMargin(false, 0) + item.getBox().getMargin(false, 2);
		}

		// East and west trade places in right-to-left layouts
		Component col1 = east;
		Component col2 = west;
		if (rtl) {
			col1 = west;
			col2 = east;
		}

		if (col1 != null) {
			item = col1;
			// Side columns span only the band between top and bottom left after north and south.
			layoutVertical(item, availableWidth, bottom, top);
			// The first column is placed against right, and right shrinks by its width and
			// margins.
			item.setX(right - item.getWidth() - item.getBox().getMargin(c.isRightToLeft(), 3));
			right -= item.getWidth() + item.getBox().getMargin(false, 1) + item.getBox().getMargin(false, 3);
		}

		if (col2 != null) {
			item = col2;
			layoutVertical(item, availableWidth, bottom, top);
			item.setX(left + item.getBox().getMargin(c.isRightToLeft(), 1));
			left += item.getWidth() + item.getBox().getMargin(false, 1) + item.getBox().getMargin(false, 3);
		}

		if (center != null) {
			item = center;
			// Center gets the remaining rectangle minus its own margins.
			int width = right - left - item.getBox().getMargin(false, 1) - item.getBox().getMargin(false, 3);
			int height = bottom - top - item.getBox().getMargin(false, 0) - item.getBox().getMargin(false, 2);
			int x = left + item.getBox().getMargin(c.isRightToLeft(), 1);
			int y = top + item.getBox().getMargin(false, 0);
			int centeredX;
			int centeredY;
			Size2 preferred;
			switch (this.alignment) {
				case 1:
					// Example: free width 100 and preferred width 40 give x += 50 - 20 = 30 and
					// width 40.
					if ((preferred = item.getPreferredSize()).getWidth() < width) {
						x += width / 2 - preferred.getWidth() / 2;
						width = preferred.getWidth();
					}

					if (preferred.getHeight() < height) {
						y += height / 2 - preferred.getHeight() / 2;
						height = preferred.getHeight();
					}
					break;
				case 2:
					if ((preferred = item.getPreferredSize()).getWidth() < width) {
						// Example: container width 200, free x 60 and preferred width 40 give
						// centeredX 80, so x becomes 80. With a free x of 90, x stays 90.
						centeredX = availableWidth / 2 - preferred.getWidth() / 2;
						x = centeredX > x ? centeredX : x;
						width = preferred.getWidth();
					}

					if (preferred.getHeight() < height) {
						centeredY = availableHeight / 2 - preferred.getHeight() / 2;
						y = centeredY > y ? centeredY : y;
						height = preferred.getHeight();
					}
			}

			item.setWidth(width);
			item.setHeight(height);
			item.setX(x);
			item.setY(y);
		}

	}

	/**
	 * Width is the preferred width capped at the container width, and height fills the band minus
	 * vertical margins. The caller sets X.
	 */
	private static void layoutVertical(Component item, int availableWidth, int bottom, int top) {
		Component target = item;
		item.setWidth(Math.min(availableWidth, item.getPreferredSize().getWidth()));
		item.setHeight(
			bottom - top - item.getBox().getMargin(false, 0) - item.getBox().getMargin(false, 2));
		item.setY(top + item.getBox().getMargin(false, 0));
	}

	/**
	 * Width spans left to right minus horizontal margins, and height is the preferred height
	 * capped at the container height. The caller sets Y.
	 */
	private static void layoutHorizontal(Component c, Component item, int right, int left,
		int availableHeight) {
		item.setWidth(right - left - item.getBox().getMargin(false, 1) - item.getBox().getMargin(false, 3));
		item.setHeight(Math.min(availableHeight, item.getPreferredHeight()));
		item.setX(left + item.getBox().getMargin(c.isRightToLeft(), 1));
	}

	/**
	 * Example: east 30 wide and center 50 wide give 80, and a 100-wide north raises it to max(100,
	 * 80) = 100 before padding is added. Heights take the maximum across the middle row, then add
	 * north and south.
	 */
	public Size2 getPreferredSize(Container c) {
		Size2 d = new Size2(0, 0);
		Component east = this.getEast();
		Component west = this.getWest();
		Component center = this.getCenter();
		Component north = this.getNorth();
		Component south = this.getSouth();
		Component current;
		if (east != null) {
			current = east;
			d.setWidth(
				east.getPreferredSize().getWidth() + east.getBox().getMargin(false, 1) + east.getBox()
					.getMargin(false, 3));
			d.setHeight(Math.max(
				east.getPreferredHeight() + east.getBox().getMargin(false, 0) + east.getBox()
					.getMargin(false, 2), d.getHeight()));
		}

		if (west != null) {
			current = west;
			d.setWidth(d.getWidth() + west.getPreferredSize().getWidth() + west.getBox()
				.getMargin(false, 1) + west.getBox().getMargin(false, 3));
			d.setHeight(Math.max(
				west.getPreferredHeight() + west.getBox().getMargin(false, 0) + west.getBox()
					.getMargin(false, 2), d.getHeight()));
		}

		if (center != null) {
			current = center;
			d.setWidth(d.getWidth() + center.getPreferredSize().getWidth() + center.getBox()
				.getMargin(false, 1) + center.getBox().getMargin(false, 3));
			d.setHeight(Math.max(
				center.getPreferredHeight() + center.getBox().getMargin(false, 0) + center.getBox()
					.getMargin(false, 2), d.getHeight()));
		}

		if (north != null) {
			current = north;
			d.setWidth(Math.max(
				north.getPreferredSize().getWidth() + north.getBox().getMargin(false, 1) + north.getBox()
					.getMargin(false, 3), d.getWidth()));
			d.setHeight(
				d.getHeight() + north.getPreferredHeight() + north.getBox().getMargin(false, 0) + north.getBox()
					.getMargin(false, 2));
		}

		if (south != null) {
			current = south;
			d.setWidth(Math.max(
				south.getPreferredSize().getWidth() + south.getBox().getMargin(false, 1) + south.getBox()
					.getMargin(false, 3), d.getWidth()));
			d.setHeight(
				d.getHeight() + south.getPreferredHeight() + south.getBox().getMargin(false, 0) + south.getBox()
					.getMargin(false, 2));
		}

		d.setWidth(d.getWidth() + c.getBox().getPadding(false, 1) + c.getBox().getPadding(false, 3));
		d.setHeight(d.getHeight() + c.getBox().getPadding(false, 0) + c.getBox().getPadding(false, 2));
		return d;
	}

	/**
	 * Returns the component in the slot, or null if it is empty.
	 */
	private Component getSouth() {
		Component component = this.south;
		String constraint = "South";
		Component result = component;
		return result;
	}

	private Component getCenter() {
		Component component = this.center;
		String constraint = "Center";
		Component result = component;
		return result;
	}

	private Component getNorth() {
		Component component = this.north;
		String constraint = "North";
		Component result = component;
		return result;
	}

	public Component getEast() {
		Component component = this.east;
		String constraint = "East";
		Component result = component;
		return result;
	}

	public Component getWest() {
		Component component = this.west;
		String constraint = "West";
		Component result = component;
		return result;
	}

	public String toString() {
		return "BorderLayout";
	}

	/**
	 * Equal only when the superclass comparison holds and the alignments match.
	 */
	public boolean equals(Object other) {
		return super.equals(other) && this.alignment == ((BorderLayoutManager) other).alignment;
	}

	/**
	 * Takes effect on the next layoutContainer call.
	 */
	public void setAlignment(int alignment) {
		this.alignment = alignment;
	}
}
