/*
 * Shows one posted item (an image, an .amr audio clip, another file or a text-only post) with its
 * author header, a like/comment menu and a list of comments. The constructor reads optional values
 * from a Bundle and builds the layout: the header at the top, and a scrollable wrapper holding
 * mainPanel above commentList. onStart runs its loading once, guarded by loaded. It either queues
 * a FeedRequest or an ImageRequest, or uses a URL it was given directly. Results come back through
 * onRequestSuccess and onRequestFailed and are applied only when their id equals requestId, which
 * each newly queued request overwrites. The static accessors at the end let helper listener
 * classes read and change the screen's private state.
 */
package unnamed;

import com.nokia.mid.impl.jms.core.Launcher;

import java.util.Vector;

import javax.microedition.lcdui.AlertType;

/**
 * Receives request results through onRequestSuccess and onRequestFailed, and menu commands through
 * onResult, because the constructor registers it as its own command listener.
 */
public final class CommentScreen extends BaseScreen implements ResultListener4, Closeable
{
	private ContactRowItem header;
	
	/**
	 * Created only when downloadFile finds the file missing from the album directory; helper
	 * classes reach it through getUploadTask and clearUploadTask.
	 */
	private DownloadManager uploadTask;
	/**
	 * When non-empty, the model's first element is the Integer marker CommentItem.NO_ITEM,
	 * followed by the comments; both showComments and the CommentRequest branch keep that shape.
	 */
	private FriendListModel commentModel;
	private ItemContext commentList;
	private CommentItem commentSelector;
	private RoomRowItem mainPanel;
	private Container topPanel;
	private Container wrapper;
	private TextLabel descriptionText;
	private Command2 emptyItem = new Command2("");

	/**
	 * Passed as the third TextLabel argument when the description label is built: 2 on small
	 * screens, otherwise 4.
	 */
	private int columnCount = 4;
	
	/**
	 * Taken from the "ACTION" argument; the value 2 makes onStart queue a FeedRequest and starts
	 * isLikeAction as true.
	 */
	private int action = -1;
	
	/**
	 * Both URLs stay null until given as arguments or filled in from a result; layoutContent
	 * copies imageUrl into thumbUrl for .png and .jpg files.
	 */
	private String imageUrl = null;
	private String thumbUrl = null;
	private String time = "";
	private String durationText = "--:--";
	private String description = "";
	
	private boolean isLiked = false;
	/**
	 * Chooses which pair of vote codes onResult sends: 2 and 3 when true, 0 and 1 when false.
	 */
	private boolean isLikeAction;
	/**
	 * While true, the like and comment commands are ignored, and the next ImageRequest result only
	 * updates fields, clears the flag and skips layout.
	 */
	private boolean replying;
	private boolean isAudio = false;	
	boolean shown = false;
	
	/**
	 * Stays -1 unless the "IMAGEID" argument or a FeedRequest result with a positive image id
	 * supplies it.
	 */
	private long imageId = -1L;
	/**
	 * Filled from FileUtils.estimateDuration, or from the player when that estimate is negative.
	 */
	private long duration = 0L;
	private long albumId = -1L;
	private Command2 backItem = new Command2("Trở về", -104);
	private Command2 likeItem = new Command2("Thích", 100);
	private Command2 commentItem = new Command2("Bình luận", 101);

	private FocusListener clickListener = new StatusHandler(this);
	private AudioPlayer player;
	private BaseEntry friend = null;
	private Callback playerListener = new TransferProgressListener(this);

	/**
	 * Id of the most recently queued request; every callback compares request.getStatus() with it.
	 * Setting it to -1 on back makes late results for this screen be ignored.
	 */
	private int requestId = -1;
	private int likeCount = 0;
	private int commentCount = 0;
	/**
	 * totalComments drives comment paging and key handling, while commentCount is the shown count
	 * and is incremented for each comment posted from here.
	 */
	private int totalComments = 0;
	
	/**
	 * Set by the constructor and cleared by the first onStart, so the loading in onStart runs once
	 * per screen.
	 */
	private boolean loaded = false;
	private KeyListener2 errorListener = new ErrorAlertListener(this);
	/**
	 * playMedia opens a new audio player only while this holds -101; helpers change it through
	 * setPlayerState.
	 */
	private int playerState = -101;
	
	/**
	 * downloading is true while the avatar is loading. layoutContent sets pendingLayout if it runs
	 * during that time, and loadAvatar or setAvatar then run the layout again.
	 */
	boolean downloading = false;
	boolean pendingLayout = false;
	
	protected final void onShown () 
	{
		shown = true;
		super.onShown();
	}

