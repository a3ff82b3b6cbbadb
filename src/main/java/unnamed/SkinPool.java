/*
 * Supplies and measures list cells for chat messages. Each message's state picks a widget kind,
 * and its isOutgoing flag picks one of two variants. getItemSize binds the widget and asks it for
 * a size or returns a fixed Size2, while getCell binds and returns the widget itself. Widgets are
 * pooled, one instance per kind and variant, created lazily and rebound on every call, so a
 * returned cell shows only the last message bound to it. Icons come through one keyed bitmap cache
 * shared by all factories.
 */
package unnamed;

import java.util.Hashtable;

public final class SkinPool implements ImageListener {
    /**
     * Set once in the constructor. It gives the initial visibility of the message panels, photo
     * panels and result images, but not of contact or song rows.
     */
    private boolean compact;
    private MessageListPanel leftPanel;
    private MessageListPanel rightPanel;
    private PhotoPanel photoLeft;
    private PhotoPanel photoRight;
    private ResultImageForm imageLeft;
    private ResultImageForm imageRight;
    private ContactRowPanel contactLeft;
    private ContactRowPanel contactRight;
    private SongRowRenderer songLeft;
    private SongRowRenderer songRight;
    private CaptionItem caption;
    private BaseItem emptyItem;
    private Component defaultCell;
    /**
     * Maps icon keys to loaded bitmaps; filled by loadBitmap and never cleared here.
     */
    private Hashtable bitmapCache;
    /**
     * Fixed sizes built in the constructor and returned by getItemSize for their states. The same
     * instance goes to every caller.
     */
    private Size2 smallSize;
    private Size2 largeSize;
    private Size2 rowSize;
    private Size2 thumbSize;
    private ProgressBar progressLeft;
    private ProgressBar progressRight;
    private PopupView popup;
    
    /**
     * Returns the cached bitmap for the key, or else creates the icon and caches it. When creation
     * yields null, a new 1 by 1 bitmap is returned without caching, so a missing icon is tried
     * again on the next call.
     */
    private Bitmap loadBitmap(String key) {
        Object cached;
        if((cached = bitmapCache.get(key)) != null) {
            return (Bitmap)cached;
        } else {
            if((cached = Assets.createIcon(key)) != null) {
                bitmapCache.put(key, cached);
                return (Bitmap)cached;
            } else {
                int size;
                return Bitmap.create(size = 1, size, -1);
            }
        }
    }
    
    /**
     * Lazily builds the result image for one variant: true gives layout mode 1, false mode 3. Both
     * use the same three icons and start visible only when compact.
     */
    private ResultImageForm resultImage(boolean left) {
        if(left) {
            if(imageLeft == null) {
                imageLeft = new ResultImageForm(loadBitmap("111"), loadBitmap("110"), loadBitmap("168"));
                imageLeft.setLayoutMode(1);
                imageLeft.setVisible(compact);
            }
            return imageLeft;
        } else {
            if(imageRight == null) {
                imageRight = new ResultImageForm(loadBitmap("111"), loadBitmap("110"), loadBitmap("168"));
                imageRight.setLayoutMode(3);
                imageRight.setVisible(compact);
            }
            
            return imageRight;
        }
    }
    
    /**
     * Lazily builds the contact row for one variant, in mode 1 for true and mode 3 for false. Both
     * share the same three icons, and visibility is left untouched.
     */
    private ContactRowPanel contactRow(boolean left) {
        if(left) {
            if(contactLeft == null) {
                contactLeft = new ContactRowPanel(loadBitmap("111"), loadBitmap("156"), loadBitmap("133"));
                contactLeft.setMode(1);
            }
            
            return contactLeft;
        } else {
            if(contactRight == null) {
                contactRight = new ContactRowPanel(loadBitmap("111"), loadBitmap("156"), loadBitmap("133"));
                contactRight.setMode(3);
            }
            
            return contactRight;
        }
    }
    
    /**
     * A true argument builds and returns the photoRight field in layout mode 1, and false the
     * photoLeft field in mode 3. Both start visible only when compact.
     */
    private PhotoPanel photoPanel(boolean left) {
        if(left) {
            if(photoRight == null) {
                photoRight = new PhotoPanel(loadBitmap("97"), loadBitmap("99"));
                photoRight.setLayoutMode(1);
                photoRight.setVisible(compact);
            }
            return photoRight;
        } else {
            if(photoLeft == null) {
                photoLeft = new PhotoPanel(loadBitmap("97"), loadBitmap("99"));
                photoLeft.setLayoutMode(3);
                photoLeft.setVisible(compact);
            }
            return photoLeft;
        }
    }
    
