/*
 * Lists a rook's targets along four orthogonal rays, each stopping at the first square that is not
 * free. While the rook is unmoved, it also offers the square of an unmoved King on its line, the
 * counterpart of King listing the rook's square for castling.
 */
package model;

import java.util.ArrayList;

public class Rook extends Piece {

    public Rook(final Position p, final int color) {
        super(p, color);
    }

    @Override
    public ArrayList<Position> getAvailableMoves(final Board b) {
        final ArrayList<Position> moves = new ArrayList<>();

        final int[] all_x = new int[] { 0, 1, 0, -1 };
        final int[] all_y = new int[] { 1, 0, -1, 0 };

        int x, y, i;
        Position arrival;
        boolean blocked;

        for (int n = 0; n < all_x.length; n++) {

            x = all_x[n];
            y = all_y[n];

            blocked = false;

            for (i = 1; 8 > i && !blocked; i++) {
                arrival = new Position(p.getX() + x * i, p.getY() + y * i);

                if (b.isEnemy(arrival, p) || b.isFree(arrival) )
                    moves.add(arrival);

                // The king's square still blocks the ray through the check below.
                if (b.isKing(arrival) && !b.getPiece(arrival).hasBeenMoved() && !hasBeenMoved)
                    moves.add(arrival);

                if (!b.isFree(arrival))
                    blocked = true;
            }
        }

        return moves;
    }

    @Override
    public Piece newInstanceCopy() {
        final Rook rook = new Rook(p, color);
        // Keeps the moved state, which the castling checks in this class and in King read.
        rook.setHasBeenMoved(hasBeenMoved);
        return rook;
    }

}
