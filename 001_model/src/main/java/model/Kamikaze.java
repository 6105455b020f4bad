/*
 * A Knight subtype that moves as a knight and adds getExplosion, which lists its own square and
 * each on-board neighbour.
 */
package model;

import java.util.ArrayList;

public class Kamikaze extends Knight {

    public Kamikaze(Position p, int color) {
        super(p, color);
    }

    public ArrayList<Position> getExplosion() {

        final ArrayList<Position> moves = new ArrayList<>();

        Position target;

        for (int x = -1 ; x <= 1 ; x++) {
            for (int y = -1 ; y <= 1 ; y++) {
                target = new Position(p.getX() + x, p.getY() + y);
                // Off-board squares are dropped, so outside variant mode a corner yields four
                // squares.
                if (target.isCorrect()) {
                    moves.add(target);
                }
            }
        }

        return moves;
    }

    @Override
    public Piece newInstanceCopy() {
        return new Kamikaze(p, color);
    }
}