	public final void keyPressed (final int keys) 
	{
		shown = false;
		
		// Key codes -1 and -2 are handled specially only while mainPanel is active; every other
		// case falls through to the base class.
		if (mainPanel.isActive()) 
		{
			if (keys == -1) 
			{
				if (commentList.isEmpty() == true) 
				{
					// Index 0 holds the NO_ITEM marker, so index 1 is the first comment; a -1 key
					// there moves focus back to mainPanel and is consumed.
					if (commentList.getItems().size() > 0 
							&& commentList.getSelectedIndex() == 1) 
					{
						setFocus(mainPanel);
						mainPanel.refresh();
						return;
					}
				} 
				else if (mainPanel.isEmpty() == true) 
				{
					return;	
				}
			} 
			else if (keys == -2) 
			{
				if (commentList.isEmpty() == true) 
				{
					// With exactly one row, the wrapper is scrolled 15 pixels past its content
					// height instead of the list moving.
					if (commentList.getItems().size() == 1) 
					{
						int height = this.wrapper.getContentHeight();
						height += 15;
						shown = false;
						this.wrapper.setScrollY(height);
						return;
					}
				} else if (mainPanel.isEmpty() == true) 
				{
					// Moving down from the panel resets the list to its first row and scrolls it
					// to the top. The key is consumed even when there are no comments.
					if (commentList.getItems().size() > 0 || this.totalComments > 0) 
					{
						commentList.refresh();
						commentList.setSelectedIndex(0);
						commentList.setSelection(0, false);
						commentList.setTop(0);
					}
					return;
				}
			}
		}
		super.keyPressed(keys);
	}

	/**
	 * Each Bundle key is optional, and a missing key keeps the field default. Values are cast to
	 * the expected types, so "IMAGEID" must hold a Long, "isLike" a Boolean and "commentCount" an
	 * Integer, or the cast throws.
	 */
	public CommentScreen (final Bundle args) 
	{
		super("Bình luận");
		
		getMenuBar().clear();
		
		if (args != null) 
		{
			if (args.get("FRIEND") != null) 
			{
				friend = (BaseEntry) args.get("FRIEND");
			}
			if (args.get("IMAGEID") != null) 
			{
				imageId = (Long) args.get("IMAGEID");
			}
			if (args.get("TIME") != null) 
			{
				time = (String) args.get("TIME");
			}
			if (args.get("ACTION") != null) 
			{
				action = ((Integer) args.get("ACTION")).intValue();
			}
			if (args.get("IMAGEURL") != null) 
			{
				imageUrl = (String) args.get("IMAGEURL");
			}
			if (args.get("IMAGEURL_THUMB") != null) 
			{
				thumbUrl = (String) args.get("IMAGEURL_THUMB");
			}
			if (args.get("ALBUMID") != null) 
			{
				albumId = (Long) args.get("ALBUMID");
			}
			if (args.get("isLike") != null) 
			{
				isLiked = (Boolean) args.get("isLike");
			}
			if (args.get("commentCount") != null) 
			{
				commentCount = (Integer) args.get("commentCount");
			}
			if (args.get("likeCount") != null) 
			{
				likeCount = (Integer) args.get("likeCount");
			}
			if (args.get("description") != null) 
			{
				description = (String) args.get("description");
			}
		}
		if (AppStore.smallScreen) 
		{
			columnCount = 2;
		} 
		else 
		{
			columnCount = 4;
		}
		setLayout(new BorderLayoutManager());
		setScrollable(false);
		getStyle().setBackgroundColor(15000804);
		commentModel = new FriendListModel();
		commentList = new ActionGuardSlot(this);
		commentList.selectable = false;
		commentList.reset();
		commentList.clear();
		commentList.setModel(commentModel);
		commentList.getStyle().setBackgroundColor(15000804);
		commentList.setSelectionVisible(false);
		commentList.setScrollable(false);
		commentList.setBorderVisible(false);
		mainPanel = new RoomRowItem(this);
		mainPanel.getStyle().setPadding(0, 5, 5, 5);
		// friend may still be null here if no "FRIEND" argument was given.
		header = new ContactRowItem(this, friend, time);
		add("North", header);
		wrapper = new GuardedJob(this, new BorderLayoutManager());
		wrapper.setScrollable(true);
		wrapper.setBorderVisible(true);
		wrapper.setFocusable(false);
		wrapper.getStyle().setBackgroundColor(15000804);
		topPanel = new Container(new BoxLayoutManager(2));
		topPanel.add(mainPanel);
		// The focus listener on mainPanel is attached only when AppStore.keypadOnly is false.
		if (AppStore.keypadOnly == false) 
		{
			mainPanel.setFocusListener(clickListener);	
		}
		wrapper.add("North", topPanel);
		wrapper.add("Center", commentList);
		add("Center", wrapper);
		getStyle().setBackgroundColor(15000804);
		rebuildCommands();
		setCommandListener(this);
		loaded = true;
		// May be reassigned later by a FeedRequest result, depending on whether the item has an
		// image id.
		isLikeAction = (action == 2);
		replying = false;
	}

