/*
 * Builds the 3D room around the board from JavaFX boxes: an 8 by 8 grid of carpet tiles for the
 * floor, one ceiling slab and four walls, all sized from a 960 unit side. Offset and size tables,
 * indexed by the WALL_N to CEILING constants, give each box its side and its thin axis. The
 * constructor makes every box once, and addAllToScene adds them to a Group.
 */
package view;

import javafx.scene.Group;
import javafx.scene.shape.Box;

public class Room {

    private final Box[] walls;
    private final Box[] ground;
    private final Box ceiling;

    private static final int WALL_N = 0;
    private static final int WALL_E = 1;
    private static final int WALL_S = 2;
    private static final int WALL_W = 3;
    private static final int GROUND = 4;
    private static final int CEILING = 5;

    private static final int GROUND_X = 8;
    private static final int GROUND_Y = 8;


    public Room(CustomMaterial material){

        final int size = 960;
        final double height = 0.5;

        //definition des composants de la geometrie
        int[] pos_x =   {0,  1,  0, -1,  0,  0};
        int[] pos_y =   {0,  0,  0,  0,  1, -1};
        int[] pos_z =   {1,  0, -1,  0,  0,  0};
        // A zero in a size table marks the thin axis, which the Box constructors turn into a
        // thickness of 1 unit.
        int[] size_x =  {1,  0,  1,  0,  1,  1};
        int[] size_y =  {1,  1,  1,  1,  0,  0};
        int[] size_z =  {0,  1,  0,  1,  1,  1};


        //definition du sol (a l'aide d'une liste de carres)
        ground = new Box[GROUND_X*GROUND_Y];
        int n;
        for(int j=0 ; j<GROUND_Y ; j++){
            for(int i=0 ; i<GROUND_X; i++){

                n = j*GROUND_X+i;
                ground[n] = new Box(1+size_x[GROUND]*size/GROUND_X, 1+size_y[GROUND]*size* height,1+size_z[GROUND]*size/GROUND_Y);
                // Tiles are 120 units apart, so x runs from -420 for i 0 to 420 for i 7; each tile
                // is 121 wide, so neighbours overlap by one unit.
                ground[n].translateXProperty().set(i*size/GROUND_X- size/2 + size/GROUND_X/2);
                ground[n].translateYProperty().set(144);
                ground[n].translateZProperty().set(j*size/GROUND_Y- size/2 + size/GROUND_Y/2);
                ground[n].setMaterial(material.get(CustomMaterial.CARPET));
            }
        }


        //definition du plafond
        ceiling = new Box(1+size_x[CEILING]*size, 1+size_y[CEILING]*size* height,1+size_z[CEILING]*size);
        ceiling.translateXProperty().set(pos_x[CEILING]*(size/2));
        // With pos_y -1 this gives (-480-480)*0.5+144 = -336, which is the top of the walls.
        ceiling.translateYProperty().set((pos_y[CEILING]*(size/2)-size/2)* height +144);
        ceiling.translateZProperty().set(pos_z[CEILING]*(size/2));
        ceiling.setMaterial(material.get(CustomMaterial.WHITE));


        //definition des murs (a l'aide d'une liste d'un parallelepiede rectangle pour chaque coté)
        walls = new Box[4];
        for(int i=0 ; i<4 ; i++){
            walls[i] = new Box(1+size_x[i]*size, 1+size_y[i]*size* height,1+size_z[i]*size);
            walls[i].translateXProperty().set(pos_x[i]*(size/2));
            // Walls are 481 high and centred at (0-480)*0.5+144 = -96, so they span about -336 to
            // 144 and meet both the ceiling and the floor height.
            walls[i].translateYProperty().set((pos_y[i]*(size/2)-size/2)* height +144);
            walls[i].translateZProperty().set(pos_z[i]*(size/2));
            walls[i].setMaterial(material.get(CustomMaterial.STUDIO_WALL));
        }
    }

    public void addAllToScene(Group group){
        for(int i=0 ; i<GROUND_X*GROUND_Y ; i++) { group.getChildren().add(ground[i]); }
        group.getChildren().add(ceiling);
        for(int i=0 ; i<4 ; i++) { group.getChildren().add(walls[i]); }
    }

}
