/*
 * Records audio into a timestamped .amr file under AppStore.audioDir while showing a dimmed
 * overlay with a centred rounded box that holds an icon, elapsed and maximum time, and, on touch
 * devices, the gauge's wrapped lines. begin remembers the current screen, shows this one, starts
 * an AudioRecorder that reports back to this form, and runs a RecordTimerTask. onValue refreshes
 * the time text. dispose or stop releases the recorder and saves its duration, and dispose also
 * returns to the remembered screen. deleteRecording can remove the file afterwards.
 */
package unnamed;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;

/**
 * Voice recording screen
 */
public final class VoiceRecordForm extends BaseScreen implements Callback {

	private AudioRecorder recorder;
	private String directory = AppStore.audioDir;
	private String filePath = "";
	/**
	 * The cap given to the recorder; onValue divides it by 1,000,000 before formatting, so the
	 * limit shows as 60 of those units.
	 */
	private long maxDuration = 60000000;
	private WrappedTextPanel gauge;
	private int left;
	private int top;
	private int contentHeight;
	private int contentWidth;
	private BaseItem form;
	private Bitmap titleImage;
	private boolean painted = false;
	private boolean active = false;
	/**
	 * The length saved when the recorder is released, so getDuration still answers after stopping;
	 * it stays 0 until then.
	 */
	private long duration = 0L;
	private BaseScreen previous;
	
	public VoiceRecordForm(ResultListener4 callback) {
		setLayout(new BoxLayoutManager(2));
		this.gauge = new WrappedTextPanel(this);
		// The gauge width matches the touch box width, displayWidth - 10, less the gauge style's
		// paddings 1 and 3.
		this.gauge.setWidth(AppStore.displayWidth - 10 - this.gauge.getStyle().getPadding(1) - this.gauge.getStyle().getPadding(3));
		this.gauge.setPreferredWidth(AppStore.displayWidth - this.gauge.getStyle().getPadding(1) - this.gauge.getStyle().getPadding(3));
		this.gauge.setState(-1);
		this.form = new BaseItem("00:00");
		this.form.getStyle().setAlignment(4);
		this.form.getStyle().setFont(Assets.normalFont);
		Container titleForm = new Container(new BorderLayoutManager());
		this.titleImage = Assets.createIcon("14");
		titleForm.add((Object)"South", this.form);

		// Soft commands exist only without touch and only when a callback is given.
		if(!AppStore.touchSupported && callback != null) {
			this.setResultListener(callback);
			Vector commands = new Vector();
			commands.addElement(new CommandItem(Strings.data(32), -533));
			commands.addElement(new CommandItem(Strings.data(232), -534));
			this.getCommandBar().setCommands(commands);
		}

	}
	
	public final int getGaugeValue() {
		return this.gauge.getState();
	}
	
	public final String getFilePath() {
		return this.filePath;
	}
        public final void deleteRecording() {
           String path = this.filePath;
           // A null or empty path means nothing was recorded, so nothing is deleted.
           if(path != null && !path.equals("")) {
              try {
                 Thread.sleep(100L);
              } catch (Exception ex) {
                 ;
              }

              FileConnection conn = null;

              try {
                 // Mode 3 is Connector.READ_WRITE. The file is deleted only if it exists, failures
                 // are swallowed, and the finally block closes the connection.
                 conn = (FileConnection) Connector.open(path, 3);
                 if (conn.exists())
                    conn.delete();
              } catch (Exception ex) {

              } finally {
                 try {
                    if (conn!= null) {
                       conn.close();
                    }
                 } catch (IOException ex) {
                 }

              }
           }
        }


	/** The finger moving in or out of the box: the chat reads it as cancel or send. */
	public final void pointerDragged(int x, int y) {
		// Forwarded only when the screen beneath is a ChatScreen.
		if (this.previous instanceof ChatScreen) ((ChatScreen) this.previous).onPointerPressed(x, y);
	}

	public final void pointerReleased(int x, int y) {
		super.pointerReleased(x, y);
		// Disposing stops recording and shows the previous screen before the chat gets
		// onKeyEvent(0, 0).
		this.dispose();
		if (this.previous instanceof ChatScreen) ((ChatScreen) this.previous).onKeyEvent(0, 0);
	}
	
	public final void startRecording() {
		// The millisecond timestamp gives each recording its own file name.
		filePath = directory + String.valueOf(System.currentTimeMillis()) + ".amr";
		recorder = new AudioRecorder(this);
		recorder.prepare();
		recorder.setMaxDuration(maxDuration);
		recorder.setLocation(filePath);
		recorder.start();
		this.active = true;
		Navigation.getInstance().execute(new RecordTimerTask(this));
	}

	public final void dispose() {
		this.releaseResources();
		// previous is set only in begin, so disposing earlier just releases resources.
		if (this.previous != null) this.previous.showBack();
	}
	