	/**
	 * Rebuilds the menu with like, comment, back and the empty command, in that order. It can be
	 * called again after onResult clears the menu to open the comment form.
	 */
	final void rebuildCommands () 
	{
		getMenuBar().clear();
		final Vector items = new Vector();
		items.addElement(likeItem);
		items.addElement(commentItem);
		items.addElement(backItem);
		items.addElement(emptyItem);
		getMenuBar().setCommands(items);
	}

	protected final void onStart () 
	{
		if (loaded == true) 
		{
			loaded = false;
			commentList.setLoadingText(Strings.get(146));
			
			if (friend != null) 
			{
				loadAvatar(AppStore.getAvatarUrl(friend.getId()));
			}
			
			// With no image URL known, the item is fetched by id: a FeedRequest when action is 2,
			// otherwise an ImageRequest. Both get a fresh requestId and two retries.
			if (imageUrl == null) 
			{
				if (action == 2) 
				{
					final FeedRequest comments = new FeedRequest(AppStore.userId, this.imageId, this);
					requestId = AppStore.nextSequence();
					comments.setRequestId(requestId);
					comments.resetRetries(2);
					TaskQueue.getInstance().enqueue(comments);
				}
				else
				{
					final ImageRequest image = new ImageRequest(AppStore.userId, this.imageId, 75, this);
					requestId = AppStore.nextSequence();
					image.setRequestId(requestId);
					image.resetRetries(2);
					TaskQueue.getInstance().enqueue(image);
				}
			}
			else 
			{
				// With a URL already given, no request is queued; the file is fetched or played,
				// and the like label comes from the "isLike" argument.
				downloadFile(imageUrl);
				layoutContent();
				if (isLiked == true) 
				{
					showUnlikeLabel();
				}
				else 
				{
					showLikeLabel();
				}
			}
		}
	}

	private void showUnlikeLabel () 
	{
		getMenuBar().setTitle("Bỏ thích", likeItem);
	}

	private void showLikeLabel () 
	{
		getMenuBar().setTitle("Thích", likeItem);
	}

	/**
	 * The file name is the text after the last '/'; for example, ".../a/b.amr" becomes "b.amr"
	 * under AppStore.albumDir. An existing file is played at once. Otherwise the method checks
	 * free space and the session key, shows a dialog that can cancel the transfer, and starts a
	 * DownloadManager.
	 */
	final void downloadFile (final String imageUrl) 
	{
		if (imageUrl == null || imageUrl.equals("")) 
		{
			return;
		}
		String fileName = imageUrl.substring(imageUrl.lastIndexOf('/') + 1, imageUrl.length());
		final String iFilePath = new StringBuffer().append(AppStore.albumDir).append(fileName).toString();
		final boolean isExist = FileUtils.fileExists(iFilePath);
		System.out.println(new StringBuffer().append("iFilePath = ").append(iFilePath).append(" isExist ").append(isExist).toString());
		
		if (isExist == true) 
		{
			playMedia(iFilePath);
		} 
		else 
		{
			// Without free space, the alert text depends on whether FileUtils reports the file
			// system as security blocked.
			if (FileUtils.hasFreeSpace() == false) 
			{
				if (FileUtils.securityBlocked == true) 
				{
					App2.getDialogHost().showAlert(Strings.get(84),Strings.get(323), AlertType.ERROR, null);
				} 
				else 
				{
					App2.getDialogHost().showAlert(Strings.get(84), Strings.get(157), AlertType.ERROR,null);
				}
				return;
			}
			String sessionKey;
			try 
			{
				sessionKey = SessionManager.getInstance().getSessionKey();
			} 
			catch (InvalidSessionKeyException invalidSessionKeyException) 
			{
				// Without a valid session key the download is not started, and no message is
				// shown.
				return;
			}
			final String newUri = new StringBuffer().append("?session_key=").append(ErrorText.encode(sessionKey, false)).toString();
			
			final String message = Strings.get(124);
			App2.getDialogHost().showError(Strings.get(203), message, 0, new DownloadCancelAction(this));
			
			uploadTask = new DownloadManager();
			uploadTask.enqueue(imageUrl, newUri, 101, 100, iFilePath, new TransferErrorListener(this));
		}
	}

