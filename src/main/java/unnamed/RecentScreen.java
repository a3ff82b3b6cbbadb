package unnamed;

import java.util.Vector;
import javax.microedition.lcdui.AlertType;

/**
 * A user's photo album (action 24): a grid of the photos of FRIEND; a photo's menu opens its
 * owner's profile, the photo with its comments, or likes it.
 */
public final class RecentScreen extends BaseScreen implements ResultListener4, Closeable {
	private final PhotoGrid grid = new PhotoGrid();
	private final CommandItem backItem = new CommandItem(Strings.get(26), -105);
	private final CommandItem menuItem = new CommandItem("Chọn", -106);
	final NamedId saveItem = new NamedId("Xem trang cá nhân", 1);
	final NamedId cancelItem = new NamedId("Xem ảnh", 2);
	final NamedId deleteItem = new NamedId("Thích", 3);
	InputScreen screen;
	Object recipient;
	long albumId;
	UserProfile pendingItem;
	int selectedId;
	private BaseEntry friend;
	private int pendingRequestId = -1;
	
	public RecentScreen(Bundle bundle) {
		super("Album ảnh");
		this.friend = (BaseEntry) bundle.get("FRIEND");
		if (this.friend == null) {
			this.friend = (BaseEntry) bundle.getRecipient();
		}
		this.recipient = this.friend;
		Object album = bundle.get("albumId");
		if (album != null) {
			try {
				this.albumId = Long.parseLong(album.toString());
			} catch (NumberFormatException e) {
			}
		}
		this.selectedId = bundle.getAction() == 24 ? bundle.getId() : -1;
		this.setScrollableY(true);
		this.grid.setListener(this);
		this.addComponent(this.grid);
		this.setMenu();
		this.setCommandListener(this);
	}
	
	private void setMenu() {
		Vector items = new Vector();
		items.addElement(this.backItem);
		items.addElement(this.menuItem);
		getMenu().setCommands(items);
	}
	
	static void refreshButtons() {
		BaseScreen current = Navigation.getInstance().getCurrent();
		if (current instanceof RecentScreen) {
			((RecentScreen) current).setMenu();
		}
	}
	
	public final void show() {
		super.show();
		this.submit();
	}
	
	/** Loads the album of FRIEND again from the server. */
	final void submit() {
		if (this.friend == null) {
			return;
		}
		PhotoListRequest request = new PhotoListRequest(this.friend.getId(), 1, this);
		this.pendingRequestId = AppStore.nextSequence();
		request.setRequestId(this.pendingRequestId);
		TaskQueue.getInstance().enqueue(request);
	}
	
	final PhotoGrid getStore() {
		return this.grid;
	}
	
	/** Leaves the album: no answer still on its way is shown, no thumbnail still loads. */
	final void finish() {
		this.pendingRequestId = -1;
		this.grid.onDestroy();
	}
	
	/** Opens the photo at index with its comments and likes; this album comes back after it. */
	final void applyValue(String url, int index) {
		UserProfile photo = this.pendingItem;
		if (photo == null) {
			return;
		}
		Bundle back = new Bundle();
		back.setType(24);
		back.setId(index);
		back.setRecipient(this.recipient);
		if (this.albumId > 0L) {
			back.put("albumId", String.valueOf(this.albumId));
		}
		ScreenStack.push(back);
		Bundle bundle = new Bundle();
		bundle.put("FRIEND", this.friend);
		bundle.put("IMAGEID", new Long(photo.getUserId()));
		bundle.put("IMAGEURL_THUMB", photo.getAvatar());
		bundle.put("TIME", MediaTime.relativeTime(photo.getTimestamp()));
		bundle.put("ALBUMID", new Long(this.albumId));
		bundle.put("description", photo.getLabel());
		this.finish();
		this.pendingItem = null;
		ChatManager.getInstance().openCommentScreen(bundle);
	}
	
	/** Likes the photo photoId of ownerId. */
	final void applyValue(long photoId, long ownerId) {
		VoteRequest request = new VoteRequest(ownerId, photoId, this.albumId, 0, this);
		request.setRequestId(AppStore.nextSequence());
		TaskQueue.getInstance().enqueue(request);
	}
	
	private void openPhotoMenu(int index) {
		if (index < 0 || index >= this.grid.getItemCount()) {
			return;
		}
		this.selectedId = index;
		this.pendingItem = ((AvatarCell) this.grid.getCell(index)).getListener();
		this.screen = new InputScreen("Ảnh");
		this.screen.addEntry(this.saveItem);
		this.screen.addEntry(this.cancelItem);
		this.screen.addEntry(this.deleteItem);
		this.screen.setListener(new ItemActionHandler2(this, index, this.pendingItem));
		this.screen.openMenu();
	}
	
	public final void keyPressed(int keyCode) {
		if (!this.grid.moveSelection(keyCode)) {
			super.keyPressed(keyCode);
		}
	}
	
	public final void onResult(ActionEvent event) {
		if (event.getCommand() != null) {
			int id = event.getCommand().getId();
			if (id == -105) {
				this.finish();
				ChatManager.getInstance().dispatchRequest();
			} else if (id == -106) {
				this.openPhotoMenu(this.grid.indexOf(this.getFocused()));
			}
		} else if (event.getSource() instanceof AvatarCell) {
			this.openPhotoMenu(((AvatarCell) event.getSource()).getPosition());
		}
	}
	
	public final void onRequestSuccess(MediaControl request) {
		if (request instanceof PhotoListRequest && request.getStatus() == this.pendingRequestId) {
			this.pendingRequestId = -1;
			Vector photos = ((PhotoListRequest) request).getPhotos();
			this.grid.removeAll();
			this.grid.setItems(photos);
			if (photos.size() == 0) {
				Navigation.getInstance().show(new EmptyAlbumAlert(this.grid));
			} else {
				this.grid.showFirstPage();
				if (this.selectedId >= 0 && this.selectedId < photos.size()) {
					this.grid.selectItem(-1, this.selectedId);
				}
			}
			this.refreshLayout();
		}
	}
	
	public final void onRequestCancelled(MediaControl request) {
		this.pendingRequestId = -1;
	}
	
	public final void onRequestFailed(MediaControl request) {
		if (request instanceof PhotoListRequest && request.getStatus() != this.pendingRequestId) {
			return;
		}
		this.pendingRequestId = -1;
		KeyListener2 retry = request instanceof PhotoListRequest ? (KeyListener2) new RefreshListener(this) : new ResetListener7(this);
		ChatManager.getDialogHost().showTypedAlert(Strings.get(84), ErrorText.getMessage(request.getDuration()), AlertType.ERROR, retry);
	}
}