	public final long stopRecording() {
		// The duration is read before close, and the recorder is cleared so later calls return -1.
		this.setActive(false);
		
		if (recorder != null) {
			recorder.stop();
			final long duration = recorder.getDuration();
			recorder.close();
			recorder = null;
			return duration;
		}
		
		return -1;
	}
	
	public final int getBoxX() {
		return left;
	}
	
	public final int getBoxY() {
		return top;
	}
	
	public final int getBoxWidth() {
		return contentWidth;
	}
	
	public final int getBoxHeight() {
		return contentHeight;
	}
	
	public final void paintContent(CanvasPainter g) {
		// The translucent backdrop, at opacity 80 above the soft key bar, is drawn only on the
		// first paint.
		if(!painted) {
			painted = true;
			g.setColor(this.getStyle().getBackgroundColor());
			g.drawWithOpacity(0, 0, AppStore.displayWidth, AppStore.displayHeight - SoftKeyBar.barHeight, (byte)80);
		}
		
		int textHeight;
		// Touch layouts reserve at least two gauge lines of tiny-font height.
		if(!AppStore.touchSupported) {
			textHeight = Assets.tinyFontHeight - 10;
		} else {
			int lineCount = Math.max(this.gauge.getLineCount(), 2);
			textHeight = lineCount * Assets.tinyFontHeight;
		}

		// Box height is the text area plus the icon, the time text's preferred height and 12
		// pixels of spacing; top centres it vertically.
		this.contentHeight = textHeight + (this.titleImage.getHeight() + this.form.getPreferredHeight() + 12);
		int remainingHeight = this.contentHeight;
		this.left = 5;
		int y = (AppStore.displayHeight - this.contentHeight) / 2;
		this.top = y;
		// Without touch the box is half the width and centred: at a display width of 240,
		// contentWidth is 120 and left is 5 + 60 = 65.
		if(!AppStore.touchSupported) {
			this.contentWidth = AppStore.displayWidth / 2;
			this.left += (AppStore.displayWidth - this.contentWidth) / 2;
		} else {
			this.contentWidth = AppStore.displayWidth - 10;
		}

		g.setColor(0);
		// Black box with corner arcs of 15; text is drawn in white (0xFFFFFF).
		g.fillRoundRect(this.left, y, this.contentWidth, this.contentHeight, 15, 15);
		y += 5;
		if(this.titleImage != null) {
			g.drawImage(this.titleImage, this.left + (this.contentWidth - this.titleImage.getWidth()) / 2, y);
			y += this.titleImage.getHeight() + 5;
			remainingHeight -= this.titleImage.getHeight() + 5;
		}
		g.setColor(16777215);
		g.setFont(Assets.boldFont);
		if(this.form != null) {
			g.drawStringAt(this.form.getText(), this.left + (this.contentWidth - g.getFont().stringWidth(this.form.getText())) / 2, y);
			if(AppStore.touchSupported) {
				// Centres the gauge lines in the height left below the icon, with 2 extra pixels
				// before the first line and 2 between lines.
				int lineY = y + (remainingHeight - this.gauge.getLineCount() * g.getFont().getHeight()) / 2 + 2;

				for(int line = 0; line < this.gauge.getLineCount(); line++) {
					if(line == 0) {
						lineY += 2;
					}

					String text = this.gauge.lines[line].trim();
					g.drawStringAt(text, this.left + (this.contentWidth - g.getFont().stringWidth(text)) / 2, lineY);
					lineY += g.getFont().getHeight() + 2;
				}
			}
		}

		// The command bar is painted last, so it sits on top of the box.
		this.getCommandBar().paintBackground(g);
		this.getCommandBar().paintBorder(g);
		this.getCommandBar().paint(g);

}
	
	public final void onSelect(int index) {
	}

	public final void onName(String name) {
	}

	public final void onValue(long time) {
		// Shows "elapsed/max", with both values divided by 1,000,000 before formatting.
		String text = MediaTime.formatDuration(time / 1000000L, false) + "/" + MediaTime.formatDuration(this.maxDuration / 1000000L, false);
		this.form.setText(text);
		this.repaint();
	}

	public final void begin() {
		// The screen beneath is captured before show() so dispose can return to it.
		this.previous = Navigation.getInstance().getCurrent();
		this.show();
		this.startRecording();
	}

	private void releaseResources() {
		// Stops only a live recorder, so stopRecording's -1 never overwrites a saved duration.
		if (this.recorder != null) this.duration = this.stopRecording();
		MidiPlayer.getInstance().setPaused(false);
	}

	public final void stop() {
		this.releaseResources();
	}

	public final long getDuration() {
		// Live length while recording; afterwards, the length saved on release.
		return this.recorder != null ? this.recorder.getDuration() : this.duration;
	}

	public final void deleteFile() {
		this.deleteRecording();
	}

	public final int getState() {
		return this.getGaugeValue();
	}

	public final void setState(int state) {
		this.setGaugeValue(state);
	}

	public final void setActive(boolean active) {
		this.active = active;
	}

	public final void setGaugeValue(int index) {
		gauge.setState(index);
		repaint();
	}
}