	private void playMedia (final String fileName) 
	{
		if (FileUtils.fileExists(fileName) == false || fileName.startsWith("file:///") == false) 
		{
			App2.getDialogHost().showAlert(Strings.get(84), Strings.get(99), AlertType.ERROR,null);
			return;
		}
		final int index = fileName.indexOf(":/", "file:///".length());
		String fileUrl = fileName.substring("file:///".length());
		if (index > "file:///".length() && index <= fileName.length()) 
		{
			final String start = fileName.substring(("file:///").length(), index);
			fileUrl = new StringBuffer().append(start.toUpperCase()).append(fileName.substring(index)).toString();
		}
		if (this.isAudio == true && fileUrl.endsWith("amr")) 
		{
			String file = new StringBuffer().append("file:///").append(fileUrl).toString();
			// A new player is opened only when playerState is -101; any previous shared player is
			// released first.
			if (this.playerState == -101) 
			{
				AudioPlayer.release();
				System.out.println(new StringBuffer().append("url = ").append(file).toString());
				if (FileUtils.fileExists(file) == false) 
				{
					App2.getDialogHost().showAlert(Strings.get(84),Strings.get(99), AlertType.ERROR, new EmptyActionListener(this));					
					return;
				}
				this.duration = FileUtils.estimateDuration(file);
				this.player = AudioPlayer.getInstance(this.playerListener);
				try 
				{
					this.player.open(file);
					if (this.duration < 0L) 
					{
						this.duration = this.player.getDuration();
					}
					// Exceptions from opening or playing are caught, and nothing further happens.
					this.player.play();
				} catch (Exception e) 
				{
				}
			}
		}
		else 
		{
			try {
				Launcher.handleContent(fileUrl);
			} catch (IllegalArgumentException ex) 
			{
			}
		}
	}

	/**
	 * Releases the shared player and closes this screen's instance; player is set to null, so a
	 * second call does nothing.
	 */
	public final void stopPlayer () 
	{
		if (this.player != null) 
		{
			AudioPlayer.release();
			this.player.close();
			this.player = null;
		}
	}

	final void sendComment () 
	{
		Size2 size = null;
		// the list's size is measured again for its rows, and the page laid out for it
		commentList.setPreferredSize(null);
		if ((size = commentList.getPreferredSize()) != null) 
		{
			commentList.setPreferredSize(size);
			setVisible(true);
			wrapper.revalidate();
		}
		// Repaints even when the list reports no preferred size.
		repaint();
	}

	/**
	 * With rows present, the preferred size is cleared so it is measured again from the rows and
	 * then kept. An empty list gets a fixed area the display's width and 100 pixels tall.
	 */
	private void refreshList () 
	{
		Size2 size = null;
		if (commentList.getItems().size() > 0) 
		{
			commentList.setPreferredSize(null);
			if ((size = commentList.getPreferredSize()) != null) 
			{
				commentList.setPreferredSize(size);
				setVisible(true);
				wrapper.revalidate();
			}
		} 
		else 
		{
			commentList.relayout();
			size = new Size2(AppStore.displayWidth, 100);
			commentList.setPreferredSize(size);
			setVisible(true);
			wrapper.revalidate();
		}
		repaint();
	}

	/**
	 * Installs a new CommentItem renderer each call. A non-empty vector gets the NO_ITEM marker
	 * inserted at index 0 unless its first element is already an Integer, so passing the same
	 * vector again adds no second marker. The caller's vector is changed in place.
	 */
	final void showComments (final Vector comments) 
	{
		commentSelector = new CommentItem();
		commentSelector.setListener(commentList);
		commentList.setItemRenderer((ImageListener) commentSelector);
		if (comments.isEmpty() == true) 
		{
			commentList.setEmptyMessage("Chưa có bình luận nào.", null);
		} 
		else 
		{
			if (!(comments.firstElement() instanceof Integer)) 
			{
				comments.insertElementAt(new Integer(CommentItem.NO_ITEM), 0);
			}
		}
		commentList.setLoading(false);
		commentModel.setItems(comments);
		Midlet.getInstance().callSerially(new CommentListUpdater(this,comments));
	}

