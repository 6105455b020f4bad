package controller;

import java.util.ArrayList;

import javafx.scene.layout.AnchorPane;

import model.Board;
import model.Kamikaze;
import model.Magician;
import model.Nwap;
import model.Pawn;
import model.Piece;
import model.Position;

import view.BoardView;
import view.Custom3dModel;
import view.CustomMaterial;
import view.HUD;
import view.PieceView;
import view.TileView;

/**
 * Manage the ongoing game :
 * It represents the game status (which color needs to play), the game execution
 */
public class Game {

    /**
     * Turn values 1 and 2 double as piece colors. checkVerification compares getColor() against
     * getStatus(), so it only makes sense during a turn, not after WHITE_WON or BLACK_WON.
     */
    private int status = WHITE_TURN;
    public static final int WHITE_TURN = 1;
    public static final int BLACK_TURN = 2;
    public static final int WHITE_WON = 3;
    public static final int BLACK_WON = 4;

    public int getStatus() {
        return status;
    }

    public boolean isWhiteTurn() {
        return status == WHITE_TURN;
    }

    public boolean isBlackTurn() {
        return status == BLACK_TURN;
    }

    public void setStatus(int status) {
        this.status = status;
    }
    
    /**
     * Remove or Add pieces depending if we are in standard chess
     * or in variant mode.
     * Also, does the graphic rendering
     * @param isVariant : Is this initialisation done in variant or standard
     * @param model : The model/meshes of the pieces (requested to place pieces in game).
     * @param board : The board being modified.
     * @param boardView : The boardview being modified.
     */
    public void setVariant(boolean isVariant,Custom3dModel model,Board board,BoardView boardView) {
        // Position.setVariant is static, so the flag applies to every Position in the program, not
        // only to this board.
        Position.setVariant(isVariant);
        board.setVariant(isVariant);
        boardView.refresh(board,model);
    }

    /** 
     * Switch the game turn color.
     * If it was white, or black has won, switch to black. Else, switch to white.
     */
    public void nextTurn() {
        // After a mate the move goes back to the side that mated: BLACK_WON leads to BLACK_TURN.
        if (isWhiteTurn() || status == BLACK_WON) {
            setStatus(BLACK_TURN);
        }else{
            setStatus(WHITE_TURN);
        }
    }

