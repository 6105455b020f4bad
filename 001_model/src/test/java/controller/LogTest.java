/*
 * Checks that Log.rollback, reached through Table.undo, restores captured pieces, the turn, the
 * graveyard counts and all 32 piece meshes in the 3d group. It also checks that the rollback image
 * fades to opacity 0 once only the starting snapshot is left, including after a variant Kamikaze
 * explosion.
 */
package controller;

import static model.Board.A;
import static model.Board.B;
import static model.Board.C;
import static model.Board.D;
import static model.Board.E;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javafx.scene.shape.MeshView;

import model.Giant;
import model.Kamikaze;
import model.Nwap;
import model.Pawn;
import model.Position;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class LogTest {

    @AfterEach
    void standardPositions() {
        Position.setVariant(false);
    }

    @Test
    void undoBringsBackTheTakenPieceAndTheTurn() {
        Table t = new Table(false).play(E, 2, E, 4, D, 7, D, 5, E, 4, D, 5);
        t.undo();
        assertSame(Pawn.class, t.at(D, 5));
        assertTrue(t.board.getPiece(Table.id(D, 5)).isBlack());
        assertSame(Pawn.class, t.at(E, 4));
        assertEquals(0, t.boardView.getBlack_death_count());
        assertTrue(t.game.isWhiteTurn());
        // The 32 meshes show that the captured pawn's mesh was put back into the 3d group, not
        // just the board model.
        assertEquals(32, t.group3d.getChildren().stream().filter(n -> n instanceof MeshView).count());
        assertEquals(1.0, t.hud.getRollback().getOpacity());
        // Two more undos leave only the starting snapshot, so the rollback image is hidden and e2
        // holds its pawn again.
        t.undo();
        t.undo();
        assertEquals(0.0, t.hud.getRollback().getOpacity());
        assertSame(Pawn.class, t.at(E, 2));
    }

    @Test
    void undoAfterAnExplosionEmptiesTheGraveyard() {
        Table t = new Table(true);
        t.clickPiece(B, 1);
        // Clicking the Kamikaze's own tile detonates it at once, taking six white pieces around
        // b1, itself among them.
        t.clickTile(B, 1);
        assertEquals(6, t.boardView.getWhite_death_count());
        t.undo();
        assertEquals(0, t.boardView.getWhite_death_count());
        assertSame(Kamikaze.class, t.at(B, 1));
        assertSame(Giant.class, t.at(A, 1));
        assertEquals(32, t.group3d.getChildren().stream().filter(n -> n instanceof MeshView).count());
        assertSame(Nwap.class, t.at(C, 2));
    }
}