	public final void onResult (final ActionEvent event) 
	{
		// Back (-104) drops the pending request id, clears cached friends, stops playback and
		// dispatches the next request.
		if (event.getCommand().getId() == -104) 
		{
			requestId = -1;
			ResponseCache.getInstance().clearFriends();
			stopPlayer();
			App2.getInstance().dispatchRequest();
			return;
		}
		if (commentList != null) 
		{
			commentList.cancelInteraction();
		}
		// Like and comment are ignored while the list is loading or a reply is in progress.
		if (event.getCommand().getId() == 100 && !commentList.isLoading() && !this.replying) 
		{
			VoteRequest dispatcher = null;
			
			final String title = Strings.get(203);
			final String message = Strings.get(201);
			new ResetAction(this);
			App2.showInfoDialog(title, message);
			
			// Vote code by state: text-only items send 3 to unlike and 2 to like; image items send
			// 1 to unlike and 0 to like. The code follows the current isLiked value, before the
			// result flips it.
			if (isLikeAction == true) 
			{
				if (isLiked == true) 
				{
					dispatcher = new VoteRequest(friend.getId(), this.imageId, this.albumId, 3, this);
				} 
				else 
				{
					dispatcher = new VoteRequest(friend.getId(), this.imageId, this.albumId, 2, this);
				}
			} 
			else 
			{
				if (isLiked == true) 
				{
					dispatcher = new VoteRequest(friend.getId(), this.imageId, this.albumId, 1, this);
				} 
				else 
				{
					dispatcher = new VoteRequest(friend.getId(), this.imageId, this.albumId, 0, this);
				}
			}
			// requestId is set before enqueueing so the VoteRequest result can be matched.
			requestId = AppStore.nextSequence();
			dispatcher.setRequestId(this.requestId);
			TaskQueue.getInstance().enqueue(dispatcher);
		} 
		else if (event.getCommand().getId() == 101 && !commentList.isLoading() && !this.replying) 
		{
			if (commentList != null) 
			{
				commentList.cancelInteraction();
			}
			final SendForm commentForm = new SendForm("Bình luận", "");
			commentForm.setListener(new InputSubmitListener(this,commentForm));
			// The menu is cleared while the comment form is shown.
			getMenuBar().clear();
			commentForm.show();
		}
	}

	/**
	 * Computes mainPanel's height in paddingTop. For example, a .png URL with no thumbnail gives
	 * ratio 75 and a 60x60 thumbnail for 65 pixels, plus a 30 pixel description and minus 5, for
	 * 90. An .amr URL gives icon "158" and 60 pixels, and marks the screen as audio. Other files
	 * get icon "6". With nothing to show, the name label height plus 5 is used instead.
	 */
	final void layoutContent () 
	{
		int paddingTop = 0;
		int mRatio = 100;
		if (imageUrl != null && thumbUrl == null) 
		{
			Bitmap img = null;
			if (imageUrl.endsWith("amr")) 
			{
				this.isAudio = true;
				img = Fonts.createIcon("158");
			}
			else if(imageUrl.endsWith("png") 
					|| imageUrl.endsWith("jpg")) 
			{
				img = null;
			}
			else 
			{
				img = Fonts.createIcon("6");
			}
			if (img != null) 
			{
				mainPanel.setImage(img);
				paddingTop += 60;
			} 
			else 
			{
				mRatio = 75;
				thumbUrl = imageUrl;
			}
		}
		if (thumbUrl != null && !thumbUrl.equals("")) 
		{
			// While the avatar is still loading, the thumbnail is not requested; the space is
			// still reserved so the height stays the same.
			if (downloading == true) 
			{
				// the avatar is still loading; redo the layout once it arrives
				pendingLayout = true;
				paddingTop += 65;	
			}
			else
			{
				// A null return leaves mainPanel without a thumbnail for now; only a returned
				// bitmap is cropped to its top-left 60x60.
				Bitmap moment = Downloader.getInstance().load(thumbUrl,-1, mRatio, AppStore.cacheDir, new ThumbnailLoadListener(this));
				if (moment != null) 
				{
					final Bitmap scaled = Bitmap.crop(moment, 0, 0, 60, 60);
					mainPanel.setImage(scaled);
				}
				paddingTop += 65;
			}
		}
		if (paddingTop == 0) 
		{
			paddingTop += (mainPanel.nameLabel != null) ? (mainPanel.nameLabel.getHeight() + 5) : 0;
		}
		if (description != null && !description.trim().equals("")) 
		{
			// The description label is built again on each layout pass, from the current
			// description text.
			descriptionText = new TextLabel(description, AppStore.displayWidth - 20, columnCount);
			paddingTop += ((descriptionText != null) ? descriptionText.getHeight() : 0);
		}
		paddingTop -= 5;
		// The list is resized before mainPanel gets its new preferred size.
		refreshList();
		mainPanel.setPreferredSize(new Size2(AppStore.displayWidth, paddingTop));
		if (mainPanel != null) 
		{
			mainPanel.setVisible(true);
		}
		mainPanel.repaint();
	}

