/*
 * Horizontal carousel that shows the selected item in a wide center slot between its neighbours,
 * with count badges drawn over the slots. Items are kept in a Vector as ItemHolder wrappers;
 * addEntry, select, showPrevious and showNext move selectedIndex, recompute the wrapping previous
 * and next indices, then repaint. paint picks a layout from the item count (one, two, three, or
 * four and more) and records the center slot's left edge and width. pointerReleased uses those to
 * turn taps on either side into showPrevious or showNext. A listener, when set, is told of taps
 * and of index changes.
 */
package unnamed;

import java.util.Vector;

public final class CarouselView extends Container
{
    private	Vector 			items			= null;
	/**
	 * -1 while the carousel is empty; the first addEntry sets it to 0.
	 */
	private	int				selectedIndex 	= -1;
	/**
	 * Neighbour indices wrap around the ends and are recomputed by prevIndexOf and nextIndexOf
	 * whenever the selection moves; -1 means no neighbour.
	 */
	private	int				previous		= -1;
	private	int				next			= -1;
	private	int				itemMargin;
	private	int				barHeight; 	
	/**
	 * Left edge of the center slot, written by paint for two or more items and read by
	 * pointerReleased to decide which side was tapped.
	 */
	private	int				leftX;
	private	CanvasListener	listener;
	private	boolean 		compact			= false;
	/**
	 * 2 after a press accepted by pointerPressed, 3 after a drag or a handled release; only 2 lets
	 * pointerReleased navigate.
	 */
	private	int				touchState;
	private	int				slotWidth;
	private	long			lastTouchTime	= 0L;
	private Bitmap          dataSource      = null; 

    public CarouselView()
	{
		items = new Vector();
		setWidth(AppStore.displayWidth);
		setPreferredWidth(AppStore.displayWidth);
		// Minimum badge width returned by measureText: the bold font height plus 3 pixels.
		itemMargin = Assets.boldFontHeight + 3;
		dataSource =  Assets.getIcon("46");
	}

	/**
	 * compact is set to false whatever the argument, and the height is 45 on touch devices and 35
	 * otherwise.
	 */
	public final void applyLayout(boolean compactMode)
	{
		compact = false;
        if (AppStore.touchSupported)
		{
			setHeight(45);
			setPreferredHeight(45);
		}
		else
		{
			setHeight(35);
			setPreferredHeight(35);
		}
		barHeight = 10;
	}

	/**
	 * Linear search for the first holder whose owner matches. Two BaseEntry objects match on equal
	 * getId; anything else matches through equals. A null argument or an empty list gives null.
	 */
	private ItemHolder findEntry(Object o)
	{
		if (items == null || items.isEmpty())
			return null;

		if (o == null)
			return null;
			
		int i = 0;
		while ( i < count())
		{
			ItemHolder holder;

			if ( (holder = entryAt(i)) != null)
			{
				Object other = holder.getOwner();
				boolean eq = false;

				// entries are matched by id, other objects by equals
				if ((o instanceof BaseEntry) && (other instanceof BaseEntry))
				{
					BaseEntry e1 = (BaseEntry) o;
					BaseEntry e2 = (BaseEntry) other;

					if (e1.getId() == e2.getId())
						eq = true;
				}
				else if (holder.getOwner().equals(o))
				{
					eq = true;
				}

				if (eq)
					return holder;
			}
			i++;
		}

		return null;
	}

	private ItemHolder entryAt(int i)
	{
		if (items == null || items.isEmpty())
			return null;
		
		// Out-of-range indices, such as -1 for an empty selection, yield null instead of throwing.
		if (i < 0 || i >= count())
			return null; 
		
		return (ItemHolder)items.elementAt(i);
	}

	public final void addEntry(Object o, String s)
	{
		// Null objects, null or empty titles, and owners findEntry already finds are ignored, so
		// each owner appears once.
		if ((o == null) || (s == null)||(s.equals("")))
			return ;

		if (findEntry(o) != null)
			return ;

		items.addElement(new ItemHolder(this, o, s));

		// The first entry becomes selected; later additions only refresh the neighbours. For
		// example, with selection 0 and three items, previous becomes 2 and next becomes 1.
		if (selectedIndex == -1)
		{
			selectedIndex = 0;
		}
		else
		{
			if (count() >= 2)
			{
				previous = prevIndexOf(selectedIndex);
				next = nextIndexOf(selectedIndex);
			}
		}

		repaint();
	}

