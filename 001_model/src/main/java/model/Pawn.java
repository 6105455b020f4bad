/*
 * Lists a pawn's moves: one step forward onto a free square, a second step while unmoved if both
 * squares are free, diagonal captures, and en passant. En passant is offered only from rank 5 for
 * white or rank 4 for black. It needs an adjacent opposing Pawn whose flag was set through
 * setEnPassant, with the square behind that Pawn free.
 */
package model;

import java.util.ArrayList;

public class Pawn extends Piece {

    private boolean enPassant = false;

    public Pawn(Position p, int color) {
        super(p, color);
    }

    @Override
    public ArrayList<Position> getAvailableMoves(Board b) {

        final ArrayList<Position> moves = new ArrayList<>();

        // Forward is y+1 for white and y-1 for black.
        int y = -1;
        if (WHITE == color)
            y = 1;

        Position arrival = new Position(p.getX(), p.getY() + y);

        if (b.isFree(arrival)) {

            moves.add(arrival);

            if (!hasBeenMoved) {
                // Reached only when the first step is free, so a pawn never jumps. An unmoved
                // white pawn at (5,2) gets (5,3) and (5,4).
                arrival = new Position(p.getX(), p.getY() + y + y);
                if (b.isFree(arrival))
                    moves.add(arrival);
            }
        }

        arrival = new Position(p.getX() + 1, p.getY() + y);
        if (b.isEnemy(arrival, p))
            moves.add(arrival);

        arrival = new Position(p.getX() - 1, p.getY() + y);
        if (b.isEnemy(arrival, p))
            moves.add(arrival);

        if (WHITE == color) {
            if (5 == p.getY()) {

                Position enPassantEnemy = new Position(p.getX() - 1, p.getY());
                arrival = new Position(p.getX() - 1, p.getY() + 1);
                // isPawn checks the exact class before the cast, so the cast cannot fail, and a
                // Nwap beside this pawn is not taken this way.
                if (b.isEnemy(enPassantEnemy, p) && b.isPawn(enPassantEnemy) && ((Pawn) b.getPiece(enPassantEnemy)).isEnPassant() && b.isFree(arrival))
                    moves.add(arrival);

                enPassantEnemy = new Position(p.getX() + 1, p.getY());
                arrival = new Position(p.getX() + 1, p.getY() + 1);
                if (b.isEnemy(enPassantEnemy, p) && b.isPawn(enPassantEnemy) && ((Pawn) b.getPiece(enPassantEnemy)).isEnPassant() && b.isFree(arrival))
                    moves.add(arrival);

            }
        } else {
            if (4 == p.getY()) {

                Position enPassantEnemy = new Position(p.getX() - 1, p.getY());
                arrival = new Position(p.getX() - 1, p.getY() - 1);
                if (b.isEnemy(enPassantEnemy, p) && b.isPawn(enPassantEnemy) && ((Pawn) b.getPiece(enPassantEnemy)).isEnPassant() && b.isFree(arrival))
                    moves.add(arrival);

                enPassantEnemy = new Position(p.getX() + 1, p.getY());
                arrival = new Position(p.getX() + 1, p.getY() - 1);
                if (b.isEnemy(enPassantEnemy, p) && b.isPawn(enPassantEnemy) && ((Pawn) b.getPiece(enPassantEnemy)).isEnPassant() && b.isFree(arrival))
                    moves.add(arrival);

            }

        }

        return moves;
    }

    public boolean isEnPassant() {
        return enPassant;
    }

    public void setEnPassant(final boolean enPassant) {
        this.enPassant = enPassant;
    }

    /**
     * Copies the en-passant flag and moved state so a copied board offers the same moves.
     */
    @Override
    public Piece newInstanceCopy() {
        final Pawn pawn = new Pawn(p, color);
        pawn.setEnPassant(enPassant);
        pawn.setHasBeenMoved(hasBeenMoved);
        return pawn;
    }
}