	/**
	 * Marks downloading before loading, so a layoutContent call in between defers its thumbnail.
	 * If the avatar comes back at once, it is scaled to 60x60, the flag is cleared and any
	 * deferred layout is run; otherwise the flag stays set until setAvatar.
	 */
	final void loadAvatar (final String avatarUrl) 
	{
		if (avatarUrl == null || avatarUrl.equals("")) 
		{
			return;
		}
		downloading = true;
		Bitmap avatar = null;
		if ((avatar = Downloader.getInstance().load(avatarUrl, -1, 100, AppStore.cacheDir, new AvatarLoadListener(this))) != null) 
		{
			final Bitmap scaled = avatar.scale(60, 60);
			header.setAvatarImage(scaled);
			downloading = false;
			if (pendingLayout == true) 
			{
				layoutContent();
			}
		}
	}

	public final void onRequestSuccess (final MediaControl request) 
	{
		if (request instanceof CommentPageRequest) 
		{
			if (request.getStatus() == requestId)
			{	
				App2.getDialogHost().hideDialog();
				final CommentPageRequest comments = (CommentPageRequest) request;
				final Vector data = new Vector();
				final int size = comments.getComments().size();
				// Keeps at most the last 5 comments in their original order; for example, with 8
				// comments, i runs from 7 down to 3, giving elements 3 to 7.
				for (int i = size - 1; i >= Math.max(0, size - 5); --i) 
				{
					data.insertElementAt(comments.getComments().elementAt(i), 0);
				}
				showComments(data);
			}
		} 
		else if (request instanceof ImageRequest) 
		{
			if (request.getStatus() == requestId) 
			{
				final ImageRequest imageInfo = (ImageRequest) request;
				header.setMessage(MediaTime.formatDate(imageInfo.getTime(), "HH:mm dd/MM/yyyy"));
				isLiked = imageInfo.isLiked();
				commentCount = (totalComments = imageInfo.getCommentCount());
				likeCount = imageInfo.getLikeCount();
				albumId = imageInfo.getAlbumId();
				imageUrl = imageInfo.getImageUrl();
				thumbUrl = imageInfo.getThumbUrl();
				// A description already supplied as an argument is kept over the one in the
				// result.
				if (this.description == null || this.description.equals("")) 
				{
					this.description = imageInfo.getDescription();
				}
				if (replying == true) 
				{
					replying = false;
					return;
				}
				// Layout runs only when the result has a non-empty thumbnail URL.
				if (thumbUrl != null && !thumbUrl.equals("")) 
				{
					layoutContent();
				}
				if (this.isLiked == true) 
				{
					showUnlikeLabel();
				} 
				else 
				{
					showLikeLabel();
				}
				if (totalComments > 0) 
				{
					int page = 1;
					int nitem = 0;
					// Picks the first page size from 5 to 9 whose remainder is 0 or at least
					// NUMBER_OF_ITEMS, and requests the last page. For 13 comments, 13%5=3 and
					// 13%6=1 fail, while 13%7=6 passes, giving page 2 of 7. For 121, every size
					// leaves a remainder from 1 to 4, so the fallback uses size 5 and page
					// (121+4)/5=25.
					if (totalComments > 5) 
					{
						// pick a page size from 5 to 9 whose last page holds none or at least 5 comments
						final int[] sizes = new int[5];
						for (int i = 0; i < sizes.length; ++i) 
						{
							sizes[i] = i + 5;
						}
						int i = 0;
						while (i < sizes.length) 
						{
							final int mod = totalComments % sizes[i];
							final int div = totalComments / sizes[i];
							if (mod == 0 || mod >= NUMBER_OF_ITEMS) 
							{
								if (mod == 0) 
								{
									page = div;
								} 
								else 
								{
									page = div + 1;
								}
								nitem = sizes[i];
								break;
							}
							++i;
						}
						if (nitem == 0) 
						{
							nitem = NUMBER_OF_ITEMS;
							page = (totalComments + nitem - 1) / nitem;
						}
					} 
					else 
					{
						// Five or fewer comments fit on page 1 with the default size.
						page = 1;
						nitem = NUMBER_OF_ITEMS;
					}
					final CommentPageRequest comments = new CommentPageRequest(this.imageId, page, nitem, this);
					this.requestId = AppStore.nextSequence();
					comments.setRequestId(this.requestId);
					comments.resetRetries(2);
					TaskQueue.getInstance().enqueue(comments);
					repaint();
				} 
				else 
				{				
					App2.getDialogHost().hideDialog();
					showComments(new Vector());
				}
			}
		} 
		else if (request instanceof VoteRequest) 
		{
			if (request.getStatus() == requestId)
			{
				App2.dismissDialog();
				// likeCount moves by one according to the state before the vote, and then the
				// state is flipped.
				if (isLiked == true) 
				{
					--likeCount;
					App2.getDialogHost().showAlert(Strings.get(176),Strings.get(296), AlertType.INFO, null);
				}
				else 
				{
					++likeCount;
					App2.getDialogHost().showAlert(Strings.get(176),Strings.get(295), AlertType.INFO, null);
				}
				isLiked = !isLiked;
				
				if (isLiked == true) 
				{
					showUnlikeLabel();
				} 
				else 
				{
					showLikeLabel();
				}
				mainPanel.repaint();

			}
		} else if (request instanceof CommentRequest) 
		{
			if (request.getStatus() == requestId) 
			{
				App2.dismissDialog();
				final CommentRequest ca = (CommentRequest) request;
				if (ca.getResult() != null) 
				{
					++commentCount;
					// An empty model is rebuilt as the marker followed by the new comment,
					// matching what showComments produces.
					if (commentModel.getCount() > 0) 
					{
						commentModel.addItem(ca.getResult());
					} else 
					{
						final Vector comments = new Vector();
						comments.addElement(new Integer(CommentItem.NO_ITEM));
						comments.addElement(ca.getResult());
						commentModel.setItems(comments);
					}
					refreshList();
					Midlet.getInstance().callSerially(new CommentListUpdater(this, null));
					mainPanel.repaint();
				}
			}
		} 
		else if (request instanceof FeedRequest) 
		{
			if (request.getStatus() == requestId) 
			{
				final FeedRequest imageInfo = (FeedRequest) request;
				this.header.setMessage(imageInfo.getTime());
				this.isLiked = imageInfo.isLiked();
				this.totalComments = imageInfo.getTotalComments();
				this.commentCount = imageInfo.getCommentCount();
				this.likeCount = imageInfo.getLikeCount();
				this.description = imageInfo.getDescription();
				// An image with a positive id switches the screen to image mode and queues an
				// ImageRequest under a new requestId. Its result then goes through the
				// ImageRequest branch, which lays out again and requests a comment page when
				// totalComments is above zero.
				if (imageInfo.hasImage() == true) 
				{
					this.imageUrl = imageInfo.getImageUrl();
					long imgId = imageInfo.getImageId();
					if (imgId > 0L) 
					{
						this.imageId = imgId;
						this.isLikeAction = false;
						this.thumbUrl = this.imageUrl;
						final ImageRequest imageInfoRequest = new ImageRequest(AppStore.userId, this.imageId, 75, this);
						this.requestId = AppStore.nextSequence();
						imageInfoRequest.setRequestId(this.requestId);
						imageInfoRequest.resetRetries(2);
						TaskQueue.getInstance().enqueue(imageInfoRequest);
					} 
					else 
					{
						// Without an image id, or without an image, the item is treated as text
						// only, and votes use codes 2 and 3.
						this.isLikeAction = true;
						this.thumbUrl = null;
					}
				} 
				else 
				{
					this.imageUrl = null;
					this.thumbUrl = null;
					this.isLikeAction = true;
				}
				this.layoutContent();
				if (this.isLiked == true) 
				{
					this.showUnlikeLabel();
				} 
				else 
				{
					this.showLikeLabel();
				}
				// The comments that came with the feed result are shown directly, without paging.
				if (this.totalComments > 0) 
				{
					App2.getDialogHost().hideDialog();
					this.showComments(imageInfo.getComments());
				} 
				else 
				{
					App2.getDialogHost().hideDialog();
					this.showComments(new Vector());
				}
			}
		}
	}