	/**
	 * Matches by equals only, not by BaseEntry id as findEntry does; the loop does not stop, so
	 * with several equal owners the last one wins.
	 */
	public final void select(Object o)
	{
		ItemHolder holder;

		for (int i = 0; i < count(); i++)
		{
			holder = entryAt(i);
			if (holder.getOwner().equals(o))
			{
				selectedIndex = i;

				// With a single item both neighbours become -1, which entryAt and paintLabel treat
				// as no item.
				if (count() < 2)
				{
					previous = selectedIndex - 1;
					next = selectedIndex - 1;
				}
				else
				{
					previous = prevIndexOf(selectedIndex);
					next = nextIndexOf(selectedIndex);
				}

				repaint();
			}
		}
	}

	public final Object keyAt(int index)
	{	
		if (index < 0 || index >= count())
			return null;

		ItemHolder holder;

		holder = entryAt(index);

		return holder.getOwner();
	}

	private int count()
	{
		if (items == null || items.isEmpty())
			return 0;
			
		return items.size();
	}

	/**
	 * Recomputes next from selectedIndex with wraparound; for 3 items and selection 2, next is 0.
	 */
	private int advanceNext()
	{
		next = selectedIndex + 1;
		if (next >= count())
			next = 0;
		return next;
	}

	public final void paint(CanvasPainter g)
	{
		
		int pw 		= AppStore.displayWidth;           // available width
		int count 	= count();

		g.fillRect(getX(), getY(), getWidth(), getHeight());
		g.drawRgbBlended(0x5B6A81, 0x32424F, getX(), getY(), getWidth(), getHeight(), false);

		// An empty carousel draws a red notice, centered using the value font.indexOf returns for
		// the text as its width.
		if (count == 0 )
		{
			g.setColor(0x00FF0000);
			g.setFont(Assets.tinyFont);
			String s = "Nothing to show";
			g.drawStringAt(s, (getWidth() - g.getFont().indexOf(s)) / 2, getY());
		}

		if (count == 1)
		{
			// One item: the center slot is two thirds of the width and centered; a width of 240
			// gives w 160 at offset 40.
			int w = (pw << 1) / 3;             
			int x = getX() + (pw - w) / 2;        

			// only the center slot
			buildCountBadge(g, x, w);
			paintLabel(g, selectedIndex, x, w, true); 
		}
		else if (count == 2)
		{
			// Two items: each slot takes half the width, with the selected item on the left and
			// next on the right.
			int spw = pw / 2;      
			int x 	= getX() + 3;

			buildCountBadge(g, x, spw);
			paintLabel(g, selectedIndex, x , spw, true);

			leftX = x;
			slotWidth = spw;

			Bubble right = buildArrow(g, x+spw, spw, next, -1);
			paintLabel(g, next, x+spw, spw, false);

			paintBubble(g, right);
		}
		else if (count == 3)
		{
			// Three items: for a width of 240, the sides are 70 and the center is 100, so the
			// slots span 70, 100 and 70.
			int sideWidth 	= pw / 3 - 10;
			int centerWidth = pw / 3 + 20;
            int x 			= getX();

			Bubble mid = buildCountBadge(g, x+sideWidth, centerWidth);
			paintLabel(g, selectedIndex, x+sideWidth, centerWidth, true);
			leftX = x+sideWidth;
			slotWidth = centerWidth;

			next=advanceNext();
			Bubble right = buildArrow(g, x+sideWidth+centerWidth, sideWidth, next, -1);
			paintLabel(g, next, x+sideWidth+centerWidth, sideWidth, false);

			Bubble left = buildArrow(g, x, sideWidth, previous, -1);
			paintLabel(g, previous, x, sideWidth, false);

			paintBubble(g, left);
			paintBubble(g, right);
			
			paintBubble(g, mid);
		}
		else if (count >= 4)
		{
			// Four or more: for a width of 240, edgeW is 48, midTotal 192, sideW 54 and centerW
			// 84; the far-right slot at 192 shows the item after next.
			int edgeW 		= pw / 5;                       
			int midTotal 	= pw - edgeW;                   
			int sideW 		= midTotal / 3 - 10;                 
			int centerW 	= midTotal / 3 + 20;      	 // center is widest
			int x 			= getX();

			next=advanceNext();
			int nextNext = next + 1;
			if (nextNext <count())
				nextNext=nextNext;
			else
				nextNext=0;
				
			Bubble right2= buildArrow(g, getWidth()-edgeW, edgeW, nextNext, 1);
			paintLabel(g, nextNext, getWidth()-edgeW, edgeW, false);

			Bubble left = buildArrow(g, x, sideW, previous, -1);
			paintLabel(g, previous, x, sideW, false);	

			Bubble right = buildArrow(g, x+sideW+centerW, sideW, next, -1);
			paintLabel(g, next, x+sideW+centerW, sideW, false);

			Bubble mid = buildCountBadge(g, x+sideW, centerW);
			paintLabel(g, selectedIndex, x+sideW, centerW, true);
			leftX = x+sideW;
			slotWidth = centerW;

			// Bubbles are painted after every slot background and label, so the badges stay on
			// top.
			paintBubble(g, right2);
			paintBubble(g, left);
			paintBubble(g, right);
			paintBubble(g, mid);
		}

		// The bottom bar uses the lighter blue while focused.
		g.clipRect(getX(), getY(), getWidth(), getHeight());
		g.setColor((isFocused() ? 0x60C3F6 : 0x3988C1));
		g.drawRect(getX(), getHeight()-barHeight, getWidth(), barHeight);

		if (compact)
		{
			g.setColor(0x000F6690);
			g.setFont(Assets.boldFont);
		}

		g.setColor(0x000176C5);

		g.drawLine(0, getHeight()-1, getWidth(), getHeight()-1);
	}

