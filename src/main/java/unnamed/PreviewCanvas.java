package unnamed;

import javax.microedition.media.Player;
import javax.microedition.media.control.VideoControl;

/** Camera preview area: a black box the player's video control draws over. */
final class PreviewCanvas extends Component {
	private final Player player;

	PreviewCanvas(final Player player) {
		this.player = player;
		this.getStyle().setBgColor(0);
		this.getStyle().setBgTransparency(255);
	}

	final VideoControl getVideoControl() {
		return (VideoControl)this.player.getControl("VideoControl");
	}
}
