/*
 * A message entry holding raw text and a time. prepareBody turns the text, once, into a quoted
 * one-line preview that getBody returns. Most inherited accessors return fixed empty values.
 */
package unnamed;

public final class TextMessage extends BaseEntry {
    private long time;
    private String text = "";
    private String body = "";
    private boolean prepared = false;
    
    public TextMessage() {
    }
    
    /**
     * The kind argument is stored as the entry id; the time stays 0 until setTime is called.
     */
    public TextMessage(int kind, String name, String text) {
        this.id = kind;
        this.name = name;
        this.text = text;
    }
    
    public final long getTime() {
        return time;
    }
    
    public final void setTime(long val) {
        this.time = val;
    }
    
    @Override
    public final int getKind() {
        return 0;
    }
    @Override
    public final String getLabel() {
        return "";
    }
    @Override
    public final boolean isEnabled() {
        return false;
    }
    @Override
    public final void setEnabled(boolean b) {
    }
    @Override
    public final boolean isSelected() {
        return false;
    }
    @Override
    public final long getTimestamp() {
        return 0;
    }
    @Override
    public final int getCount() {
        return 0;
    }
    @Override
    public final byte[] getData() {
        return null;
    }
    
    /**
     * New text set after prepareBody has run does not refresh the body, because the prepared flag
     * stays set.
     */
    public final void setText(String val) {
        this.text = val;
    }
    
    public final String getBody() {
        return this.body;
    }
    
    // Builds the quoted one-line preview of the text, cut at the first break and wrapped to the available width.
    public final void prepareBody() {
        // The flag is set before the empty check, so a null or empty text is marked prepared and
        // leaves the body empty.
        if(prepared) {
            return;
        }
        this.prepared = true;
        
        if(this.text == null || this.text.length() <= 0) {
            return;
        }
        
        int breakIndex;
        String ellipsedText = this.text;
        // Only the text before the first break found by ErrorText.findBreak is kept; with no
        // break, the whole text is used.
        if((breakIndex = ErrorText.findBreak(this.text)) != -1) {
            ellipsedText = this.text.substring(0, breakIndex);
        }

        int lengthLimit;
        // The limit is LayoutHelper.footerOffset less the font's indexOf value for two quote
        // marks, leaving room for the quotes added below. Text within the limit is quoted whole;
        // longer text is wrapped to the limit and only its first line is quoted. For example, a
        // limit of 100 and a value of 140 keep just the first wrapped line.
        if(Assets.boldFont.indexOf(ellipsedText) > (lengthLimit = LayoutHelper.footerOffset - Assets.boldFont.indexOf("\"\"")))
        {
            String[] wrapped = TextUtil.wrapText(ellipsedText, lengthLimit, 1, Assets.boldFont,true);
            if(wrapped != null && wrapped.length > 0) {
                this.body = "\"" + wrapped[0] + "\"";

            } else {
                // When wrapping yields no lines, the body is empty.
                this.body = "";
            }
        }
        else
        {
            this.body = "\"" + ellipsedText + "\"";
        }
    }
    
    public final boolean isPrepared() {
        return prepared;
    }
}
