/*
 * Holds the game state as a 64-slot array of pieces indexed by Position.getID, plus one selected
 * square and a variant flag. createPiece maps the type constants to piece classes and stores each
 * piece under the square it already holds, so a piece's position and its slot must agree.
 * movePiece, mutationOfSelectedPiece and setVariant replace slot contents. The is… queries read
 * slots and report false for off-board squares, and piece move generators call back into isFree,
 * isEnemy and the type tests.
 */
package model;

public class Board {

    /**
     * Type codes read by createPiece and mutationOfSelectedPiece; 6 to 9 are the variant
     * counterparts that setVariant swaps with pawn, bishop, knight and rook.
     */
    public static final int PAWN = 0;
    public static final int ROOK = 1;
    public static final int KNIGHT = 2;
    public static final int BISHOP = 3;
    public static final int QUEEN = 4;
    public static final int KING = 5;
    public static final int NWAP = 6;
    public static final int MAGICIAN = 7;
    public static final int GIANT = 8;
    public static final int KAMIKAZE = 9;

    /**
     * File letters as x coordinates 1 through 8, the 1-based range Position.isCorrect accepts.
     */
    public static final int A = 1;
    public static final int B = 2;
    public static final int C = 3;
    public static final int D = 4;
    public static final int E = 5;
    public static final int F = 6;
    public static final int G = 7;
    public static final int H = 8;

    /**
     * Written and read only by setVariant; Position's wrapping is driven by its own static flag,
     * not by this one.
     */
    private boolean isVariant = false;

    /**
     * Slot n holds the piece whose position has ID n, e.g. slot 0 is (1,1) and slot 63 is (8,8);
     * null means empty.
     */
    private final Piece[] pieces;

    /**
     * Null until setSelected is called; getSelectedPiece and mutationOfSelectedPiece need it set.
     */
    private Position selected = null;

    public Board() {
        pieces = new Piece[64];
        clean();
    }

    public void initBoard() {

        // Runs for white (pawns on rank 2) and then black (pawns on rank 7).
        for (int color = Piece.WHITE; color == Piece.WHITE || color == Piece.BLACK ; color++) {

            int y;
            if (color == Piece.WHITE)
                y = 2;
            else
                y = 7;

            for (int x = 1; x <= 8; x++)
                createPiece(x, y, color, PAWN);

            if (color == Piece.WHITE)
                y = 1;
            else
                y = 8;

            // Back rank from file a to file h: rook, knight, bishop, queen, king, bishop, knight,
            // rook.
            createPiece(A, y, color, ROOK);
            createPiece(B, y, color, KNIGHT);
            createPiece(C, y, color, BISHOP);
            createPiece(D, y, color, QUEEN);
            createPiece(E, y, color, KING);
            createPiece(F, y, color, BISHOP);
            createPiece(G, y, color, KNIGHT);
            createPiece(H, y, color, ROOK);

        }

    }

    public void setPiece(final Piece piece) {
        // Any piece already in the slot is overwritten. An off-board position lands in a wrong
        // slot, e.g. (0,2) maps to 7, or out of range, e.g. (1,9) maps to 64.
        pieces[piece.getPosition().getID()] = piece;
    }

    public Piece getPiece(final Position p) { return pieces[p.getID()]; }

    public Piece getPiece(final int id) { return pieces[id]; }

    /**
     * Returns the live array, so writes through it change this board.
     */
    public Piece[] getAllPieces() { return pieces; }

    public void createPiece(final int x, int y, int color, int type) {

        Position p = new Position(x, y);

        switch (type) {

            case ROOK:
                setPiece(new Rook(p, color));
                break;

            case KNIGHT:
                setPiece(new Knight(p, color));
                break;

            case BISHOP:
                setPiece(new Bishop(p, color));
                break;

            case QUEEN:
                setPiece(new Queen(p, color));
                break;

            case KING:
                setPiece(new King(p, color));
                break;

            case NWAP:
                setPiece(new Nwap(p, color));
                break;

            case MAGICIAN:
                setPiece(new Magician(p, color));
                break;

            case GIANT:
                setPiece(new Giant(p, color));
                break;

            case KAMIKAZE:
                setPiece(new Kamikaze(p, color));
                break;

            // PAWN and any unknown code both end up here.
            default:
                setPiece(new Pawn(p, color));
                break;

        }

    }

    public Position getSelected() { return selected; }

    public Piece getSelectedPiece() { return getPiece(selected.getID()); }

    public void setSelected(final Position p) {
        // Stores a fresh Position so later changes to the caller's object do not move the
        // selection.
        selected = new Position(p.getX(), p.getY());
    }

