/*
 * Checks piece movement rules on bare boards and the edge wrapping of Position. The helper alone
 * places a single white piece on an empty board and returns its move ids sorted, and ids turns
 * coordinate pairs into a sorted id list, so the two lists compare directly. Variant mode is
 * static, so it is reset after each test.
 */
package model;

import static model.Board.A;
import static model.Board.B;
import static model.Board.C;
import static model.Board.E;
import static model.Board.G;
import static model.Board.H;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class RulesTest {

    @AfterEach
    void standardPositions() {
        Position.setVariant(false);
    }

    /** The squares a lone piece of the given type on (x, y) may go to, as ids in order. */
    private static List<Integer> alone(int type, int x, int y) {
        // No initBoard here, so the piece stands alone and its counts are those of an empty board;
        // for example, a rook on a1 has 7 + 7 = 14 moves.
        Board board = new Board();
        board.createPiece(x, y, Piece.WHITE, type);
        return board.getPiece(new Position(x, y)).getAvailableMoves(board).stream()
                .map(Position::getID).sorted().collect(Collectors.toList());
    }

    private static List<Integer> ids(int... squares) {
        List<Integer> ids = new java.util.ArrayList<>();
        for (int n = 0; n < squares.length; n += 2)
            ids.add(new Position(squares[n], squares[n + 1]).getID());
        // Sorting makes the argument order irrelevant and matches the order alone returns.
        ids.sort(null);
        return ids;
    }

    @Test
    void onlyTheSideEdgesWrapAndOnlyInVariant() {
        // File 0 is off the standard board; in variant, 0 wraps to H and 10 to B, while rank 9
        // still counts as off the board.
        assertFalse(new Position(0, 1).isCorrect());
        Position.setVariant(true);
        assertEquals(H, new Position(0, 1).getX());
        assertEquals(B, new Position(10, 1).getX());
        assertFalse(new Position(A, 9).isCorrect());
    }

    @Test
    void boardCopyKeepsCastlingAndEnPassantFlags() {
        Board board = new Board();
        board.initBoard();
        // The pawn's en passant flag and the king's move from e1 to e2 must both survive the copy,
        // as must the flag on a black Nwap.
        board.movePiece(new Position(E, 2), new Position(E, 4));
        ((Pawn) board.getPiece(new Position(E, 4))).setEnPassant(true);
        board.movePiece(new Position(E, 1), new Position(E, 2));
        board.createPiece(C, 4, Piece.BLACK, Board.NWAP);
        ((Nwap) board.getPiece(new Position(C, 4))).setEnPassant(true);
        Board copy = board.newInstanceCopy();
        assertTrue(((Pawn) copy.getPiece(new Position(E, 4))).isEnPassant());
        assertTrue(((Nwap) copy.getPiece(new Position(C, 4))).isEnPassant());
        // In the copy, the pawn on e4 has exactly one move, since e5 is empty.
        assertEquals(1, copy.getPiece(new Position(E, 4)).getAvailableMoves(copy).size());
        assertTrue(copy.getPiece(new Position(E, 2)).hasBeenMoved());
        assertFalse(copy.getPiece(new Position(H, 1)).hasBeenMoved());
    }

    @Test
    void movesStopAtTheEdgesOfTheStandardBoard() {
        assertEquals(14, alone(Board.ROOK, A, 1).size());
        assertEquals(7, alone(Board.BISHOP, A, 1).size());
        // The queen's 21 moves are the rook's 14 plus the bishop's 7 from a1.
        assertEquals(21, alone(Board.QUEEN, A, 1).size());
        assertEquals(ids(B, 3, C, 2), alone(Board.KNIGHT, A, 1));
        assertEquals(ids(A, 2, B, 2, B, 1), alone(Board.KING, A, 1));
        // The Giant moves only by steps of two: a3, a5 and a7 up the file, and c1, e1 and g1 along
        // the rank.
        assertEquals(ids(A, 3, A, 5, A, 7, C, 1, E, 1, G, 1), alone(Board.GIANT, A, 1));
        assertEquals(ids(B, 3, C, 4), alone(Board.NWAP, A, 2));
        // A pawn on h7 with nothing in front of it has a single move, to h8.
        assertEquals(ids(H, 8), alone(Board.PAWN, H, 7));
    }

    @Test
    void movesCrossTheSideEdgesInVariant() {
        Position.setVariant(true);
        // With wrapping on, moves that would leave the a-file reappear on the h and g files.
        assertEquals(ids(B, 3, C, 2, H, 3, G, 2), alone(Board.KAMIKAZE, A, 1));
        assertEquals(ids(A, 2, B, 2, B, 1, H, 1, H, 2), alone(Board.KING, A, 1));
        assertEquals(ids(B, 3, C, 4, H, 3, G, 4), alone(Board.NWAP, A, 2));
    }
}
