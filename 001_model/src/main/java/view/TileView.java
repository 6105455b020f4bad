/*
 * Pairs the 3D box of a board tile with its fixed position and a display state that can change.
 */
package view;

import javafx.scene.shape.Box;

import model.Position;

public class TileView {

    private final Box obj;
    private final Position position;
    /**
     * Holds one of the constants below, but setState accepts any int without checking it.
     */
    private int state;

    public static final int NORMAL = 0;
    public static final int SELECTED = 1;
    public static final int MOVABLE = 2;
    public static final int ATTACK = 3;
    public static final int SPECIAL = 4;
    public static final int EXPLOSION = 5;

    public TileView(Box obj, Position position) {
        this.obj = obj;
        this.position = position;
        state = NORMAL;
    }

    public Box getObj() { return obj; }

    public Position getPosition() { return position; }

    public int getState() { return state; }

    public void setState(int state) { this.state = state; }

}