    /**
     * Lazily builds the song row for one variant, in state 1 for true and state 3 for false,
     * sharing the same three icons.
     */
    private SongRowRenderer songRow(boolean left) {
        if(left) {
            if(songLeft == null) {
                songLeft = new SongRowRenderer(loadBitmap("111"), loadBitmap("158"), loadBitmap("133"));
                songLeft.setState(1);
            }
            return songLeft;
        } else {
            if(songRight == null) {
                songRight = new SongRowRenderer(loadBitmap("111"), loadBitmap("158"), loadBitmap("133"));
                songRight.setState(3);
            }
            return songRight;
        }
    }
    
    /**
     * Only the bitmap cache, fixed sizes, caption, both progress bars, popup, both message panels
     * and the empty item are created up front. The image, photo, contact and song widgets stay
     * null until first requested.
     */
    public SkinPool(boolean compact) {
        this.leftPanel = null;
        this.rightPanel = null;
        this.photoLeft = null;
        this.photoRight = null;
        this.progressLeft = null;
        this.progressRight = null;
        this.imageLeft = null;
        this.imageRight = null;
        this.popup = null;
        this.contactLeft = null;
        this.contactRight = null;
        this.songLeft = null;
        this.songRight = null;
        this.emptyItem = null;
        this.bitmapCache = new Hashtable();
        this.smallSize = new Size2(AppStore.displayWidth, 5);
        this.largeSize = new Size2(136, 190);
        this.rowSize = new Size2(AppStore.displayWidth, 34);
        this.thumbSize = new Size2(60, 79);
        this.compact = compact;
        this.caption = new CaptionItem();
        this.progressLeft = new ProgressBar(-2);
        this.progressRight = new ProgressBar(-1);
        this.popup = new PopupView();
        (this.leftPanel = new MessageListPanel()).setVisible(compact);
        this.leftPanel.setLayoutMode(1);
        (this.rightPanel = new MessageListPanel()).setVisible(compact);
        this.rightPanel.setLayoutMode(3);
        (this.emptyItem = new BaseItem()).getStyle().setSpacing(255);
        this.emptyItem.getStyle().setBackgroundColor(13358824);
    }
    
    /**
     * Binds a pooled widget to one row. It first passes the item context to handleEvent, then
     * draws the message at the given index, and returns the same widget for chaining.
     */
    private Widget bindWidget(ItemContext context, Message message, int index, Widget widget) {
        widget.handleEvent(context);
        widget.drawContent(message, index);
        return widget;
    }
    
    /**
     * Returns null for null or non-Message items, and smallSize for any state not listed. Fixed
     * states return their shared Size2, while message, contact and song states are measured after
     * binding. For example, state -215 binds the popup and returns display width with message
     * width plus 10, so a width of 50 gives 60; state -1221 gives display width and 36.
     */
    public final Size2 getItemSize(ItemContext context, Object item, int index) {
        if(item == null) {
            return null;
        } else if(!(item instanceof Message)) {
            return null;
        } else {
            Message message;
            int state;
            // Outgoing messages in these states are measured with the right panel, incoming ones
            // with the left.
            if(((state = (message = (Message) item).getState()) == -203 || state == -221 || state == -206)) {
                if(message.isOutgoing()) {
                    return ((MessageListPanel) bindWidget(context, message, index, rightPanel)).measure(message);
                } else {
                    return ((MessageListPanel) bindWidget(context, message, index, leftPanel)).measure(message);
                }
            } else if(state == -209) {
                return largeSize;
            } else if(state == -212 || state == -211) {
                return rowSize;
            } else if(state == -214) {
                return thumbSize;
            } else if(state == -215) {
                bindWidget(context, message, index, popup);
                return new Size2(AppStore.displayWidth, message.getWidth() + 10);
            } else if(state == -216) {
                if(message.isOutgoing()) {
                    return ((ContactRowPanel) bindWidget(context, message, index, contactRow(true))).measure(message);
                } else {
                    return ((ContactRowPanel) bindWidget(context, message, index, contactRow(false))).measure(message);
                }
            } else if(state != -217 && state != -218 && state != -220 && state != -219) {
                if(state == -204 || state == -205) {
                    if(message.isOutgoing()) {
                        bindWidget(context, message, index, songRow(true));
                        return SongRowRenderer.computeCellSize(message);
                    } else {
                        bindWidget(context, message, index, songRow(false));
                        return SongRowRenderer.computeCellSize(message);
                    }
                } else if(state == -1221) {
                    return new Size2(AppStore.displayWidth, 36);
                } else {
                    return smallSize;
                }
            } else {
                bindWidget(context, message, index, songRow(true));
                return SongRowRenderer.computeCellSize(message);
            }
        }
    }
    