	public final void onRequestCancelled (final MediaControl request) 
	{
	}

	public final void onRequestFailed (final MediaControl request) 
	{
		// A null request or one matching requestId closes the dialog; a null request goes no
		// further, because the instanceof checks below fail.
		if (request == null) 
		{
			App2.getDialogHost().hideDialog();
		} else if (request.getStatus() == requestId)
		{
			App2.getDialogHost().hideDialog();
		}
		if (request instanceof CommentRequest || request instanceof VoteRequest) 
		{
			if (request.getStatus() == requestId)
			{
				App2.dismissDialog();
				String errMessage = "";
				final int duration = request.getDuration();
				// request.getDuration() is the error code here: -606 and 1001 have their own text,
				// and -500 gives a comment-specific text only for CommentRequest. The text from
				// ErrorText.describe for the code is appended to whichever message is chosen.
				switch (duration) 
				{
					case -606: 
					{
						errMessage = Strings.get(36);
						break;
					}
					case -500: 
					{
						if (request instanceof CommentRequest) 
						{
							errMessage = Strings.get(339);
						} 
						else 
						{
							errMessage = Strings.get(36);
						}
						break;
					}
					case 1001: 
					{
						errMessage = "Hoạt động này không còn tồn tại";
						break;
					}
					default: 
					{
						errMessage = Strings.get(36);
						break;
					}
				}
				errMessage = new StringBuffer().append(errMessage).append(ErrorText.describe(duration)).toString();
				App2.getDialogHost().showAlert(Strings.get(84), errMessage,AlertType.ERROR, null);
			}
		} 
		else if (request instanceof CommentPageRequest || request instanceof ImageRequest || request instanceof FeedRequest) 
		{
			if (request.getStatus() == requestId) 
			{
				String errMessage = "";
				final int duration = request.getDuration();
				switch (duration) 
				{
					case -606: 
					{
						errMessage = Strings.get(36);
						break;
					}
					case -500: 
					{
						errMessage = Strings.get(339);
						break;
					}
					case 1001: 
					{
						errMessage = "Hoạt động này không còn tồn tại";
						break;
					}
					default: 
					{
						errMessage = Strings.get(36);
						break;
					}
				}
				errMessage = new StringBuffer().append(errMessage).append(ErrorText.describe(request.getDuration())).toString();
				// Load failures pass errorListener with the alert, unlike comment and vote
				// failures.
				App2.getDialogHost().showAlert(Strings.get(84), errMessage,AlertType.ERROR, errorListener);
			}
		}
	}
	