    /**
     * The core of the game : can the game be played after this event ?
     * We need to play on tiles only if a piece was previously selected :
     * We play the move.
     * We update the turn status to switch the color.
     * And we check for potentials events such as Check or Check Mate, and we update the chessgame
     * [1ST] We check if the click click was click on a piece.
     * [2ND] We check if we can play, its not our turn and so we can't select this piece to play.
     * [3RD] We change the piece color (the manager)
     * [4TH] We change the color of the pieces available for playing (the manager)
     * [5TH] We change the color of the pieces killable if we would play on them (the manager)
     * [5TH] We change the color of the pieces (kamikaze) we kill ourselves if we would play (the manager)
     * @param clickedPiece Which piece needs to be selected
     * @param board Modifed internal chessboard eventually
     * @param boardView Modifed external chessboard eventually
     * @param material Used by gfx to render the moves
     * @param model Used by gfx to render the moves
     * @param log Used by gfx to render the moves
     * @param hud Used to update the colors/new graphical elements involving the user projection of the board (2D)
     * @param group2d Used to update the colors/new graphical elements involving the user projection of the board (2D)
     */
    public void clickPiece(PieceView clickedPiece, Board board, BoardView boardView, CustomMaterial material, Custom3dModel model, Log log, HUD hud, AnchorPane group2d){
        // Cleared on every click, ignored ones included, so a promotion choice shown for an
        // earlier selection does not stay on screen.
        hud.removeCombo(group2d);
        //[1ST]
        if(clickedPiece.getPosition().getX() < 0){
            // Pieces with a negative X are not on the playing grid and cannot be selected.
            return;
        }
        //If we "mistakenly" clicked on a piece, that we could kill, then treat it like a TileView movement 
        if(clickedPiece.isTargeted()){
            // A targeted piece sits on a reachable tile, so a click on its mesh is handled as a
            // click on that tile, capture included.
            TileView tile = boardView.getTile(clickedPiece.getPosition().getID());
            clickTile(tile, board, boardView, material, model, log, hud);
            return;
        }
        //[2ND]
        if(!(clickedPiece.isWhite() && isWhiteTurn()) && !(clickedPiece.isBlack() && isBlackTurn())){
            // Only a piece of the side to move may be selected.
            return;
        }
        Position position = clickedPiece.getPosition();
        //[3RD]
        board.setSelected(position);
        
        //[4TH]
        boardView.resetTileColorAll(material);
        // Highlights from the previous selection are cleared just above, before the selected
        // piece's own tile is painted.
        boardView.setColor(material,position,CustomMaterial.SELECTED_TILE);
        ArrayList<Position> moves = board.getPiece(position).getAvailableMoves(board);
        // [5TH]
        if(board.isKamikaze(position)){
            // A Kamikaze also marks its explosion tiles, and the Kamikaze itself is targeted as
            // well.
            ArrayList<Position> explosions = ((Kamikaze)board.getPiece(position)).getExplosion();
            for( Position explosion : explosions){
                boardView.setColor(material, explosion, CustomMaterial.EXPLOSION_TILE);
            }
            clickedPiece.setTargeted(material, CustomMaterial.EXPLOSION_TILE);
        }
        // [6TH]
        for (Position move : moves) {
            if( board.isFree(move) ){
                boardView.setColor(material,move,CustomMaterial.MOVABLE_TILE);
                if(board.isPawn(position)){
                    // Example: a pawn on (5,5) with a free move to (4,6) checks (4,5). An enemy
                    // pawn there with its en passant flag set is marked for capture.
                    Position enemy = new Position(move.getX(),position.getY());//adjacent position to check for enPassant
                    boolean isEnPassant = false;
                    if(board.isEnemy(enemy,position) && board.isPawn(enemy) ){
                        if( ((Pawn) board.getPiece(enemy)).isEnPassant() ){
                            isEnPassant = true;
                        }
                    }
                    if(isEnPassant){
                        boardView.setColor(material, move, CustomMaterial.SPECIAL_TILE);
                        boardView.setColor(material, enemy, CustomMaterial.SPECIAL_TILE);
                        boardView.getPiece(enemy.getID()).setTargeted(material, CustomMaterial.ATTACK_TILE);
                    }
                }
            }else{
                if(board.isEnemy(move,position)){
                    boardView.setColor(material,move,CustomMaterial.ATTACK_TILE);
                    boardView.getPiece(move.getID()).setTargeted(material, CustomMaterial.ATTACK_TILE);
                }else{
                    boardView.setColor(material,move,CustomMaterial.SPECIAL_TILE);
                    boardView.getPiece(move.getID()).setTargeted(material, CustomMaterial.SPECIAL_TILE);
                }
            }
            // [7TH]
            if( board.isPawn(position)){
                // A pawn move onto row 8 or 1 opens the promotion choice, which clickTile reads
                // back through getComboID().
                if(move.getY() == 8 || move.getY() == 1){
                    boardView.setColor(material,move,CustomMaterial.SPECIAL_TILE);
                    hud.addCombo(group2d);
                }
            }
        }
        
        // Self-check moves are collected first and unpainted afterwards. Each simulation reads
        // tile states, and the EXPLOSION branch scans all 64 tiles, so unpainting inside the loop
        // would change later results.
        ArrayList<Position> toPrevent = new ArrayList<>();
        // [8TH] for each move that we calculated,
        // we want to get rid of the moves that give us check.
        for(Position move : moves){
            // board.getSelected() was set to position above, so this simulates the selected piece.
            boolean selfCheck = applyMoveAndCheckVerification(board, boardView, move, board.getSelected());
            if(selfCheck){
                toPrevent.add(move);
            }
        }
        for(Position elem : toPrevent ){
            //[9TH]
            if(boardView.getTile(elem.getID()).getState() == TileView.SPECIAL && board.isPawn(clickedPiece.getPosition())){
                if(elem.getY() != 8 && elem.getY() != 1){
                    boardView.resetTileColor(material,new Position(elem.getX(),clickedPiece.getPosition().getY()));
                }
            }
            boardView.resetTileColor(material,elem);
        }
    }
    /**
     * The core of the game : can the game be played after this event ?
     * We need to play on tiles only if a piece was previously selected :
     * We play the move.
     * We update the turn status to switch the color.
     * And we check for potentials events such as Check or Check Mate, and we update the chessgame.
     * [1ST] We check if we can play on this Tile : Is it a valid move, are we not outside the board ?
     * [2ND] En passant is canceled/reseted.
     * [3RD] If the pawn does not reach the first or last row, it is an en passant capture.
     * Else, it is a promotion.
     * [4TH] We replace the enemy pawn : Since EnPassant is valid, can only be on the same Yaxis (can be nothing else).
     * And specially we're not killing ourself, we used to update the visual.
     * [5TH] We place our pawn in its final position (next tile)
     * [6TH] TargetTile vs MovedTile whatever the color (no same color collision) = KillTheTarget 
     * [7TH] Means 2 moves, we can lock Ennpative in this turn
     * [8TH] Move without the need of killing some piece
     * [9TH] TileView with state NORMAL or SELECTED means we cannot move here (invisible or no move at all)
     * @param clickedTile Which tile needs to be selected
     * @param board Modifed internal chessboard eventually
     * @param boardView Modifed external chessboard eventually
     * @param material Used by gfx to render the moves
     * @param model Used by gfx to render the moves
     * @param log Used by gfx to render the moves
     * @param hud Used to update the colors/new graphical elements involving the user projection of the board (2D)
     */
    public void clickTile(TileView clickedTile, Board board, BoardView boardView, CustomMaterial material, Custom3dModel model, Log log, HUD hud){
        // Set by every branch that changes the board. Only then do the turn flip, the log entry
        // and the check test happen.
        boolean moved = false;
        //[1ST] 
        int state = clickedTile.getState();
        Position selected = board.getSelected();
        Position arrival = clickedTile.getPosition();
        // NORMAL and SELECTED tiles are not moves, so such clicks only clear the highlights below.
        if(!(state == TileView.NORMAL || state == TileView.SELECTED)){
            // [2ND]
            for(int j = 1 ; j <= 8 ; j++){
                for(int i = 1 ; i <= 8 ; i++){
                    Position p = new Position(i,j);
                    if(board.isPawn(p)) {
                        ((Pawn)board.getPiece(p)).setEnPassant(false);
                    }
                    if(board.isNwap(p)) {
                        ((Nwap)board.getPiece(p)).setEnPassant(false);
                    }
                }
            }
            if(state == TileView.SPECIAL){
                if(board.isPawn(selected)){
                    // Away from rows 1 and 8, a SPECIAL pawn move is en passant; on those rows it
                    // is a promotion.
                    if(arrival.getY() != 8 && arrival.getY() != 1){
                        // The captured pawn stands beside the mover, in the same column as arrival
                        // and the same row as selected.
                        Position enemy = new Position(arrival.getX(),selected.getY());
                        boardView.getPiece(enemy.getID()).resetTargeted(material);
                        boardView.killPiece(enemy);
                        board.killPiece(enemy.getID());
                        // The landing row comes from selected, not arrival. From (5,5) toward
                        // column 4 the pawn lands on (4,6), or on (4,4) for black.
                        Position enPassantArrival = new Position(arrival.getX(),selected.getY()+1);
                        if(board.getSelectedPiece().getColor() == Piece.BLACK){
                            enPassantArrival.setY(selected.getY()-1);
                        }
                        board.movePiece(selected, enPassantArrival);
                        boardView.movePiece(selected, enPassantArrival);
                        moved = true;
                    }else{
                        // A promotion may also capture, so the occupant's view is removed before
                        // the piece moves in.
                        if(!board.isFree(arrival)){
                            boardView.getPiece(arrival.getID()).resetTargeted(material);
                            boardView.killPiece(arrival);
                        }
                        int pieceType;
                        int modelType;
                        // The combo index maps to a piece type: 0 to a queen, 1 to a rook, 2 to a
                        // bishop, anything else to a knight. The view uses the same number.
                        switch (hud.getComboID()){
                            case 0 : pieceType = Board.QUEEN;
                                modelType = Custom3dModel.QUEEN;
                                break;
                            case 1 : pieceType = Board.ROOK;
                                modelType = Custom3dModel.ROOK;
                                break;
                            case 2 : pieceType = Board.BISHOP;
                                modelType = Custom3dModel.BISHOP;
                                break;
                            default : pieceType = Board.KNIGHT;
                                modelType = Custom3dModel.KNIGHT;
                                break;
                        }
                        // This acts on the selected piece, so it runs while the piece still stands
                        // on selected.
                        board.mutationOfSelectedPiece(pieceType);
                        boardView.mutationPiece(model,selected,modelType);
                        board.movePiece(selected, arrival);
                        boardView.movePiece(selected, arrival);
                        moved = true;
                    }
                }
                if(board.isKing(selected)){
                    // The king leaves selected first so the piece on arrival can take its square.
                    // With arrival in file h the king goes to file f, otherwise to file d.
                    int x = Board.D;
                    if(arrival.getX() == Board.H){
                        x = Board.F;
                    }
                    Position kingArrival = new Position(x,selected.getY());
                    board.movePiece(selected, kingArrival);
                    boardView.movePiece(selected, kingArrival);
                    board.movePiece(arrival, selected);
                    boardView.movePiece(arrival, selected);
                    moved = true;
                }else if(board.isRook(selected)){
                    // Mirror case with the rook selected. The piece on arrival first moves to
                    // file f (rook from file h) or d, and then the rook takes arrival.
                    int x = Board.D;
                    if(selected.getX() == Board.H){
                        x = Board.F;
                    }
                    Position kingArrival = new Position(x,arrival.getY());
                    board.movePiece(arrival, kingArrival);
                    boardView.movePiece(arrival, kingArrival);
                    board.movePiece(selected, arrival);
                    boardView.movePiece(selected, arrival);
                    moved = true;
                }
            }else if(state == TileView.EXPLOSION){
                // Every piece on an EXPLOSION tile is removed, view before board. No piece moves,
                // yet the turn still passes.
                for(int n = 0 ; n < 64 ; n++){
                    if(boardView.getTile(n).getState() == TileView.EXPLOSION){
                        if(boardView.getPiece(n) != null){
                            boardView.getPiece(n).resetTargeted(material);
                            boardView.killPiece(boardView.getPiece(n).getPosition());
                            board.killPiece(n);
                        }
                    }
                }
                moved = true;
            }
            else{
                if(state == TileView.ATTACK){
                    boardView.getPiece(arrival.getID()).resetTargeted(material);
                    boardView.killPiece(arrival);
                    // The captured piece is read before movePiece puts the magician on arrival.
                    if(board.isMagician(selected)){
                        Magician magician = (Magician)board.getPiece(selected);
                        Piece enemy = board.getPiece(arrival);
                        magician.steal(enemy);
                    }
                }
                // A two-row advance arms en passant for that Pawn or Nwap.
                if(Math.abs(selected.getY()-arrival.getY()) == 2){
                    if(board.isPawn(selected)){
                        ((Pawn)board.getPiece(selected)).setEnPassant(true);
                    }
                    if(board.isNwap(selected)){
                        ((Nwap)board.getPiece(selected)).setEnPassant(true);
                    }
                }
                board.movePiece(selected, arrival);
                boardView.movePiece(selected, arrival);
                moved = true;
            }
        }
        // Highlights are cleared whether or not a move happened.
        boardView.resetTileColorAll(material);

        if(moved){
            // The turn flips before checkVerification, so the test applies to the side now to
            // move.
            nextTurn();
            // There is one log entry per move, saved after the flip. Log.rollback restores the
            // turn with nextTurn.
            log.save(board, boardView);
            hud.rollbackShow();
            boolean echec = checkVerification(board);
            if(echec){
                if(isWhiteTurn()){
                    System.out.println("echec");
                }
                if(isBlackTurn()){
                    System.out.println("echec");
                }
                // Liste des mouvements qui peuvent éviter check.
                boolean canPreventMate = false;
                // Stops at the first own piece that has a move leaving the king unattacked.
                for(int i = 0; i < 64 && canPreventMate == false ; i++){
                    Piece p = board.getPiece(i);
                    if(p == null){
                        continue;
                    }
                    if(p.isWhite() && isWhiteTurn() || p.isBlack() && isBlackTurn()){
                        canPreventMate = canPreventMate(p.getPosition(), board, boardView, material);
                    }
                }
                if(!canPreventMate){
                    if(isWhiteTurn()){
                        System.out.println("echec et mat");
                        setStatus(BLACK_WON);
                    }
                    if(isBlackTurn()){
                        System.out.println("echec et mat");
                        setStatus(WHITE_WON);
                    }
                }
            }
        }
    }

