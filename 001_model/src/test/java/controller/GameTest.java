/*
 * Drives whole games through the Table helper, which wires board, view, HUD, log and game together
 * and replays clicks on pieces and tiles. After each sequence of clicks, the tests check tile
 * highlight states, which piece class sits on a square, graveyard counts, log size and whose turn
 * it is. Positions are reached by passing play groups of four numbers (from file, rank, to file,
 * rank). Variant tables switch Position into a static wrapping mode that every test in the JVM
 * shares.
 */
package controller;

import static model.Board.A;
import static model.Board.B;
import static model.Board.C;
import static model.Board.D;
import static model.Board.E;
import static model.Board.F;
import static model.Board.G;
import static model.Board.H;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javafx.scene.control.ComboBox;

import model.Giant;
import model.Kamikaze;
import model.King;
import model.Knight;
import model.Magician;
import model.Nwap;
import model.Pawn;
import model.Position;
import model.Rook;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import view.Custom3dModel;
import view.TileView;

class GameTest {

    /**
     * A variant Table turns on the static wrapping in Position, so it is reset after every test;
     * otherwise later tests would silently run on the wrapping board, whatever order they run in.
     */
    @AfterEach
    void standardPositions() {
        Position.setVariant(false);
    }

    /**
     * Counts the 64 tiles whose state is above SELECTED, which are the lit destinations; the
     * selected tile itself is not counted, so after picking e2 at the start the count is 2 (e3 and
     * e4).
     */
    private static int lit(Table t) {
        int n = 0;
        for (int id = 0; id < 64; id++)
            if (t.boardView.getTile(id).getState() > TileView.SELECTED)
                n++;
        return n;
    }

    @Test
    void standardGameStartsFromTheFirstLogEntry() {
        // A standard table never shows the standard-game image, and its log starts with one entry,
        // the snapshot saved when the table was built.
        Table t = new Table(false);
        assertFalse(t.group2d.getChildren().contains(t.hud.getStandard()));
        assertEquals(1, t.log.logPieces.size());
        // Undo with only that first snapshot leaves the snapshot in place and the pieces and turn
        // unchanged.
        t.undo();
        assertEquals(1, t.log.logPieces.size());
        assertSame(Pawn.class, t.at(E, 2));
        assertTrue(t.game.isWhiteTurn());
    }

    @Test
    void variantGameSwapsPiecesAndWrapsTheBoard() {
        Table t = new Table(true);
        assertSame(Giant.class, t.at(A, 1));
        assertSame(Kamikaze.class, t.at(B, 1));
        assertSame(Magician.class, t.at(C, 1));
        assertSame(Nwap.class, t.at(A, 7));
        assertSame(t.model.get(Custom3dModel.GIANT), t.boardView.getPieceObj(Table.id(A, 1)).getMesh());
        // Reaching h3 from a2 crosses the left edge, which only the wrapping variant board allows.
        t.clickPiece(A, 2);
        assertEquals(TileView.MOVABLE, t.state(H, 3));
    }

    @Test
    void selectingLightsOnlyTheSideToMove() {
        Table t = new Table(false);
        t.clickPiece(E, 2);
        assertEquals(TileView.SELECTED, t.state(E, 2));
        assertEquals(TileView.MOVABLE, t.state(E, 3));
        assertEquals(TileView.MOVABLE, t.state(E, 4));
        assertEquals(2, lit(t));
        // Clicking a black piece while white is to move does not replace the white selection, so
        // e4 stays lit.
        t.clickPiece(E, 7);
        assertEquals(TileView.MOVABLE, t.state(E, 4));
        // A click on an unlit tile clears every highlight and moves nothing.
        t.clickTile(A, 5);
        assertEquals(0, lit(t));
        assertSame(Pawn.class, t.at(E, 2));
        assertTrue(t.game.isWhiteTurn());
    }

    @Test
    void aPinnedPieceHasNoMoveLit() {
        // After d4 e6 Nc3 Bb4, the bishop pins the knight on c3 to the king on e1 through the
        // empty d2, so the knight can be selected but lights no move.
        Table t = new Table(false).play(D, 2, D, 4, E, 7, E, 6, B, 1, C, 3, F, 8, B, 4);
        t.clickPiece(C, 3);
        assertEquals(TileView.SELECTED, t.state(C, 3));
        assertEquals(0, lit(t));
    }