	/**
	 * These static accessors do no checks, so screen must not be null.
	 */
	static boolean isAudio (final CommentScreen screen) 
	{
		return screen.isAudio;
	}

	static boolean isLikeAction (final CommentScreen screen) 
	{
		return screen.isLikeAction;
	}

	/**
	 * Returns the same flag as isLikeAction, which is true for items with no image or no image id.
	 */
	static boolean isTextOnly (final CommentScreen screen) 
	{
		return screen.isLikeAction;
	}

	static int getPlayerState (final CommentScreen screen) 
	{
		return screen.playerState;
	}

	static void setPlayerState (final CommentScreen screen, final int state) 
	{
		screen.playerState = state;
	}

	static String getDurationText (final CommentScreen screen) 
	{
		return screen.durationText;
	}

	static void setDurationText (final CommentScreen screen, final String text) 
	{
		screen.durationText = text;
	}

	static long getDuration (final CommentScreen screen) 
	{
		return screen.duration;
	}

	static Command2 getEmptyItem (final CommentScreen screen) 
	{
		return screen.emptyItem;
	}

	static RoomRowItem getMainPanel (final CommentScreen screen) 
	{
		return screen.mainPanel;
	}

	static ItemContext getCommentList (final CommentScreen screen) 
	{
		return screen.commentList;
	}

	/**
	 * Returns the same list as getCommentList.
	 */
	static ItemContext getListView (final CommentScreen screen) 
	{
		return screen.commentList;
	}

	static TextLabel getDescriptionText (final CommentScreen screen) 
	{
		return screen.descriptionText;
	}

	static String getImageUrl (final CommentScreen screen) 
	{
		return screen.imageUrl;
	}

	static int getLikeCount (final CommentScreen screen) 
	{
		return screen.likeCount;
	}

	static int getCommentCount (final CommentScreen screen) 
	{
		return screen.commentCount;
	}

	static BaseEntry getFriend (final CommentScreen screen) 
	{
		return screen.friend;
	}

	static long getAlbumId (final CommentScreen screen) 
	{
		return screen.albumId;
	}

	static long getImageId (final CommentScreen screen) 
	{
		return screen.imageId;
	}

	static int getRequestId (final CommentScreen screen) 
	{
		return screen.requestId;
	}

	static void setRequestId (final CommentScreen screen, final int id) 
	{
		screen.requestId = id;
	}

	static DownloadManager getUploadTask (final CommentScreen screen) 
	{
		return screen.uploadTask;
	}

	/**
	 * Stores whatever task is passed, including null.
	 */
	static void clearUploadTask (final CommentScreen screen, final DownloadManager task) 
	{
		screen.uploadTask = task;
	}

	static void playMediaOf (final CommentScreen screen, final String fileName) 
	{
		screen.playMedia(fileName);
	}

	/**
	 * Crops the top-left 60x60 area, as layoutContent does.
	 */
	static void setThumbnail (final CommentScreen screen, final Bitmap image) 
	{
		screen.mainPanel.setImage(Bitmap.crop(image, 0, 0, 60, 60));
		screen.mainPanel.repaint();
	}

	/**
	 * Does what loadAvatar does when the image is returned at once: scales it to 60x60, clears
	 * downloading and runs any deferred layout.
	 */
	static void setAvatar (final CommentScreen screen, final Bitmap image) 
	{
		screen.header.setAvatarImage(image.scale(60, 60));
		screen.downloading = false;
		if (screen.pendingLayout == true) 
		{
			screen.layoutContent();
		}
	}

	/**
	 * Used as the smallest acceptable last-page remainder and as the default page size.
	 */
	private static int NUMBER_OF_ITEMS = 5;
}
