/*
 * Lists a knight's targets from the eight L-shaped offsets, keeping each square the Board reports
 * free or holding an opposing piece.
 */
package model;

import java.util.ArrayList;

public class Knight extends Piece {

    public Knight(final Position p, final int color) {
        super(p, color);
    }

    @Override
    public ArrayList<Position> getAvailableMoves(final Board b) {
        final ArrayList<Position> moves = new ArrayList<>();

        final int[] all_x = new int[] { 1, 2, 2, 1, -1, -2, -2, -1 };
        final int[] all_y = new int[] { 2, 1, -1, -2, -2, -1, 1, 2 };

        int x, y;
        Position arrival;

        for (int n = 0; n < all_x.length; n++) {

            x = all_x[n];
            y = all_y[n];

            arrival = new Position(p.getX() + x, p.getY() + y);

            // Off-board squares fail both checks, so outside variant mode a knight at (1,1) keeps
            // only (2,3) and (3,2).
            if (b.isEnemy(arrival, p) || b.isFree(arrival))
                moves.add(arrival);

        }

        return moves;
    }

    @Override
    public Piece newInstanceCopy() {
        return new Knight(p, color);
    }

}
