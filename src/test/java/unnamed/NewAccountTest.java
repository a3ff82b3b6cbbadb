package unnamed;

import static org.junit.Assert.assertTrue;
import static unnamed.Phone.*;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** A number with no account on the server: activation, the first run's profile, then the main menu. */
public class NewAccountTest {
    @BeforeClass
    public static void phone() throws Exception {
        Phone.start();
    }

    @AfterClass
    public static void stop() {
        Phone.stop();
    }

    @Test
    public void theFirstRunsProfileIsSavedAndTheMainMenuFollows() throws Exception {
        typeNumber("0909000009", true);
        await(AlertPopup.class);
        press(Strings.data(275));
        enterCode(code("0909000009"));
        await(PickerScreen.class);
        // an avatar taken by the camera and cropped comes back to the first run's profile
        File image = new File(Phone.fileRoot, "E:/first.png");
        image.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB), "png", image);
        image.deleteOnExit();
        ProfileTest.cameraShotThenBack(image);
        final PickerScreen picker = (PickerScreen) current();
        press("L\u01b0u");
        expectPopup("Vui l\u00f2ng nh\u1eadp t\u00ean hi\u1ec3n th\u1ecb.");
        press(((MenuItem) current().getCommandBar().getCommands().elementAt(0)).getLabel());
        await(PickerScreen.class);
        onEventThread(new Runnable() {
            public void run() {
                ((EditBox) find(picker, EditBox.class)).setText("Minh");
            }
        });
        press("L\u01b0u");
        await(HomePanel.class);
        assertTrue(!AppStore.locked);
        assertTrue("Minh".equals(account("0909000009", "name")));
    }
}
