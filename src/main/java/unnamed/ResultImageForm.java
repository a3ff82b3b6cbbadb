/*
 * Renders a single media message as an image bubble with a label, used as a list row. drawContent
 * picks the bubble image from the resource cache, a download request, the downloader cache or a
 * placeholder, then sets status icon, state, flags and relative time from the message. The
 * ItemContext set by handleEvent supplies per-index load flags, and it is refreshed when
 * onImageLoaded delivers a non-null image. The static getters expose the primary and secondary
 * bitmaps.
 */
package unnamed;

public final class ResultImageForm extends Widget implements Paintable2 {
	private MessageBubble bubble = null;
	private Bitmap placeholderImage = null;
	private Bitmap primaryImage = null;
	private Bitmap secondaryImage = null;
	private final Size2 thumbnailSize;
	/**
	 * Fixed at 60x79. Both height getters return its height.
	 */
	private Size2 displaySize = new Size2(60, 79);
	/**
	 * Stays null until handleEvent runs. While it is null, drawContent only reads the downloader
	 * cache and onImageLoaded does nothing.
	 */
	private ItemContext context;

	public final void handleEvent(ItemContext context) {
		this.context = context;
	}

	public ResultImageForm(Bitmap placeholderImage, Bitmap primaryImage, Bitmap secondaryImage) {
		this.setLayout(new Header());
		this.bubble = new MessageBubble(this);
		this.placeholderImage = placeholderImage;
		this.primaryImage = primaryImage;
		this.secondaryImage = secondaryImage;
		// Only the width is used, as the size argument for download and cache lookups.
		this.thumbnailSize = new Size2(50, 50);
	}

	public final Size2 getDisplaySize() {
		return this.displaySize;
	}

	public final int getPreviewHeight() {
		return this.displaySize.getHeight();
	}

	public final int getThumbHeight() {
		return this.displaySize.getHeight();
	}

	/**
	 * Mode 1 aligns the bubble to 1 with a right margin of 10. Mode 3 aligns it to 3 with a left
	 * margin of 10. Other modes leave the bubble style unchanged. Every call adds the label and
	 * the bubble again.
	 */
	public final void setLayoutMode(int mode) {
		if (mode == 1) {
			this.bubble.getStyle().setAlignment(1);
			this.bubble.getStyle().setMargin(8, 3, 0, 10);
		} else if (mode == 3) {
			this.bubble.getStyle().setAlignment(3);
			this.bubble.getStyle().setMargin(8, 3, 10, 0);
		}

		this.addComponent("South", (Component) this.label);
		this.addComponent("Center", (Component) this.bubble);
	}

	public final void drawContent(Message message, int index) {
		boolean sticker = StickerData.isSpecialKind(message.getMediaType());
		Bitmap cached = null;
		// The resource manager is consulted only for play state -152.
		if (message.getPlayState() == -152) {
			byte variant = message.getMediaFlag();
			cached = ResourceManager.getInstance().getImage(message.getMediaId(), variant);
		}

		if (cached == null) {
			Bitmap loaded;
			// A set load flag for this index triggers one real download request. Clearing the flag
			// first means later draws only read the downloader cache.
			if (this.context != null && this.context.getLoadFlags().isSet(index)) {
				this.context.getLoadFlags().set(index, false);
				loaded = Downloader.getInstance().request(message.getMediaId(), message.getMediaKind(), message.getMediaType(), (byte) 0, this.thumbnailSize.getWidth(), this);
			} else {
				Downloader.getInstance();
				loaded = Downloader.getCached(message.getMediaId(), message.getMediaKind(), message.getMediaType(), (byte) 0, this.thumbnailSize.getWidth());
			}

			if (loaded != null) {
				// A found image with play state -150 also starts the message's own download.
				if (message.getPlayState() == -150) {
					message.startDownload();
				}

				this.bubble.setImage(loaded);
			} else {
				this.bubble.setImage(this.placeholderImage);
			}
		} else {
			this.bubble.setImage(cached);
		}

		int status;
		// Status -27 sets state -4 with no icon. Statuses -13, -29 and -11 show icon "30" with
		// state -1. For -15 and -28, outgoing messages get icon "6" with state -5. Statuses -24,
		// -17, -31 and -32 get no icon. Status -30 sets state -4 and Strings.data(35) as text. Any
		// other outgoing status gets icon "6" with state -5.
		if ((status = message.getStatus()) == -27) {
			this.bubble.setState(-4);
			this.bubble.setStatusIcon((Bitmap) null);
		} else if (status != -13 && status != -29 && status != -11) {
			if (status != -15 && status != -28) {
				if (status != -24 && status != -17 && status != -31 && status != -32) {
					if (status == -30) {
						this.bubble.setState(-4);
						this.bubble.setText(Strings.data(35));
						this.bubble.setStatusIcon((Bitmap) null);
					} else if (message.isOutgoing()) {
						this.bubble.setState(-5);
						this.bubble.setStatusIcon(Assets.getIcon("6"));
					} else {
						this.bubble.setStatusIcon((Bitmap) null);
					}
				} else {
					this.bubble.setStatusIcon((Bitmap) null);
				}
			} else if (message.isOutgoing()) {
				this.bubble.setStatusIcon(Assets.getIcon("6"));
				this.bubble.setState(-5);
			} else {
				this.bubble.setStatusIcon((Bitmap) null);
			}
		} else {
			this.bubble.setStatusIcon(Assets.getIcon("30"));
			this.bubble.setState(-1);
		}

		this.bubble.setSticker(sticker);
		int attachmentType;
		// State 1115 is set only for a type -214 sticker whose mode is -100. Every other case sets
		// 1116.
		if ((attachmentType = message.getType()) == -214 && sticker) {
			int side;
			if ((side = message.getMode()) == -100) {
				this.bubble.setState(1115);
			} else {
				this.bubble.setState(1116);
			}
		} else {
			this.bubble.setState(1116);
		}

		// Failed and pending flags are updated only for outgoing messages, from statuses -17 and
		// -24.
		if (message.isOutgoing()) {
			this.bubble.setFailed(status == -17);
			this.bubble.setPending(status == -24);
		}

		this.bubble.setTime(MediaTime.relativeTime(message.getTime()));
	}

	/**
	 * A null image or a missing context causes no refresh.
	 */
	public final void onImageLoaded(String key, Bitmap image) {
		if (image != null && this.context != null) {
			this.context.refresh();
		}

	}

	public final void onImageError(String status) {
	}

	static Bitmap getPrimaryImage(ResultImageForm form) {
		return form.primaryImage;
	}

	static Bitmap getSecondaryImage(ResultImageForm form) {
		return form.secondaryImage;
	}

	static Bitmap getSuccessImage(ResultImageForm form) {
		return form.primaryImage;
	}

	static Bitmap getErrorImage(ResultImageForm form) {
		return form.secondaryImage;
	}
}
