/*
 * Lists a bishop's target squares by walking its four diagonals outward and asking the Board which
 * squares are free or hold an opposing piece.
 */
package model;

import java.util.ArrayList;

public class Bishop extends Piece {

    public Bishop(final Position p, final int color) {
        super(p, color);
    }

    @Override
    public ArrayList<Position> getAvailableMoves(final Board b) {
        final ArrayList<Position> moves = new ArrayList<>();

        final int[] all_x = new int[] { 1, 1, -1, -1 };
        final int[] all_y = new int[] { 1, -1, -1, 1 };

        int x, y, i;
        Position arrival;
        boolean blocked;

        for (int n = 0; n < all_x.length; n++) {
            x = all_x[n];
            y = all_y[n];

            blocked = false;

            // Each ray runs up to seven steps and ends after the first square that is not free.
            // That covers an occupied square and an off-board one, since isFree is false there, so
            // an enemy square is kept but nothing beyond it.
            for (i = 1; 8 > i && !blocked; i++) {
                arrival = new Position(p.getX() + x * i, p.getY() + y * i);

                if (b.isEnemy(arrival, p) || b.isFree(arrival) ) {
                    moves.add(arrival);
                }

                if (!b.isFree(arrival))
                    blocked = true;
            }

        }

        return moves;
    }

    @Override
    public Piece newInstanceCopy() {
        return new Bishop(p, color);
    }

}
