package controller;

import java.util.ArrayList;

import javafx.scene.Group;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.AnchorPane;

import model.Board;
import model.Piece;
import model.Position;

import view.BoardView;
import view.Custom3dModel;
import view.CustomMaterial;
import view.HUD;
import view.PieceView;

/**
 * Manage the undo in game (the log of the moves).
 * It represents the saves and backup managed by the log system.
 * Most of the data saved is the pieces data and the deathcount of playable pieces.
 * It can be used to rollBack to the previous moves.
 */
public class Log {
    /**
     * The three lists stay in step: entry i of each describes the same saved state.
     */
    ArrayList<Piece[]> logPieces = new ArrayList<>();
    ArrayList<Integer> logWhiteGraveyard = new ArrayList<>();
    ArrayList<Integer> logBlackGraveyard = new ArrayList<>();

    /**
     * Add the current state/backup of the game to the log system.
     * @param board : The chessBoard to backup.
     * @param boardView : The GFX representation of board to backup.
     */
    public void save(Board board,BoardView boardView){
        Board copy = board.newInstanceCopy();
        // id equals the current size, so each save appends.
        int id = logPieces.size();
        // Pieces are taken from board.newInstanceCopy(), not from the live board.
        logPieces.add(id,copy.getAllPieces());
        // Only the death counts are logged. rollback compares them to decide whether to pop a
        // graveyard piece.
        logWhiteGraveyard.add(id,boardView.getWhite_death_count());
        logBlackGraveyard.add(id,boardView.getBlack_death_count());
    }

    /**
     * Go back to the last move registered by the log system.
     * @param board : The chessBoard to restore.
     * @param boardView : The GFX representation of board to restore.
     * @param material : Used because the game needs to be restored.
     * @param model : Used to recreate the pieces from scratch.
     * @param group3d : Just to display the entire scene.
     * @param game : The internal of the game that we restore (mostly the turn status).
     * @param hud : The 2D representation used in the GUI interface.
     * @param group2d : The loaded 2D representation used in the GUI interface.
     */
    public void rollback(Board board,BoardView boardView, CustomMaterial material, Custom3dModel model, Group group3d, Game game, HUD hud, AnchorPane group2d){
        // The last entry is the current state, so it is dropped and the one before it is restored.
        int id = logPieces.size()-1;
        // Entry 0, saved when the game mode was chosen, is never removed.
        if(id > 0){
            logPieces.remove(id);
            logWhiteGraveyard.remove(id);
            logBlackGraveyard.remove(id);
            id--;
            board.clean();
            boardView.visualClean(group3d);

            for(int n = 0; n < 64 ; n++){
                Piece piece = logPieces.get(id)[n];
                if(piece != null){
                    // A new instance of each logged piece is placed, so the snapshot can be
                    // restored again by later rollbacks.
                    board.setPiece(piece.newInstanceCopy());
                    Position p = piece.getPosition();
                    int color = piece.getColor();
                    boardView.createPiece(p, color, boardView.getMeshType(piece), material, model);
                    boardView.updatePiece(p);
                    PieceView pieceView = boardView.getPiece(p.getID());
                    // The piece views are recreated, so the handlers attached in Main are gone and
                    // must be attached again.
                    pieceView.getObj().addEventHandler(MouseEvent.MOUSE_CLICKED, event -> {
                        game.clickPiece(pieceView, board, boardView, material, model, this, hud, group2d);
                    });
                }
            }


            boardView.addPiecesOnlyToScene(group3d);
            // One rollback undoes one move, so the turn flips back.
            game.nextTurn();
            // Graveyard pieces are removed down to the logged counts, several after an explosion.
            while(boardView.getWhite_death_count() > logWhiteGraveyard.get(id)){
                boardView.whiteGraveyardRemoveOne(group3d);
            }
            while(boardView.getBlack_death_count() > logBlackGraveyard.get(id)){
                boardView.blackGraveyardRemoveOne(group3d);
            }
        }
        // Only the starting entry is left, so the undo control is hidden.
        if(id == 0){
            hud.rollbackHide();
        }
    }
}