    /**
     * Check verifications
     * Check if any enemy piece can reach our king,
     * if so return true, else return false
     * @param board : The board being changed (tiles/pieces disabled/enabled on move).
     */
    public boolean checkVerification(Board board){
        // The status is taken as the color whose king is tested. Pieces of every other color count
        // as attackers.
        int color = getStatus();
        boolean isCheck = false;
        for(int i = 0; i < 64 ; i++){
            Piece p = board.getPiece(i);
            if(p != null && p.getColor() != color){
                ArrayList<Position> moves = p.getAvailableMoves(board);
                // Explosion tiles count as attacks. The exact class match leaves out subclasses of
                // Kamikaze.
                if(p.getClass() == Kamikaze.class){
                    ArrayList<Position> explosions = ((Kamikaze)p).getExplosion();
                    moves.addAll(explosions);
                }
                for(Position move : moves){
                    if( board.isKing(move) ){
                        if(board.getPiece(move).getColor() == color){
                            isCheck = true;
                        }
                    }
                }
            }
        }
        return isCheck;
    }

    /**
     * Used to filter the problematic moves.
     * If this move leaves us in Check, we should not select it and so identified the problematic move(s).
     * @param originalBoard : The board to copy (excluded from the changes).
     * @param boardView : The boardview being modified.
     * @param arrival : The move we'd like to check.
     * @param selected : The position of the selected piece.
     */
    public boolean applyMoveAndCheckVerification(Board originalBoard, BoardView boardView, Position arrival, Position selected){
        // Only this copy is changed here. originalBoard and the view are only read.
        Board board = originalBoard.newInstanceCopy(); 
        board.setSelected(selected);
        // Tile states come from the view, so the caller must have painted the tiles for this
        // selection first, as clickPiece and canPreventMate do.
        TileView clickedTile = boardView.getTile(arrival.getID());
        int state = clickedTile.getState();
        // These branches mirror clickTile, without the view updates.
        if(!(state == TileView.NORMAL || state == TileView.SELECTED)){
            for(int j = 1 ; j <= 8 ; j++){
                for(int i = 1 ; i <= 8 ; i++){
                    Position p = new Position(i,j);
                    if(board.isPawn(p)) {
                        ((Pawn)board.getPiece(p)).setEnPassant(false);
                    }
                    if(board.isNwap(p)) {
                        ((Nwap)board.getPiece(p)).setEnPassant(false);
                    }
                }
            }
            if(state == TileView.SPECIAL){
                if(board.isPawn(selected)){
                    if(arrival.getY() != 8 && arrival.getY() != 1){
                        Position enemy = new Position(arrival.getX(),selected.getY());
                        board.killPiece(enemy.getID());
                        Position enPassantArrival = new Position(arrival.getX(),selected.getY()+1);
                        if(board.getSelectedPiece().getColor() == Piece.BLACK){
                            enPassantArrival.setY(selected.getY()-1);
                        }
                        board.movePiece(selected, enPassantArrival);
                    }else{
                        // A promotion is simulated as a queen, whatever the HUD choice.
                        board.mutationOfSelectedPiece(Board.QUEEN);
                        board.movePiece(selected, arrival);
                    }
                }
                if(board.isKing(selected)){
                    int x = Board.D;
                    if(arrival.getX() == Board.H){
                        x = Board.F;
                    }
                    Position kingArrival = new Position(x,selected.getY());
                    board.movePiece(selected, kingArrival);
                    board.movePiece(arrival, selected);
                }else if(board.isRook(selected)){
                    int x = Board.D;
                    if(selected.getX() == Board.H){
                        x = Board.F;
                    }
                    Position kingArrival = new Position(x,arrival.getY());
                    board.movePiece(arrival, kingArrival);
                    board.movePiece(selected, arrival);
                }
            }else if(state == TileView.EXPLOSION){
                for(int n = 0 ; n < 64 ; n++){
                    if(boardView.getTile(n).getState() == TileView.EXPLOSION){
                        if(boardView.getPiece(n) != null){
                            board.killPiece(n);
                        }
                    }
                }
            }
            else{
                if(state == TileView.ATTACK && board.isMagician(selected)){
                    Magician magician = (Magician)board.getPiece(selected);
                    Piece enemy = board.getPiece(arrival);
                    magician.steal(enemy);
                }
                if(Math.abs(selected.getY()-arrival.getY()) == 2){
                    if(board.isPawn(selected)){
                        ((Pawn)board.getPiece(selected)).setEnPassant(true);
                    }
                    if(board.isNwap(selected)){
                        ((Nwap)board.getPiece(selected)).setEnPassant(true);
                    }
                }
                board.movePiece(selected, arrival);
            }
        }
        // The turn is not flipped, so this tests whether the mover's own king is attacked.
        return checkVerification(board);
    }

