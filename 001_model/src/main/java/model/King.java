package model;

import java.util.ArrayList;

public class King extends Piece {

    /**
     * Creates a new King with the given position and color.
     *
     * @param p        the Position of the new King to create
     * @param color    the color of the new King to create
     */
    public King(final Position p, final int color) {
        super(p, color);
    }

    @Override
    public ArrayList<Position> getAvailableMoves(final Board b) {
        final ArrayList<Position> moves = new ArrayList<>();

        // The eight neighbouring squares, clockwise from north.
        final int[] all_x = new int[] { 0, 1, 1, 1, 0, -1, -1, -1 };
        final int[] all_y = new int[] { 1, 1, 0, -1, -1, -1, 0, 1 };

        int x, y;
        Position arrival;
        for (int n = 0; n < all_x.length; n++) {

            x = all_x[n];
            y = all_y[n];

            arrival = new Position(p.getX() + x, p.getY() + y);

            if (b.isEnemy(arrival, p) || b.isFree(arrival))
                moves.add(arrival);

        }

        // Castling is offered as a move onto the rook's own square, and only while neither the
        // king nor that rook has moved.
        if (!hasBeenMoved) {

            // ======================== QUEEN'S SIDE CASTLING ========================
            Position rookWest = new Position(Board.A, p.getY());
            if (b.isRook(rookWest) && !b.getPiece(rookWest).hasBeenMoved()) {
                // Queen's side needs files b, c and d empty between the rook and the king.
                if (b.isFree(new Position(Board.B, p.getY())) && b.isFree(new Position(Board.C, p.getY())) && b.isFree(new Position(Board.D, p.getY()))) {
                    moves.add(rookWest);
                }
            }

            // ======================== KING'S SIDE CASTLING ========================
            Position rookEast = new Position(Board.H, p.getY());
            if (b.isRook(rookEast) && !b.getPiece(rookEast).hasBeenMoved()) {
                // King's side needs files f and g empty.
                if (b.isFree(new Position(Board.G, p.getY())) && b.isFree(new Position(Board.F, p.getY()))) {
                    moves.add(rookEast);
                }
            }
        }

        return moves;

    }

    @Override
    public Piece newInstanceCopy() {
        final King king = new King(p, color);
        // Keeps hasBeenMoved so that castling rights survive the copy.
        king.setHasBeenMoved(hasBeenMoved);
        return king;
    }

}
