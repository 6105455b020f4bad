/*
 * Starts the shared JavaFX toolkit through Table, then builds the application window on the FX
 * thread and waits for it. It checks the title, that the first child of the root is a 3d sub-scene
 * holding 32 meshes, and that the sub-scene width follows a change to the stage width.
 */
package controller;

import static org.junit.jupiter.api.Assertions.assertEquals;

import javafx.scene.Group;
import javafx.scene.SubScene;
import javafx.scene.shape.MeshView;
import javafx.stage.Stage;

import org.junit.jupiter.api.Test;

class MainTest {

    @Test
    void startOpensTheTitledWindowWithThe32Pieces() throws Exception {
        Table.startFx();
        Table.onFx(() -> {
            Stage stage = new Stage();
            new Main().start(stage);
            assertEquals("Chess3D - Jane Doe & John Roe", stage.getTitle());
            SubScene view3d = (SubScene) stage.getScene().getRoot().getChildrenUnmodifiable().get(0);
            assertEquals(32, ((Group) view3d.getRoot()).getChildren().stream().filter(node -> node instanceof MeshView).count());
            stage.setWidth(1000);
            assertEquals(1000.0, view3d.getWidth());
            stage.close();
        });
    }
}
