/*
 * Builds the 3D scene and the 2D HUD, creates a Board and then its BoardView from it, and routes
 * every mouse click into one shared Game and Log. Piece and tile clicks go to Game.clickPiece and
 * Game.clickTile, which change board, boardView and hud in place. The menu buttons start a
 * standard or variant game, and the rollback button hands all the shared objects to Log.rollback.
 * The fields are the shared state that each handler lambda reads.
 */
package controller;

import javafx.application.Application;
import javafx.beans.value.ChangeListener;
import javafx.scene.Group;
import javafx.scene.SceneAntialiasing;
import javafx.scene.input.MouseEvent;
import javafx.scene.input.ScrollEvent;
import javafx.scene.layout.AnchorPane;
import javafx.stage.Stage;

import model.Board;

import view.BoardView;
import view.Custom3dModel;
import view.CustomCamera;
import view.CustomLight;
import view.CustomMaterial;
import view.CustomScene;
import view.Desk;
import view.HUD;
import view.PieceView;
import view.Room;
import view.TileView;

/**
 * It is the Main application.
 * It takes care of calling all the objects needed.
 * Callbacks events need to be added, even when someone is using Events/cliks or doing anything on the window.
 */
public class Main extends Application {
    
    private Custom3dModel model;
    private Group group3d;
    private AnchorPane group2d;
    private CustomScene scene;
    private CustomCamera camera;
    private CustomLight light;
    private CustomMaterial material;
    private Desk desk;
    private Room room;
    private Board board;
    private BoardView boardView;
    private HUD hud;
    private Game game;
    private Log log;

    /**
     * It is the first executed function after calling the main.
     * It initializes all the requirements and sets all the callbacks.
     * It can be used on the main window scene.
     */
    @Override
    public void start(Stage stage) {
        stage.setTitle("Chess3D - Jane Doe & John Roe");

        camera = new CustomCamera(2,1500,70);
        camera.startAnimation();
        group3d = new Group();
        group2d = new AnchorPane();
        scene = new CustomScene(group2d,group3d, camera.getCamera(), SceneAntialiasing.BALANCED);
        material = new CustomMaterial();
        light = new CustomLight();
        light.addAllToScene(group3d);
        model = new Custom3dModel();
        desk = new Desk(material);
        desk.addAllToScene(group3d);
        room = new Room(material);
        room.addAllToScene(group3d);

        board = new Board();
        // The board is filled before BoardView is built, since the view is created from it.
        board.initBoard();
        boardView = new BoardView(model, material, board);
        boardView.addAllToScene(group3d);

        hud = new HUD();
        hud.resize(stage.getWidth(),stage.getHeight());
        hud.addAllToScene(group2d);
        game = new Game();
        log = new Log();

        camera.initMouseControl(scene.get3d());
        // Scrolling anywhere on the stage is forwarded to the camera.
        stage.addEventHandler(ScrollEvent.SCROLL, event -> {
            camera.scrollCamera(event.getDeltaY());
        });
        
        // Handlers go only on pieces present now; pieces rebuilt by Log.rollback get their own
        // handler there.
        for(int n = 0 ; n < 64 ; n++){
            PieceView piece = boardView.getPiece(n);
            if(piece != null){
                piece.getObj().addEventHandler(MouseEvent.MOUSE_CLICKED, event -> {
                    game.clickPiece(piece, board, boardView, material, model, log, hud, group2d);
                });
            }
        }
        // Every one of the 64 tiles gets a handler, empty or not, so a move can target any square.
        for(int n = 0; n < 64 ; n++){
            TileView tile = boardView.getTile(n);
            tile.getObj().addEventHandler(MouseEvent.MOUSE_CLICKED, event -> {
                game.clickTile(tile, board, boardView, material, model, log, hud);
            });
        }

        // One listener serves both width and height so the 3D subscene and the HUD follow the
        // stage size.
        ChangeListener<Number> resizeWindow = (observable, oldValue, newValue) -> {
            scene.get3d().setHeight(stage.getHeight());
            scene.get3d().setWidth(stage.getWidth());
            hud.resize(stage.getWidth(), stage.getHeight());
        };

        stage.widthProperty().addListener(resizeWindow);
        stage.heightProperty().addListener(resizeWindow);
        
        hud.getStandard().addEventHandler(MouseEvent.MOUSE_CLICKED, event -> {
            hud.removeMenu(group2d);
            camera.stopAnimation();
            // This first save is the floor of undo: Log.rollback only steps back while more than
            // one entry is logged.
            log.save(board, boardView);
        });
        hud.getVariant().addEventHandler(MouseEvent.MOUSE_CLICKED, event -> {
            hud.removeMenu(group2d);
            camera.stopAnimation();
            // The variant layout is applied before saving, so the first log entry holds it.
            game.setVariant(true,model,board,boardView);
            log.save(board, boardView);
        });
        hud.getRollback().addEventHandler(MouseEvent.MOUSE_CLICKED, event -> {
            // Highlights from a pending selection are cleared before the board is rebuilt.
            boardView.resetTileColorAll(material);
            log.rollback(board,boardView,material,model,group3d,game,hud,group2d);
        });
        
        stage.setScene(scene.get2d());
        stage.show();
        stage.setMaximized(true);
    }

    public static void main(String[] args) {
        launch();
    }
}
