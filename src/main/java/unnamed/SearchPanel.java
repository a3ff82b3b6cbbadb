/*
 * Search box for a HighlightListView. Key events through onPosition call search, which records the
 * query and starts a thread that runs run(). run filters items by accent-stripped names and pushes
 * each match into the result panel through addMatch, while matchIndexes maps result rows back to
 * positions in items. A version counter and the cancelled flag, both shared with the UI thread,
 * let a newer search or clearSearch stop an older scan between items.
 */
package unnamed;

import java.util.Vector;

public final class SearchPanel extends Container implements PointListener, Navigator, Runnable {

	private InputField searchField;

	/**
	 * The field is shown and enabled only when there is something to search.
	 */
	public final void setItems(Vector itemList) {
		items = itemList;
		if (items.size() > 0) {
			searchField.setEnabled(true);
			searchField.setVisible(true);
		} else {
			searchField.setEnabled(false);
			searchField.setVisible(false);
		}
	}

	public final Vector getItems() {
		return items;
	}

	/**
	 * Setting cancelled makes a scan still running stop at its next item.
	 */
	public final void clearSearch() {
		searchField.setInputMode("");
		resultPanel.setScroll(0);
		query = "";
		cancelled = true;
	}

	boolean enabled = true;

	public final boolean isSearchEnabled() {
		return enabled;
	}

	private HighlightListView	resultPanel;
	private boolean			cancelled	= false;
	private Vector			items;
	private SearchListener	searchListener;
	private Vector			matchIndexes = new Vector();

