package model;

import java.util.ArrayList;

/**
 * Moves two squares at a time in straight lines.
 */
public class Giant extends Piece {

    /**
     * Creates a new Giant with the given position and color.
     *
     * @param p        the Position of the new Giant to create
     * @param color    the color of the new Giant to create
     */
    public Giant(final Position p, final int color) {
        super(p, color);
    }


    @Override
    public ArrayList<Position> getAvailableMoves(final Board b) {
        final ArrayList<Position> moves = new ArrayList<>();

        // Offsets of two squares, so three steps reach 2, 4 and 6 squares away.
        final int[] all_x = new int[] { 0, 2, 0, -2 };
        final int[] all_y = new int[] { 2, 0, -2, 0 };

        int x, y, i;
        Position arrival;
        boolean blocked;

        for (int n = 0; n < all_x.length; n++) {

            x = all_x[n];
            y = all_y[n];

            blocked = false;

            // Three steps of two squares cover at most six squares.
            for (i = 1; 4 > i && !blocked; i++) {
                arrival = new Position(p.getX() + x * i, p.getY() + y * i);

                if (b.isEnemy(arrival, p) || b.isFree(arrival))
                    moves.add(arrival);

                // Only leaving the board ends a ray. Occupied squares are jumped over, so the
                // Giant can land beyond pieces of either color.
                if (!arrival.isCorrect())
                    blocked = true;

            }
        }

        return moves;
    }

    @Override
    public Piece newInstanceCopy() {
        return new Giant(p, color);
    }

}
