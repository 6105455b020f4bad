/*
 * Lights the scene with a dim grey ambient light and three warm point lights at fixed places.
 * addAllToScene adds all four to the given group.
 */
package view;

import javafx.scene.AmbientLight;
import javafx.scene.Group;
import javafx.scene.PointLight;
import javafx.scene.paint.Color;
import javafx.scene.transform.Translate;

public class CustomLight {
    
    AmbientLight ambient;

    PointLight light[];

    public CustomLight() {
        ambient = new AmbientLight(Color.rgb(35, 35, 35));
        light = new PointLight[3];
        light[0] = new PointLight(Color.rgb(191, 174, 148));
        light[1] = new PointLight(Color.rgb(191, 174, 148));
        light[2] = new PointLight(Color.rgb(191, 174, 148));
        // Two lights sit at the front corners (X ±100, Z -100) and one behind at Z 100, all at
        // negative Y, which is above the board.
        light[0].getTransforms().add(new Translate(-100, -50, -100));
        light[1].getTransforms().add(new Translate(0, -60, 100));
        light[2].getTransforms().add(new Translate(100, -50, -100));
    }

    public void addAllToScene(Group group) {
        group.getChildren().addAll(light[0], light[1], light[2], ambient);
    }

}
