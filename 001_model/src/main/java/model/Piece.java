package model;

import java.util.ArrayList;

/**
 * The Piece class provides the necessary structure to create a piece. 
 *
 */
public abstract class Piece {

    protected Position p;
    protected int color;
    /**
     * Set by setPosition and read for castling and pawn double steps.
     */
    protected boolean hasBeenMoved;

    public static final int WHITE = 1;
    public static final int BLACK = 2;

    /**
     * Creates a new Piece with the given position and color.
     *
     * @param p        the Position of the new Piece to create
     * @param color    the color of the new Piece to create
     */
    protected Piece(final Position p, final int color) {
        this.p = p;
        this.color = color;
        hasBeenMoved = false;
    }

    /**
     * Subclasses override this. The base version returns null rather than an empty list.
     */
    public ArrayList<Position> getAvailableMoves(Board b) {
        return null;
    }

    public int getColor() {
        return color;
    }

    public boolean isWhite() { return color == WHITE; }

    public boolean isBlack() { return color == BLACK; }

    public Position getPosition() {
        return this.p;
    }

    public boolean hasBeenMoved() {
        return hasBeenMoved;
    }


    protected void setHasBeenMoved(boolean hasBeenMoved) {
        this.hasBeenMoved = hasBeenMoved;
    }

    /**
     * Stores a copy of the position and marks the piece as moved, which ends its castling and
     * double-step rights.
     */
    public void setPosition(Position p) {
        this.p = new Position(p.getX(), p.getY());
        this.hasBeenMoved = true;
    }

    public abstract Piece newInstanceCopy();

}
