package model;

import java.util.ArrayList;

/**
 * Takes its moves from copiedPiece, which starts as a Bishop on the same square.
 */
public class Magician extends Piece {

    private Piece copiedPiece;


    public Magician(Position p, int color) {
        super(p, color);
        copiedPiece = new Bishop(p, color);
    }

    @Override
    public ArrayList<Position> getAvailableMoves(final Board b) {
        return copiedPiece.getAvailableMoves(b);
    }

    public Piece getCopiedPiece() { return copiedPiece; }

    @Override
    public void setPosition(final Position p) {
        // copiedPiece must follow this piece's square, since its moves are computed from the
        // copied piece's position.
        this.p = p;
        copiedPiece.setPosition(p);
    }

    public void setCopiedPiece(final Piece copiedPiece) {
        this.copiedPiece = copiedPiece;
    }

    public void steal(final Piece enemy) {

        // Builds a fresh piece of the enemy's type on this square and in this color. From a
        // Magician it steals the piece that Magician had copied.
        if (enemy.getClass() == Pawn.class) setCopiedPiece(new Pawn(p, color));
        if (enemy.getClass() == Rook.class) setCopiedPiece(new Rook(p, color));
        if (enemy.getClass() == Knight.class) setCopiedPiece(new Knight(p, color));
        if (enemy.getClass() == Bishop.class) setCopiedPiece(new Bishop(p, color));
        if (enemy.getClass() == Queen.class) setCopiedPiece(new Queen(p, color));
        if (enemy.getClass() == King.class) setCopiedPiece(new King(p, color));
        if (enemy.getClass() == Nwap.class) setCopiedPiece(new Nwap(p, color));
        if (enemy.getClass() == Magician.class) steal(((Magician) enemy).getCopiedPiece());
        if (enemy.getClass() == Giant.class) setCopiedPiece(new Giant(p, color));
        if (enemy.getClass() == Kamikaze.class) setCopiedPiece(new Kamikaze(p, color));

    }

    @Override
    public Piece newInstanceCopy() {
        final Magician magician = new Magician(p, color);
        // Keeps a copy of the stolen piece, so a copied board gives the same moves.
        magician.setCopiedPiece(copiedPiece.newInstanceCopy());
        return magician;
    }

}
