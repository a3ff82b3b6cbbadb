/*
 * Styled list item that shows a name indented by two spaces with fixed font, colours, transparency
 * and zero margins.
 */
package unnamed;

final class HeaderLabel extends BaseItem {
	public HeaderLabel(final FriendListScreen friendListScreen, final String name) {
		super("  " + name);
		this.getStyle().setFont(Assets.normalFont);
		this.getStyle().setAlignment((byte)6);
		this.getStyle().setForeground(15395562);
		this.getStyle().setBackground(14277081);
		this.getStyle().setBorderColor(8421504);
		this.getStyle().setBgTransparency(100);
		this.getStyle().setMargins(0, 0, 0, 0);
	}

}
