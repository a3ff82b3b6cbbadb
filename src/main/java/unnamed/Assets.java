/*
 * Loads and holds the application's shared resources: loading animation frames, fonts, and a keyed
 * table of icons. loadResources fills the static fields, starts emoticon and string loading, and
 * pre-caches a fixed set of icons in iconCache. getIcon and its aliases read that cache first and
 * fall back to createIcon, which maps each remaining key to a resource path and loads it on
 * demand. IOExceptions caught here are swallowed, and icon lookups then fall back to the icon
 * under key "11". URL requests go through the MIDlet's platformRequest.
 */
package unnamed;

import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.io.ConnectionNotFoundException;

public class Assets {
	/**
	 * Maps string keys to Bitmaps and is filled only by loadIcon, so it holds just the keys
	 * preloaded in loadResources.
	 */
	private static Hashtable iconCache = new Hashtable();
	public static TextFont normalFont;
	public static TextFont boldFont;
	public static TextFont smallFont;
	public static TextFont tinyFont;
	public static TextFont buttonFont;
	public static TextFont textFont;
	/**
	 * Both heights are read once from each font's length() when loadResources runs.
	 */
	public static int boldFontHeight;
	public static int tinyFontHeight;
	public static Bitmap[] loadingFrames;

	/**
	 * Must run before any font, frame or preloaded icon is used, because the font and frame fields
	 * start out null and iconCache starts out empty.
	 */
	public static void loadResources() {
		// If one frame fails to load, the later frames are skipped, leaving those array slots null
		// while loadingFrames itself stays allocated.
		try {
			loadingFrames = new Bitmap[3];
			loadingFrames[0] = Bitmap.load("/loading/loading_a1.png");
			loadingFrames[1] = Bitmap.load("/loading/loading_a2.png");
			loadingFrames[2] = Bitmap.load("/loading/loading_a3.png");
		} catch(IOException e) {
		}

		Emoticons.load();
		Strings.load();

		normalFont = TextFont.create(64, 1, 8);
		boldFont = TextFont.create(64, 0, 8);
		boldFontHeight = boldFont.length();
		tinyFont = TextFont.create(64, 0, 0);
		tinyFontHeight = tinyFont.length();
		smallFont = TextFont.create(64, 4, 8);
		// buttonFont and textFont point at the same objects as normalFont and smallFont; they are
		// not separate fonts.
		buttonFont = normalFont;
		textFont = smallFont;

		// Each of these icons is scaled to the given size, and a -1,-1 size keeps the image as
		// loaded. A file that fails to load is left out of the cache and is later resolved by
		// createIcon.
		loadIcon("8", "/icon_noavartar_35x35.png", 35, 35);
		loadIcon("11", "/ic_noicon.png", 42, 42);
		loadIcon("48", "/check-off.png", 25, 25);
		loadIcon("49", "/check-on.png", 25, 25);
		loadIcon("30", "/sending.png", 13, 13);
		loadIcon("6", "/failed.png", 13, 13);
		loadIcon("140", "/sent.png", 13, 13);
		loadIcon("141", "/reviced.png", 13, 13);
		loadIcon("163", "/mask/im_default_album.png", -1, -1);
		loadIcon("162", "/mask/im_default_foto.png", -1, -1);
		loadIcon("164", "/mask/im_default_mp3.png", -1, -1);
		loadIcon("165", "/mask/im_default_video.png", -1, -1);
		loadIcon("159", "/mask/im_msg_album.png", -1, -1);
		loadIcon("160", "/mask/im_msg_mp3.png", -1, -1);
		loadIcon("161", "/mask/im_msg_video.png", -1, -1);
		loadIcon("166", "/mask/im_default_link.png", -1, -1);
		loadIcon("167", "/mask/im_msg_link.png", -1, -1);
	}

	/**
	 * Stores the bitmap under key, scaled when either width or height differs from -1. For
	 * example, "48" with 25,25 is stored scaled, while "163" with -1,-1 is stored as loaded. A
	 * null bitmap or an IOException leaves the key absent.
	 */
	private static void loadIcon(String key, String path, int width, int height) {
		try {
			Bitmap icon = Bitmap.load(path);
			if(icon == null) {
				return;
			}
			if(width != -1 || height != -1) {
				iconCache.put(key, icon.scale(width, height));
				return;
			}
			iconCache.put(key, icon);
		} catch(IOException e) {
		}
	}