    /**
     * Used before setting to zero the moves of the piece, because of checkmate.
     * If the king is in Check, with the moves we can play, we can nullify the moves.
     * @param emulatedClick : A click is simulated to calculate the moves we can do.
     * @param board : The board being changed (tiles/pieces disabled/enabled on move).
     * @param boardView : The boardview being modified.
     */
    public boolean canPreventMate(Position emulatedClick, Board board, BoardView boardView, CustomMaterial material){
        // Starts from clean highlights. Tiles are painted for each move so the simulation can read
        // states, then cleared again.
        boardView.resetTileColorAll(material);
        ArrayList<Position> moves = board.getPiece(emulatedClick).getAvailableMoves(board);
        // Explosion tiles are added as candidate moves here, unlike in clickPiece.
        if(board.isKamikaze(emulatedClick)){
            moves.addAll(((Kamikaze)board.getPiece(emulatedClick)).getExplosion());
        }
        ArrayList<Position> toPrevent = new ArrayList<>();
        for(Position move : moves){
            if( board.isFree(move) ){
                boardView.setColor(material,move,CustomMaterial.MOVABLE_TILE);
                if(board.isPawn(emulatedClick)){

                    Position enemy = new Position(move.getX(),emulatedClick.getY());//adjacent position to check for enPassant
                    boolean isEnPassant = false;
                    if(board.isEnemy(enemy,emulatedClick) && board.isPawn(enemy) ){
                        if( ((Pawn) board.getPiece(enemy)).isEnPassant() ){
                            isEnPassant = true;
                        }
                    }
                    if(isEnPassant){

                        boardView.setColor(material, move, CustomMaterial.SPECIAL_TILE);
                        boardView.setColor(material, enemy, CustomMaterial.SPECIAL_TILE);
                        boardView.getPiece(enemy.getID()).setTargeted(material, CustomMaterial.ATTACK_TILE);
                    }
                }
            }else{
                if(board.isEnemy(move,emulatedClick)){
                    boardView.setColor(material,move,CustomMaterial.ATTACK_TILE);
                    boardView.getPiece(move.getID()).setTargeted(material, CustomMaterial.ATTACK_TILE);
                }else{
                    boardView.setColor(material,move,CustomMaterial.SPECIAL_TILE);
                    boardView.getPiece(move.getID()).setTargeted(material, CustomMaterial.SPECIAL_TILE);
                }
            }
            if( board.isPawn(emulatedClick)){
                if(move.getY() == 8 || move.getY() == 1){
                    boardView.setColor(material,move,CustomMaterial.SPECIAL_TILE);
                }
            }
            // Simulated against the live board, which applyMoveAndCheckVerification only reads.
            boolean selfCheck = applyMoveAndCheckVerification(board, boardView, move, emulatedClick);
            boardView.resetTileColorAll(material);
            if(selfCheck){
                toPrevent.add(move);
            }
        }
        boolean canPreventMate = true;
        // Equal sizes mean every move leaves the king attacked. A piece with no moves at all also
        // yields false.
        if(moves.size() == toPrevent.size()){
            canPreventMate = false;
        }
        return canPreventMate;
    }
}