    @Test
    void captureSendsTheTakenPieceToItsGraveyard() {
        Table t = new Table(false).play(E, 2, E, 4, D, 7, D, 5);
        t.clickPiece(E, 4);
        assertEquals(TileView.ATTACK, t.state(D, 5));
        // A capture is made by clicking the enemy piece standing on the lit ATTACK tile, not the
        // tile beneath it.
        t.clickPiece(D, 5);
        assertSame(Pawn.class, t.at(D, 5));
        assertTrue(t.board.getPiece(Table.id(D, 5)).isWhite());
        assertNull(t.at(E, 4));
        assertEquals(1, t.boardView.getBlack_death_count());
        // The first black graveyard slot sits at x -2, off the board.
        assertEquals(-2, t.boardView.getBlackGraveyard()[0].getPosition().getX());
        assertTrue(t.game.isBlackTurn());
        // Four entries: the starting snapshot plus one per move (e4, d5, exd5).
        assertEquals(4, t.log.logPieces.size());
        assertEquals(1.0, t.hud.getRollback().getOpacity());
        // A graveyard piece cannot be selected.
        t.game.clickPiece(t.boardView.getBlackGraveyard()[0], t.board, t.boardView, t.material, t.model, t.log, t.hud, t.group2d);
        // Clicking the graveyard pawn lights nothing and leaves the game unchanged.
        assertEquals(0, lit(t));
    }

    @Test
    void castlingFromTheKingOrTheRookEndsAlike() {
        // Nf3, e3 and Be2 clear f1 and g1 while black only pushes its a-pawn, so castling on the h
        // side is open; the loop builds this position afresh for each way of starting it.
        int[] opening = { G, 1, F, 3, A, 7, A, 6, E, 2, E, 3, A, 6, A, 5, F, 1, E, 2, A, 5, A, 4 };
        // Castling can be started from either piece, by clicking the king then the rook's square
        // or the rook then the king's square, and both must leave the king on f1 and the rook on
        // e1.
        for (boolean fromKing : new boolean[] { true, false }) {
            Table t = new Table(false).play(opening);
            if (fromKing) {
                t.clickPiece(E, 1);
                assertEquals(TileView.SPECIAL, t.state(H, 1));
                t.clickTile(H, 1);
            } else {
                t.clickPiece(H, 1);
                assertEquals(TileView.SPECIAL, t.state(E, 1));
                t.clickTile(E, 1);
            }
            assertSame(King.class, t.at(F, 1));
            assertSame(Rook.class, t.at(E, 1));
            assertNull(t.at(H, 1));
            assertTrue(t.game.isBlackTurn());
        }
    }

    @Test
    void enPassantRemovesThePassedPawn() {
        // After e4 a6 e5 d5, the black pawn's double step lands beside the white pawn on e5, so d6
        // is lit SPECIAL for en passant.
        Table t = new Table(false).play(E, 2, E, 4, A, 7, A, 6, E, 4, E, 5, D, 7, D, 5);
        t.clickPiece(E, 5);
        assertEquals(TileView.SPECIAL, t.state(D, 6));
        t.clickTile(D, 6);
        assertSame(Pawn.class, t.at(D, 6));
        // The pawn on d5 is removed even though the capturing pawn moved to d6, and it is counted
        // in the black graveyard.
        assertNull(t.at(D, 5));
        assertEquals(1, t.boardView.getBlack_death_count());
    }

    @Test
    void promotionGivesTheChosenPiece() {
        // hxg5 opens the g-file, Nf6 empties g8, and the pawn walks g6 then g7 while black plays
        // waiting moves, so g8 is a free promotion square.
        Table t = new Table(false).play(H, 2, H, 4, G, 7, G, 5, H, 4, G, 5, G, 8, F, 6, G, 5, G, 6, A, 7, A, 6, G, 6, G, 7, A, 6, A, 5);
        t.clickPiece(G, 7);
        assertEquals(TileView.SPECIAL, t.state(G, 8));
        // The promotion choice is read from the first ComboBox in the 2d pane, and it must be set
        // before the tile click; index 3 yields a Knight with the knight mesh.
        ComboBox<?> combo = (ComboBox<?>) t.group2d.getChildren().stream().filter(node -> node instanceof ComboBox).findFirst().get();
        combo.getSelectionModel().select(3);
        t.clickTile(G, 8);
        assertSame(Knight.class, t.at(G, 8));
        assertSame(t.model.get(Custom3dModel.KNIGHT), t.boardView.getPieceObj(Table.id(G, 8)).getMesh());
    }

