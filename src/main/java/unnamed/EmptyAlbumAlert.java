/*
 * Shows an info alert on the shared dialog host, with title string 176 and a fixed Vietnamese
 * message saying the album has no photos left, and attaches an EmptyAlbumListener.
 */
package unnamed;

import javax.microedition.lcdui.AlertType;

final class EmptyAlbumAlert implements Runnable {

    EmptyAlbumAlert(PhotoGrid photoGrid) {
    }

    public final void run() {
        App2.getDialogHost().showAlert(Strings.getString(176), "Không còn ảnh trong album của bạn.", AlertType.INFO, new EmptyAlbumListener(this));
    }
}
