/*
 * Builds a wooden table from a 384 x 16 x 192 top, centred at Y 8 so its top face sits at Y 0, and
 * four 16 x 128 x 16 legs.
 */
package view;

import javafx.scene.Group;
import javafx.scene.shape.Box;

public class Desk {
    
    private final Box desk, desk_leg[];

    public Desk(CustomMaterial material) {
        int table_size = 12 * 16;
        int leg_size = 8 * 16;
        desk = new Box(table_size * 2, 16, table_size);
        desk.translateYProperty().set(8);
        desk.setMaterial(material.get(CustomMaterial.WOOD));
        desk_leg = new Box[4];
        int n = 0;
        for (int j = -1; j <= 1; j += 2)
            for (int i = -1; i <= 1; i += 2, n++) {
                desk_leg[n] = new Box(16, leg_size, 16);
                desk_leg[n].setMaterial(material.get(CustomMaterial.WOOD));
                // Centre Y = 8+64+8 = 80, so the 128-high leg spans 16..144 and meets the
                // underside of the top.
                desk_leg[n].translateYProperty().set(8 + leg_size / 2 + 8);
                // Inset by 8, half the leg width, so each leg is flush with the edge: X ±184 of
                // the 192 half-width, Z ±88 of the 96 half-depth.
                desk_leg[n].translateXProperty().set(i * (table_size - 8));
                desk_leg[n].translateZProperty().set(j * (table_size / 2 - 8));
            }
    }

    public void addAllToScene(Group group) {
        group.getChildren().add(desk);
        for (int n = 0; n < 4; n++)
            group.getChildren().add(desk_leg[n]);
    }

}