	/**
	 * Returns platformRequest's result, which under MIDP is true when the application must exit
	 * before the request can be served. A ConnectionNotFoundException yields false.
	 */
	public static boolean openUrl(String url) {
		try {
			return AppStore.midlet.platformRequest(url);
		} catch(ConnectionNotFoundException e) {
			return false;
		}
	}

	/**
	 * open and showMessage both pass the URL unchanged to openUrl.
	 */
	public static boolean open(String url) {
		return openUrl(url);
	}

	public static boolean showMessage(String url) {
		return openUrl(url);
	}

	/**
	 * getImage and loadImage are aliases of getIcon.
	 */
	public static Bitmap getImage(String key) {
		return getIcon(key);
	}

	public static Bitmap loadImage(String key) {
		return getIcon(key);
	}

	/**
	 * Only keys stored by loadIcon are cached. Icons built by createIcon are not stored, so each
	 * miss loads the file again.
	 */
	public static Bitmap getIcon(String key) {
		Bitmap icon = (Bitmap)iconCache.get(key);
		if(icon != null) {
			return icon;
		}
		return createIcon(key);
	}

	/**
	 * Picks a resource path by exact key match, and a few entries are scaled to 25x25 or 45x45.
	 * Some keys share a file, such as "145" and "148", or "113" and "158".
	 */
	public static Bitmap createIcon(String name) {
		try {
			Bitmap icon;
			String key = name;
			
			if(name.equals("50")) {
				icon = Bitmap.load("/ic_thietlap_baorung.png");
			} else if(key.equals("52")) {
				icon = Bitmap.load("/ic_thietlap_amtinnhan.png");
			} else if(key.equals("53")) {
				icon = Bitmap.load("/ic_thietlap_xoatinnhan.png");
			} else if(key.equals("32")) {
				icon = Bitmap.load("/ic_more_ignorelist.png").scale(25, 25);
			} else if(key.equals("43")) {
				icon = Bitmap.load("/ic_more_checkupdate.png").scale(25, 25);
			} else if(key.equals("40")) {
				icon = Bitmap.load("/ic_more_about.png").scale(25, 25);
			} else if(key.equals("42")) {
				icon = Bitmap.load("/ic_more_thoat.png").scale(25, 25);
			} else if(key.equals("14")) {
				icon = Bitmap.load("/Thu-Am.png").scale(45, 45);
			} else if(key.equals("61")) {
				icon = Bitmap.load("/ic_thietlap_onoffavartar.png");
			} else if(key.equals("63")) {
				icon = Bitmap.load("/startup.png");
			} else if(key.equals("85")) {
				icon = Bitmap.load("/ic_more_suthongtincanhan.png");
			} else if(key.equals("87")) {
				icon = Bitmap.load("/ic_more_doisodt.png");
			}else if (key.equals("139")) {
				icon = Bitmap.load("/ic_more_caidatriengtu.png").scale(25,25);
			}else if (key.equals("93")) {
				icon = Bitmap.load("/logo-zalo.png");
			} else if(key.equals("113")) {
				icon = Bitmap.load("/ic_chat_tinnhanthoai.png");
			} else if(key.equals("114")) {
				icon = Bitmap.load("/icon_noavartar_65x65.png");
			} else if(key.equals("128")) {
				icon = Bitmap.load("/chat/icon_chat_dowhinh-04.png");
			} else if(key.equals("116")) {
				icon = Bitmap.load("/menubar/ic_head_danhba_o.png");
			} else if(key.equals("117")) {
				icon = Bitmap.load("/menubar/ic_head_tinnhan_o.png");
			} else if(key.equals("118")) {
				icon = Bitmap.load("/menubar/ic_head_ketnoi_o.png");
			} else if(key.equals("119")) {
				icon = Bitmap.load("/menubar/ic_head_thietlap_o.png");
			} else if(key.equals("120")) {
				icon = Bitmap.load("/connect/ic_ketnoi_addfriend.png");
			} else if(key.equals("121")) {
				icon = Bitmap.load("/connect/ic_ketnoi_sms.png");
			} else if(key.equals("122")) {
				icon = Bitmap.load("/connect/ic_ketnoi_location.png");
			} else if(key.equals("132")) {
				icon = Bitmap.load("/connect/ic_hinhanhhot.png");
			} else if(key.equals("143")) {
				icon = Bitmap.load("/connect/ic_avatar_chatroom.png");
			} else if(key.equals("144")) {
				icon = Bitmap.load("/connect/avatar_grpchat.png");
			} else if(key.equals("133")) {
				icon = Bitmap.load("/ic_muiten.png");
			} else if(key.equals("134")) {
				icon = Bitmap.load("/like_icon.png");
			} else if(key.equals("135")) {
				icon = Bitmap.load("/comment_icon.png");
			} else if(key.equals("26_OVER")) {
				icon = Bitmap.load("/Audio_o.png");
			} else if(key.equals("136")) {
				icon = Bitmap.load("/chat_tinnhanmoi.png");
			} else if(key.equals("138")) {
				icon = Bitmap.load("/menubar/ic_head_canhan.png");
			} else if(key.equals("26")) {
				icon = Bitmap.load("/Audio.png");
			} else if(key.equals("83")) {
				icon = Bitmap.load("/ic_chat_text.png");
			} else if(key.equals("47")) {
				icon = Bitmap.load("/ic_new.png");
			} else if(key.equals("96")) {
				icon = Bitmap.load("/chat/ic_chat_thuam_pink.png");
			} else if(key.equals("97")) {
				icon = Bitmap.load("/chat/ic_chat_doddle_pink.png");
			} else if(key.equals("99")) {
				icon = Bitmap.load("/chat/ic_chat_cove_100x100.png");
			} else if(key.equals("46")) {
				icon = Bitmap.load("/notification.png");
			} else if(key.equals("142")) {
				icon = Bitmap.load("/ic_more_notify.png");
			} else if (key.equals("145")) {
				icon = Bitmap.load("/icon_hot.png");
			} else if(key.equals("110")) {
				icon = Bitmap.load("/chat/ic_chat_notlisten.png");
			} else if(key.equals("111")) {
				icon = Bitmap.load("/chat/icon_chat_dowhinh_50x50.png");
			} else if(key.equals("146")) {
				icon = Bitmap.load("/ic_file.png");
			} else if(key.equals("147")) {
				icon = Bitmap.load("/ic_folder.png");
			} else if(key.equals("104")) {
				icon = Bitmap.load("/chat/ic_chat_taithuamve.png");
			} else if(key.equals("137")) {
				icon = Bitmap.load("/chat/ic_chat_uploadvoice.png");
			} else if(key.equals("100")) {
				icon = Bitmap.load("/chat/ic_playon.png");
			} else if(key.equals("101")) {
				icon = Bitmap.load("/chat/ic_stop.png");
			} else if(key.equals("18")) {
				icon = Bitmap.load("/Has_Account.png");
			} else if (key.equals("148")) {
				icon = Bitmap.load("/icon_hot.png");
			} else if (key.equals("149")) {
				icon = Bitmap.load("/icon_new.png");
			}else if (key.equals("151")) {
				icon = Bitmap.load("/avatar_sticker.png");
			} else if (key.equals("152")) {
				icon = Bitmap.load("/ic_nam.png");
			} else if (key.equals("153")) {
				icon = Bitmap.load("/ic_nu.png");
			} else if (key.equals("154")) {
				icon = Bitmap.load("/ic_vitri.png");
			} else if (key.equals("155")) {
				icon = Bitmap.load("/ic_ketnoi_famous.png");
			} else if (key.equals("156")) {
				icon = Bitmap.load("/ic_ketnoi_famous_added.png");
			} else if (key.equals("157")) {
				icon = Bitmap.load("/avatar_chuctet.png");
			}else if(key.equals("158")) {
				icon = Bitmap.load("/ic_chat_tinnhanthoai.png");
			}else if(key.equals("168")) {
				icon = Bitmap.load("/chat/ic_chat_speaker.png");
			}else if(key.equals("169")) {
				icon = Bitmap.load("/txt_capnhat.png");
			}else if (key.equals("170")) {
				icon = Bitmap.load("/ic_vipstar2_empty.png");
			}else {
				icon = getIcon("11");
			}

			// A null load or an IOException also falls back to key "11", so callers get that icon
			// instead of null whenever "11" itself is available.
			if(icon != null) {
				return icon;
			}
			return getIcon("11");
		} catch(IOException e) {
			return getIcon("11");
		}
	}
}