    /**
     * Returns a cell for a message without binding it and with a fixed variant per state. States
     * -203, -221 and -206 map to the right panel, -204 and -205 to songRow(false), -212 and -211
     * to progressLeft, -217 to -220 to songRow(true), and -1221 to the caption. Null, non-Message
     * and unlisted states get a new BaseItem each time.
     */
    public final Component getCell(Object item) {
        if(item == null) {
            return new BaseItem();
        } else if(!(item instanceof Message)) {
            return new BaseItem();
        } else {
            Message message;
            int state;
            if(((state = (message = (Message) item).getState()) == -203 || state == -221 || state == -206)) {
                return rightPanel;
            } else if(state != -204 && state != -205) {
                if(state == -209) {
                    return photoPanel(true);
                } else if(state != -212 && state != -211) {
                    if(state == -214) {
                        return resultImage(true);
                    } else if(state == -215) {
                        return popup;
                    } else if(state == -216) {
                        return contactRow(true);
                    } else if(state != -217 && state != -218 && state != -220 && state != -219) {
                        if(state == -1221) {
                            return caption;
                        } else {
                            return new BaseItem();
                        }
                    } else {
                        return songRow(true);
                    }
                } else {
                    return progressLeft;
                }
            } else {
                return songRow(false);
            }
        }
    }
    
    /**
     * Each call rebinds the pooled widget for the message's state and direction. Outgoing messages
     * use the false variant of each factory and the right message panel; incoming ones use the
     * true variant and the left panel. A non-null item is cast to Message directly, so it must be
     * one.
     */
    @Override
    public final Component getCell(ItemContext context, Object item, int index, boolean selected, boolean focused) {
        if(item != null) {
            Message message;
            int state = (message = (Message) item).getState();
            boolean outgoing = message.isOutgoing();
            if(state != -203 && state != -221 && state != -206) {
                if(state == -209) {
                    if(outgoing) {
                        return bindWidget(context, message, index, photoPanel(false));
                    } else {
                        return bindWidget(context, message, index, photoPanel(true));
                    }
                } else if(state == -212) {
                    progressRight.setTitle(message.getSender());
                    return progressRight;
                } else if(state == -211) {
                    progressLeft.setTitle(message.getSender());
                    return progressLeft;
                } else if(state == -214) {
                    if(outgoing) {
                        return bindWidget(context, message, index, resultImage(false));
                    } else {
                        return bindWidget(context, message, index, resultImage(true));
                    }
                } else if(state == -215) {
                    return bindWidget(context, message, index, popup);
                } else if(state == -216) {
                    if(outgoing) {
                        return bindWidget(context, message, index, contactRow(false));
                    } else {
                        return bindWidget(context, message, index, contactRow(true));
                    }
                } else if(state != -217 && state != -218 && state != -220 && state != -219) {
                    if(state != -205 && state != -204) {
                        // A state matched by no branch falls through to the shared empty item, as
                        // a null item does.
                        if(state == -1221) {
                            return caption;
                        }
                    } else {
                        if(outgoing) {
                            return bindWidget(context, message, index, songRow(false));
                        } else {
                            return bindWidget(context, message, index, songRow(true));
                        }
                    }
                } else {
                    if(outgoing) {
                        return bindWidget(context, message, index, songRow(false));
                    } else {
                        return bindWidget(context, message, index, songRow(true));
                    }
                }
            } else if(outgoing) {
                return bindWidget(context, message, index, rightPanel);
            } else {
                return bindWidget(context, message, index, leftPanel);
            }
        }
        
        return emptyItem;
    }
    
    public final void setDefaultCell(Component cell) {
        defaultCell = cell;
    }
    
    public final Component getEmptyItem() {
        return emptyItem;
    }
}