    public void movePiece(final Position origin, final Position arrival) {
        Piece piece = getPiece(origin);
        // setPosition also marks the piece as moved, which ends pawn double steps and castling.
        // Storing at arrival first replaces any captured piece before the origin slot is cleared.
        piece.setPosition(arrival);
        setPiece(piece);
        killPiece(origin.getID());
    }

    public void killPiece(final int id) { pieces[id] = null; }

    /**
     * Replaces the selected piece with a new one of the same color: ROOK, KNIGHT and BISHOP give
     * those classes, and any other code gives a Queen. The new piece starts unmoved.
     */
    public void mutationOfSelectedPiece(final int type) {

        final int color = getSelectedPiece().getColor();

        switch (type) {

            case ROOK:
                setPiece(new Rook(selected, color));
                break;

            case KNIGHT:
                setPiece(new Knight(selected, color));
                break;

            case BISHOP:
                setPiece(new Bishop(selected, color));
                break;

            default:
                setPiece(new Queen(selected, color));
                break;

        }

    }

    public boolean isFree(final Position p) {
        // An off-board square is never free, which is what stops sliding pieces at the edge.
        return p.isCorrect() && getPiece(p) == null;
    }

    public boolean isEnemy(Position arrival, final Position origin) {
        // The origin square must hold a piece, because its color is read without a null check.
        return arrival.isCorrect() && !(isFree(arrival)) && getPiece(arrival).getColor() != getPiece(origin).getColor();
    }

    public boolean isKing(final Position p) {
        // These tests compare the exact class, so a Kamikaze is not a knight here and a Nwap is
        // not a pawn.
        return p.isCorrect() && !(isFree(p)) && getPiece(p).getClass() == King.class;
    }

    public boolean isGiant(final Position p) {
        return p.isCorrect() && !(isFree(p)) && getPiece(p).getClass() == Giant.class;
    }

    public boolean isRook(final Position p) {
        return p.isCorrect() && !(isFree(p)) && getPiece(p).getClass() == Rook.class;
    }

    public boolean isPawn(final Position p) {
        return p.isCorrect() && !(isFree(p)) && getPiece(p).getClass() == Pawn.class;
    }

    public boolean isNwap(final Position p) {
        return p.isCorrect() && !(isFree(p)) && getPiece(p).getClass() == Nwap.class;
    }

    public boolean isKamikaze(final Position p) {
        return p.isCorrect() && !(isFree(p)) && getPiece(p).getClass() == Kamikaze.class;
    }

    public boolean isKnight(final Position p) {
        return p.isCorrect() && !(isFree(p)) && getPiece(p).getClass() == Knight.class;
    }

    public boolean isMagician(final Position p) {
        return p.isCorrect() && !(isFree(p)) && getPiece(p).getClass() == Magician.class;
    }

    public boolean isBishop(final Position p) {
        return p.isCorrect() && !(isFree(p)) && getPiece(p).getClass() == Bishop.class;
    }

    public boolean isQueen(final Position p) {
        return p.isCorrect() && !(isFree(p)) && getPiece(p).getClass() == Queen.class;
    }

    public void setVariant(final boolean isVariant) {

        this.isVariant = isVariant;

        // Each replacement goes through createPiece, so swapped pieces start unmoved and a new
        // Magician copies a Bishop again.
        for (int j = 1; 8 >= j; j++) {
            for (int i = 1; i <= 8; i++) {
                final Position p = new Position(i, j);
                if (this.isVariant) {
                    if (isPawn(p))
                        createPiece(i, j, getPiece(p).getColor(), NWAP);
                    else if (isBishop(p))
                        createPiece(i, j, getPiece(p).getColor(), MAGICIAN);
                    else if (isKnight(p))
                        createPiece(i, j, getPiece(p).getColor(), KAMIKAZE);
                    else if (isRook(p))
                        createPiece(i, j, getPiece(p).getColor(), GIANT);
                } else {
                    if (isNwap(p))
                        createPiece(i, j, getPiece(p).getColor(), PAWN);
                    else if (isMagician(p))
                        createPiece(i, j, getPiece(p).getColor(), BISHOP);
                    else if (isKamikaze(p))
                        createPiece(i, j, getPiece(p).getColor(), KNIGHT);
                    else if (isGiant(p))
                        createPiece(i, j, getPiece(p).getColor(), ROOK);
                }
            }
        }

    }

    public void clean() {

        for (int i = 0; i < 64; i++)
            pieces[i] = null;

    }

    /**
     * Each piece is copied through its own newInstanceCopy. The copy has no selection and its
     * variant flag stays false.
     */
    public Board newInstanceCopy() {

        final Board copy = new Board();
        Piece piece;

        for (int n = 0; n < 64; n++) {
            piece = getPiece(n);
            if (piece != null)
                copy.setPiece(piece.newInstanceCopy());
        }

        return copy;
    }
}
