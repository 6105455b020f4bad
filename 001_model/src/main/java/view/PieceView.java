/*
 * Links the 3D mesh of a piece to its board position and color, and swaps the mesh's material when
 * the piece is marked as targeted or cleared.
 */
package view;

import javafx.scene.shape.MeshView;

import model.Piece;
import model.Position;

public class PieceView {

    private MeshView obj;
    private Position position;
    private int color;
    private boolean isTargeted;

    public PieceView(MeshView obj, Position position, int color){
        this.obj = obj;
        this.position = position;
        this.color = color;
        isTargeted = false;
    }

    public MeshView getObj() { return obj; }

    public void setObj(MeshView obj) { this.obj = obj; }

    public Position getPosition() {
        return position;
    }

    public void setPosition(Position arrival) {
        // Stores a fresh copy of the arrival coordinates, so later changes to the caller's object
        // do not move this view; the constructor keeps the reference it is given.
        position = new Position(arrival.getX(), arrival.getY());
    }

    public int getColor() { return color; }

    public boolean isWhite() {return this.color == Piece.WHITE;}

    public boolean isBlack() {return this.color == Piece.BLACK;}

    public void setColor(int color) { this.color = color; }

    public boolean isTargeted() { return isTargeted; }

    /**
     * Uses tileColor as the key for the material lookup, and that material replaces the piece's
     * own until resetTargeted is called.
     */
    public void setTargeted(CustomMaterial material, int tileColor) {
        isTargeted = true;
        obj.setMaterial(material.get(tileColor));
    }

    /**
     * Restores the WHITE material for white and the BLACK material for any other color.
     */
    public void resetTargeted(CustomMaterial material) {
        isTargeted = false;
        if(color==Piece.WHITE)
            obj.setMaterial(material.get(CustomMaterial.WHITE));
        else
            obj.setMaterial(material.get(CustomMaterial.BLACK));
    }
}
