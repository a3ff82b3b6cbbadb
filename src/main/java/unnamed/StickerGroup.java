/*
 * Read-only triple of an int code and two strings, exposed under two sets of names: getId returns
 * the code, getName and getTitle return the label, and getIconUrl returns the detail.
 */
package unnamed;

public final class StickerGroup {
    private int code;
    private String label;
    private String detail;

    public StickerGroup(int i, String str, String str2) {
        this.code = i;
        this.label = str;
        this.detail = str2;
    }

    public final int getCode() {
        return this.code;
    }

    public final String getLabel() {
        return this.label;
    }

    public final String getDetail() {
        return this.detail;
    }

    public final int getId() {
        return this.code;
    }

    public final String getName() {
        return this.label;
    }

    public final String getTitle() {
        return this.label;
    }

    public final String getIconUrl() {
        return this.detail;
    }
}
