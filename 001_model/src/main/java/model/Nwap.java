/*
 * Moves a pawn-like piece with the pawn's steps turned around. It advances one square diagonally
 * forward onto a free square, adds a second step along the same diagonal while still unmoved, and
 * captures only straight ahead. Forward is y+1 for white and y-1 for black, so the two color
 * branches mirror each other. It keeps its own en-passant flag through overrides of Pawn's
 * accessors, and copies carry that flag and the moved state.
 */
package model;

import java.util.ArrayList;

public class Nwap extends Pawn {

    private boolean enPassant = false;

    /**
     * Creates a new Nwap with the given position and color.
     *
     * @param p        the Position of the new Nwap to create
     * @param color    the color of the new Nwap to create
     */
    public Nwap(Position p, int color) {
        super(p, color);
    }

    @Override
    public ArrayList<Position> getAvailableMoves(Board b) {

        final ArrayList<Position> moves = new ArrayList<>();
        Position arrival;
        Position arrival2;

        if (WHITE == color) {

            arrival = new Position(p.getX() - 1, p.getY() + 1);
            if (arrival.isCorrect()) {
                if (b.isFree(arrival)) {
                    moves.add(arrival);
                    if (!hasBeenMoved) {
                        // The second step continues the same diagonal and is tried only when the
                        // first square is free, so it never jumps. For example, an unmoved white
                        // Nwap at (4,2) on an empty board gets (3,3), (2,4), (5,3) and (6,4).
                        arrival2 = new Position(p.getX() - 2, p.getY() + 2);
                        if (arrival2.isCorrect() && b.isFree(arrival2))
                            moves.add(arrival2);
                    }
                }
            }

            arrival = new Position(p.getX() + 1, p.getY() + 1);
            if (arrival.isCorrect()) {
                if (b.isFree(arrival)) {
                    moves.add(arrival);
                    if (!hasBeenMoved) {
                        arrival2 = new Position(p.getX() + 2, p.getY() + 2);
                        if (arrival2.isCorrect() && b.isFree(arrival2))
                            moves.add(arrival2);
                    }
                }
            }

            // The square straight ahead is a move only when it holds an opposing piece; an empty
            // square there gives nothing.
            arrival = new Position(p.getX(), p.getY() + 1);
            if (b.isEnemy(arrival, p))
                moves.add(arrival);

        } else {

            // Same three checks, facing down the board.
            arrival = new Position(p.getX() - 1, p.getY() - 1);
            if (arrival.isCorrect()) {
                if (b.isFree(arrival)) {
                    moves.add(arrival);
                    if (!hasBeenMoved) {
                        arrival2 = new Position(p.getX() - 2, p.getY() - 2);
                        if (arrival2.isCorrect() && b.isFree(arrival2))
                            moves.add(arrival2);
                    }
                }
            }

            arrival = new Position(p.getX() + 1, p.getY() - 1);
            if (arrival.isCorrect()) {
                if (b.isFree(arrival)) {
                    moves.add(arrival);
                    if (!hasBeenMoved) {
                        arrival2 = new Position(p.getX() + 2, p.getY() - 2);
                        if (arrival2.isCorrect() && b.isFree(arrival2))
                            moves.add(arrival2);
                    }
                }
            }

            arrival = new Position(p.getX(), p.getY() - 1);
            if (b.isEnemy(arrival, p))
                moves.add(arrival);

        }

        return moves;
    }

    @Override
    public boolean isEnPassant() {
        return enPassant;
    }

    @Override
    public void setEnPassant(final boolean enPassant) {
        this.enPassant = enPassant;
    }

    /**
     * Copies both flags so a copied board offers the same moves.
     */
    @Override
    public Piece newInstanceCopy() {
        final Nwap nwap = new Nwap(p, color);
        nwap.setEnPassant(enPassant);
        nwap.setHasBeenMoved(hasBeenMoved);
        return nwap;
    }
}
