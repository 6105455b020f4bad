package controller;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.scene.Group;
import javafx.scene.layout.AnchorPane;

import model.Board;
import model.Position;

import view.BoardView;
import view.Custom3dModel;
import view.CustomMaterial;
import view.HUD;

/**
 * Test helper: the game objects built and joined as Main joins them, with its handlers' calls.
 * Squares are file+rank, e2 = (5, 2).
 */
public class Table {
    final Board board = new Board();
    final CustomMaterial material;
    final Custom3dModel model = new Custom3dModel();
    final BoardView boardView;
    final HUD hud;
    final Game game = new Game();
    final Log log = new Log();
    final Group group3d = new Group();
    final AnchorPane group2d = new AnchorPane();

    /** A menu choice, as the standard or the variant image's handler makes it. */
    Table(boolean variant) {
        startFx();
        material = new CustomMaterial();
        board.initBoard();
        boardView = new BoardView(model, material, board);
        boardView.addAllToScene(group3d);
        hud = new HUD();
        hud.addAllToScene(group2d);
        hud.removeMenu(group2d);
        if (variant)
            game.setVariant(true, model, board, boardView);
        log.save(board, boardView);
    }

    public static void startFx() {
        try {
            Platform.startup(() -> Platform.setImplicitExit(false));
        } catch (IllegalStateException alreadyStarted) {
            // One toolkit serves every test.
        }
    }

    /** Runs on the FX thread and waits for it. */
    static void onFx(Runnable job) throws Exception {
        CompletableFuture<Void> done = new CompletableFuture<>();
        Platform.runLater(() -> {
            try {
                job.run();
                done.complete(null);
            } catch (Throwable t) {
                done.completeExceptionally(t);
            }
        });
        done.get(30, TimeUnit.SECONDS);
    }

    static int id(int x, int y) {
        return new Position(x, y).getID();
    }

    void clickPiece(int x, int y) {
        game.clickPiece(boardView.getPiece(id(x, y)), board, boardView, material, model, log, hud, group2d);
    }

    void clickTile(int x, int y) {
        game.clickTile(boardView.getTile(id(x, y)), board, boardView, material, model, log, hud);
    }

    /** Each move is four numbers: from x, y, to x, y. */
    Table play(int... moves) {
        for (int n = 0; n < moves.length; n += 4) {
            clickPiece(moves[n], moves[n + 1]);
            clickTile(moves[n + 2], moves[n + 3]);
        }
        return this;
    }

    void undo() {
        boardView.resetTileColorAll(material);
        log.rollback(board, boardView, material, model, group3d, game, hud, group2d);
    }

    int state(int x, int y) {
        return boardView.getTile(id(x, y)).getState();
    }

    Class<?> at(int x, int y) {
        return board.getPiece(id(x, y)) == null ? null : board.getPiece(id(x, y)).getClass();
    }
}