	public final boolean hasItems() {
		if (items != null && items.size() > 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Unlike isQueryEmpty, a query of spaces only counts as blank here.
	 */
	public final boolean isQueryBlank() {
		String query = searchField.getText();
		if (query.trim().length() == 0) {
			return true;
		} else {
			return false;
		}
	}

	public final boolean isQueryEmpty() {
		String query = searchField.getText();
		if (query.length() == 0) {
			return true;
		} else {
			return false;
		}
	}

	public final void resetSearch() {
		searchField.setFocusable(true);
		searchField.setEnabled(true);
		searchField.onFocusGained();
	}

	public final boolean isFieldActive() {
		return searchField.isActive();
	}

	private String	query			= "";

	private int		searchVersion	= 1;
	private boolean showAll = false;

	public SearchPanel(HighlightListView resultPanel, SearchListener listener) {
		this.resultPanel = resultPanel;
		searchListener = listener;
		setLayout(new BorderLayoutManager());
		searchField = new VisibilityGuard(this);
		searchField.setKeyListener(this);
		searchField.setVisible(true);
		searchField.enableArrowNavigation(true);
		searchField.setSelectable(true);
		searchField.setSingleLine(false);
		searchField.setMaxLength(4);
		searchField.setCharSpacing(32);
		searchField.setHint("Nh\u1eadp t\u00ean \u0111\u1ec3 t\u00ecm ki\u1ebfm");
		searchField.getPadding().setMargins(5, 5, 5, 5);
		searchField.getStyle().setBgColor(0xFFFFFF);
		searchField.getStyle().setBorderColor(0x333333);
		searchField.setStyle(searchField.getStyle());
		searchField.setMaxWidth(400);
		Vector suggestions = new Vector();
		searchField.setSuggestions(suggestions);
		LayoutHelper.styleTextBox(searchField);
		add("Center", searchField);
		setSize(new Size2(35, 35));
	}

	public final void setResults(Vector results, Vector indexes) {
		searchField.setSuggestions(results);
		searchField.setItems(indexes);
	}

	/**
	 * Blank input resets the list and calls the listener only if a query was active. Repeating the
	 * current query does nothing, so repeated key events do not restart the scan.
	 */
	private void search(String raw) {
		if (raw == null || raw.trim().equals("")) {
			resultPanel.setScroll(0);
			if (query.length() > 0) {
				if (searchListener != null) {
					searchListener.onRefresh();
				}
				if (AppStore.touchSupported) {
					resultPanel.setCursor(0);
				}
			}
			query = "";
			cancelled = true;
			resultPanel.repaint();
			return;
		} else if (raw.equals(query)) {
			return;
		}
		cancelled = false;
		query = raw;
		if (!AppStore.touchSupported) {
			resultPanel.setSelection(0, false);
		} else {
			resultPanel.setSelectionAnimated(0, true);
		}
		resultPanel.setCursor(0);
		resetSearch();
		new Thread(this).start();
	}

	public final void run() {
		// a newer search changes the version and stops this one
		searchVersion = searchVersion < 100 ? searchVersion + 1 : 1;
		String searchTerm = this.query;
		int running = searchVersion;
		if (!searchTerm.equals("")) {
			String term = ErrorText.removeAccents(searchTerm);
			Vector results = new Vector();
			Vector mapping = new Vector();
			Vector data = items;
			if (data != null) {
				this.matchIndexes = mapping;
				resultPanel.setData(null);
				if (resultPanel.getModel() instanceof FriendListModel) {
					((FriendListModel) resultPanel.getModel()).setItems(results);
				}
				// A term with an inner space is matched as a substring of the whole name.
				// Otherwise it must be the prefix of a word split on . , space or -. For example,
				// "ph" matches "red-phone" through "phone".
				int spaceIdx = term.indexOf(" ");
				if (spaceIdx > 0 && spaceIdx < term.length() - 1) {
					String q = term.toLowerCase();
					for (int i = 0; i < data.size(); i++) {
						if (cancelled || running != searchVersion) {
							return;
						}
						BaseEntry item = (BaseEntry) data.elementAt(i);
						String name = item.getName();
						if (ErrorText.removeAccents(name).toLowerCase().indexOf(q) >= 0) {
							addMatch(results, mapping, i, item);
						}
					}
				} else {
					String q = term.trim().toLowerCase();
					for (int i = 0; i < data.size(); i++) {
						if (cancelled || running != searchVersion) {
							return;
						}
						BaseEntry item = (BaseEntry) data.elementAt(i);
						String[] words = ErrorText.split(item.getName(), new char[] { '.', ',', ' ', '-' });
						if (words != null && words.length > 0) {
							for (int j = 0; j < words.length; j++) {
								String w = words[j].trim();
								if (ErrorText.removeAccents(w).toLowerCase().startsWith(q)) {
									addMatch(results, mapping, i, item);
									break;
								}
							}
						}
					}
				}
				// After the scan, the model reloads. The empty-result message (string 230, icon
				// "11") appears only if this scan is still the current one.
				resultPanel.setScroll(-5);
				resultPanel.getModel().reload();
				if (!cancelled && running == searchVersion) {
					if (results.isEmpty()) {
						resultPanel.showEmpty(Strings.data(230), Fonts.getIcon("11"));
						resultPanel.repaint();
						resetSearch();
					} else {
						resultPanel.repaint();
					}
				}
			}
		}
	}

	public final void cancel() {
		cancelled = true;
	}

	public final void setShowAll(boolean val) {
		showAll = val;
	}

	/**
	 * Entries held as primary by DataSyncManager are skipped unless showAll is set. Each match is
	 * pushed to the panel at once, so results appear while the scan runs.
	 */
	private void addMatch(Vector results, Vector matches, int index, BaseEntry item) {
		if (!showAll && DataSyncManager.getInstance().containsPrimary(item.getId())) {
			return;
		}
		results.addElement(item);
		matches.addElement(new Integer(index));
		if (resultPanel != null) {
			resultPanel.setData(results);
			resultPanel.repaint();
		}
	}

	/**
	 * A row out of range maps to 0, the same as the first item.
	 */
	public final int getMatchIndex(int row) {
		if (row >= 0 && row < matchIndexes.size()) {
			return ((Integer) matchIndexes.elementAt(row)).intValue();
		}
		return 0;
	}

	public final int getSourceIndex(int row) {
		return getMatchIndex(row);
	}

	public final boolean getVisible() {
		return searchField.isVisible();
	}

	public final void goBack() {
		resetSearch();
	}

	public final String getQuery() {
		return searchField.getText();
	}

	public final void showNoResults() {
		resultPanel.showEmpty(Strings.data(230), Fonts.getIcon("11"));
	}

	public final boolean isFieldFocused() {
		return searchField.hasFocus();
	}

	public final void showPage(int keyCode) {
		onPosition(keyCode, 0);
	}

	public final void dismiss() {
		onPosition(4, 0);
	}

	/**
	 * With focus, codes 4, 0 and 1 start a search. Without focus, code 1 counts only when the
	 * display text is "123".
	 */
	public final void onPosition(int keyCode, int action) {
		if (searchField.hasFocus()) {
			if (keyCode == 4 || keyCode == 0 || keyCode == 1) {
				search(searchField.getText());
			}
		} else if (keyCode == 4 || keyCode == 0 || ("123".equals(searchField.getDisplayText()) && keyCode == 1)) {
			search(searchField.getText());
		}
	}
}
