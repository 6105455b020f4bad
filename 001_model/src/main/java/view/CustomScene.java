/*
 * Creates a 1280x720 Scene with a depth buffer around the 2D pane, plus a same-sized 3D SubScene
 * with the given antialiasing, a grey fill and the camera. The SubScene is appended after any
 * children the pane already holds, so it draws over them.
 */
package view;

import javafx.scene.Group;
import javafx.scene.PerspectiveCamera;
import javafx.scene.Scene;
import javafx.scene.SceneAntialiasing;
import javafx.scene.SubScene;
import javafx.scene.layout.AnchorPane;
import javafx.scene.paint.Color;

public class CustomScene {
    
    private final Scene scene;
    private final SubScene subScene;

    public CustomScene(AnchorPane group2d, Group group3d, PerspectiveCamera camera, SceneAntialiasing antialiasing) {
        scene = new Scene(group2d, 1280, 720, true);
        subScene = new SubScene(group3d, 1280, 720, true, antialiasing);
        subScene.setFill(Color.rgb(50, 50, 50));
        subScene.setCamera(camera);
        group2d.getChildren().add(subScene);
    }

    public Scene get2d() {
        return scene;
    }

    public SubScene get3d() {
        return subScene;
    }

}
