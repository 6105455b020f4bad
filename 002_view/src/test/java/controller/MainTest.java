/*
 * Starts the JavaFX toolkit itself and, inside its startup callback, builds the application
 * window, checking its title and the 32 piece meshes in the 3d sub-scene. Once the FX thread
 * finishes, it checks where the Custom3dModel and CustomCamera classes were loaded from.
 */
package controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.scene.Group;
import javafx.scene.SubScene;
import javafx.scene.shape.MeshView;
import javafx.stage.Stage;

import org.junit.jupiter.api.Test;

import view.Custom3dModel;
import view.CustomCamera;

class MainTest {

    @Test
    void startOpensTheTitledWindowWithThe32Pieces() throws Exception {
        CompletableFuture<Void> done = new CompletableFuture<>();
        // Platform.startup can run only once per JVM, so the whole window check runs in its
        // callback, and any failure is handed back through the future.
        Platform.startup(() -> {
            try {
                Stage stage = new Stage();
                new Main().start(stage);
                assertEquals("Chess3D - Alex Sample & Jamie Example", stage.getTitle());
                SubScene view3d = (SubScene) stage.getScene().getRoot().getChildrenUnmodifiable().get(0);
                assertEquals(32, ((Group) view3d.getRoot()).getChildren().stream().filter(node -> node instanceof MeshView).count());
                stage.close();
                done.complete(null);
            } catch (Throwable t) {
                done.completeExceptionally(t);
            }
        });
        // Waits up to 30 seconds; an assertion that fails on the FX thread surfaces here as an
        // ExecutionException.
        done.get(30, TimeUnit.SECONDS);
        // This part's own classes, not the copies in 001_model's jar, are the ones that ran.
        assertFalse(Custom3dModel.class.getProtectionDomain().getCodeSource().getLocation().getPath().endsWith(".jar"));
        assertFalse(CustomCamera.class.getProtectionDomain().getCodeSource().getLocation().getPath().endsWith(".jar"));
    }
}
