package view;

import javafx.scene.shape.MeshView;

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

    /**
     * Stores a copy, so later changes to arrival do not move this piece.
     */
    public void setPosition(Position arrival) {
        position = new Position(arrival.getX(), arrival.getY());
    }

    public int getColor() { return color; }

    /**
     * Color 1 is white and 2 is black.
     */
    public boolean isWhite() {return this.color == 1;}

    public boolean isBlack() {return this.color == 2;}

    public void setColor(int color) { this.color = color; }

    public boolean isTargeted() { return isTargeted; }

    /**
     * tileColor is used directly as the material index.
     */
    public void setTargeted(CustomMaterial material, int tileColor) {
        isTargeted = true;
        obj.setMaterial(material.get(tileColor));
    }

    /**
     * Restores material 1 for white and material 0 for any other color.
     */
    public void resetTargeted(CustomMaterial material) {
        isTargeted = false;
        if(color==1)
            obj.setMaterial(material.get(1));
        else
            obj.setMaterial(material.get(0));
    }
}