	/**
	 * Badge width is the text measure plus 5, never below itemMargin.
	 */
	private int measureText(String s, TextFont font)
	{
		int textw = font.indexOf(s) + 5;
		return Math.max(textw, this.itemMargin);
	}

	private static void paintBubble(CanvasPainter g, Bubble b)
	{
		if (b != null)
			b.paint(g);
	}

	/**
	 * Draws the title of the item at index, centered in the slot. A title at least w-20 wide is
	 * cut to the first line ItemList.wrap returns. An out-of-range index or an empty title draws
	 * nothing.
	 */
	private void paintLabel(CanvasPainter g, int index, int x, int w, boolean center)
	{
		String label = null;
		
		if (index >= 0 && index < count())
		{
			ItemHolder e = entryAt(index);
			label = e.getTitle();
		}

		if (label == null || label.equals(""))
			return ; 

		ItemHolder e = null;

		if (index >= 0 && index < count())
			e = entryAt(index);

		boolean hilighted = false;

		if (e != null)
			hilighted = false;

		int ly;

		// In compact mode side labels sit one pixel lower than the center label.
		if (compact)
		{
			ly = getHeight() / 3;
			ly -= (itemMargin / 3);
			if (!center)
				ly++;
		}
		else
		{
			ly = getHeight() / 4;
		}

		if (center)
		{
			g.setColor(0x00FFFFFF);
			g.setFont(Assets.normalFont);
		}
		else if (hilighted)
		{
			g.setColor(0xFFF200);
			g.setFont(Assets.normalFont);
		}
		else if (!hilighted)
		{
			g.setFont(Assets.normalFont);
			g.setColor(0x999999);
		}

		String[] lines;

		int sw = g.getFont().indexOf(label);

		if (sw >= w - 20)
		{
			lines = ItemList.wrap(label, w - 20, 1, g.getFont(), true);
			label = lines[0];
			sw = g.getFont().indexOf(label);
		}

		g.drawStringAt(label, x + (w - sw) / 2, ly-5);
	}

	/**
	 * Fills the center slot's rounded background and returns a badge for the selected item's
	 * count, or null when that count is 0. Counts above 5 show Strings.data(160) instead of the
	 * number.
	 */
	private Bubble buildCountBadge(CanvasPainter g, int x, int w)
	{
		int by = getHeight() - 5;
		int count;
		
		int iw=0;
		String countStr;

		g.setColor((isFocused() ? 0x60C3F6 : 0x3988C1));
		g.fillRoundRect(x, getY()+2+1, w, by+1, 14, 14);

		count = countOf(selectedIndex);

		if (count == 0)
			return null;

		if (count>5)
			countStr = Strings.data(160);
		else
			countStr =String.valueOf(count);			

		iw = measureText(countStr, g.getFont());
        // The badge sits at the slot's right edge, 5 pixels right of where the text width would
        // end.
        int count_text_x = x+w - iw + 5;

		return new Bubble(this,  Math.abs(count_text_x), countStr);
	}

	/**
	 * Side 1 draws a vertical line at the slot's left edge and side 3 one at the right edge. For
	 * sides -1 and 1 dir stays 3, so the badge goes at the right edge like the center badge.
	 */
	private Bubble buildArrow(CanvasPainter g, int x, int w, int index, int side)
	{
		int off  = 5;
		int by1 = getHeight() - off;
		int by2 = getY() + off;

		by1 -= 10;

		if (compact)
			by1 -= 6;

		int dir = 3;

		if (side == 3)
			dir = 1;

		if (side == -1)
			dir = 3;

		g.setColor(0x00E62304);

		if (side == 1)
			g.drawLine(x + 3, by2, x + 3, by1);
		else if (side == 3)
			g.drawLine(x+w-3, by2, x+w-3, by1);

		int count = 0;
		String countStr = null;

		int iw = 0;

		if ((count = countOf(index)) == 0)
			return null;

		if (count>5)
			countStr = Strings.data(160);
		else
			countStr =String.valueOf(count);			

		iw = measureText(countStr, g.getFont());

		int count_text_x;

		if (dir == 3)
		{
			count_text_x = x+w - iw + 5;			
			return new Bubble(this,  Math.abs(count_text_x), countStr);
		}
		else
		{	count_text_x = x;			
			return new Bubble(this,  (count_text_x), countStr);
		}
	}

