/*
 * Builds a palette of PhongMaterial objects, indexed by the public constants: piece colours, tile
 * highlight colours and three classpath textures. The array is static, so each new instance
 * replaces the materials that every instance's get returns.
 */
package view;

import javafx.scene.image.Image;
import javafx.scene.paint.Color;
import javafx.scene.paint.PhongMaterial;

public class CustomMaterial {
    

    private static PhongMaterial material[];

    public static final int BLACK = 0;
    public static final int WHITE = 1;
    public static final int SELECTED_TILE = 2;
    public static final int MOVABLE_TILE = 3;
    public static final int ATTACK_TILE = 4;
    public static final int SPECIAL_TILE = 5;
    public static final int BLACK_TILE = 6;
    public static final int WHITE_TILE = 7;
    public static final int WOOD = 8;
    public static final int EXPLOSION_TILE = 9;
    public static final int CARPET = 10;
    public static final int STUDIO_WALL = 11;

    /**
     * Must be one past the highest index (11), because the constructor's specular loop touches
     * every slot.
     */
    private static final int MATERIAL_LENGTH = 12;

    public CustomMaterial() {
        material = new PhongMaterial[MATERIAL_LENGTH];
        material[BLACK] = new PhongMaterial();
        material[BLACK].setDiffuseColor(Color.rgb(20, 20, 20));
        material[WHITE] = new PhongMaterial();
        material[WHITE].setDiffuseColor(Color.rgb(240, 240, 240));
        material[SELECTED_TILE] = new PhongMaterial();
        material[SELECTED_TILE].setDiffuseColor(Color.rgb(40, 150, 60));
        material[MOVABLE_TILE] = new PhongMaterial();
        material[MOVABLE_TILE].setDiffuseColor(Color.rgb(50, 200, 80));
        material[ATTACK_TILE] = new PhongMaterial();
        material[ATTACK_TILE].setDiffuseColor(Color.rgb(200, 50, 50));
        material[SPECIAL_TILE] = new PhongMaterial();
        material[SPECIAL_TILE].setDiffuseColor(Color.rgb(120, 20, 255));
        material[BLACK_TILE] = new PhongMaterial();
        material[BLACK_TILE].setDiffuseColor(Color.grayRgb(64));
        material[WHITE_TILE] = new PhongMaterial();
        material[WHITE_TILE].setDiffuseColor(Color.grayRgb(200));
        material[WOOD] = new PhongMaterial();
        // A string with no scheme is resolved by Image against the classpath, so these files load
        // as resources.
        material[WOOD].setDiffuseMap(new Image("/wood.jpg"));
        material[EXPLOSION_TILE] = new PhongMaterial();
        material[EXPLOSION_TILE].setDiffuseColor(Color.rgb(200, 80, 50));
        material[CARPET] = new PhongMaterial();
        material[CARPET].setDiffuseMap(new Image("/carpet.jpg"));
        material[STUDIO_WALL] = new PhongMaterial();
        material[STUDIO_WALL].setDiffuseMap(new Image("/studio_wall.jpg"));
        // The overrides below must follow this loop: black pieces get bright white highlights,
        // while the carpet and wall textures get none.
        for (int i = 0; i < MATERIAL_LENGTH; i++) 
            material[i].setSpecularColor(Color.rgb(100, 100, 100));
        material[BLACK].setSpecularColor(Color.WHITE);
        material[CARPET].setSpecularColor(Color.BLACK);
        material[STUDIO_WALL].setSpecularColor(Color.BLACK);
    }

    public PhongMaterial get(int n) {
        return material[n];
    }
}