    @Test
    void giantJumpsOverPiecesByTwo() {
        // From the variant start, the Giant on a1 jumps in steps of two over the pieces in
        // between: a3 and a5 are free, a7 holds a black piece and is lit ATTACK, and a2 is not
        // reachable.
        Table t = new Table(true);
        t.clickPiece(A, 1);
        assertEquals(TileView.MOVABLE, t.state(A, 3));
        assertEquals(TileView.MOVABLE, t.state(A, 5));
        assertEquals(TileView.ATTACK, t.state(A, 7));
        assertEquals(TileView.NORMAL, t.state(A, 2));
        t.clickTile(A, 3);
        assertSame(Giant.class, t.at(A, 3));
    }

    @Test
    void magicianMovesAsThePieceItTook() {
        // The Magician from c1 takes the black piece that went g8 to h6; afterwards the Magician
        // moves as that piece, lighting g8 as free and f7 as an attack.
        Table t = new Table(true).play(D, 2, C, 3, G, 8, H, 6, C, 1, H, 6, A, 7, B, 6);
        assertSame(Magician.class, t.at(H, 6));
        assertEquals(1, t.boardView.getBlack_death_count());
        t.clickPiece(H, 6);
        assertEquals(TileView.MOVABLE, t.state(G, 8));
        assertEquals(TileView.ATTACK, t.state(F, 7));
    }

    @Test
    void magicianKeepsWhatItStoleThroughUndoAndFromAMagician() {
        Table t = new Table(true).play(D, 2, C, 3, A, 7, B, 6, C, 1, H, 6, B, 6, C, 5, H, 6, G, 7, C, 5, D, 4);
        // The undo and replay of black's last move must not reset the movement the Magician stole;
        // from g7 it then lights exactly one square, an attack on g8.
        t.undo();
        t.play(C, 5, D, 4);
        t.clickPiece(G, 7);
        assertEquals(TileView.ATTACK, t.state(G, 8));
        assertEquals(1, lit(t));

        // In the second game, a black Magician takes on h3, and then the white piece from f1 takes
        // that Magician; from h3 it lights g4 and, across the edge, a4, but not g2 or a2.
        t = new Table(true).play(G, 2, H, 3, D, 7, C, 6, A, 2, B, 3, C, 8, H, 3, F, 1, H, 3, A, 7, B, 6);
        t.clickPiece(H, 3);
        assertEquals(TileView.MOVABLE, t.state(G, 4));
        assertEquals(TileView.MOVABLE, t.state(A, 4));
        assertEquals(TileView.NORMAL, t.state(G, 2));
        assertEquals(TileView.NORMAL, t.state(A, 2));
    }

    @Test
    void kamikazeExplosionClearsItsBlock() {
        Table t = new Table(true).play(B, 1, C, 3, A, 7, B, 6, C, 3, D, 5, B, 6, C, 5);
        // Clicking the Kamikaze once lights its explosion block, which includes its own tile and
        // the corner e6; clicking it again detonates.
        t.clickPiece(D, 5);
        assertEquals(TileView.EXPLOSION, t.state(D, 5));
        assertEquals(TileView.EXPLOSION, t.state(E, 6));
        t.clickPiece(D, 5);
        // The blast clears the whole 3x3 block from c4 to e6, sending the Kamikaze and the black
        // pawn on c5 to their graveyards, and passes the turn to black.
        for (int x = C; x <= E; x++)
            for (int y = 4; y <= 6; y++)
                assertNull(t.at(x, y));
        assertEquals(1, t.boardView.getWhite_death_count());
        assertEquals(1, t.boardView.getBlack_death_count());
        assertTrue(t.game.isBlackTurn());
    }

    @Test
    void checkmateEndsTheGameAndUndoGivesTheMoveBack() {
        // f3 e5 g4 Qh4 is mate, so the status becomes BLACK_WON and further clicks light nothing.
        Table t = new Table(false).play(F, 2, F, 3, E, 7, E, 5, G, 2, G, 4, D, 8, H, 4);
        assertEquals(Game.BLACK_WON, t.game.getStatus());
        t.clickPiece(A, 2);
        assertEquals(0, lit(t));
        // Undo reopens the game with black to move, and the queen on d8 lights h4 again.
        t.undo();
        assertTrue(t.game.isBlackTurn());
        t.clickPiece(D, 8);
        assertEquals(TileView.MOVABLE, t.state(H, 4));
    }

    @Test
    void aCheckThatCanBeAnsweredGoesOn() {
        // Qh5 gives check after f5, but black can answer it, so the game continues with black to
        // move while checkVerification reports the check.
        Table t = new Table(false).play(E, 2, E, 4, F, 7, F, 5, D, 1, H, 5);
        assertTrue(t.game.isBlackTurn());
        assertTrue(t.game.checkVerification(t.board));
    }
}