	/**
	 * The old selection becomes next, then the selection and previous step back with wraparound,
	 * and the listener receives the old and new index. With fewer than two items nothing happens.
	 */
	public final synchronized void showPrevious()
	{
		if (count() < 2)
			return ;

		next = selectedIndex;

		selectedIndex = prevIndexOf(selectedIndex);
		previous = prevIndexOf(selectedIndex);

		repaint();

		notifyChanged(next, selectedIndex);
	}

	/**
	 * Mirror of showPrevious: the old selection becomes previous and the selection steps forward.
	 */
	public final synchronized void showNext()
	{
		if (count() < 2)
			return ;

		previous = selectedIndex;

		selectedIndex = nextIndexOf(selectedIndex);
		next = nextIndexOf(selectedIndex);

		repaint();

		notifyChanged(previous, selectedIndex);
	}


	public final void pointerDragged(int x, int y)
	{
		super.pointerDragged(x, y);
		touchState = 3;	
	}

	/**
	 * Only a release after an accepted press navigates. An x left of the center slot goes back and
	 * one right of it goes forward; the center itself does nothing but still sets touchState to 3.
	 */
	public final void pointerReleased(int x, int y)
	{
		if (touchState == 2)
		{
			if (x > 0 && x < leftX)
			{
				notifyTap();
				showPrevious();
			}
			else if (x > leftX + slotWidth && x  < getWidth())
			{
				notifyTap();
				showNext();
			}

			touchState = 3;
		}
		else
		{
			super.pointerReleased(x, y);
		}
	}

	/**
	 * Presses within 500 ms of the last accepted one are ignored and leave touchState unchanged,
	 * so rapid repeats are dropped.
	 */
	public final void pointerPressed(int x, int y)
	{
		long now = System.currentTimeMillis();
		if (now - lastTouchTime > 500L)
		{
			lastTouchTime = now;
			touchState = 2;
			notifyTap();
		}
	}

	/**
	 * Index 0 wraps to the last index; with 4 items, 0 gives 3.
	 */
	private int prevIndexOf(int index)
	{
		if (index == 0)
			return count() - 1;
		else
			return index - 1;
	}

	private int nextIndexOf(int index)
	{
		if (index == count() - 1)
			return 0;
		else
			return index + 1;
	}

	public final void setListener(CanvasListener l)
	{
		listener = l;
	}

	private void notifyChanged(int oldIndex, int newIndex)
	{
		if (listener != null)
			listener.onScroll(oldIndex, newIndex);
	}

	private void notifyTap()
	{
		if (listener != null)
			listener.onTapped();
	}

	/**
	 * Reads the count stored as text in the holder's error message field. Null, empty or
	 * non-positive values give 0, and non-numeric text makes Integer.parseInt throw
	 * NumberFormatException.
	 */
	private int countOf(int index)
	{
		ItemHolder e;
		String s;
		int i;
		
		if ((e = entryAt(index)) != null)
		{
			s = e.getErrorMessage();
			if (s != null && !s.equals(""))
			{
					i = Integer.parseInt(s);

					if (i > 5)
					{
						return i;
					}
					else
					{	
						if (i <= 0)
							return 0;
						else
						return i;
					}	
			}
			else return 0;
		}
	
		return 0;	
	
	}

	/**
	 * Positive values are stored as their decimal string and anything else as "0", which countOf
	 * reads back as 0, so no badge is drawn. Unknown items are ignored.
	 */
	public final void setCount(Object item, int value)
	{
		ItemHolder e;

		if ((e = findEntry(item)) != null)
		{
			if (value > 0)
			{
				e.setErrorMessage(String.valueOf(value));
				repaint();
				return ;
			}

			if ((e = findEntry(item)) != null)
			{
				e.setErrorMessage("0");
				repaint();
			}
		}
	}

	public final void setLabel(Object item, String title)
	{
		ItemHolder holder;

		if ((holder = findEntry(item)) != null)
			holder.setTitle(title);
	}

	static Bitmap getDataSource(CarouselView c)
	{
		return c.dataSource;
	}

	static Bitmap setDataSource(CarouselView c, Bitmap bitmap)
	{
		c.dataSource = bitmap;
		return bitmap;
	}
}
