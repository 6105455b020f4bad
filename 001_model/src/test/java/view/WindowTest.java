/*
 * Checks the camera's mouse and scroll handling and the HUD layout. Synthetic press and drag
 * events go to the handlers that initMouseControl puts on a sub-scene, and the test reads the
 * pitch rotation, which is the second transform of the camera's parent. It also reads the camera's
 * Z distance after scrolling, and the HUD image positions after a resize to 800 by 600.
 */
package view;

import static org.junit.jupiter.api.Assertions.assertEquals;

import javafx.event.EventType;
import javafx.scene.Group;
import javafx.scene.SubScene;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.AnchorPane;
import javafx.scene.transform.Rotate;

import org.junit.jupiter.api.Test;

import controller.Table;

class WindowTest {

    /**
     * Builds a primary-button event at x 0 and the given y; only y varies because only vertical
     * drags are checked.
     */
    private static MouseEvent mouse(EventType<MouseEvent> type, double y) {
        return new MouseEvent(type, 0, y, 0, y, MouseButton.PRIMARY, 1,
                false, false, false, false, true, false, false, false, false, false, null);
    }

    @Test
    void dragKeepsThePitchInRangeAndScrollKeepsTheDistance() {
        CustomCamera camera = new CustomCamera(2, 1500, 70);
        camera.startAnimation();
        SubScene scene = new SubScene(new Group(), 100, 100);
        camera.initMouseControl(scene);
        Rotate pitch = (Rotate) camera.getCamera().getParent().getTransforms().get(1);
        scene.getOnMousePressed().handle(mouse(MouseEvent.MOUSE_PRESSED, 500));
        // A 20-pixel downward drag after the press leaves the pitch at -45.
        scene.getOnMouseDragged().handle(mouse(MouseEvent.MOUSE_DRAGGED, 520));
        assertEquals(-45.0, pitch.getAngle());
        // Dragging far up or far down stops at the limits -18 and -90.
        scene.getOnMouseDragged().handle(mouse(MouseEvent.MOUSE_DRAGGED, 0));
        assertEquals(-18.0, pitch.getAngle());
        scene.getOnMouseDragged().handle(mouse(MouseEvent.MOUSE_DRAGGED, 1000));
        assertEquals(-90.0, pitch.getAngle());
        // Thirty steps each way are enough to reach the Z limits, 30 and -200.
        for (int n = 0; n < 30; n++)
            camera.scrollCamera(1);
        assertEquals(30.0, camera.getCamera().getTranslateZ());
        for (int n = 0; n < 30; n++)
            camera.scrollCamera(-1);
        assertEquals(-200.0, camera.getCamera().getTranslateZ());
    }

    @Test
    void hudFollowsTheWindowSize() {
        Table.startFx();
        HUD hud = new HUD();
        hud.addAllToScene(new AnchorPane());
        // Resizing to 800 by 600 places the standard and variant images at x 100 and 500, with a
        // width of 200, and puts the rollback image at 706, 486.
        hud.resize(800, 600);
        assertEquals(100.0, hud.getStandard().getX());
        assertEquals(500.0, hud.getVariant().getX());
        assertEquals(200.0, hud.getVariant().getFitWidth());
        assertEquals(706.0, hud.getRollback().getX());
        assertEquals(486.0, hud.getRollback().getY());
    }
}
