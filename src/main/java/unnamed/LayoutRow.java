/*
 * Draws the lines of an ItemList run by run, either flush left at ox or centred within a given
 * width, advancing y by each line's height. Runs of type -3 are drawn as emoticons looked up by
 * their text; other runs are drawn as text in their own font and colour.
 */
package unnamed;

import java.util.Vector;

public class LayoutRow {
    long startTime;
    long endTime;
    int size;
    LayoutRow parent;

    LayoutRow(LongHashMap map)
    {
    }

    public LayoutRow()
    {
    }
    
    /**
     * padding adds 5 pixels of vertical offset to every emoticon, but to text only on lines where
     * isSpaced is true.
     */
    public static void drawRowsLeft(CanvasPainter painter, int ox, int oy, ItemList list, boolean padding)
	{
		if(list == null || list.getLines().isEmpty())
			return;

		Vector lines = list.getLines();
		int nowY = oy;
		int pad = padding ? 5 : 0;
		for(int i = 0; i < lines.size(); i++)
		{
			Line line = (Line)lines.elementAt(i);
			int nowX = ox;
			boolean isBlock = line.isSpaced();
			boolean lastIsEmotion = false;
			for(int j = 0; j < line.getRunCount(); j++)
			{
				TextRun run = line.getRun(j);
				int type = run.getType();
				String text = run.getText();
				TextFont font = run.getFont();
				int color = run.getColor();
				painter.setFont(font);
				if(type == -3)
				{
					int emotion = Emoticons.getEmoticonIndex(text);
					// An emoticon after a text run is drawn 2 pixels right; the first run, or one
					// after another emoticon, instead pulls the next run 2 pixels left.
					int cutLeft = 0;
					int cutRight = 0;
					if(j != 0 && !lastIsEmotion)
						cutLeft = 2;
					else
						cutRight = 2;
					// A font length of 26 adds (26 - 20) / 2 = 3 pixels to y.
					Emoticons.draw(painter, emotion, nowX + cutLeft, nowY + (font.length() - 20) / 2 + pad);
					nowX += run.getWidth() - cutRight;
					lastIsEmotion = true;
				} else
				{
					painter.setColor(color);
					painter.drawStringAt(text, nowX, nowY + ((isBlock && padding) ? 5 : 0));
					nowX += font.indexOf(text);
					lastIsEmotion = false;
				}
			}

			nowY += line.getHeight();
		}
	}
	
	public static void drawRowsCentered(CanvasPainter painter, int ox, int oy, int wraplength, ItemList list)
	{
		if(list == null || list.getLines().isEmpty())
			return;
		Vector lines = list.getLines();
		int nowY = oy;
		for(int i = 0; i < lines.size(); i++)
		{
			Line line = (Line)lines.elementAt(i);
			int lineWidth = line.getWidth();
			int nowX;
			// Lines at least as wide as wraplength start at ox; e.g. wraplength 200 and a 150-wide
			// line start at ox + 25.
			if(wraplength > lineWidth)
				nowX = ox + (wraplength - lineWidth) / 2;
			else
				nowX = ox;
			for(int j = 0; j < line.getRunCount(); j++)
			{
				TextRun run = line.getRun(j);
				int type = run.getType();
				String text = run.getText();
				TextFont font = run.getFont();
				painter.setFont(font);
				int color = run.getColor();
				if(type == -3)
				{
					int emotion = Emoticons.getEmoticonIndex(text);
					Emoticons.draw(painter, emotion, nowX + 2, nowY + (font.length() - 20) / 2);
					nowX += run.getWidth();
				} else
				{
					painter.setColor(color);
					painter.drawStringAt(text, nowX, nowY);
					nowX += font.indexOf(text);
				}
			}

			nowY += line.getHeight();
		}
	}

}
