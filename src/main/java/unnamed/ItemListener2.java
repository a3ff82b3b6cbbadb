/*
 * Receives a selected sticker together with an integer action code.
 */
package unnamed;

public interface ItemListener2 {
	void onSelect(StickerData sticker, int action);
}
